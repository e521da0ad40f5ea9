package com.belsario.webmodule.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

final class MainActivity$MobileJavaApi
{
	@JavascriptInterface
	public void GoBack()
	{
		Log.e("== xh ==", "=== Call Java GoBack ===");
		activity.handler.post(new MainActivity$MobileJavaApi$3(this));
	}

	@JavascriptInterface
	public void PlayVideo(String url, String postfix)
	{
		Log.e("== xh ==", (new StringBuilder("=== Call Java PlayVideo() url = ")).append(url).append(" ===").toString());
		activity.handler.post(new MainActivity$MobileJavaApi$5(this, url));
	}

	@JavascriptInterface
	public void ShowAlert(String msg)
	{
		Log.e("== xh ==", "=== Call Java ShowAlert ===");
		activity.handler.post(new MainActivity$MobileJavaApi$2(this, msg));
	}

	@JavascriptInterface
	public void ShowAlertQuit(String msg)
	{
		Log.e("== xh ==", "=== Call Java ShowAlertQuit ===");
		activity.handler.post(new MainActivity$MobileJavaApi$4(this, msg));
	}

	@JavascriptInterface
	public void Quit()
	{
		Log.e("== xh ==", "=== Call Java Quit ===");
		activity.handler.post(new MainActivity$MobileJavaApi$1(this));
	}

	@JavascriptInterface
	public void webviewFileUpload(String value,String type){
		Log.e("== xh ==", "=== Call Java webviewFileUpload() uri = "+value+" ===");
		activity.handler.post(new MainActivity$MobileJavaApi$6(this,value,type));
	}

	/**
	 * 调用扫码功能
	 */
	@JavascriptInterface
	public void ScanQRCode()
	{
		activity.handler.post(new MainActivity$MobileJavaApi$7(this));
	}
	/**
	 * 拨打电话
	 */
	@JavascriptInterface
	public void CallPhone(String number)
	{
		activity.handler.post(new MainActivity$MobileJavaApi$8(this,number));
	}


	final MainActivity activity;

	 MainActivity$MobileJavaApi(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

}

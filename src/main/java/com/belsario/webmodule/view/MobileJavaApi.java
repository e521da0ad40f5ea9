/*
 * Exposes the methods the page's JavaScript may call through the WebView bridge. Each annotated
 * method posts a small Runnable to the activity's handler, so the work runs on that handler's
 * thread rather than on the WebView's bridge thread. The Runnables reach back to the activity
 * through the activity field.
 */
package com.belsario.webmodule.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

final class MobileJavaApi {

	/**
	 * Shared with every Runnable created here, which read it through their api field to reach the
	 * activity's views and dialogs.
	 */
	final WebModuleActivity activity;  
    
	MobileJavaApi(WebModuleActivity webModuleActivity) { 
            this.activity = webModuleActivity; 
    } 


	/**
     * 调用手机通话界面
     */
    @JavascriptInterface
    public void CallPhone(String number){
		activity.handler.post(new CallPhoneRunnable(this,number));
    }

    /**
     * 退出系统
     */
    @JavascriptInterface
    public void Quit(){
    	Log.e("== xh ==", "=== Call Java Quit ===");
		activity.handler.post(new QuitRunnable(this));
    }

    /**
     * 返回上一页，无法返回时退出
     */
    @JavascriptInterface
    public void GoBack(){
    	Log.e("== xh ==", "=== Call Java GoBack ===");
		activity.handler.post(new GoBackRunnable(this));
    }

    /**
     * 显示弹出信息框
     * @param message
     */
    @JavascriptInterface
    public void ShowAlert(String message){
    	Log.e("== xh ==", "=== Call Java ShowAlert ===");
		activity.handler.post(new ShowAlertRunnable(this,message));
    }

    /**
     * 显示弹出信息框,并退出系统
     * @param message
     */
    @JavascriptInterface
    public void ShowAlertQuit(String message){
    	Log.e("== xh ==", "=== Call Java ShowAlertQuit ===");
		activity.handler.post(new ShowAlertQuitRunnable(this,message));
    }
    
    /**
     * 播放视频
     * @param url
     * @param videoname
     */
    @JavascriptInterface
    public void PlayVideo(String url,String videoname) {
    	Log.e("== xh ==", "=== Call Java PlayVideo() url = " + url + " ===");
		activity.handler.post(new PlayVideoRunnable(this,url));
    }

   

	/**
     * 文件上传
     * @param uri
     * @param lqh
     */
   
    @JavascriptInterface
    public void webviewFileUpload(final String uri, final String lqh)
    {
    	Log.e("== xh ==", "=== Call Java webviewFileUpload() uri = " + uri + " ===");
    	
    	// Only starts the upload flow: the file is picked, uploaded and reported to the page
    	// later, so this returns to JavaScript at once.
    	activity.handler.post(new FileUploadRunnable(this,uri,lqh));
    }
	  

}

/*
 * Supplies the logic for the about screen. It reads the installed package's version name and opens
 * the configured website in a browser. The constructor registers the activity through addView, and
 * the view subclass calls both methods during setup and on clicks.
 */
package com.belsario.business_dlxx.mh.more.controller;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belsario.AppBaseActivity;
import com.belsario.StringRes;
import com.belsario.core.util.LogUtil;

public class AboutPageFun extends AppBaseActivity {
	
	public AboutPageFun()
    {
        addView(this);
    }
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public String getVersionName(){ 
	// Starts empty, so a failed package lookup returns an empty string rather than null.
	String version = ""; 
	// 获取packagemanager的实例 
	PackageManager packageManager = getPackageManager(); 
	PackageInfo packInfo=null;
	try {
		packInfo = packageManager.getPackageInfo(getPackageName(),0);
		version = packInfo.versionName;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		LogUtil.log("", e.getMessage());
	} 
	return version;
	}
	
	/**
	 * 打开官方网站
	 */
	public void openWebsite()
	{
		Uri uri = Uri.parse("http://"+ getResources().getString(StringRes.str_tv_belsario_web_address_text ));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		// FLAG_ACTIVITY_NEW_TASK lets the browser activity start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}

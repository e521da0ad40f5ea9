/*
 * Runs the startup flow behind the loading screen: it applies a version-check result, performs an
 * optional auto-login, and opens the next screen for the configured app type. Subclasses supply
 * skipUpdate, showUpdateNotice and showUpdateWarning. onVersionInfo sets updateInfo (the download
 * URL) and forceUpdate, and exitOrSkipUpdate later reads forceUpdate to choose between killing the
 * process and carrying on. Whenever the update is skipped, skipUpdate leads to routeByAppType. For
 * "xx" and "xglogin" with auto-login on, that builds a request with this object as callback;
 * otherwise it calls navigateToApp directly. Every success and failure callback here also ends in
 * navigateToApp, which picks the target activity from the app type.
 */
package com.belsario.business_dlxx.loading.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.belsario.AppBaseActivity;
import com.belsario.business_dlxx.loading.callback.VersionCheckCallback;
import com.belsario.business_dlxx.loading.model.VersionInfo;
import com.belsario.business_dlxx.login.user.check.LoginCallback;
import com.belsario.business_dlxx.login.request.CheckUserRequest;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.core.data.AccountManager;
import com.belsario.core.app.AppSession;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.storage.user.UserStore;
import com.belsario.webmodule.login.request.LoginRequest;
import com.belsario.webmodule.session.SessionInfo;
import com.belsario.webmodule.view.XGLogin;

import java.util.HashMap;
import java.util.Map;

public abstract class LoadingFun extends AppBaseActivity implements LoginCallback,VersionCheckCallback,com.belsario.webmodule.login.LoginCallback{
    
    private String updateInfo = "";   
    public boolean loginRetry;
    private boolean forceUpdate;
    public String downloadDir = "/mnt/sdcard/download/";
    public String account = "";
    private int retryCount = 0;
    public LoadingFun() {
        addView(this);
    }

    @Override
    public void onVersionInfo(VersionInfo versionInfo) {
        // An empty server address keeps the stored one, so only a non-empty value from the server
        // replaces it.
        if (!versionInfo.getServerAddress().equals("")) {
            AppConfig.setServerAddress(versionInfo.getServerAddress(),this);
        }
        // 1 为强制更新，2 为非强制更新
        if (versionInfo.getUpdateType() == 1) {
            // Remembered for exitOrSkipUpdate: declining a forced update kills the process, while
            // declining an optional one continues startup.
            forceUpdate = true;
            // Kept for getUpdateInfo; LoadingActivity.onConfirm downloads from this URL when it is
            // non-empty.
            updateInfo = versionInfo.getUrl();           
            // The server marks line breaks with "$$", so "New version$$Fixes" is shown as two
            // lines.
            showUpdateNotice(versionInfo.getPrompt().replace("$$", "\n").trim());
        } else if (versionInfo.getUpdateType() == 2) {
            forceUpdate = false;
            
            updateInfo = versionInfo.getUrl();
            
            showUpdateWarning(versionInfo.getPrompt().replace("$$", "\n").trim());
        } else {
           // Any other update type, such as 0, goes straight on with startup and records that no
           // update was skipped.
           skipUpdate();
           setUpdateSkipped(false);
            
        }
    }
    
    /**
     * 验证用户登陆成功后，保存认证状态为认证成功
     * @param accountManager
     */
    @Override
    public void onSuccess(AccountManager accountManager)
    {
      // Credentials are read back from the AccountManager singleton, not from the argument.
      String nameStr = AccountManager.getInstance(this).getUserName();
      String passwordStr = AccountManager.getInstance(this).getPassword();
      LogUtil.log("Loading", " jwLoginSucces appType = " + AppConfig.getAppType(this));
      // Clearing first means the store holds only the user saved next.
      UserStore.getInstance(this).clear();
      UserStore.getInstance(this).saveUser(nameStr,
              nameStr,
              "",
              passwordStr,
              "",
              "",
              "",
              "",
              "",
              "",
              "",
              "",
              "",
              AppConfig.getAppType(this));
      // The user key is the configured prefix followed by the account, e.g. prefix "k_" and
      // account "u1" give "k_u1".
      AppConfig.setUserKey(AppConfig.getUserKeyPrefix(this) + AccountManager.getInstance(this).getAccount());
      navigateToApp();
      
    }
    
    
    public abstract void skipUpdate();
    /**
    * 切换页面
    */
    public void openView(Class page, Map extras,boolean isClean)
    {
      // Stores the current wifi state in the shared session before leaving this screen, then hands
      // off to the base class's changeView and backView.
      AppSession.getInstance().wifi = isWifi(this);
      changeView(page,extras,true);
      backView();
    }
    
    public abstract void showUpdateNotice(String message);
    
    
    public void setUpdateSkipped(boolean updateSkipped) {
       // Held in the AppSession singleton, so other screens can read it after this activity is
       // gone.
       AppSession.getInstance().setUpdateSkipped(updateSkipped);
    }
    
    /**
     * Same steps as the no-update branch of onVersionInfo; LoadingActivity calls it once the
     * network check passes.
     */
    public void continueWithoutUpdate() {
        skipUpdate();
        setUpdateSkipped(false);

    }
    
    public abstract void showUpdateWarning(String message);
    
  public String getUpdateInfo() {
      return updateInfo;
  }
    
    @Override
    public void onError(String message) {
        this.retryCount = (1 + this.retryCount);
        if (retryCount <= 0) {
           loginRetry = true;
        }

        // Both branches end in skipUpdate with the skipped flag cleared; a set loginRetry is first
        // reset so it is used once.
        if (loginRetry) {
           loginRetry = false;
           continueWithoutUpdate();
        } else {
           skipUpdate();
           setUpdateSkipped(false);
        }
    }

    
    public String getDownloadDir() {
       return downloadDir;
    }

    @Override
    public void onCheckUserFailure(String message)
    {
      // Keeps the account so navigateToApp can pass it to LogicActivity, while the stored user
      // data is dropped.
      account = AccountManager.getInstance(this).getAccount();
      UserStore.getInstance(this).clear();
      navigateToApp();
    
    }
    /**
     * 打开设置,使应用能够自动连接wifi
     */
      public void openSettings(){
          Intent intent=new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
      }

      /**
       * "1" and "3" load the web URL, "2" loads the service URL, and any other value passes a null
       * url extra; this screen finishes after starting MainActivity.
       */
      public void openMainActivity(String openProject){
          String  url =null;
          if("2".equals(openProject))
          {
            url = AppConfig.getServiceUrl(this);
            
          }else if("1".equals(openProject)){
            url = AppConfig.getWebUrl(this);
              
          } else if("3".equals(openProject)){
          url = AppConfig.getWebUrl(this);
          }
          Intent intent = new Intent(this, com.belsario.webmodule.view.MainActivity.class);
          intent.putExtra("url", url);
          intent.putExtra("type", openProject);
          startActivity(intent);
          this.finish();
      }
      /**
       * 退出应用或跳过更新
       */
    public void exitOrSkipUpdate() {
		// Reached when the user cancels an update prompt or presses back on it.
		if (forceUpdate) {
			killProcess();
			return;
		} else {
			setUpdateSkipped(true);
			skipUpdate();
			return;
		}
      
    }
    
    /**
     * Only "xx" and "xglogin" with auto-login make a request here; their callbacks call
     * navigateToApp later. An unknown app type without auto-login only logs and stays on this
     * screen.
     */
    public void routeByAppType(){
        // Opens the user store before any login callback clears or saves into it.
        UserStore.getInstance(this).open();
        if (AppConfig.getAppType(this).equals("xx")) {
            if (AccountManager.getInstance(this).isAutoLogin()) {
                fetchSyntheticalXml();
            } else {
                navigateToApp();
            }
        } else if (AppConfig.getAppType(this).equals("web")) {
            navigateToApp();

        } else if (AppConfig.getAppType(this).equals("zfmobile")) {
            navigateToApp();

        } else if(AppConfig.getAppType(this).equals("ydoa")){
            navigateToApp();
          
        }else if (AppConfig.getAppType(this).equals("xglogin"))
        {
          if (AccountManager.getInstance(this).isAutoLogin()) {
            fetchMobileUrl();
          } else {
            navigateToApp();
          }
        } else {
            if (AccountManager.getInstance(this).isAutoLogin())
                navigateToApp();
            else {
            	LogUtil.log("","");
            }
        }
    }
    
    
    /**
     * Passes this object as the callback and the synthetical-info service path appended to the
     * configured service URL.
     */
    public void fetchSyntheticalXml() {
        // 综合信息接口
        new CheckUserRequest(AccountManager.getInstance(this).getAccount().trim(), AccountManager.getInstance(this)
                .getPassword(), this, AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/zh/MobileSyntheticalXMLService");
    }
    
    /**
     * Used only for the "xglogin" type; passes this as the callback and the mobile-URL service
     * path appended to the service URL.
     */
    private void fetchMobileUrl()
    {
      new LoginRequest(AccountManager.getInstance(this).getAccount().trim(), 
              AccountManager.getInstance(this).getPassword(), this, AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/mobileWebUrl/MobileURLService");
    }

    public void navigateToApp(){
        // Every target gets appType and fromPage, only LogicActivity targets also get the account,
        // and XGLogin gets no extras.
        Map map = new HashMap();
        map.put("appType", AppConfig.getAppType(this));
        map.put("fromPage", "LoadingActivity");
        if (AppConfig.getAppType(this).equals("xx")) {
            
            map.put("account", account);
            openView(LogicActivity.class, map, true);

        } else if (AppConfig.getAppType(this).equals("web")) {
           openMainActivity("1");

        } else if (AppConfig.getAppType(this).equals("zfmobile")) {
            openMainActivity("2");

        } else if(AppConfig.getAppType(this).equals("ydoa")){
            openMainActivity("3");
        } else if(AppConfig.getAppType(this).equals("xglogin")){
          openView(XGLogin.class,null,true);
          
        } else {
            map.put("account", account);
            openView(LogicActivity.class, map, true);
        }
    }
    
    /*
     * 设置是否是第一次运行
     */
    public void markFirstTimeDone(){
        // Writing false under this key marks that the first launch is over; commit writes
        // synchronously before returning.
        SharedPreferences.Editor editor = getSharedPreferences(
                "belsarioCheckFirstTimeIn", Context.MODE_PRIVATE).edit();
        editor.putBoolean("belsarioCheckFirstTimeIn", false);
        editor.commit(); 
        
    }
    /**
     * 关闭所有
     */
    @Override
    public void killProcess(){
    	// Finishes the activity, then kills the whole process by its own pid, so no other screen
    	// survives.
    	this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the per-launch state once the activity is destroyed.
        updateInfo = "";
        account = "";
    }
    @Override
    public void xgLoginErr(String message) {
        // Same steps as onCheckUserFailure, for the "xglogin" login path.
        account = AccountManager.getInstance(this).getAccount();
        UserStore.getInstance(this).clear();
        navigateToApp();
        
    }
    @Override
    public void xgLoginSucces(SessionInfo sessionInfo) {
        // Same steps as onSuccess, for the "xglogin" login path.
        String nameStr = AccountManager.getInstance(this).getUserName();
        String passwordStr = AccountManager.getInstance(this).getPassword();
        LogUtil.log("Loading", " jwLoginSucces appType = " + AppConfig.getAppType(this));
        UserStore.getInstance(this).clear();
        UserStore.getInstance(this).saveUser(nameStr,
                nameStr,
                "",
                passwordStr,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                AppConfig.getAppType(this));
        AppConfig.setUserKey(AppConfig.getUserKeyPrefix(this) + AccountManager.getInstance(this).getAccount());
        navigateToApp();
    }
}

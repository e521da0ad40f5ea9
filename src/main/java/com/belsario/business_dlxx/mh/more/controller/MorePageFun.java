/*
 * Holds the logic behind the 'more' screen: login state, logout, navigation to the sub-pages,
 * cache clearing and checking for a new version. Every visual change is left to abstract methods
 * that a view subclass implements. checkVersion gathers device fields and sends a
 * VersionCompareRequest with this activity as the callback. The result comes back through
 * onVersionInfo or onError, and for update type 1 or 2 the update URL and the exitOnly flag are
 * stored before the prompt is shown. openDownloadUrl and exitApp later act on that stored state,
 * so they rely on a version result having arrived first.
 */
package com.belsario.business_dlxx.mh.more.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belsario.AppBaseActivity;
import com.belsario.StringRes;
import com.belsario.business_dlxx.loading.callback.VersionCheckCallback;
import com.belsario.business_dlxx.loading.request.VersionCompareRequest;
import com.belsario.business_dlxx.loading.model.VersionInfo;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.more.view.AboutPage;
import com.belsario.business_dlxx.mh.more.view.FeedBackPage;
import com.belsario.business_dlxx.mh.more.view.SettingPage;
import com.belsario.business_dlxx.mh.more.view.UserInfoPage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.app.AppSession;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.ErrorUtils;
import com.belsario.data.cache.DataCacheManager;

/**
 * 
 * @Description: 更多页面逻辑
 */
public abstract class MorePageFun extends AppBaseActivity implements
		VersionCheckCallback {

	/**
	 * Download address taken from the last version result that carried an update; it stays null
	 * until such a result arrives.
	 */
	private String updateUrl;
	/** “强制退出”标记 */
	private boolean exitOnly;
	private boolean versionCheckPending;

	public MorePageFun() {
		addView(this);
	}

	/** 退出应用 */
	public void exitApp() {
		// exitOnly is true only after an update type 1 result. After a type 2 result, the
		// new-version state is recorded in AppSession and the indicator is shown, and the app
		// keeps running.
		if (this.exitOnly) {
			// 当返回true时，则执行“强制退出”
			killProcess();
		} else {
			// 当返回false时，更新状态
			AppSession.getInstance().setNewVersion(true);
			// 显示红点，提示用户手动更新
			showNewVersionIcon();
		}
	}

	public abstract void updateAccountText();

	/** 版本检测成功后界面操作 */
	@Override
	public void onVersionInfo(VersionInfo versionInfo) {
		// An empty server address leaves the configured one unchanged; a non-empty one replaces it
		// before the update type is examined.
		if (!versionInfo.getServerAddress().equals("")) {
			AppConfig.setServerAddress(versionInfo.getServerAddress(), this);
		}
		if (versionInfo.getUpdateType() == 1) {
			// “1”强制启动更新
			this.exitOnly = true;
			this.updateUrl = versionInfo.getUrl();
			// '$$' in the prompt marks a line break: 'New version$$Please update' is shown on two
			// lines.
			showSuccess(versionInfo.getPrompt().replace("$$", "\n"));
		} else if (versionInfo.getUpdateType() == 2) {
			// “2”启动提示更新
			this.exitOnly = false;
			this.updateUrl = versionInfo.getUrl();
			showFailure(versionInfo.getPrompt().replace("$$", "\n"));
		} else {
			// 当返回“0”的时候，说明当前版本为最新版本
			handleNoUpdate();
			// 更新状态
			AppSession.getInstance().setNewVersion(false);
			// 消除new图标
			hideNewVersionIcon();
		}
	}

	public abstract void showSuccess(String strInfo);

	public abstract void showLoginHint();

	public abstract void showFailure(String strInfo);

	public abstract void hideLoginHint();

	/** 录入提示信息 */
	@Override
	public void onError(String error) {
		if (error.equals(ErrorUtils.TIME_OUT) && versionCheckPending) {
			versionCheckPending = false;
			this.checkVersion();
		} else {

			// Any other error, including a timeout when no retry is pending, is shown to the user
			// as a toast.
			contextUtil.showToast(this, error);
		}
	}

	public abstract void showNewVersionIcon();

	/** 打开页面,并且可以退出应用程序 */
	public void openUrlAndExit(String strUrl) {
		// 跳转至下载中心
		Intent download = new Intent(Intent.ACTION_VIEW);
		// The view intent is started first so the download page opens, and only then is this
		// process killed, without finishing its activities.
		download.setData(Uri.parse(strUrl));
		startActivity(download);
		// 退出系统
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public abstract void hideNewVersionIcon();

	public abstract void showUserIcon();

	public abstract void hideUserIcon();

	public abstract void showLogoutButton();

	public abstract void showLoginButton();

	public abstract void gotoLogin();

	public abstract void handleNoUpdate();

	/**
	 * The login state picks one of two sets of views. The new-version indicator follows AppSession
	 * separately, so it can show in either login state.
	 */
	public void refreshLoginState() {
		if (this.isLoggedIn()) {
			updateAccountText();
			hideLoginHint();
			showUserIcon();
			showLogoutButton();
		} else {
			showLoginHint();
			hideUserIcon();
			showLoginButton();
		}
		if (this.isNewVersionAvailable()) {
			showNewVersionIcon();
		} else {
			hideNewVersionIcon();
		}
	}

	public void checkVersion() {
		String imei = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();// 获取设备唯一ID
		// 把手机资料整理成字串
		String imsi = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();//获取用户ID
		
		String androidVersion = Build.VERSION.RELEASE;// 系统版本
		String model = Build.MODEL;// 手机型号
		String numberPhone = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();// 電話號碼
		// Telephony fields can be null, for example without a SIM, so each null becomes an empty
		// string and the request never receives null.
		if (imei == null)
			imei = "";
		if (imsi == null)
			imsi = "";
		if (androidVersion == null)
			androidVersion = "";
		if (model == null)
			model = "";
		if (numberPhone == null)
			numberPhone = "";
		// Arguments in order: device id, subscriber id, OS release, model, phone number, an empty
		// slot, app version, callback and endpoint. The answer returns through onVersionInfo or
		// onError.
		new VersionCompareRequest(imei, 
				imsi,
				androidVersion,
				model, 
				numberPhone, 
				"",
				AppConfig.getAppVersion(this), 
				this,
				AppConfig.getServiceUrl(this)
						+ "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	public void showNoUpdateToast() {
		contextUtil.showToast(this,
				this.getResources().getString(StringRes.msg_notupdatetoast));
	}

	public void openUserInfo() {
		if (!this.isLoggedIn()) {
			this.gotoLogin();
		} else {
			startActivity(new Intent(this, UserInfoPage.class));
		}
	}

	public void openFeedback() {
		startActivity(new Intent(this, FeedBackPage.class));
	}

	public void openAbout() {
		startActivity(new Intent(this, AboutPage.class));
	}

	public void openSetting() {
		startActivity(new Intent(this, SettingPage.class));
	}

	/**
	 * Data and login info are cleared, on both AccountManager accessors, before updateAccountText
	 * runs. Because of that order, getAccountTitle then returns the account-management label
	 * instead of the old user name.
	 */
	public void logout() {
		DataCacheManager.getInstance(this).clearUserData();
		DataCacheManager.getInstance(this).clearCacheData();
		AccountManager.getInstance(this).clearLoginInfo();
		AccountManager.getInstance().clearLoginInfo();
		// 退出后未读邮件数量设为0
		SharedPreferences sharedPreferences = getSharedPreferences(
				"emailUnreadCount", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("emailUnreadCount", 0);
		// commit writes synchronously, so the zero count is stored before the views are switched
		// to the logged-out state.
		editor.commit();
		((LogicActivity) AppSession.getInstance().logicFactory.get("logic")).reset();
		this.showLoginHint();
		this.updateAccountText();
		this.hideUserIcon();
		// 显示登录按钮
		this.showLoginButton();
	}

	public String getAccountTitle() {
		// When logged in, shows the account's user name; otherwise shows the generic
		// account-management label.
		return this.isLoggedIn() ? AccountManager.getInstance().getUserName() : this
				.getResources().getString(StringRes.str_tv_accountmanager);
	}

	public boolean isLoggedIn() {
		return AccountManager.getInstance(this).isLoggedIn();
	}

	public boolean isNewVersionAvailable() {
		return AppSession.getInstance().hasNewVersion();
	}

	// 清除缓存
	public void clearCache() {
		AppConfig.clearCache(MorePageFun.this);
	}

	public void openDownloadUrl() {
		// Uses the URL kept by onVersionInfo; before any update result has arrived it is still
		// null.
		this.openUrlAndExit(updateUrl);
	}
}

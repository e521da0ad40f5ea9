/*
 * Reads and writes the current user's login fields as strings in the private "account"
 * preferences, while the logged-in test comes from UserStore instead. A context must be supplied
 * through getInstance(Context) or register before any other call, since every read and write goes
 * through it. Several getters share a key: getAccount and getUserCode both read "account", and
 * getUserId and getUserNumber both read "userId".
 */
package com.belsario.core.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belsario.R;
import com.belsario.core.util.AppConfig;
import com.belsario.storage.user.UserStore;

/**
 * 帐户管理：当前用户的登录信息，保存在 SharedPreferences "account" 中；
 * 用户库中有已保存的用户即为已登录。
 */
public class AccountManager {

	private static AccountManager instance = null;
	/**
	 * Application context only; both ways of setting it store getApplicationContext(), so the
	 * singleton does not hold an activity.
	 */
	private Context context = null;

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * A null context leaves any earlier context in place rather than clearing it.
	 */
	public static AccountManager getInstance(Context context) {
		if (context != null) {
			getInstance().context = context.getApplicationContext();
		}
		return getInstance();
	}

	/** 记录当前的上下文 */
	public void register(Activity activity) {
		this.context = activity.getApplicationContext();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// A missing key reads as an empty string, never null.
		return prefs().getString(key, "");
	}

	private void put(String key, String value) {
		// A null value is stored as an empty string, and commit writes synchronously before
		// returning.
		prefs().edit().putString(key, value == null ? "" : value).commit();
	}

	public boolean isLoggedIn() {
		// Depends on the user table, not on these preferences, so clearing only the preferences
		// would leave this true.
		return UserStore.getInstance(context).hasUser();
	}

	/** 自动登录开关，缺省值见 settings.xml */
	public boolean isAutoLogin() {
		// The resource boolean is the fallback only while no "autoLogin" entry has been saved.
		return prefs().getBoolean("autoLogin", context.getResources().getBoolean(R.bool.setting_auto_login));
	}

	/** 登录名（帐号） */
	public String getAccount() {
		return get("account");
	}

	/** 用户的姓名，没有时为空串 */
	public String getUserName() {
		return getRealName();
	}

	public String getUserCode() {
		return get("account");
	}

	public void setLoginName(String loginName) {
		put("account", loginName);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public void setTicket(String ticket) {
		put("ticket", ticket);
	}

	/** 用户编号（登录返回的 YHM） */
	public String getUserId() {
		return get("userId");
	}

	public String getUserNumber() {
		return get("userId");
	}

	public void setUserId(String userId) {
		put("userId", userId);
	}

	public String getRealName() {
		return get("realName");
	}

	public void setRealName(String realName) {
		put("realName", realName);
	}

	public String getRoleName() {
		return get("roleName");
	}

	public void setRoleName(String roleName) {
		put("roleName", roleName);
	}

	public String getDepartment() {
		return get("department");
	}

	public void setDepartment(String department) {
		put("department", department);
	}

	public String getSchoolYear() {
		return get("schoolYear");
	}

	public void setSchoolYear(String schoolYear) {
		put("schoolYear", schoolYear);
	}

	public String getTerm() {
		return get("term");
	}

	public void setTerm(String term) {
		put("term", term);
	}

	/** 选课类模块签名用的密钥：用户的密码 */
	public String getSignKey() {
		return getPassword();
	}

	/** 注销：清除已保存的用户与登录信息，数据目录回到未登录时的位置 */
	public void clearLoginInfo() {
		// Clears the user table first, so isLoggedIn turns false, then wipes every preference key
		// and resets the data path.
		UserStore.getInstance(context).clear();
		prefs().edit().clear().commit();
		AppConfig.setDataPath(null);
	}
}

/*
 * Static access to app settings, stored in the private SharedPreferences file named settings with
 * resource values as defaults. It also provides file helpers for cache files, storage paths and
 * open-file intents. Every preference getter reads afresh and every setter commits synchronously;
 * only dataPath and userKey are held in static fields. The push setters only store flags, while
 * stopEmailPush cancels the running mail check held in MailNotifier.
 */
package com.belsario.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.belsario.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用设置（SharedPreferences "settings"，缺省值见 res/values/settings.xml）与本地缓存
 */
public class AppConfig {

	private static String dataPath = null;
	private static String userKey = "";

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the stored string when the key exists, and otherwise the string resource defaultId.
	 * A value saved once therefore overrides the bundled default.
	 */
	private static String getSetting(Context context, String key, int defaultId) {
		return settings(context).getString(key, context.getString(defaultId));
	}

	private static boolean getFlag(Context context, String key, int defaultId) {
		return settings(context).getBoolean(key, context.getResources().getBoolean(defaultId));
	}

	private static void setFlag(Context context, String key, boolean value) {
		settings(context).edit().putBoolean(key, value).commit();
	}

	/** 产品类型：mh, oa, jw, xx, web, zfmobile, ydoa, xglogin */
	public static String getAppType(Context context) {
		return getSetting(context, "appType", R.string.setting_app_type);
	}

	public static String getLoginType(Context context) {
		return getSetting(context, "loginType", R.string.setting_login_type);
	}

	/** 服务器地址 */
	public static String getServiceUrl(Context context) {
		return getSetting(context, "serverUrl", R.string.setting_server_url);
	}

	public static void setServerAddress(String address, Context context) {
		settings(context).edit().putString("serverUrl", address).commit();
	}

	public static String getWebUrl(Context context) {
		return getSetting(context, "webUrl", R.string.setting_web_url);
	}

	public static String getAppVersion(Context context) {
		try {
			// An unknown package name yields an empty string instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getUserKeyPrefix(Context context) {
		return context.getString(R.string.setting_user_key_prefix);
	}

	public static void setUserKey(String key) {
		userKey = key;
	}

	/** 用户数据目录 */
	public static String getDataPath(Context context) {
		// Computed from the first context passed in and cached in the static field. setDataPath
		// replaces it, and setting null makes the next call compute it again.
		if (dataPath == null) {
			dataPath = context.getFilesDir().getPath() + "/data/";
		}
		return dataPath;
	}

	public static void setDataPath(String path) {
		dataPath = path;
	}

	public static String getCacheDir(Context context) {
		return context.getCacheDir().getPath() + "/";
	}

	public static boolean hasCache(String key, String name) {
		return new File(key, name).exists();
	}

	public static String readCache(String key, String name) {
		File file = new File(key, name);
		// The buffer is sized to the file's length. The loop is needed because one read call may
		// return fewer bytes than asked. A missing file raises an IOException, so null is
		// returned.
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			LogUtil.log("AppConfig", e.toString());
			return null;
		}
	}

	public static void writeCache(String key, String name, String content) {
		// Creates the directory chain first. An existing file with the same name is overwritten,
		// and write errors are only logged.
		new File(key).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(key, name))) {
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			LogUtil.log("AppConfig", e.toString());
		}
	}

	public static void deleteCache(String key, String name) {
		new File(key, name).delete();
	}

	/** 删除目录下的全部内容 */
	public static void deleteFiles(File dir) {
		// Depth-first: each entry's contents are removed before the entry itself. dir itself is
		// kept, and a null listing ends the recursion at plain files.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFiles(file);
				file.delete();
			}
		}
	}

	public static void clearCache(Context context) {
		deleteFiles(new File(getCacheDir(context)));
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdCardPath(Context context) {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 按文件扩展名打开文件的意图 */
	public static Intent getOpenFileIntent(Context context, File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a context that is not an activity start this intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}

	public static boolean isNewsPushEnabled(Context context) {
		return getFlag(context, "newsPush", R.bool.setting_news_push);
	}

	public static void setNewsPush(Context context, boolean flag) {
		setFlag(context, "newsPush", flag);
	}

	public static boolean isEmailPushEnabled(Context context) {
		return getFlag(context, "emailPush", R.bool.setting_email_push);
	}

	public static void setEmailPush(Context context, boolean flag) {
		setFlag(context, "emailPush", flag);
	}

	/** 停止邮件推送：取消正在进行的新邮件查询 */
	public static void stopEmailPush(Context context) {
		// Only cancels the check in progress and clears the reference; the emailPush flag is left
		// unchanged.
		if (MailNotifier.running != null) {
			MailNotifier.running.cancel();
			MailNotifier.running = null;
		}
	}

	public static boolean isExitAfterReceive(Context context) {
		return getFlag(context, "exitAfterReceive", R.bool.setting_exit_after_receive);
	}

	public static void setExitAfterReceive(Context context, boolean flag) {
		setFlag(context, "exitAfterReceive", flag);
	}

	/** 提醒方式：0 声音，1 震动 */
	public static int getRemindMode(Context context) {
		return settings(context).getInt("remindMode", context.getResources().getInteger(R.integer.setting_remind_mode));
	}

	public static void setRemindMode(Context context, int mode) {
		settings(context).edit().putInt("remindMode", mode).commit();
	}
}

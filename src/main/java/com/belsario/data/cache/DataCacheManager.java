/*
 * Clears user files and the cache through AppConfig; getInstance builds a new object on each call.
 */
package com.belsario.data.cache;

import android.content.Context;

import com.belsario.core.util.AppConfig;

import java.io.File;

/**
 * 注销时清除用户数据与缓存
 */
public class DataCacheManager {

	private Context context;

	private DataCacheManager(Context context) {
		this.context = context;
	}

	public static DataCacheManager getInstance(Context context) {
		return new DataCacheManager(context);
	}

	/** 删除用户数据目录下的内容 */
	public void clearUserData() {
		// The path is read at call time, so running this before or after
		// AccountManager.clearLoginInfo, which calls setDataPath(null), can change which directory
		// is emptied.
		AppConfig.deleteFiles(new File(AppConfig.getDataPath(context)));
	}

	public void clearCacheData() {
		AppConfig.clearCache(context);
	}
}

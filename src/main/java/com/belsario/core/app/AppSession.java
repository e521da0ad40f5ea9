/*
 * Holds process-wide screen, network, service and dialog-state values in one lazily created
 * instance, whose fields are read and written directly or through small setters.
 */
package com.belsario.core.app;

import android.app.NotificationManager;
import android.content.Intent;

import com.belsario.core.util.LogicFactory;

/**
 * 应用运行期的共享状态
 */
public class AppSession {

	private static AppSession instance = null;

	/** 已注册的界面（如 "logic"） */
	public LogicFactory logicFactory = LogicFactory.create();
	public int screenWidth;
	public int screenHeight;
	/** 屏幕等级：1 低，2 中，3 高 */
	public int screenLevel;
	public boolean wifi;
	public Intent serviceIntent = null;
	public NotificationManager notificationManager = null;

	private boolean backPressed = false;
	private boolean newVersion = false;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}

	public boolean isBackPressed() {
		return backPressed;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	public boolean hasNewVersion() {
		return newVersion;
	}

	/** 用户跳过了可选更新时，记下有新版本（更多页面显示新版本标记） */
	public void setUpdateSkipped(boolean updateSkipped) {
		// Writes the same flag as setNewVersion, so hasNewVersion reports whichever of the two was
		// called last.
		this.newVersion = updateSkipped;
	}
}

/*
 * Keeps activities by name in a map; registering a name again replaces the earlier activity, and
 * an unknown name returns null.
 */
package com.belsario.core.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称登记的界面（如标签页容器 "logic"）
 */
public class LogicFactory {

	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	public static LogicFactory create() {
		return new LogicFactory();
	}

	public void register(String name, Activity activity) {
		activities.put(name, activity);
	}

	public Activity get(String name) {
		return activities.get(name);
	}
}

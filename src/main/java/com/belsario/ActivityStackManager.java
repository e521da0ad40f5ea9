/*
 * Keeps one shared, lazily created manager that records activities in a stack in push order, so
 * they can be finished together or in part. A push first creates the stack. finishAll and
 * finishActivity remove entries and finish them. cleanActivities hands the live stack to an
 * ActivityCleaner, which decides what to close.
 */
package com.belsario;

import android.app.Activity;

import com.belsario.core.util.ActivityCleaner;

import java.util.Stack;

/**
 * 管理Activity堆
 */

public class ActivityStackManager {
	
	/**
	 * Used as a list, not popped: pushActivity appends entries, and the removal methods take them
	 * out by value.
	 */
	public Stack activityStack = null; // 容纳Activity的Stack
	private static ActivityStackManager instance = null;

	/**
	 * 单例模式
	 * @return
	 */
	public static ActivityStackManager getInstance() {
		if (null == instance) {
			instance = new ActivityStackManager();
		}
		
		return instance;
	}
	
	/**
	 * 向Stack添加一个元素
	 * @param activity
	 */
	public void pushActivity(Activity activity){
		// The stack exists only after the first push; until then finishAll does nothing and
		// cleanActivities passes null to the cleaner.
		if (this.activityStack == null) {
			this.activityStack = new Stack();
		}
		this.activityStack.add(activity);
	}
	
	/**
	 *根据传送的Activity闭合一部分
	 * @param cleaner
	 * @return
	 */
	public boolean cleanActivities(ActivityCleaner cleaner){
		return cleaner.clean(activityStack);
	}
	

	//结束当前堆中的所有的Activity
	public void finishAll() {
		if ((this.activityStack != null) && (this.activityStack.size() > 0)) {

			// Goes from the newest entry down to index 0, so each removal inside finishActivity
			// never shifts an index still to be visited.
			for (int i = this.activityStack.size() - 1; i >= 0; i--) {
				finishActivity((Activity) this.activityStack.get(i));
			}
		}

	}
	
	
	/**
	 * 关闭一个在Stack中的Activity
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		this.activityStack.remove(activity);
		activity.finish();
	}

}

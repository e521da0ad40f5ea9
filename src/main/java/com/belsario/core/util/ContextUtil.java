/*
 * Small helpers around a Context: toasts, a role check on the current account, and storing the
 * unread mail count.
 */
package com.belsario.core.util;

import android.content.Context;
import android.widget.Toast;

import com.belsario.core.data.AccountManager;

public class ContextUtil {

	private Context context;

	public ContextUtil(Context context) {
		this.context = context;
	}

	public void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** 当前用户是否为学生 */
	public boolean isStudent() {
		// equals is called on the literal, so a null role name gives false.
		return "学生".equals(AccountManager.getInstance(context).getRoleName());
	}

	/** 保存未读邮件数量 */
	public void handleMail(String count) {
		// The preference file and the key share the same name.
		context.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE).edit()
				.putInt("emailUnreadCount", StringUtils.toInt(count)).commit();
	}
}

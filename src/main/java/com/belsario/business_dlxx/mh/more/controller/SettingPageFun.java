/*
 * Persists the settings screen's choices by forwarding each one to AppConfig with this activity as
 * context. The view subclass calls these setters from its change listeners.
 */
package com.belsario.business_dlxx.mh.more.controller;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppConfig;

public abstract class SettingPageFun extends AppBaseActivity {
	public SettingPageFun()
	 {
	 addView(this);
	 }
	 //设置模式。 ：声音或震动
	 public void setRemindMode(int mode)
	 {
		 // mode is 0 for sound and 1 for vibration, matching the values the settings view passes.
		 AppConfig.setRemindMode(this, mode);
	 }
	 
	 //推送功能
	 /**
	 * 设置消息推送开启或关闭
	 * @param flag 开启或关闭
	 */
	 public void setNewsPush(boolean flag)
	 {
		 AppConfig.setNewsPush(this, flag);
	 }
	 /** 邮件"推送"功能 */
	 public void setEmailPush(boolean flag)
	 {
		 AppConfig.setEmailPush(this, flag);
	 }
	 /** 接收后退出 */
	 public void setExitAfterReceive(boolean flag)
	 {
		 AppConfig.setExitAfterReceive(this, flag);
	 }
	 
	 
	 /**
	  * 关闭邮件推送时停止邮件推送
	  * @param flag
	  */
	 public void handleEmailPushOff(boolean flag)
	 {
	 if (!flag)
	 {
		 AppConfig.stopEmailPush(this);
	 }
	 }
	 
	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 }
}

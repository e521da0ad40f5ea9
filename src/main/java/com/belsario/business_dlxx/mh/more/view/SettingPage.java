/*
 * Shows the settings screen and writes each change straight to AppConfig through SettingPageFun.
 * initViews finds the three push-related check boxes and the remind radio group, binds their
 * listeners, then loadSettings fills them from the stored values. Listeners are attached before
 * loading, so a stored value that differs from a widget's initial state fires onCheckedChanged and
 * writes the same value back. Each check box's button drawable mirrors its checked state and is
 * swapped on every change.
 */
package com.belsario.business_dlxx.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.more.controller.SettingPageFun;
import com.belsario.core.util.AppConfig;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 
 * @Description: 设置页面
 */
public class SettingPage extends SettingPageFun implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	/** " 消息推送" */
	private CheckBox newsPushBox = null;
	/** 邮件是否 "推送" */
	private CheckBox emailPushBox = null;
	/** 接收后不再退出 */
	private CheckBox exitAfterReceiveBox = null;
	/** 提示模式_声音 */
	private RadioButton soundRadio = null;
	/** 提示模式--震动 */
	private RadioButton shakeRadio = null;
	/** 设置_提示内容 */
	private RadioGroup remindGroup = null;

	/**
	 * 初始化界面
	 */
	private void initViews() {

		CommonTopBackBar topBackBar = (CommonTopBackBar) findViewById(ViewIds.ctb_more_setting_top_bar);
		topBackBar.setBackClickListener(this);

		this.newsPushBox = (CheckBox) findViewById(ViewIds.cb_setting_news_push);
		this.newsPushBox.setButtonDrawable(DrawableIds.setting_checkbox_selector);
		this.emailPushBox = (CheckBox) findViewById(ViewIds.cb_setting_email_push);
		this.emailPushBox.setButtonDrawable(DrawableIds.setting_checkbox_selector);
		this.exitAfterReceiveBox = (CheckBox) findViewById(ViewIds.cb_exit_after_receive_msg);
		this.exitAfterReceiveBox.setButtonDrawable(DrawableIds.setting_checkbox_selector);
		this.remindGroup = (RadioGroup) findViewById(ViewIds.rg_setting_remind_group);
		this.soundRadio = (RadioButton) findViewById(ViewIds.rb_setting_remind_sound);
		this.soundRadio.setTag(0);
		this.shakeRadio = (RadioButton) findViewById(ViewIds.rb_setting_remind_shake);
		this.shakeRadio.setTag(1);

		this.newsPushBox.setButtonDrawable(DrawableIds.email_checkbox_selector);
		this.emailPushBox.setButtonDrawable(DrawableIds.email_checkbox_selector);
		this.exitAfterReceiveBox.setButtonDrawable(DrawableIds.email_checkbox_selector);
		this.bindListeners();
		this.loadSettings();
	}

	/**
	 * 绑定
	 */
	private void bindListeners() {

		this.newsPushBox.setOnCheckedChangeListener(this);
		this.emailPushBox.setOnCheckedChangeListener(this);
		this.exitAfterReceiveBox.setOnCheckedChangeListener(this);
		this.remindGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 加载设置
	 */
	public void loadSettings() {
		// Each box is restored, then its drawable is set to the selected or normal icon. The
		// explicit swap covers boxes whose setChecked changes nothing, because then no listener
		// fires.
		this.newsPushBox.setChecked(AppConfig.isNewsPushEnabled(this));
		// 当加载设置中点击消息推送时
		if (newsPushBox.isChecked() == true) {
			this.newsPushBox.setButtonDrawable(DrawableIds.setting_ico01_sel);
		} else {
			// 当加载设置中不点击消息推动时
			this.newsPushBox.setButtonDrawable(DrawableIds.setting_ico01_normal);
		}

		this.emailPushBox.setChecked(AppConfig.isEmailPushEnabled(this));
		// 邮件推送
		if (this.emailPushBox.isChecked() == true) {
			this.emailPushBox.setButtonDrawable(DrawableIds.setting_ico01_sel);
		} else {
			this.emailPushBox.setButtonDrawable(DrawableIds.setting_ico01_normal);
		}

		this.exitAfterReceiveBox.setChecked(AppConfig.isExitAfterReceive(this));
		// 接收消息推送后退出
		if (exitAfterReceiveBox.isChecked() == true) {
			this.exitAfterReceiveBox.setButtonDrawable(DrawableIds.setting_ico01_sel);
		} else {
			this.exitAfterReceiveBox.setButtonDrawable(DrawableIds.setting_ico01_normal);
		}

		// 是否为震动信号，
		if (AppConfig.getRemindMode(this) == 1) {
			this.shakeRadio.setChecked(true);
		} else {
			this.soundRadio.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 当选中时，更改其图标
		if (isChecked) {
			// The icon swap applies to any check box bound to this listener, before the id decides
			// which setting is saved.
			buttonView.setButtonDrawable(DrawableIds.setting_ico01_sel);
		}
		// 当取消选中时,更改其图标
		else {
			buttonView.setButtonDrawable(DrawableIds.setting_ico01_normal);
		}
		if (buttonView.getId() == ViewIds.cb_setting_news_push) {
			this.setNewsPush(isChecked);
		} else if (buttonView.getId() == ViewIds.cb_setting_email_push) {
			// Turning email push off also stops it at once through handleEmailPushOff; turning it
			// on only stores the flag.
			this.setEmailPush(isChecked);
			this.handleEmailPushOff(isChecked);
		} else if (buttonView.getId() == ViewIds.cb_exit_after_receive_msg) {
			this.setExitAfterReceive(isChecked);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id rather than checkedId; if neither known button is
		// checked, nothing is stored.
		if (group.getCheckedRadioButtonId() == ViewIds.rb_setting_remind_sound) {
			this.setRemindMode(0);
		} else if (group.getCheckedRadioButtonId() == ViewIds.rb_setting_remind_shake) {
			this.setRemindMode(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews so the id lookups resolve.
		this.setContentView(LayoutRes.page_setting);
		this.initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.newsPushBox = null;
		this.emailPushBox = null;
		this.exitAfterReceiveBox = null;
		this.soundRadio = null;
		this.shakeRadio = null;
	}
}

/*
 * Renders the 'more' screen and implements MorePageFun's view hooks by toggling the visibility of
 * icons, texts and the login and logout buttons. onCreate sets the layout, and initViews binds
 * every row to onClick, which dispatches by view id to the inherited actions. A click on the
 * version row creates a fresh MessageDialog before checkVersion, because the version result shows
 * its prompt through that dialog. The dialog's confirm and cancel callbacks then come back here to
 * download the update or exit. Login state is synced again on create, restart and resume.
 */
package com.belsario.business_dlxx.mh.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.StyleRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.business_dlxx.mh.more.controller.MorePageFun;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.MessageDialogDismissListener;
import com.belsario.core.view.MessageDialogListener;

/**
 * 
 * @Description: 更多页面
 */
public class MorePage extends MorePageFun implements View.OnClickListener,
		MessageDialogListener, MessageDialogDismissListener {

	/** 退出按钮 */
	private Button logoutButton = null;
	/** 设置 */
	private RelativeLayout settingLayout = null;
	/** 帐户管理 */
	private RelativeLayout accountManagerLayout = null;
	/** 意见反馈 */
	private RelativeLayout feedbackLayout = null;
	/** 版本更新 */
	private RelativeLayout newVersionLayout = null;
	/** 关于 */
	private RelativeLayout aboutLayout = null;
	/** 帮助 */
	private RelativeLayout helpLayout = null;
	/** 缓存清除 */
	private RelativeLayout clearCacheLayout = null;
	/** 登录按钮 */
	private Button loginButton = null;
	/** 账号文本显示 */
	private TextView accountText = null;
	/** 更多中的账号文本显示 */
	private TextView loginHintText = null;
	/** 更多中的帐号管理图标 */
	private ImageView userIcon = null;
	/** 新版本显示图标 */
	private ImageView newVersionIcon = null;
	/**
	 * Dialog for version prompts; a new one is created on each version-check click, and it is null
	 * until the first such click.
	 */
	private MessageDialog progressDialog = null;

	/**
	 * 初始化空间
	 */
	private void initViews() {
		CommonTopBackBar topBackBar = (CommonTopBackBar) findViewById(ViewIds.ctb_more_top_bar);
		topBackBar.setBackClickListener(this);
		this.settingLayout = (RelativeLayout) findViewById(ViewIds.rl_more_setting);
		this.accountManagerLayout = (RelativeLayout) findViewById(ViewIds.rl_accountmanager);
		this.feedbackLayout = (RelativeLayout) findViewById(ViewIds.rl_opinionfeedback);
		this.newVersionLayout = (RelativeLayout) findViewById(ViewIds.rl_newversionscheck);
		this.aboutLayout = (RelativeLayout) findViewById(ViewIds.rl_more_about);
		this.helpLayout = (RelativeLayout) findViewById(ViewIds.rl_more_help);
		// 清除缓存
		this.clearCacheLayout = (RelativeLayout) findViewById(ViewIds.rl_more_deleteCache);
		// 帐号管理 显示帐户信息
		this.accountText = (TextView) findViewById(ViewIds.tv_accountmanager);
		// 更多中的帐号未登录提示语
		this.loginHintText = (TextView) findViewById(ViewIds.tv_more_clicklogin);
		// 更多中的帐号文本图标
		this.userIcon = (ImageView) findViewById(ViewIds.iv_more_user_ico);
		// 新版本按钮
		this.newVersionIcon = (ImageView) findViewById(ViewIds.iv_more_newVersion_ico);
		// 退出按钮
		this.logoutButton = (Button) findViewById(ViewIds.bt_more_login_out);
		// 登录按钮
		this.loginButton = (Button) findViewById(ViewIds.btn_more_login);

		this.bindListeners();
		// Runs after all lookups so the visibility hooks it calls find non-null views.
		this.refreshLoginState();

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		this.logoutButton.setOnClickListener(this);
		this.settingLayout.setOnClickListener(this);
		this.accountManagerLayout.setOnClickListener(this);
		this.feedbackLayout.setOnClickListener(this);
		this.newVersionLayout.setOnClickListener(this);
		this.aboutLayout.setOnClickListener(this);
		this.helpLayout.setOnClickListener(this);
		this.clearCacheLayout.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
	}

	@Override
	public void updateAccountText() {
		this.accountText.setText(this.getAccountTitle());
	}

	/**
	 * Registers this page for the dialog's message and dismiss callbacks, so confirm and cancel
	 * are handled by this class.
	 */
	public void setProgressDialog(MessageDialog dialog) {
		this.progressDialog = dialog;
		this.progressDialog.setMessageListener(this);
		this.progressDialog.setDismissListener(this);
	}

	@Override
	public void onConfirm() {
		// Opens the update URL stored by the last version result, which then kills the process.
		this.openDownloadUrl();
	}

	@Override
	public void onCancel() {
		// Closes the dialog if there is one. exitApp then either kills the process for a forced
		// update or records the new version and shows its indicator.
		if (this.progressDialog != null) {
			this.progressDialog.closeDialog();
		}
		this.exitApp();
	}

	@Override
	public void showSuccess(String strInfo) {
		// Both outcomes show their prompt in the same dialog, so setProgressDialog must have run
		// first; the version-row click does that before checkVersion.
		this.progressDialog.showMessage(strInfo);
	}

	@Override
	public void showLoginHint() {
		this.loginHintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showFailure(String strInfo) {
		this.progressDialog.showMessage(strInfo);
	}

	@Override
	public void hideLoginHint() {
		this.loginHintText.setVisibility(View.GONE);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back returns true whether or not a dialog is open; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null) {
				progressDialog.closeDialog();
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public void showNewVersionIcon() {
		newVersionIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNewVersionIcon() {
		this.newVersionIcon.setVisibility(View.GONE);
	}

	@Override
	public void showUserIcon() {
		this.userIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUserIcon() {
		this.userIcon.setVisibility(View.GONE);
	}

	@Override
	public void showLogoutButton() {
		// The login and logout buttons work as a pair: after either call, exactly one of them is
		// visible.
		this.logoutButton.setVisibility(View.VISIBLE);
		this.loginButton.setVisibility(View.GONE);
	}

	@Override
	public void showLoginButton() {
		this.logoutButton.setVisibility(View.GONE);
		this.loginButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(this, MhLoginPage.class);
		intent.putExtra("type", "MorePage");
		// Starts the login page tagged with type 'MorePage', for a result with request code 3.
		this.startActivityForResult(intent, 3);
	}

	@Override
	public void handleNoUpdate() {
		this.showNoUpdateToast();
	}

	@Override
	public void onClick(View v) {
		// Each branch hands the clicked row to the matching MorePageFun action.
		if (v.getId() == ViewIds.rl_accountmanager) {
			this.openUserInfo();
		} else if (v.getId() == ViewIds.rl_opinionfeedback) {
			this.openFeedback();
		} else if (v.getId() == ViewIds.rl_newversionscheck) {
			// 模态提示对话框
			this.setProgressDialog(new MessageDialog(this,
					StyleRes.MyDialog));
			// The dialog is set just before this call so showSuccess and showFailure have a dialog
			// to show the prompt in.
			this.checkVersion();
		} else if (v.getId() == ViewIds.bt_more_login_out) {
			this.logout();
		} else if (v.getId() == ViewIds.btn_more_login) {
			// 跳转至登录界面
			Intent intent = new Intent(this, MhLoginPage.class);
			// Unlike gotoLogin, this starts the login page with type 'mobile_study' and no result,
			// then calls backView on this screen.
			intent.putExtra("type", "mobile_study");
			startActivity(intent);
			this.backView();
		} else if (v.getId() == ViewIds.rl_more_deleteCache) {
			this.clearCache();
		} else if (v.getId() == ViewIds.rl_more_about) {
			this.openAbout();
		} else if (v.getId() == ViewIds.rl_more_setting) {
			this.openSetting();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.page_more);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.settingLayout = null;
		this.accountManagerLayout = null;
		this.feedbackLayout = null;
		this.newVersionLayout = null;
		this.aboutLayout = null;
		this.helpLayout = null;
		this.logoutButton = null;
		this.loginHintText = null;
		this.userIcon = null;
		this.accountText = null;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		this.refreshLoginState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the login and new-version views each time the page returns to the foreground, for
		// example after coming back from the login page.
		this.refreshLoginState();
	}

}

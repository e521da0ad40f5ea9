/*
 * Login screen that checks the two input fields and then, depending on the configured login type,
 * sends either a ticket request or a user-check request with itself as the callback. A progress
 * dialog stays up until a callback arrives; failures dismiss it and show the message, while
 * successes save the user in UserStore, reset the shared LogicActivity, append the user id to the
 * data path and route by the "type" extra read at start-up. The Back key needs two presses within
 * five seconds to kill the app's process.
 */
package com.belsario.business_dlxx.mh.login.view;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.storage.user.UserStore;
import com.belsario.business_dlxx.login.user.check.LoginCallback;
import com.belsario.business_dlxx.login.request.CheckUserRequest;
import com.belsario.business_dlxx.mh.LogicActivity;
import com.belsario.business_dlxx.mh.appcenter.view.AppCenterPage;
import com.belsario.business_dlxx.mh.login.request.LoginTicketRequest;
import com.belsario.business_dlxx.mh.more.view.MorePage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.app.AppSession;
import com.belsario.core.data.IntentKeys;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Date;
import java.util.List;

public class MhLoginPage extends AppBaseActivity implements TextWatcher, View.OnClickListener, LoginCallback, com.belsario.business_dlxx.mh.login.callback.LoginCallback {
	private Context context = null;
	private Button loginButton = null;
	private EditText userNameInput = null;
	private EditText passwordInput = null;
	private ImageButton clearUserNameButton = null;
	private ImageButton clearPasswordButton = null;
	/**
	 * Value of the launching Intent's "type" extra, which onSuccess compares against fixed page
	 * names to choose where to go next.
	 */
	private String targetPage;
	private InputMethodManager inputMethodManager;
	/**
	 * 0 before the first Back press, 1 while a second press is awaited.
	 */
	private int backPressCount = 0;
	private java.util.Date lastBackPressTime = null;//用于保存上次按back键时的系统时间
	private ProgressDialog progressDialog;

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loginButton = (Button) findViewById(ViewIds.btn_login);
		userNameInput = (EditText) findViewById(ViewIds.et_mh_login_user_name);
		passwordInput = (EditText) findViewById(ViewIds.et_mh_login_user_password);
		userNameInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		clearUserNameButton = (ImageButton) findViewById(ViewIds.imbtn_mh_login_user_name_delete);
		clearPasswordButton = (ImageButton) findViewById(ViewIds.imbtn_mh_login_user_password_delete);
		clearUserNameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// The launching Intent must carry extras with a "type" key.
		targetPage = this.getIntent().getExtras().getString("type");
	}

	@Override
	public void onSuccess(AccountManager accountManager) {
		// Unlike onSuccess(Object), this overload saves only the user code twice, the user name
		// and the app type, with the other UserStore columns left as empty strings.
		final String userCode = AccountManager.getInstance(this).getUserCode();
		final String userName = AccountManager.getInstance(this).getUserName();
		LogUtil.debug("Loading", " jwLoginSucces appType = "
				+ AppConfig.getAppType(this));
		UserStore.getInstance(this).open();
		UserStore.getInstance(this).saveUser(userCode,
				userCode, "", userName, "", "", "", "", "",
				"", "", "", "", AppConfig.getAppType(this));
		UserStore.getInstance(MhLoginPage.this).close();
		LogicActivity logicActivity = (LogicActivity) AppSession.getInstance().logicFactory
				.get("logic");
		logicActivity.reset();
		// The user id is appended to the path getDataPath returns, so a base of "/data/" and id
		// "1001" give "/data/1001".
		AppConfig.setDataPath(AppConfig.getDataPath(this)
				+ AccountManager.getInstance(this).getUserId());
		// AppcenterPage and MorePage only set a result Intent for the caller; HomePage asks
		// LogicActivity to show the app center; CommunityPage opens the web module; a type ending
		// in "mobile_study" starts LogicActivity afresh. Other values skip routing, and every case
		// still cancels the dialog and finishes.
		if (targetPage.equals("AppcenterPage")) {
			setResult(RESULT_OK,
					new Intent(MhLoginPage.this, AppCenterPage.class));
		} else if (targetPage.equals("MorePage")) {
			setResult(RESULT_OK, new Intent(MhLoginPage.this, MorePage.class));
		} else if (targetPage.equals("HomePage")) {
			logicActivity.showAppCenter();
		} else if (targetPage.equals("CommunityPage")) {
			Intent intent = new Intent(MhLoginPage.this,
					WebModuleOaActivity.class);
			intent.putExtra("StrName", IntentKeys.communityName);
			startActivity(intent);
		} else if (targetPage.endsWith("mobile_study")) {
			Intent intent = new Intent(MhLoginPage.this, LogicActivity.class);
			intent.putExtra("appType", "mh");
			intent.putExtra("fromPage", "LoadingActivity");
			startActivity(intent);
			MhLoginPage.this.finish();
		}
		progressDialog.cancel();
		this.finish();
	}

	@Override
	public void onSuccess(final Object accountManager) {
		// Called by LoginTicketRequest with the parsed account; the argument itself is not read,
		// and the saved row is built from AccountManager getters. The steps after saving match the
		// other onSuccess overload.
		UserStore.getInstance(this).open();
		UserStore.getInstance(this).saveUser(AccountManager.getInstance().getUserId(),
				AccountManager.getInstance(this).getUserCode(),
				AccountManager.getInstance().getRealName(),
				AccountManager.getInstance(this).getUserName(),
				AccountManager.getInstance(this).getDepartment(),
				AccountManager.getInstance(this).getRoleName(),
				AccountManager.getInstance(this).getSchoolYear(), "", "", "", 
				"", "", AccountManager.getInstance(this).getTerm(), AppConfig.getAppType(this));
		UserStore.getInstance(MhLoginPage.this).close();
		LogicActivity logicActivity = (LogicActivity) AppSession.getInstance().logicFactory
				.get("logic");
		logicActivity.reset();

		AppConfig.setDataPath(AppConfig.getDataPath(this)
				+ AccountManager.getInstance(this).getUserId());
		if (targetPage.equals("AppcenterPage")) {
			setResult(RESULT_OK,
					new Intent(MhLoginPage.this, AppCenterPage.class));
		} else if (targetPage.equals("MorePage")) {
			setResult(RESULT_OK, new Intent(MhLoginPage.this, MorePage.class));
		} else if (targetPage.equals("HomePage")) {
			logicActivity.showAppCenter();
		} else if (targetPage.equals("CommunityPage")) {
			Intent intent = new Intent(MhLoginPage.this,
					WebModuleOaActivity.class);
			intent.putExtra("StrName", IntentKeys.communityName);
			startActivity(intent);
		} else if (targetPage.endsWith("mobile_study")) {
			Intent intent = new Intent(MhLoginPage.this, LogicActivity.class);
			intent.putExtra("appType", "mh");
			intent.putExtra("fromPage", "LoadingActivity");
			startActivity(intent);
			MhLoginPage.this.finish();
		}
		progressDialog.cancel();
		this.finish();
	}

	@Override
	public void onFailure(String message) {
		// Dismisses the dialog shown in onClick before showing the failure message.
		progressDialog.dismiss();
		contextUtil.showMessage(this, message);
	}

	/**
	 * 输入框为空时，隐藏删除按钮
	 */

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text counts as empty. The user name check sets both buttons, then the
		// password check overrides the password button alone, so user name "" with password "abc"
		// still shows the password clear button.
		if (userNameInput != null && passwordInput != null
				&& clearUserNameButton != null && clearPasswordButton != null) {
			if (userNameInput.getText().toString() == null
					|| "".equals(userNameInput.getText().toString().trim())) {
				clearUserNameButton.setVisibility(View.GONE);
				clearPasswordButton.setVisibility(View.GONE);
			} else {
				clearUserNameButton.setVisibility(View.VISIBLE);
				clearPasswordButton.setVisibility(View.VISIBLE);
			}
			if (passwordInput.getText().toString() == null
					|| "".equals(passwordInput.getText().toString().trim())) {
				clearPasswordButton.setVisibility(View.GONE);
			} else {
				clearPasswordButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onCheckUserFailure(String message) {
		// Handled the same way as onFailure: dismiss the dialog, then show the message.
		progressDialog.dismiss();
		contextUtil.showMessage(this, message);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls need it.
		setContentView(LayoutRes.mh_page_login);

		initViews();
	}
	
	/**
	 * 判断杀掉进程的时间是否已过
	 * 如果已过，返回值为false；否则返回值为true
	 */
	@Override
	public boolean isKillProcess(Date starDate){
        // Integer division drops the fraction, so 4.9 s elapsed gives 4 and returns true, while
        // 5.2 s gives 5 and returns false; a null start date returns false.
        boolean isKill = false;
        if(starDate != null){
        	Date endDate = new Date();
	        long timeDif = (endDate.getTime()-starDate.getTime())/1000;
	        LogUtil.debug("LogicActivity", "isKillProcess endDate.getTime() = "+endDate.getTime());
	        LogUtil.debug("LogicActivity", "isKillProcess starDate.getTime() = "+starDate.getTime());
	        LogUtil.debug("LogicActivity", "isKillProcess timeDif = "+timeDif);
	        if(timeDif < 5){
	        	isKill = true;
	        }
        }        
        return isKill;
	}

	/**
	 * 彻底退出
	 */
	@Override
	public void killProcess() {     
	    // Kills each running process whose name equals this application's process name.
	    ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  
	          
	    List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();  
	    String selfPackageName = getApplicationInfo().processName;  
          
	    for(ActivityManager.RunningAppProcessInfo info : infos){   
	        if(info.processName.equals(selfPackageName)){  
	            android.os.Process.killProcess(info.pid);    
	        }  
	    }   
	}

	@Override
	public void onClick(View v) {
		// Clearing a field fires afterTextChanged, which updates the clear buttons.
		if (v.getId() == ViewIds.imbtn_mh_login_user_name_delete) {
			userNameInput.setText("");
			userNameInput.requestFocus();
		}
		if (v.getId() == ViewIds.imbtn_mh_login_user_password_delete) {
			passwordInput.setText("");
			passwordInput.requestFocus();
		}
		if (v.getId() == ViewIds.btn_login) {
			// The keyboard is hidden before validation, so it goes away whether or not the input
			// passes.
			inputMethodManager.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			// The emptiness check is untrimmed, but the user name sent and stored is trimmed,
			// while the password is always used as typed.
			if (userNameInput.getText().toString().equals("")
					|| passwordInput.getText().toString().equals("")) {
				contextUtil.showMessage(MhLoginPage.this,
						getString(StringRes.str_et_login_nousername_hint));
				return;
			}
			// Type "mh" sends a ticket request to the mh service path and "xx" a user-check
			// request to the zh path; any other type does nothing and shows no dialog. Both paths
			// first clear the stored ticket and save the login name and password in
			// AccountManager.
			if (AppConfig.getLoginType(this).equals("mh")) {
				progressDialog.setMessage(getString(StringRes.str_et_logining));
				progressDialog.show();
				AccountManager.getInstance(context).setTicket("");
				AccountManager.getInstance(context).setLoginName(userNameInput.getText().toString().trim());
				AccountManager.getInstance(context).setPassword(passwordInput.getText().toString());
				new LoginTicketRequest(
						userNameInput.getText().toString().trim(),
						passwordInput.getText().toString(), this, AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/mh/MobileManageXMLService");
			} else if (AppConfig.getLoginType(this).equals("xx")) {// 综合
				progressDialog.setMessage(getString(StringRes.str_et_logining));
				progressDialog.show();
				AccountManager.getInstance(context).setTicket("");
				AccountManager.getInstance(context).setLoginName(userNameInput.getText().toString().trim());
				AccountManager.getInstance(context).setPassword(passwordInput.getText().toString());
				new CheckUserRequest(userNameInput.getText().toString().trim(),
						passwordInput.getText().toString(), this, AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/zh/MobileSyntheticalXMLService");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
    	// super runs first for every key; only Back changes the result, and any other key returns
    	// true.
    	super.onKeyDown(keyCode, event);
    	boolean handled = true;
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		// A press counts as first when none is pending or when the shared AppSession flag is
    		// false, so the count restarts even if backPressCount is still 1.
    		if(backPressCount==0||!AppSession.getInstance().isBackPressed()){//如果是第一次按back键
    			backPressCount=1;
    			lastBackPressTime = new Date();//记录同时的时间
    			Toast.makeText(this, getResources().getString(StringRes.msg_againBackWord)+getResources().getString(StringRes.app_name), Toast.LENGTH_SHORT).show();
    			AppSession.getInstance().setBackPressed(true);
    			handled=false;
    		}else if(backPressCount==1){//如果是第两次按back键
    			// A second press under five seconds after the first kills the process; a later one
    			// resets the count, so the next press starts over as a first press.
    			if(isKillProcess(lastBackPressTime)){//判断是否超过五秒
    				killProcess();
    			}else{//如果超过时间重新设置
    				backPressCount=0;
    				lastBackPressTime = null;
    				handled=false;
    			}
    		}else{
    			handled=false;
    		}
    	}
		return handled;
    }
}

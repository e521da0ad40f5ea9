/*
 * Login screen for the web module. On start it fills in stored credentials and, if the account is
 * already logged in, forwards straight to MainActivity with the address saved by an earlier login.
 * On a login tap it checks the network and that both fields are filled, stores the entered
 * credentials in AccountManager, and sends a LoginRequest when the configured login type is
 * "xglogin". The result arrives through xgLoginSucces or xgLoginErr. On success it saves the user
 * and the session data to the "URL" preferences, then opens MainActivity with them.
 */
package com.belsario.webmodule.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.core.data.AccountManager;
import com.belsario.core.util.AppConfig;
import com.belsario.storage.user.UserStore;
import com.belsario.R;
import com.belsario.webmodule.login.LoginCallback;
import com.belsario.webmodule.login.request.LoginRequest;
import com.belsario.webmodule.session.SessionInfo;

public class XGLogin extends AppBaseActivity implements TextWatcher, View.OnClickListener, LoginCallback{

	private Context context = null;
	private Button btnLogin = null;
	private EditText etUsername = null;
	private EditText etPassword = null;
	
	/**
	 * Created in init, shown when a login request starts, and dismissed by both the success and
	 * the error callback.
	 */
	private ProgressDialog progressDialog;
	
    private ImageButton mUserNameDeleteButton = null;//用于删除用户名的按钮
    
    private ImageButton mUserPasswrdDeleteButton = null; //用于删除密码的按钮
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xglogin);
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		progressDialog = new ProgressDialog(this);
		btnLogin = (Button) findViewById(R.id.btn_login);
		etUsername = (EditText) findViewById(R.id.et_xg_login_user_name);
		etPassword = (EditText) findViewById(R.id.et_xg_login_user_password);
		
		etUsername.addTextChangedListener(this);
		etPassword.addTextChangedListener(this);
		
		mUserNameDeleteButton = (ImageButton) findViewById(R.id.imbtn_xg_login_user_name_delete);
		mUserPasswrdDeleteButton = (ImageButton) findViewById(R.id.imbtn_xg_login_user_password_delete);
		
		mUserNameDeleteButton.setOnClickListener(this);
		mUserPasswrdDeleteButton.setOnClickListener(this);
		
		btnLogin.setOnClickListener(this);
		
        // Fields are filled in only when a non-empty account is stored; the password is taken from
        // the same store.
        if( !AccountManager.getInstance(this).getAccount().equals("") ){
        	etUsername.setText(AccountManager.getInstance(this).getAccount());
        	etPassword.setText(AccountManager.getInstance(this).getPassword() );
        }
        //如果已经登录。直接进入主页面。
        if(AccountManager.getInstance(this).isLoggedIn())
    	{
    		SharedPreferences sp = this.getSharedPreferences("URL", this.MODE_PRIVATE);
    		String url = sp.getString("url", "");
    		Intent intent = new Intent(XGLogin.this,MainActivity.class);
    		intent.putExtra("url", url);
    		intent.putExtra("type", "1");
    		this.startActivity(intent);
    		XGLogin.this.finish();
    	}
	}

    @Override
    public void afterTextChanged( Editable s )
    {
    }

 
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }


    @Override
    public void onClick( View v )
    {
        // Each id is checked separately, so the two clear buttons and the login button are handled
        // independently.
        if ( v.getId() == R.id.imbtn_xg_login_user_name_delete )
        {
            etUsername.setText( "" );
            etUsername.requestFocus();

        }
        if ( v.getId() == R.id.imbtn_xg_login_user_password_delete )
        {
            etPassword.setText( "" );
            etPassword.requestFocus();
        }
        
        if(v.getId() == R.id.btn_login) {
        	imm.hideSoftInputFromWindow( etUsername.getWindowToken(), 0 );
            imm.hideSoftInputFromWindow( etPassword.getWindowToken(), 0 );
            // 检测网络
            if ( isNet(this) )
            {
                // 检测是否已输入用户名和密码
                if ( !etUsername.getText().toString().equals( "" ) && !etPassword.getText().toString().equals( "" ) )
                {
                    String msg = getString( R.string.str_et_logining );
                	progressDialog.setMessage(msg);
                	progressDialog.show();
                    // The username is trimmed both when stored and when sent, while the password
                    // is used exactly as typed.
                    AccountManager.getInstance( context ).setLoginName( etUsername.getText().toString().trim() );
                    AccountManager.getInstance( context ).setPassword( etPassword.getText().toString() );
                    // A request is sent only when the configured login type is "xglogin".
                    if(AppConfig.getLoginType(this).equals("xglogin")){
                    	//登录请求
                    	new LoginRequest(etUsername.getText().toString().trim(), etPassword.getText().toString(), this,AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/mobileWebUrl/MobileURLService");

                    }

                }
                else
                {
                    contextUtil.showMessage( this, getString( R.string.str_et_login_nousername_hint ) );
                }
            }
            else
            {
                contextUtil.showMessage( this, getResources().getString( R.string.msg_network_err ) );
            }
        	
        }
    }


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	/**
	 * 登录成功
	 */
	@Override
	public void xgLoginSucces(SessionInfo sessionInfo) {
		progressDialog.dismiss();
		String xgUsername = AccountManager.getInstance( this ).getAccount();
		String xgPassword = AccountManager.getInstance( this ).getPassword();
        // Clearing first leaves only this user in the store, saved under the account name as both
        // login and display name.
        UserStore.getInstance( this ).clear();
        UserStore.getInstance( this ).saveUser(xgUsername, xgUsername, "", xgPassword, "", "", "", "", "", "", "", "", "", AppConfig.getAppType( this ));
        // The user key is the configured prefix followed by the account name.
        AppConfig.setUserKey( AppConfig.getUserKeyPrefix( this ) + AccountManager.getInstance( this ).getAccount());
		
		SharedPreferences.Editor meditor = this.getSharedPreferences("URL",this.MODE_PRIVATE).edit();
		meditor.putString("url", sessionInfo.getUrl());
		meditor.putString("sessionid", sessionInfo.getSessionId());
		meditor.putString("sessionname", sessionInfo.getSessionName());
		// commit writes synchronously, so the address is saved before MainActivity starts and can
		// be read by the auto-forward on the next launch.
		meditor.commit();
		
		//进入主页面
		Intent intent = new Intent(XGLogin.this,MainActivity.class);
		intent.putExtra("url", sessionInfo.getUrl());
		intent.putExtra("sessionid", sessionInfo.getSessionId());
		intent.putExtra("sessionname", sessionInfo.getSessionName());
		intent.putExtra("type", "1");
		this.startActivity(intent);
		XGLogin.this.finish();
		
	}
	/**
	 * 登录失败
	 */
	@Override
	public void xgLoginErr(String err) {
		progressDialog.dismiss();
		contextUtil.showMessage( this, getString( R.string.msg_login_error_text ) );
	}
	
	

}

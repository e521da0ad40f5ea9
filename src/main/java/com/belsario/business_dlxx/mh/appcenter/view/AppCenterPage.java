package com.belsario.business_dlxx.mh.appcenter.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business_dlxx.mh.appcenter.controller.AppCenterFun;
import com.belsario.business_dlxx.mh.appcenter.model.AppItemType;
import com.belsario.business_dlxx.mh.appcenter.view.adapter.AppCenterAdapter;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.app.AppSession;
import com.belsario.core.net.response.MailResponse;
import com.belsario.core.view.NoScrollGridView;

import java.util.Date;

/**
 * @Title:AppCenterPage.java
 * @Description:应用中心的列表
 */

public class AppCenterPage extends AppCenterFun implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	AppCenterAdapter adapter;
	private Button loginButton;
	private LinearLayout appListLayout;
	private int backPressState;

	public AppCenterPage() {
		this.adapter = null;
		this.loginButton = null;
		this.backPressState  = 0;
	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new AppCenterHandler(this);

	private void initViews() {
		((TextView) findViewById(R.id.tv_commmon_top_bar_title))
				.setText(R.string.str_tv_app);

		loginButton = (Button) findViewById(R.id.btn_commmon_top_bar_login);
		loginButton.setOnClickListener(this);
		updateLoginButton();
		appListLayout = (LinearLayout) findViewById(R.id.ll_appcenter_app_list);
		refresh();
	}

	private void updateLoginButton() {
		if (AccountManager.getInstance(this).isLoggedIn())
			loginButton.setVisibility(8);
		else
			loginButton.setVisibility(0);
	}

	@Override
	protected void renderAppTypes() {
		if (appListLayout.getChildCount() > 0)
			appListLayout.removeAllViews();
		if (appTypes != null)
			for (int j = 0; j < appTypes.size(); j++) {
				AppItemType localAppItemType = (AppItemType) appTypes.get(j);
				if (localAppItemType != null) {
					View localView = LayoutInflater.from(this).inflate(R.layout.item_appcnter_app_list,null);
					((TextView) localView.findViewById(R.id.tv_app_center_app_type_text)).setText(localAppItemType.getTypeName());
					NoScrollGridView localNoScrollGridView = (NoScrollGridView) localView
							.findViewById(R.id.gv_appcenter_app_item_grid);
					if (localAppItemType.getTypeId() == 3) {
						adapter = new AppCenterAdapter(this,localAppItemType.getItems());
						localNoScrollGridView.setAdapter(adapter);
					} else {
						AppCenterAdapter localAppCenterAdapter = new AppCenterAdapter(this,localAppItemType.getItems());
						localNoScrollGridView.setAdapter(localAppCenterAdapter);
					}
					localNoScrollGridView.setOnItemClickListener(this);
					localNoScrollGridView.setTag(Integer.valueOf(j));
					appListLayout.addView(localView);
				}
			}
	}

	@Override
	public void getNewMailResponse(MailResponse httpResponse) {
		super.getNewMailResponse(httpResponse);
		Message localMessage = new Message();
		localMessage.what = 1;
		messageHandler.sendMessage(localMessage);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == -1) && (requestCode == 0)) {
			updateLoginButton();
			refresh();
		}
	}

	public void onClick(View paramView) {
		if (paramView.getId() == R.id.btn_commmon_top_bar_login) {
			Intent localIntent = new Intent(this, MhLoginPage.class);
			localIntent.putExtra("type", "AppcenterPage");
			startActivityForResult(localIntent, 0);
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.mh_page_appcenter);
		initViews();
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		int j = ((Integer) paramAdapterView.getTag()).intValue();
		openAppItem(j, paramLong);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressState== 0 || !AppSession.getInstance().isBackPressed()) {
				backPressState = 1;
				new Date();
				return false;
			} else if (backPressState == 1) {
				if (isKillProcess(null)) {
					killProcess();
				} else {
					backPressState = 0;
					return false;
				}
			} else{
				return false;
			}
		}
		return true;
	}

	protected void onRestart() {
		super.onRestart();
		updateLoginButton();
		refresh();
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		return super.onTouchEvent(motionEvent);
	}
}

/*
 * Activity that shows the app center. onCreate sets the layout and calls initViews, which wires
 * the login button and calls refresh(); the inherited refresh parses the asset and calls
 * renderAppTypes, which adds one inflated section with a grid for each category. A tap on a grid
 * item reads the grid's tag as the category index and calls openAppItem. The login button starts
 * the login page with request code 0, and an OK result or a restart updates the button and reloads
 * the list. New mail responses post message 1 so the handler refreshes the adapter kept for
 * category id 3.
 */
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

	/**
	 * Holds the adapter of the category with type id 3 for AppCenterHandler; it is null until such
	 * a category is rendered.
	 */
	AppCenterAdapter adapter;
	private Button loginButton;
	private LinearLayout appListLayout;
	/**
	 * Back-key state: 0 before a first press, 1 after it.
	 */
	private int backPressState;

	public AppCenterPage() {
		this.adapter = null;
		this.loginButton = null;
		this.backPressState  = 0;
	}

	/**
	 * Created during construction, so the handler is tied to the main thread on which the
	 * framework builds activities.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new AppCenterHandler(this);

	private void initViews() {
		((TextView) findViewById(R.id.tv_commmon_top_bar_title))
				.setText(R.string.str_tv_app);

		// The button must be assigned before updateLoginButton, which sets its visibility.
		loginButton = (Button) findViewById(R.id.btn_commmon_top_bar_login);
		loginButton.setOnClickListener(this);
		updateLoginButton();
		// Must be assigned before refresh(), because renderAppTypes adds its sections to this
		// layout.
		appListLayout = (LinearLayout) findViewById(R.id.ll_appcenter_app_list);
		refresh();
	}

	private void updateLoginButton() {
		if (AccountManager.getInstance(this).isLoggedIn())
			loginButton.setVisibility(View.GONE);
		else
			loginButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void renderAppTypes() {
		// Clears earlier sections so that a repeated refresh does not duplicate them.
		if (appListLayout.getChildCount() > 0)
			appListLayout.removeAllViews();
		if (appTypes != null)
			for (int j = 0; j < appTypes.size(); j++) {
				AppItemType appType = (AppItemType) appTypes.get(j);
				if (appType != null) {
					View typeView = LayoutInflater.from(this).inflate(R.layout.item_appcnter_app_list,null);
					((TextView) typeView.findViewById(R.id.tv_app_center_app_type_text)).setText(appType.getTypeName());
					NoScrollGridView grid = (NoScrollGridView) typeView
							.findViewById(R.id.gv_appcenter_app_item_grid);
					// Only the category with id 3 keeps its adapter for later mail-driven
					// refreshes.
					if (appType.getTypeId() == 3) {
						adapter = new AppCenterAdapter(this,appType.getItems());
						grid.setAdapter(adapter);
					} else {
						grid.setAdapter(new AppCenterAdapter(this,appType.getItems()));
					}
					grid.setOnItemClickListener(this);
					// The tag is the position in appTypes, not the type id, so onItemClick can
					// index appTypes directly even when null entries were skipped.
					grid.setTag(Integer.valueOf(j));
					appListLayout.addView(typeView);
				}
			}
	}

	@Override
	public void getNewMailResponse(MailResponse httpResponse) {
		super.getNewMailResponse(httpResponse);
		Message message = new Message();
		// Must equal the value AppCenterHandler checks for.
		message.what = 1;
		messageHandler.sendMessage(message);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the one used for the login page in onClick.
		if ((resultCode == RESULT_OK) && (requestCode == 0)) {
			updateLoginButton();
			refresh();
		}
	}

	public void onClick(View view) {
		if (view.getId() == R.id.btn_commmon_top_bar_login) {
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "AppcenterPage");
			startActivityForResult(intent, 0);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_page_appcenter);
		initViews();
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Recovers the category index stored by renderAppTypes.
		int j = ((Integer) parent.getTag()).intValue();
		openAppItem(j, id);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or any press while AppSession reports no back press, moves to state 1
			// and returns false.
			if (backPressState== 0 || !AppSession.getInstance().isBackPressed()) {
				backPressState = 1;
				new Date();
				return false;
			} else if (backPressState == 1) {
				// On a second press with the session flag set, the process is killed if
				// isKillProcess allows it; otherwise the state resets to 0.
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

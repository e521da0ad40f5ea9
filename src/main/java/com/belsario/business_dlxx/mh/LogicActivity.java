/*
 * Hosts a bottom-tab container that embeds one child activity at a time in a frame layout, using
 * the ActivityGroup's local activity manager. On creation it shows only the tabs listed in a
 * module-type XML asset and registers itself with the session's logic factory. It then either
 * opens the web module tab or sends the user to the login page. Tab clicks and the public show
 * methods restyle the tabs through selectTab and swap the embedded page, asking for login first
 * where required. Two back presses within five seconds, tracked by a counter, a timestamp and a
 * session flag, kill the app process.
 */
package com.belsario.business_dlxx.mh;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.business_dlxx.mh.module.parser.ModuleTypeParser;
import com.belsario.business_dlxx.mh.appcenter.view.AppCenterPage;
import com.belsario.business_dlxx.mh.homepage.view.HomePage;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.business_dlxx.mh.more.view.MorePage;
import com.belsario.business_dlxx.mh.status.ModuleStatus;
import com.belsario.ResourceIds;
import com.belsario.core.data.AccountManager;
import com.belsario.core.app.AppSession;
import com.belsario.core.data.IntentKeys;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.LogicFactory;
import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.StringRes;
import com.belsario.webmodule.view.WebModuleActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogicActivity extends ActivityGroup implements View.OnClickListener {

	private TextView homeTab = null;
	private TextView appCenterTab = null;
	private TextView commentTab = null;
	private TextView myPortalTab = null;
	/**
	 * Read from the launching intent in onCreate and passed on as the appType extra to every
	 * embedded page.
	 */
	public String appType = "";

	/**
	 * Set to 1 after a first back press that is waiting for confirmation, and back to 0 when the
	 * confirmation window has passed.
	 */
	private int backPressCount = 0;

	private FrameLayout contentLayout;

	/**
	 * Module entries parsed in initViews; each entry's type decides which tab becomes visible.
	 */
	private List moduleStatusList = null;

	/**
	 * Time of the first back press; isWithinExitWindow compares it with the current time.
	 */
	private Date lastBackPressTime = null;

	private void setTabIcon(TextView textView, int iconId) {
		// Only the top drawable is set; the zeros clear the left, right and bottom drawables.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
	}

	private void setTabTextColor(TextView textView, int colorId) {
		textView.setTextColor(colorId);
	}

	/**
	 * All four tabs start hidden so that only those named in the module list appear. Each tab's
	 * tag is its position, which onClick parses back to an int for the switch and for selectTab.
	 */
	protected void initViews() {
		contentLayout = (FrameLayout) this.findViewById(ViewIds.fl_logicview);

		homeTab = (TextView) findViewById(ViewIds.tv_tab_item_home_page);
		homeTab.setVisibility(View.GONE);
		appCenterTab = (TextView) findViewById(ViewIds.tv_tab_item_app_center);
		appCenterTab.setVisibility(View.GONE);
		commentTab = (TextView) findViewById(ViewIds.tv_tab_item_comment);
		commentTab.setVisibility(View.GONE);
		myPortalTab = (TextView) findViewById(ViewIds.tv_tab_item_my_portal);
		myPortalTab.setVisibility(View.GONE);


		// Types 0 to 3 map to the home, app-center, comment and more tabs. Any other type is
		// ignored, and a repeated type only shows the same tab again.
		moduleStatusList = ModuleTypeParser.loadModuleTypes(this, "module_status_type.xml");
		for(int i=0; i<moduleStatusList.size(); i++){
			if(((ModuleStatus)moduleStatusList.get(i)).getType() == 0){
				this.homeTab.setVisibility(View.VISIBLE);
			}else if(1 == ((ModuleStatus)moduleStatusList.get(i)).getType()){
				this.appCenterTab.setVisibility(View.VISIBLE);
			}else if(2 == ((ModuleStatus)moduleStatusList.get(i)).getType()){
				this.commentTab.setVisibility(View.VISIBLE);
			}else if(3 == ((ModuleStatus)moduleStatusList.get(i)).getType()){
				this.myPortalTab.setVisibility(View.VISIBLE);
			}
		}

		homeTab.setTag(0);
		appCenterTab.setTag(1);
		commentTab.setTag(2);
		myPortalTab.setTag(3);

		homeTab.setOnClickListener(this);
		appCenterTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		myPortalTab.setOnClickListener(this);
	}


	/**
	 * Highlights the tab at position with blue text and its selected icon and greys the others; a
	 * position outside 0 to 3 changes nothing. The icons for the unselected app-center, comment
	 * and more tabs differ depending on which tab is selected.
	 */
	protected void selectTab(int position) {
		switch (position) {
		case 0:
			setTabIcon(homeTab, DrawableIds.ico_home_sel);
			setTabIcon(appCenterTab, DrawableIds.ico_app);
			setTabIcon(commentTab, DrawableIds.ico_comment);
			setTabIcon(myPortalTab, DrawableIds.ico_more);

			// getColor turns the resource ID into the colour int that setTextColor expects.
			setTabTextColor(homeTab, getResources().getColor(ResourceIds.color_bule));
			setTabTextColor(appCenterTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(commentTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(myPortalTab, getResources().getColor(ResourceIds.color_labGray));
			break;
		case 1:
			setTabIcon(homeTab, DrawableIds.ico_home);
			setTabIcon(appCenterTab, DrawableIds.ico_app_sel1);
			setTabIcon(commentTab, DrawableIds.ico_app_sel6);
			setTabIcon(myPortalTab, DrawableIds.ico_app_sel3);

			setTabTextColor(homeTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(appCenterTab, getResources().getColor(ResourceIds.color_bule));
			setTabTextColor(commentTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(myPortalTab, getResources().getColor(ResourceIds.color_labGray));
			break;
		case 2:
			setTabIcon(homeTab, DrawableIds.ico_home);
			setTabIcon(appCenterTab, DrawableIds.ico_app_sel2);
			setTabIcon(commentTab, DrawableIds.ico_app_sel5);
			setTabIcon(myPortalTab, DrawableIds.ico_app_sel3);

			setTabTextColor(homeTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(appCenterTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(commentTab, getResources().getColor(ResourceIds.color_bule));
			setTabTextColor(myPortalTab, getResources().getColor(ResourceIds.color_labGray));
			break;
		case 3:
			setTabIcon(homeTab, DrawableIds.ico_home);
			setTabIcon(appCenterTab, DrawableIds.ico_app_sel2);
			setTabIcon(commentTab, DrawableIds.ico_app_sel6);
			setTabIcon(myPortalTab, DrawableIds.ico_app_sel4);

			setTabTextColor(homeTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(appCenterTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(commentTab, getResources().getColor(ResourceIds.color_labGray));
			setTabTextColor(myPortalTab, getResources().getColor(ResourceIds.color_bule));
			break;
		}
	}

	public void showToast(Activity context, String message) {
		// The toast is built from the application context, not the activity passed in, and sits at
		// the bottom with a vertical offset of 100.
		Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.show();
	}

	/**
	 * Returns true only when starDate is non-null and less than five whole seconds old; a null
	 * start date gives false.
	 */
	public boolean isWithinExitWindow(Date starDate) {
		boolean isKill = false;
		if (starDate != null) {
			Date endDate = new Date();
			// The division truncates to whole seconds: 4999 ms gives 4, which is inside the
			// window, while 5000 ms gives 5, which is outside it.
			long timeDif = (endDate.getTime() - starDate.getTime()) / 1000;
			LogUtil.log("LogicActivity", "isKillProcess endDate.getTime() = " + endDate.getTime()); 
			LogUtil.log("LogicActivity", "isKillProcess starDate.getTime() = " + starDate.getTime());
			LogUtil.log("LogicActivity", "isKillProcess timeDif = " + timeDif);
			if (timeDif < 5) {
				isKill = true;
			}
		}
		return isKill;
	}

	/**
	 * Starts clazz inside this group with the local StrName extra and shows its window in
	 * contentLayout.
	 */
	private void startLocalActivity(Class clazz){
		Intent intent = new Intent(this, clazz);
		intent.putExtra("appType", appType);
		intent.putExtra("StrName", IntentKeys.STR_NAME_LOCAL);
		// The page is started under its simple class name, which the local activity manager uses
		// as its id.
		Window w = getLocalActivityManager()
				.startActivity(clazz.getSimpleName(), intent);
		View view = w.getDecorView();
		// Clearing the frame before adding the new view keeps only one page's view in it.
		if (contentLayout.getChildCount() != 0) {
			contentLayout.removeAllViews();
		}
		contentLayout.addView(view);
	}
	/**
	 * Same as startLocalActivity, except that the StrName extra carries the secondary value.
	 */
	private void startSecondaryActivity(Class clazz){
		Intent intent = new Intent(this, clazz);
		intent.putExtra("appType", appType);
		intent.putExtra("StrName", IntentKeys.STR_NAME_SECONDARY);
		Window w = getLocalActivityManager().startActivity(clazz.getSimpleName(), intent);
		View view = w.getDecorView();
		if (contentLayout.getChildCount() != 0) {
			contentLayout.removeAllViews();
		}
		contentLayout.addView(view);
	}

	public void showAppCenter() {
		reset();
		selectTab(1);
		// The current page's local class name is checked in both its short and fully qualified
		// forms. AppCenterPage is launched only when no page is current or when the current one
		// matches neither form.
		if(getLocalActivityManager().getCurrentActivity() == null || (!getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("business.mh.appcenter.view.AppCenterPage") && !getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("com.belsario.business.mh.appcenter.view.AppCenterPage"))){
			startLocalActivity(AppCenterPage.class);
		}
	}
	public void showOaWebModule(){
		// Selects the app-center tab but embeds the OA web module, unless an AppCenterPage is
		// current under either name. Unlike showAppCenter, it does not call reset.
		selectTab(1);
		if(getLocalActivityManager().getCurrentActivity() == null || (!getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("business.mh.appcenter.view.AppCenterPage") && !getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("com.belsario.business.mh.appcenter.view.AppCenterPage"))){
			startLocalActivity(WebModuleOaActivity.class);
		}
	}

	/**
	 * kill 应用程序进程
	 */
	public void killApp(){ 

		// The process name from ApplicationInfo is matched against the running processes, and each
		// process that matches, including this one, is killed.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		String packageName = getApplicationInfo().processName;
		int myPid = 0;  
		// If the session holds a service intent, that service is started before the kill.
		if(AppSession.getInstance().serviceIntent!=null)
			startService(AppSession.getInstance().serviceIntent);
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if(procInfo.processName.equals(packageName)) {
				myPid = procInfo.pid;
				android.os.Process.killProcess(myPid);
			}
		}
	}

	/**
	 * Has an empty body; showAppCenter and onResume call it before doing their own work.
	 */
	public void reset() {

	}

	@Override
	public void onClick(View view) {

		// Expects an embedded page to be current, which onCreate sets up on the logged-in path
		// through openWebModule.
		String activityName = getLocalActivityManager().getCurrentActivity().getLocalClassName();

		// The tag set in initViews is the tab position, from 0 to 3.
		int index = Integer.parseInt(view.getTag().toString());
		switch (index) {
		case 0:
			// Clearing the flag means the next back press counts as a first press again, even
			// right after an earlier press.
			AppSession.getInstance().setBackPressed(false);
			selectTab(0);
			if(activityName.equals("com.belsario.business.mh.homepage.view.HomePage")||activityName.equals("business.mh.homepage.view.HomePage")){

			}else{
				startLocalActivity(HomePage.class);
			}
			break;
		case 1:
			AppSession.getInstance().setBackPressed(false);
			selectTab(1);
			// Nothing changes if the app center is already shown. Otherwise logged-in users get
			// the OA web module, and everyone else gets the login page with type mobile_study.
			if(activityName.equals("com.belsario.business.mh.appcenter.view.AppCenterPage")||activityName.equals("business.mh.appcenter.view.AppCenterPage")){

			}else{
				if (AccountManager.getInstance(this).isLoggedIn()) {
					showOaWebModule();

				}else{
					Intent intent = new Intent(this, MhLoginPage.class);
					intent.putExtra("type", "mobile_study");
					this.startActivity(intent);
				}
			}
			break;
		case 2:
			AppSession.getInstance().setBackPressed(false);
			selectTab(2);
			// Uses the same app-center class-name check as tab 1. When that check fails, logged-in
			// users get the web module through openWebModule.
			if(activityName.equals("com.belsario.business.mh.appcenter.view.AppCenterPage")||activityName.equals("business.mh.appcenter.view.AppCenterPage")){

			}else{
				if (AccountManager.getInstance(this).isLoggedIn()) {
					openWebModule();

				}else{
					Intent intent = new Intent(this, MhLoginPage.class);
					intent.putExtra("type", "mobile_study");
					this.startActivity(intent);
				}
			}
			break;
		case 3:
			AppSession.getInstance().setBackPressed(false);
			selectTab(3);
			// The more page needs no login and is started again on every click.
			startLocalActivity(MorePage.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_NoTitleBar);
		setContentView(LayoutRes.tab_bar_item_view);
		// initViews must run after setContentView because it finds its views in this layout.
		initViews();
		// The launching intent must carry extras, because they are read here directly.
		this.appType = this.getIntent().getExtras().getString("appType");
		String fromPage = this.getIntent().getExtras().getString("fromPage");
		AppSession.getInstance().logicFactory = LogicFactory.create();
		// Stores this activity under the key logic in a newly created factory held by the session.
		AppSession.getInstance().logicFactory.register("logic",this);
		LogUtil.log("onCreate", "LogicActivity getLogin = "+ AccountManager.getInstance(this).isLoggedIn());
		// Only a logged-in user arriving from LoadingActivity stays here; every other start opens
		// the login page and finishes this activity.
		if(AccountManager.getInstance(this).isLoggedIn()&&"LoadingActivity".equals(fromPage)){
			// 默认启动普通视图
			openWebModule();
		} else {
			String account = this.getIntent().getExtras().getString("account");
			// A non-empty account extra shows a wrong-password toast before the login page opens.
			if(account!=null && !account.equals("")){
				showToast(this, "密码错误请重新登录！");
			}
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "mobile_study");
			this.startActivity(intent);
			this.finish();
		}

		moduleStatusList = new ArrayList();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean isFinishFlag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press counts as the second one only while backPressCount is 1 and the session flag
			// is still set.
			if (backPressCount != 0 && AppSession.getInstance().isBackPressed()) {
				switch (backPressCount) {

				case 1:
					// For example, a second press 3 s after the first kills the process; at 6 s
					// the counter and time are cleared, so the next press is treated as a first
					// one.
					isFinishFlag = isWithinExitWindow(lastBackPressTime);
					if (isFinishFlag) {
						killApp();
					} else {
						backPressCount = 0;
						lastBackPressTime = null;
					}

					break;
				default:
					break;
				}
			} else {
				// A first press records the time, shows the press-again toast with the app name,
				// and sets the session flag.
				backPressCount = 1;
				lastBackPressTime = new Date();
				Toast.makeText(this,getResources().getString(StringRes.msg_againBackWord)+getResources().getString(StringRes.app_name),Toast.LENGTH_SHORT).show();
				AppSession.getInstance().setBackPressed(true);
			}
		}
		// 非返回键一律视为已处理
		return keyCode != KeyEvent.KEYCODE_BACK || isFinishFlag;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		reset();
		super.onResume();
	}
	private void openWebModule() {
		// Selects the comment tab and embeds WebModuleActivity as a secondary page, unless an
		// AppCenterPage is current under either class-name form.
		selectTab(2);
		if(getLocalActivityManager().getCurrentActivity() == null || (!getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("business.mh.appcenter.view.AppCenterPage") && !getLocalActivityManager().getCurrentActivity().getLocalClassName().equals("com.belsario.business.mh.appcenter.view.AppCenterPage"))){
			startSecondaryActivity(WebModuleActivity.class);
		}
	}



}

/*
 * Serves as the base for screens. onCreate hides the title bar, registers with AccountManager and
 * builds ContextUtil. For app types "mh" or "oa" with email push on, it also starts a MailNotifier
 * whose responses reach getNewMailResponse and then ContextUtil. Navigation helpers start
 * activities with String extras and slide animations, and can first finish every activity tracked
 * by the shared ActivityStackManager. backView and a rightward fling finish this screen through
 * that manager, and onDestroy drops it from the stack. When the top task belongs to a home
 * launcher, onPause starts the background service and saves status 0; stopService reverses this
 * and saves status 1.
 */
package com.belsario;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belsario.R;
import com.belsario.core.app.AppSession;
import com.belsario.core.data.AccountManager;
import com.belsario.core.net.response.MailResponse;
import com.belsario.core.net.callback.MailListener;
import com.belsario.core.util.ActivityCleaner;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.ContextUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.MailNotifier;
import com.belsario.core.view.BackClickListener;
import com.belsario.core.view.LoadingDialog;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AppBaseActivity extends Activity implements
		GestureDetector.OnGestureListener, MailListener, BackClickListener {

	/**
	 * Every screen gets the same singleton, so a change to the stack made by one screen is seen by
	 * all.
	 */
	public ActivityStackManager activityManager = ActivityStackManager.getInstance();
	public ContextUtil contextUtil;

	private Context mContext;// 上下文
	/**
	 * showDialog replaces this with a fresh dialog whenever it is absent or hidden; stopDialog
	 * dismisses it on restart and destroy.
	 */
	public LoadingDialog mLoadingDlg = null; // 进度条
	// 输入法有关
	public InputMethodManager imm = null;
	// 邮件有关
	private MailListener getNewMailInterface;

	/**
	 * 回调函数 向Actiivty添加一个Activity
	 * 
	 * @param activity
	 */
	public void addView(Activity activity) {
		// onCreate does not push the activity; screenClean and cleanForwardActivity can only
		// finish activities once they are passed here.
		activityManager.pushActivity(activity);
	}
	
	/**
	 * 返回事件
	 */
	@Override  
    public void onBackClick(View v) {  
        backView();  
    }  

	/**
	 * activity返回
	 */
	public void backView() {
		// Removes this screen from the shared stack before finishing it. The right-slide pair
		// matches the one changeForwardView uses.
		activityManager.finishActivity(this);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 跳转界面并参数绑定（右侧滑入动画）
	 * 
	 * @param activityClass
	 * @param extras
	 * @param isClean
	 */
	public void changeForwardView(Class activityClass, Map extras, boolean isClean) {

		// Every key and every value in extras must be a String, because each is cast before
		// putExtra.
		Intent intent = new Intent(this, activityClass);
		if (null != extras) {
			Iterator it = extras.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();

				LogUtil.log("myError", key + " " + extras.get(key));
				intent.putExtra(key, (String) extras.get(key));
			}
		}

		// With isClean, every tracked activity is finished before the new one starts, including
		// this one if it was pushed, and CLEAR_TOP is set on the intent.
		if (isClean) {
			screenClean();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 跳转界面并参数绑定
	 * 
	 * @param activityClass
	 * @param extras
	 * @param isClean
	 */
	public void changeView(Class activityClass, Map extras, boolean isClean) {
		// Works the same way as changeForwardView, but reads the entries as String pairs and
		// slides in from the left.
		Intent intent = new Intent(this, activityClass);
		if (null != extras) {
			Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
			Map.Entry<String, String> e;
			while (it.hasNext()) {
				e = it.next();
				intent.putExtra(e.getKey(), e.getValue());
				System.out.println("键是：" + e.getKey() + "值是：" + e.getValue());
			}
		}

		if (isClean) {
			screenClean();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 闭合部分Activity
	 * 
	 * @param cleaner
	 * @return
	 */
	public boolean cleanForwardActivity(ActivityCleaner cleaner) {
		// The cleaner receives the live stack, which is still null if nothing has been pushed yet.
		return activityManager.cleanActivities(cleaner);
	}

	/**
	 * 获取当前界面的尺寸标准，决定界面的加载策略
	 */
	public void getDisplayMetrics() {

		// Stores width and height in AppSession and grades height into screenLevel: 480 or less
		// gives 1, 481 to 899 gives 2, and 900 or more gives 3. For example, 854 px gives level 2.
		DisplayMetrics dm = new DisplayMetrics();
		int width, height;

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		AppSession.getInstance().setScreenWidth(width);// 保存宽度
		AppSession.getInstance().screenHeight = height;// 保存高度

		// 屏幕等级：1 低，2 中，3 高
		if (height <= 480) {
			AppSession.getInstance().screenLevel = 1;
		} else if (height < 900) {
			AppSession.getInstance().screenLevel = 2;
		} else {
			AppSession.getInstance().screenLevel = 3;
		}

		LogUtil.log("", "手机屏幕分辨率为:" + dm.widthPixels + "* " + dm.heightPixels);

	}

	// 获取邮件数量
	@Override
	public void getNewMail(String mail) {

	}

	// 获取到当前邮箱新邮件的数量信息
	@Override
	public void getNewMailResponse(MailResponse mailreponse) {

		// Needs contextUtil, which onCreate builds.
		this.contextUtil.handleMail(mailreponse.getBody());
	}

	/**
	 * 获取薄屏高度
	 * 
	 * @return
	 */
	public int getScreenHeight() {

		// Reads the display height again on every call, while getDisplayMetrics keeps its value in
		// AppSession.
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

	/**
	 * 获取薄屏宽度
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	/**
	 * 判断距给定时间是否不足5秒
	 * 
	 * @return
	 */
	public boolean isKillProcess(Date _d) {
		boolean result = false;
		if (null != _d) {
			Date _NowTime = new Date();
			// Elapsed time is counted in whole seconds, truncated. A date 4.9 s ago gives 4 and
			// returns true, and 5.2 s ago gives 5 and returns false. A future date gives a
			// negative span and also returns true, while null returns false.
			long _TimeSpace = (_NowTime.getTime() - _d.getTime()) / 1000;
			if (_TimeSpace < 5) {
				result = true;
			}
		}
		return result;
	}

	// 判断是否有网络
	public boolean isNet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Counts as online only when there is an active network and it reports itself available.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	// 判断是否是wifi连接
	public boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = mWifi.getState();
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// An unavailable active network is only logged here. The result depends only on whether
		// the Wi-Fi network state is CONNECTED.
		if (info == null || !info.isAvailable()) {
			LogUtil.log("", "当前网络不可用!");
		}

		return state.equals(NetworkInfo.State.CONNECTED);

	}

	/**
	 * 杀死程序
	 */
	public void killProcess() {
		// Starts the background service and saves status 0 first. It then kills each running
		// process whose name equals this app's process name.
		startService();
		ActivityManager am = (ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// 获取当期正在运行的应用程序，放到容器中
		List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
		String processName = getApplicationInfo().processName;
		for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
			if (appInfo.processName.equals(processName)) {
				android.os.Process.killProcess(appInfo.pid);
			}
		}
		saveAppStatus(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before content is set, so subclasses need to call
		// super.onCreate before setContentView.
		super.onCreate(savedInstanceState);
		// 拦截标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉系统自带
		this.setTheme(android.R.style.Theme_NoTitleBar);
		// 帐户管理
		AccountManager.getInstance().register(this);
		mContext = this;

		// 输入法键盘管理
		this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		// 邮件通知
		this.getNewMailInterface = this;
		// 初始化contextUtil as you need
		contextUtil = new ContextUtil(this.mContext);
		// 邮件服务
		// 判断邮件通知开关和排除部分不需要邮件通知的产品
		if ((AppConfig.getAppType(this).equals("mh") || AppConfig.getAppType(this).equals("oa")) && AppConfig.isEmailPushEnabled(this)) {
			// The notifier is not kept in a field; this activity is passed to it as the
			// MailListener.
			new MailNotifier(this.mContext, this.getNewMailInterface);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is dismissed, and then only this screen is dropped from the shared
		// stack; no other activity is finished.
		stopDialog();
		if (activityManager.activityStack != null) {
			activityManager.activityStack.remove(this);
		}

	}

	// 滑动处理
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean isBack = true;
		// 滑动大于150时才返回页面
		if ((e2.getX() - e1.getX()) > 150) {
			backView();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			isBack = false;
		}
		return isBack;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		ActivityManager am = null;

		// Lists the home launchers and compares the package of the top activity in the most recent
		// task with each one. A match means the app has moved to the background, so the service is
		// started and status 0 is saved.
		PackageManager pm = this.mContext.getPackageManager();
		// 查询桌面程序
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		//获取包名为 android.intent.category.HOME 下的信息
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		//返回当前手机上所有能够处理上面给出为 action值的Activity
		List<android.content.pm.ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
		//1、判断Launcher的包名是否与当前的包名相同
		am = (ActivityManager) this.mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
		ComponentName mComponentName = task.topActivity;
		// 栈顶是launcher程序时，程序已转入后台
		for (int i = 0; i < launchers.size(); ++i) {
			android.content.pm.ActivityInfo activ = launchers.get(i).activityInfo;

			if (mComponentName.getPackageName().equals(activ.applicationInfo.packageName))

			{
				startService();

				break;
			}
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Dismisses any loading dialog still showing from before the activity was stopped.
		stopDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 清除整个activity堆
	public void screenClean() {
		this.activityManager.finishAll();
	}

	public void showDialog() {
		// A new dialog is built only when none is showing, so repeated calls do not open a second
		// one.
		if ((this.mLoadingDlg == null)
				|| (!this.mLoadingDlg.isShowing())) {
			this.mLoadingDlg = new LoadingDialog(this);

			this.mLoadingDlg.setCancelable(true);
			this.mLoadingDlg.show();

		}
	}

	/**
	 * 保存程序服务运行在后台时，程序的状态信息 0： 程序后台运行 1：程序正常运行
	 * 
	 * @param status
	 */
	private void saveAppStatus(int status) {

		// The status is kept under the key appstatus in the private appStatus preferences, and
		// commit writes it synchronously.
		SharedPreferences sp = getSharedPreferences("appStatus", Context.MODE_PRIVATE);

		SharedPreferences.Editor sEdit = sp.edit();
		sEdit.putInt("appstatus", status);
		sEdit.commit();
	}

	/**
	 * 后台运行时启动服务
	 */
	private void startService() {
		// If AppSession holds no serviceIntent, only the status is written.
		if (AppSession.getInstance().serviceIntent != null) {
			startService(AppSession.getInstance().serviceIntent);
		}
		saveAppStatus(0);

	}

	public void stopDialog() {
		if ((this.mLoadingDlg != null) && (this.mLoadingDlg.isShowing())) {
			this.mLoadingDlg.dismiss();
		}
	}

	/**
	 * 保证存储服务在重新打开时是 关闭状态
	 */
	public void stopService() {
		// The service is stopped and notification id 1 is cancelled only when a serviceIntent
		// exists; status 1 is saved in either case.
		if (AppSession.getInstance().serviceIntent != null) {
			stopService(AppSession.getInstance().serviceIntent);
			if (AppSession.getInstance().notificationManager != null) {
				AppSession.getInstance().notificationManager.cancel(1);
			}
		}
		saveAppStatus(1);

	}
}

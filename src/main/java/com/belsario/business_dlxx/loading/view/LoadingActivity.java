/*
 * Shows the startup screen with a loading animation and runs the startup steps from its base
 * class. onCreate chooses a layout by app type, sets up views and marks the first launch as done.
 * Each time the window gains focus, checkNetworkAndLoad either continues startup through
 * skipUpdate and routeByAppType or shows a network error dialog. Update prompts use the message
 * dialog: confirming starts ApkDownloadTask with the base class's download URL, and cancelling or
 * pressing back calls exitOrSkipUpdate. The network dialog is created lazily; its cancel and back
 * actions kill the process, and its other action opens system settings.
 */
package com.belsario.business_dlxx.loading.view;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.StyleRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.loading.controller.LoadingFun;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.DialogConfirmListener;
import com.belsario.core.view.DialogDismissListener;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.MessageDialogDismissListener;
import com.belsario.core.view.MessageDialogListener;
import com.belsario.core.view.UpdateDialog;

public class LoadingActivity extends LoadingFun implements DialogConfirmListener,
DialogDismissListener,
MessageDialogListener,
MessageDialogDismissListener {
    private ImageView loadingBar = null;
    private AnimationDrawable loadingAnimation = null;


    private UpdateDialog updateDialog = null;
    private MessageDialog messageDialog = null;

    public ProgressDialog progressDialog = null;

    private void initViews() {
        loadingBar = (ImageView) findViewById(ViewIds.LoadingBar);
        // The layout's loading bar must have an AnimationDrawable background, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
        // The dialog passed here is non-null, so setMessageDialog still attaches this activity as
        // both listeners.
        setMessageDialog(new MessageDialog(this, StyleRes.MyDialog));
    }


    private void startLoadingAnim() {
        if (!loadingBar.isShown()) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        loadingAnimation.start();
        LogUtil.log("zhc", "start loading anim............");
    }

    @SuppressWarnings("deprecation")
	private void checkNetworkAndLoad() {
        startLoadingAnim();
        // With no network the animation is stopped and hidden, and the user gets a dialog instead
        // of continuing.
        if (isNet(this)) {
            continueWithoutUpdate();
        } else {
            loadingAnimation.stop();
            loadingBar.setVisibility(View.INVISIBLE);
            showUpdateDialog(getResources().getString(StringRes.msg_network_err));
        }

    }

    @Override
    public void skipUpdate() {
        // The base class calls this when no update is required or the user declines one, so
        // startup moves on to app-type routing.
        LogUtil.log("zhc","不更新~~~~~~~~~~~~~");
        routeByAppType();
    }


    public void setUpdateDialog(UpdateDialog dialog) {
        // Only a dialog created here gets this activity as its listeners; a non-null dialog is
        // stored unchanged.
        if (dialog == null) {
            dialog = new UpdateDialog(this, StyleRes.MyDialog);
            dialog.setConfirmListener(this);
            dialog.setDismissListener(this);
        }

        this.updateDialog = dialog;
    }

    public void setMessageDialog(MessageDialog dialog) {
        if (dialog == null) {
            dialog = new MessageDialog(this, StyleRes.MyDialog);
            dialog.setMessageListener(this);
            dialog.setDismissListener(this);
        }

        // Unlike setUpdateDialog, listeners are attached whether or not a dialog was passed in.
        this.messageDialog = dialog;
        this.messageDialog.setMessageListener(this);
        this.messageDialog.setDismissListener(this);
    }


    @Override
    public void showUpdateNotice(String msg) { //强制升级
        LogUtil.log("msg", msg);
        showMessageDialog(msg);

    }

    //如果网络有问题了，用户点击返回按钮时
    @Override
    public boolean handleBackWithUpdateDialog(int keyCode, KeyEvent event) {
        // Back on the network dialog closes it and kills the process, and the event is reported as
        // handled.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (updateDialog != null) {
                updateDialog.closeDialog();
            }
            killProcess();
            isBack = true;
        }
        return isBack;
    }

    @Override
    public void showUpdateWarning(String msg) { //非强制升级
        LogUtil.log("msg", msg);
        showMessageDialog(msg);
    }

    /** 升级提示框的返回键处理 */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back on an update prompt behaves like cancel: a forced update exits, an optional one
        // continues startup.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            messageDialog.dismiss();
            exitOrSkipUpdate();
            isBack = true;
        }
        return isBack;
    }

    public void showUpdateDialog(String message) {
        // Reuses the existing dialog so repeated focus changes do not stack new dialogs.
        if (updateDialog != null) { //存在一般提示框，直接重置
            updateDialog.showMessage(message);
        } else {
            setUpdateDialog(null);
            updateDialog.showMessage(message);
        }
    }

    public void showMessageDialog(String message) {
        // Does nothing if no message dialog has been set.
        if (messageDialog != null) {
            messageDialog.showMessage(message);
        }
    }

    
    /**
     *wifi自动连接的跳转
     */
    @Override
    public void openNetworkSettings() {
        // Closes the network dialog before leaving for settings; onRestart and the next focus gain
        // then repeat the check.
        updateDialog.dismiss();
        openSettings();

    }

    @Override
    public void onUpdateCancelled() {
        if (updateDialog != null) {
            updateDialog.closeDialog();
        }
        killProcess();
    }

    @Override
    public void onConfirm() {
        // Without a download URL, confirming does nothing.
        String updateInfo = getUpdateInfo();
        if (!"".equals(updateInfo)) {
            new ApkDownloadTask(this).execute(new String[]{updateInfo});

        }
    }

    @Override
    public void onCancel() {
        if (messageDialog != null) {
            messageDialog.closeDialog();
        }
        exitOrSkipUpdate();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // "oa" and "jw" have their own loading layouts; every other app type uses the mh layout.
        if(AppConfig.getAppType(this).equals("oa")){
            setContentView(LayoutRes.oa_common_page_loading);
        }else if(AppConfig.getAppType(this).equals("jw")){
             setContentView(LayoutRes.jw_common_page_loading);
        }else{
            setContentView(LayoutRes.mh_common_page_loading);
        }
        getDisplayMetrics();
        initViews();
        markFirstTimeDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingBar = null;
        loadingAnimation = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.log("zhc","loadingActivity keyCode="+keyCode+"~~~~~~~~~~~~~~");
        boolean isBack = false;
        // Back on this screen ends the app: finish, then kill the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.log("zhc","loadingActivity onKeyDown~~~~~~~~~~~~~~");
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Dismisses a network dialog still showing on return, e.g. from settings, before focus
        // triggers a fresh check.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including after a dialog closes or the user returns, so the
        // network check and routing can run more than once.
        if (hasFocus) {
            checkNetworkAndLoad();
        }
    }


}

package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 ShowAlertQuitRunnable 相同
 */
class MainActivity$MobileJavaApi$4 extends ShowAlertQuitRunnable {

	MainActivity$MobileJavaApi$4(MainActivity$MobileJavaApi api, String msg) {
		super(new MobileJavaApi(api.activity), msg);
	}
}

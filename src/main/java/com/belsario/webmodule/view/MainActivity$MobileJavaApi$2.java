package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 ShowAlertRunnable 相同
 */
class MainActivity$MobileJavaApi$2 extends ShowAlertRunnable {

	MainActivity$MobileJavaApi$2(MainActivity$MobileJavaApi api, String msg) {
		super(new MobileJavaApi(api.activity), msg);
	}
}

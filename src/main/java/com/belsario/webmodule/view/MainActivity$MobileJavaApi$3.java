package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 GoBackRunnable 相同
 */
class MainActivity$MobileJavaApi$3 extends GoBackRunnable {

	MainActivity$MobileJavaApi$3(MainActivity$MobileJavaApi api) {
		super(new MobileJavaApi(api.activity));
	}
}

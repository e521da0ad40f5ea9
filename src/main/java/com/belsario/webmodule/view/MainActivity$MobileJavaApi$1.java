package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 QuitRunnable 相同
 */
class MainActivity$MobileJavaApi$1 extends QuitRunnable {

	MainActivity$MobileJavaApi$1(MainActivity$MobileJavaApi api) {
		super(new MobileJavaApi(api.activity));
	}
}

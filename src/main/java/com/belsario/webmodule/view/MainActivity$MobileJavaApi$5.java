package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 PlayVideoRunnable 相同
 */
class MainActivity$MobileJavaApi$5 extends PlayVideoRunnable {

	MainActivity$MobileJavaApi$5(MainActivity$MobileJavaApi api, String url) {
		super(new MobileJavaApi(api.activity), url);
	}
}

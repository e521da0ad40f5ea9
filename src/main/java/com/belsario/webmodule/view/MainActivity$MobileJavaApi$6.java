package com.belsario.webmodule.view;

/**
 * MainActivity 的 JavaScript 接口所投递的任务，与 FileUploadRunnable 相同
 */
class MainActivity$MobileJavaApi$6 extends FileUploadRunnable {

	MainActivity$MobileJavaApi$6(MainActivity$MobileJavaApi api, String value, String type) {
		super(new MobileJavaApi(api.activity), value, type);
	}
}

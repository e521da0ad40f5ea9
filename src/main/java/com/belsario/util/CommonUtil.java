/*
 * isEmpty treats null, empty and whitespace-only strings alike; getSdkVersion returns the device
 * API level.
 */
package com.belsario.util;

import android.os.Build;

public class CommonUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}

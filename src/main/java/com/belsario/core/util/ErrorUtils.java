/*
 * Maps request failures to fixed user messages and logs exceptions.
 */
package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.net.BaseRequest;

public class ErrorUtils {

	public static final String TIME_OUT = "网络连接超时!";
	public static final String NO_DATA = "获取数据失败!";

	/** 请求失败或没有数据时给用户的提示 */
	public static String getErrorMessage(String data, boolean isError) {
		// data is ignored; only isError picks the text.
		return isError ? TIME_OUT : NO_DATA;
	}

	/** 解析返回数据出错：按请求失败处理 */
	public static void handleException(Exception e, BaseRequest request) {
		LogUtil.log("ErrorUtils", e.toString());
		// Re-enters the request with null, non-error data, so its onResponse must handle null
		// without calling this again.
		request.onResponse(null, false);
	}

	public static void report(Exception e, Context context) {
		LogUtil.log("ErrorUtils", context.getClass().getSimpleName() + ": " + e);
	}
}

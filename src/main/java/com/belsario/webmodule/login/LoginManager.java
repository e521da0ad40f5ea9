/*
 * Each getInstance call builds a new request, sends it at once and returns it. The reply goes to
 * the callback as trimmed text or as an error.
 */
package com.belsario.webmodule.login;

import android.content.Context;

import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.List;

/**
 * 调用地址服务，结果交给 ResponseCallback；返回请求以便取消
 */
public class LoginManager extends BaseRequest {

	private ResponseCallback callback;

	private LoginManager(ResponseCallback callback) {
		this.callback = callback;
	}

	public static BaseRequest getInstance(Context context, ResponseCallback callback, String url,
			String namespace, String method, List<RequestParam> params) {
		LoginManager request = new LoginManager(callback);
		request.sendRequest(namespace, method, url, params);
		return request;
	}

	@Override
	public void onResponse(String data, boolean isError) {
		if (!isError && data != null) {
			callback.response(data.trim());
		} else {
			// Code 1 means the request failed and comes with the timeout text; 0 means no data
			// came back without an error and comes with the no-data text.
			callback.errResponse(isError ? 1 : 0, ErrorUtils.getErrorMessage(data, isError));
		}
	}
}

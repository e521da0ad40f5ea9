/*
 * Submits userName and passWord to the CheckUserInf operation through BaseRequest and maps the
 * reply onto LoginCallback. Only the exact text true counts as success.
 */
package com.belsario.business_dlxx.login.request;

import com.belsario.business_dlxx.login.user.check.LoginCallback;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckUserRequest extends BaseRequest {

	private LoginCallback callback;

	public CheckUserRequest(String userName, String passWord,
			LoginCallback callback,String checkUserUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		RequestParam userName_params = new RequestParam("userName", userName);
		RequestParam passWord_params = new RequestParam("passWord", passWord);
		params.add(userName_params);
		params.add(passWord_params);
		super.sendRequest("http://impl.service.xx.portal.example/", "CheckUserInf", checkUserUrl, params);
	}

	@Override
	public void onResponse(String data, boolean isError) {
		if (!isError && data != null && data.equals("true")) {
			try {
				// This reply carries no account data, so success passes null.
				callback.onSuccess(null);
			} catch (Exception e) {
				ErrorUtils.handleException(e, this);
			}
		} else {
			// Transport errors get a network-timeout message; any other reply, null or false
			// included, gets a login-failed message.
			if (isError) {
				callback.onCheckUserFailure("网络连接超时!");
			} else {
				callback.onCheckUserFailure("登录失败！");
			}
		}
	}
	


}

/*
 * Builds a ticket login request from a user name and an encoded password, sends it as soon as it
 * is constructed, and hands the reply to a LoginCallback. A reply containing a ResultInfo element
 * is treated as a server-side failure; anything else is parsed into account data by
 * LoginXmlParser.
 */
package com.belsario.business_dlxx.mh.login.request;

import com.crypto.codec.password.PasswordEncoder;
import com.belsario.business_dlxx.mh.login.callback.LoginCallback;
import com.belsario.business_dlxx.mh.login.parser.LoginXmlParser;
import com.belsario.core.model.RequestParam;
import com.belsario.core.data.AccountManager;
import com.belsario.core.data.ResultInfo;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;
import com.belsario.core.util.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class LoginTicketRequest  extends BaseRequest{
	private LoginCallback callback;

	public LoginTicketRequest(String userName, String pwd,
			LoginCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		RequestParam param = new RequestParam("userName", userName);
		params.add(param);
		PasswordEncoder passwordEncoder = new PasswordEncoder();
		String passWord = passwordEncoder.encode(pwd);
		param = new RequestParam("passWord", passWord);
		params.add(param);
		sendRequest("http://service.portal.example/", "getTicket", url, params);
	}

	@Override
	public void onResponse(String result, boolean isFailed) {
		// A failed transport or a null body goes to the else branch, whose message comes from
		// ErrorUtils.
		if (!isFailed && result != null) {
			try {
				if (result != null) {
					if (result.contains("<ResultInfo>")) {
						ResultInfo info = ResultParser.parse(result);
						callback.onFailure(info.getMessage());
					} else {
						Object account = LoginXmlParser.parseResponse(result);
						// The parser yields the AccountManager only when CACHECK is "true"; an
						// empty string or plain Object becomes a generic failure message.
						if (account instanceof AccountManager) {
							callback.onSuccess(account);
						} else {
							callback.onFailure("登录失败！");
						}
					}
				}

			} catch (DocumentException e) {
				// Parse and other errors go to ErrorUtils; the callback is not called from here.
				ErrorUtils.handleException(e, this);
			} catch (Exception e) {
				ErrorUtils.handleException(e, this);
			}
		} else{
			callback.onFailure(ErrorUtils.getErrorMessage(result, isFailed));
		}
	}
}

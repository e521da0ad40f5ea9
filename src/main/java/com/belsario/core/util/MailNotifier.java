/*
 * Queries the new-mail count for the logged-in account as soon as it is constructed, and passes a
 * successful reply to the listener unparsed.
 */
package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.data.AccountManager;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.net.callback.MailListener;
import com.belsario.core.net.response.MailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件通知：向服务器查询已登录用户的新邮件数量
 */
public class MailNotifier extends BaseRequest {

	/** 正在进行的查询，关闭邮件推送时取消 */
	static MailNotifier running = null;
	private MailListener listener;

	public MailNotifier(Context context, MailListener listener) {
		this.listener = listener;
		// When nobody is logged in, nothing is sent and running keeps whatever notifier it held
		// before.
		if (AccountManager.getInstance(context).isLoggedIn()) {
			running = this;
			List<RequestParam> params = new ArrayList<RequestParam>();
			params.add(new RequestParam("userName", AccountManager.getInstance(context).getAccount()));
			sendRequest("http://service.oa.com/", "getNewMailCount", AppConfig.getServiceUrl(context)
					+ "/zfmobile_port/webservice/oa/EmailInformationXMLService", params);
		}
	}

	@Override
	public void onResponse(String data, boolean isError) {
		// Errors and null replies are dropped without calling the listener.
		if (!isError && data != null) {
			listener.getNewMailResponse(new MailResponse(data));
		}
	}
}

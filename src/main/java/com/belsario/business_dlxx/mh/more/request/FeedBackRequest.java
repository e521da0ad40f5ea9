/*
 * Sends a feedback submission with three named parameters as soon as it is constructed. It then
 * turns the reply into one callback call: null for success, otherwise a message to show.
 */
package com.belsario.business_dlxx.mh.more.request;

import com.belsario.business_dlxx.mh.more.controller.FeedBackFun;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;
import com.belsario.core.util.ResultParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交意见反馈
 */
public class FeedBackRequest extends BaseRequest {

	private FeedBackFun callback;

	public FeedBackRequest(String userName, String content, String contact, FeedBackFun callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userName", userName));
		params.add(new RequestParam("content", content));
		params.add(new RequestParam("contact", contact));
		sendRequest("http://service.portal.example/", "submitFeedback", url, params);
	}

	@Override
	public void onResponse(String data, boolean isError) {
		// Only the exact text "true" counts as success; a reply with surrounding whitespace, such
		// as " true", falls to the last branch and yields the no-data message.
		if (!isError && "true".equals(data)) {
			callback.onFeedbackResult(null);
		} else if (!isError && data != null && data.contains("<ResultInfo>")) {
			try {
				callback.onFeedbackResult(ResultParser.parse(data).getMessage());
			} catch (Exception e) {
				// handleException calls onResponse(null, false) again, which lands in the else
				// branch, so a reply that fails to parse still reaches the callback with the
				// no-data message.
				ErrorUtils.handleException(e, this);
			}
		} else {
			callback.onFeedbackResult(ErrorUtils.getErrorMessage(data, isError));
		}
	}
}

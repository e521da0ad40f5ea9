/*
 * Validates and sends user feedback. submitFeedback reads the content and contact fields from the
 * current layout by id and rejects blank content with a toast. Otherwise it passes the account,
 * content, contact, this activity and the service endpoint to a FeedBackRequest. onFeedbackResult
 * then reports the outcome as a toast.
 */
package com.belsario.business_dlxx.mh.more.controller;

import android.widget.EditText;

import com.belsario.AppBaseActivity;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.more.request.FeedBackRequest;
import com.belsario.core.data.AccountManager;
import com.belsario.core.util.AppConfig;

public abstract class FeedBackFun extends AppBaseActivity {
	public FeedBackFun() {
		addView(this);
	}
	/** 提交反馈*/
	public void submitFeedback()
	{
		String content = ((EditText) findViewById(ViewIds.ed_feedback_content)).getText().toString().trim();
		// The content is trimmed first, so whitespace-only input also counts as empty and nothing
		// is sent.
		if (content.equals("")) {
			contextUtil.showToast(this, getString(StringRes.str_newjw_feedback_string_empty));
			return;
		}
		String contact = ((EditText) findViewById(ViewIds.ed_feedback_phone_email)).getText().toString().trim();
		new FeedBackRequest(AccountManager.getInstance(this).getAccount(), content, contact, this,
				AppConfig.getServiceUrl(this) + "/zfmobile_port/webservice/mh/MobileManageXMLService");
	}
	/** 反馈提交的结果，message 为空表示成功 */
	public void onFeedbackResult(String message)
	{
		contextUtil.showToast(this, message == null ? getString(StringRes.str_newjw_feedback_commit_success) : message);
	}
}

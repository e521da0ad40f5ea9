package com.belsario.business_dlxx.mh.more.controller;

import com.belsario.AppBaseActivity;

public abstract class FeedBackFun extends AppBaseActivity {
	public FeedBackFun() {
		addView(this);
	}
	/** 提交反馈*/
	public void submitFeedback()
	{
	}
}

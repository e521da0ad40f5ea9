/*
 * Shows the feedback form. onCreate sets the layout, and initViews finds the back bar, the submit
 * button and the text fields, attaching this activity as click listener to the back bar and the
 * submit button. A submit click runs submitFeedback, which reads the same fields by id. The view
 * references are dropped in onDestroy.
 */
package com.belsario.business_dlxx.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.more.controller.FeedBackFun;
import com.belsario.core.view.CommonTopBackBar;

public class FeedBackPage extends FeedBackFun implements View.OnClickListener {

	/** 提交按钮*/
	private Button submitButton = null;
	/** 反馈内容*/
	private EditText contentEdit = null;
	/** 联系方式*/
	private EditText contactEdit = null;
	
	/** 初始化空间*/
	private void initViews()
	{
		CommonTopBackBar topBackBar =(CommonTopBackBar)findViewById(ViewIds.ctb_feedback_top_bar);
	   topBackBar.setBackClickListener(this);
		this.submitButton = (Button)findViewById(ViewIds.btn_feedback_submit);
		this.contentEdit =(EditText)findViewById(ViewIds.ed_feedback_content);
		this.contactEdit = (EditText)findViewById(ViewIds.ed_feedback_phone_email);
		this.bindListeners();
	}
	private void bindListeners()
	{
		this.submitButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.btn_feedback_submit) {			
			this.submitFeedback();
		} 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes before initViews so the id lookups find the form's views.
		setContentView(LayoutRes.page_feedback);
		this.initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		this.submitButton = null;
		this.contentEdit = null;
		this.contactEdit = null;
	}
}

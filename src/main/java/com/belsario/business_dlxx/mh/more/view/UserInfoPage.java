/*
 * Shows the signed-in user's name and number. onCreate runs initViews, which sets the layout,
 * wires the back bar and fills the text fields from AccountManager. The back key finishes the
 * activity and then passes the event on.
 */
package com.belsario.business_dlxx.mh.more.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.more.controller.UserInfoFun;
import com.belsario.core.data.AccountManager;
import com.belsario.core.view.CommonTopBackBar;

public class UserInfoPage extends UserInfoFun implements View.OnClickListener{
	
	private ImageView avatarView =null;//头像
	private TextView nameText =null;//姓名
	private TextView numberText =null;//编号
	private TextView deptText =null;//部门
	
	
	private void initViews()
	{
		// The layout is set first so the lookups below resolve.
		this.setContentView(LayoutRes.page_user_info);
		
		CommonTopBackBar topBackBar = (CommonTopBackBar)findViewById(ViewIds.ctb_userinfo_page_top_bar);
		topBackBar.setBackClickListener(this);
		
		this.avatarView = (ImageView)findViewById(ViewIds.iv_userinfo_user_ico);//头像
		this.nameText = (TextView)findViewById(ViewIds.tv_userinfo_user_name);//姓名
		this.numberText = (TextView)findViewById(ViewIds.tv_userinfo_user_number);//编号
		this.deptText = (TextView)findViewById(ViewIds.tv_userinfo_dept_name);//部门
		
		String userName = "";
		// When AccountManager reports an empty name, the name field shows empty text.
		if (!AccountManager.getInstance().getUserName().equals("")) {
			userName = AccountManager.getInstance().getUserName();
		}
		
		nameText.setText(userName);//姓名
		numberText.setText(AccountManager.getInstance().getUserNumber());//编号
	}

	@Override
	public void onClick(View v) {
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish runs here, and the event still goes to super.onKeyDown, whose result is
			// returned for back and for every other key.
			this.finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
	}
	
}

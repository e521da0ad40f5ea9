/*
 * Registers the user info activity through addView; adds nothing else.
 */
package com.belsario.business_dlxx.mh.more.controller;

import com.belsario.AppBaseActivity;

public class UserInfoFun extends AppBaseActivity{
	public UserInfoFun()
	{
		addView(this);
	}
}

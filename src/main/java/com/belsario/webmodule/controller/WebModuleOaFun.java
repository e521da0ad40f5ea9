/*
 * Abstract activity base that passes itself to addView when constructed.
 */
package com.belsario.webmodule.controller;

import com.belsario.AppBaseActivity;

public abstract class WebModuleOaFun extends AppBaseActivity {

	public WebModuleOaFun() {
		addView(this);
	}
}

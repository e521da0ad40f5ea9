/*
 * Builds the about screen. onCreate calls initViews, which sets the layout, wires the back bar,
 * shows the version name from AboutPageFun and makes the website row clickable. A click on that
 * row opens the website; other clicks do nothing here.
 */
package com.belsario.business_dlxx.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.more.controller.AboutPageFun;
import com.belsario.core.view.CommonTopBackBar;

public class AboutPage extends AboutPageFun implements View.OnClickListener{
	
	private TextView  versionText = null;//版本显示
	private RelativeLayout webLayout = null;//官方网站
	
	private void initViews()
	{
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(LayoutRes.page_about);
		CommonTopBackBar topBackBar = (CommonTopBackBar)findViewById(ViewIds.ctb_about_top_bar);
		topBackBar.setBackClickListener(this);
		
        this.versionText = (TextView)findViewById(ViewIds.tv_about_software_version_text);
        this.versionText.setText(this.getVersionName());
		this.webLayout = (RelativeLayout) findViewById(ViewIds.rl_about_belsario_web);
		this.bindListeners();
	}
	
	private void bindListeners(){
		this.webLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.rl_about_belsario_web) {			
			this.openWebsite();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
	}
	

}

/*
 * News detail screen built on HomeNewsFun. onCreate calls initViews, which finds the views,
 * prepares the loading overlay and back bar, then calls readIntent to show the header and start
 * the load. The screen switches between a loading overlay and a WebView: showLoading hides the
 * WebView behind the overlay, and showContent reverses that and stops the animation. showError
 * swaps the icon for an error text, and a tap on the overlay in that state reloads. bindNews fills
 * the header again from the loaded item and loads its HTML body.
 */
package com.belsario.business_dlxx.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.homepage.controller.HomeNewsFun;
import com.belsario.core.view.CommonTopBackBar;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsPage extends HomeNewsFun implements View.OnClickListener{
	private GestureDetector gestureDetector = null;
	private WebView webView = null;
	private ImageView lineView = null,iconView = null;
	private TextView titleView = null, timeView = null , sourceView = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	/**
	 * Runs after onNewsLoaded stored the item; the source label is followed by the shortened
	 * source, at most 13 characters.
	 */
	public void bindNews() {
		if(lineView!=null){
			lineView.setVisibility(View.VISIBLE);
		}
		titleView.setText(getNewsTitle());
		if(!"".equals(getLogoPath())){
			List r = new ArrayList();
			r.add(iconView);
			List t = new ArrayList();
			t.add(getLogoPath());
		}
		
		String newsSource = getResources().getString(StringRes.str_news_datasource);
		sourceView.setText(newsSource + getShortSource());
		
		String newsTime = getResources().getString(StringRes.str_news_time);
		timeView.setText(newsTime + getTime());
		
		sourceView.setText(newsSource + getShortSource());
		timeView.setText(newsTime + getTime());
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings settings = webView.getSettings();
		// Single-column layout fits text to the screen width, and the cache is read before the
		// network.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);	
		// The body is loaded as HTML text with an empty base URL and UTF-8 encoding.
		webView.loadDataWithBaseURL("", getContent(), "text/html", "UTF-8", "");
	}

	/* Shows the header passed in the intent; missing source or time shows as unknown. */
	public void showHeader(String newsTitle, String newsFrom,
			String newsTime) {
		// Example: a null or empty newsFrom shows the source label followed by the unknown text.
		titleView.setText(newsTitle);
		if(newsFrom==null || "".equals(newsFrom)){
			newsFrom = getString(StringRes.str_tv_notice_unknown);
		}
		sourceView.setText(getString(StringRes.str_news_datasource)+newsFrom);
		if(newsTime==null || "".equals(newsTime)){
			newsTime = getString(StringRes.str_tv_notice_unknown);
		}
		timeView.setText(getString(StringRes.str_news_time)+newsTime);
	}

	public void showLoading() {
		if(loadingLayout!=null){
			// INVISIBLE keeps the WebView's layout space while the overlay covers it.
			webView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			String getDataText = getResources().getString(StringRes.str_tv_loading_text);
			loadingText.setText(getDataText);
		}
	}
	
	public void showContent() {
		if(webView!=null && loadingLayout != null){
			webView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	public void showError() {
		// The error text replaces the loading text only while the overlay is on screen; hiding the
		// icon is what lets onClick treat the next tap as a retry.
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			String getDataErrText = getResources().getString(StringRes.str_tv_get_data_err_text);
			loadingText.setText(getDataErrText);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	protected void initViews(){
		setContentView(LayoutRes.page_home_news);

		gestureDetector = new GestureDetector(this, this);
		
		this.webView = (WebView)findViewById(ViewIds.wv_home_news_content);
		this.lineView = (ImageView)findViewById(ViewIds.iv_home_news_line);
		this.titleView = (TextView)findViewById(ViewIds.tv_home_news_newsTitle);
		this.sourceView = (TextView)findViewById(ViewIds.tv_home_news_newsFrom);
		this.timeView = (TextView)findViewById(ViewIds.tv_home_news_newsTime);
		
		/* Loading overlay; the text is sized to the icon's measured height. */
		this.loadingLayout = (LinearLayout)findViewById(ViewIds.ll_home_news_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		this.loadingIcon = (ImageView)this.loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		// measure(0,0) uses unspecified specs, giving the icon's natural height before layout so
		// the text can match it.
		loadingIcon.measure(0,0);
		int iconHeight = loadingIcon.getMeasuredHeight();
		this.loadingText = (TextView)findViewById(ViewIds.tv_page_inner_loading_text);
		loadingText.setHeight(iconHeight);
		
		// The cast requires the icon's background to be an AnimationDrawable.
		this.loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

		CommonTopBackBar   top_bar = (CommonTopBackBar)findViewById(ViewIds.ctb_home_news_list_top_bar);
		top_bar.setBackClickListener(this);

		// Called last because showHeader writes to the views found above.
		readIntent();
	}

	/* A tap on the loading overlay retries once the loading icon is hidden. */
	public void onClick(View v) {
		if (v.getId()==ViewIds.ll_home_news_page_inner_loading) {
			// While the icon is visible a load is in progress, so taps are ignored.
			if(!loadingIcon.isShown()){
				reload();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		this.gestureDetector = null;
		this.lineView = null;
		this.iconView = null;
		this.titleView = null;
		this.sourceView = null;
		this.timeView = null;
		this.webView = null;
		this.loadingLayout = null;
		this.loadingIcon = null;
		this.loadingAnimation = null;
		this.loadingText = null;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs stopDialog and backView, then still passes the key to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* Restarts the loading animation while the overlay is visible. */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Starting here means the animation begins once the window has focus; a running animation
		// is stopped and started again.
		if(hasFocus){
			if(loadingLayout.isShown()){
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}
		}
	}
	
}

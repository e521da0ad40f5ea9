/*
 * Activity that shows one recommendation's detail: a header with title, source and time above HTML
 * content in a WebView, with a loading overlay in front. onCreate calls initViews, which binds
 * every view and then calls readIntent from RecommendDetailFun. The inherited controller then
 * calls showHeader, showLoading, bindRecommend, hideLoading or showError. showError hides the
 * loading icon, and that hidden icon is what lets a tap on the overlay call reload.
 */
package com.belsario.business_dlxx.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.homepage.controller.RecommendDetailFun;
import com.belsario.core.view.CommonTopBackBar;

public class RecommendDetailPage extends RecommendDetailFun implements View.OnClickListener{
	private WebView webView = null;
	private ImageView lineView = null;
	private TextView titleView = null, timeView = null , sourceView = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	/**
	 * Fills the header from the controller's getters, each prefixed with its label string, then
	 * loads getContent() into the WebView as a UTF-8 HTML string. It must run after initViews,
	 * because it uses the views without null checks.
	 */
	public void bindRecommend() {
		if(lineView!=null){
			lineView.setVisibility(View.VISIBLE);
		}
		titleView.setText(getRecommendTitle());
		
		String recommendSource = getResources().getString(StringRes.str_news_datasource);
		sourceView.setText(recommendSource + getSource());
		
		String recommendTime = getResources().getString(StringRes.str_news_time);
		timeView.setText(recommendTime + getTime());
		
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Resources are taken from the cache when present, even if expired, and fetched from the
		// network otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);	
		webView.loadDataWithBaseURL("", getContent(), "text/html", "UTF-8", "");
	}

	/* Shows the header passed in the intent; missing source or time shows as unknown. */
	public void showHeader(String title, String from, String time) {
		titleView.setText(title);
		// Null and empty values are treated the same way. For example, a null source shows the
		// source label followed by the unknown text.
		if(from==null || "".equals(from)){
			from = getString(StringRes.str_tv_notice_unknown);
		}
		sourceView.setText(getString(StringRes.str_news_datasource)+from);
		if(time==null || "".equals(time)){
			time = getString(StringRes.str_tv_notice_unknown);
		}
		timeView.setText(getString(StringRes.str_news_time)+time);
	}

	public void showLoading() {
		// Guarded because the overlay is bound only in initViews; before that, the call does
		// nothing.
		if(loadingLayout!=null){
			webView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			String getDataText = getResources().getString(StringRes.str_tv_loading_text);
			loadingText.setText(getDataText);
			loadingAnimation.start();
		}
	}
	
	public void hideLoading() {
		if(webView!=null && loadingLayout != null){
			webView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	public void showError() {
		// Changes the overlay only while it is on screen. Hiding the icon turns the overlay into a
		// retry target for onClick.
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			String getDataErrText = getResources().getString(StringRes.str_tv_get_data_err_text);
			loadingText.setText(getDataErrText);
		}
	}
	
	protected void initViews(){
		setContentView(LayoutRes.page_home_news);

		this.webView = (WebView)findViewById(ViewIds.wv_home_news_content);
		this.lineView = (ImageView)findViewById(ViewIds.iv_home_news_line);
		this.titleView = (TextView)findViewById(ViewIds.tv_home_news_newsTitle);
		this.sourceView = (TextView)findViewById(ViewIds.tv_home_news_newsFrom);
		this.timeView = (TextView)findViewById(ViewIds.tv_home_news_newsTime);
		
		/* Loading overlay; the text is sized to the icon's measured height. */
		this.loadingLayout = (LinearLayout)findViewById(ViewIds.ll_home_news_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		this.loadingIcon = (ImageView)this.loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		// measure(0,0) passes UNSPECIFIED specs, which gives the icon's natural height before any
		// layout pass so the text can match it.
		loadingIcon.measure(0,0);
		int iconHeight = loadingIcon.getMeasuredHeight();
		// Looked up from the whole content view, not from the overlay.
		this.loadingText = (TextView)findViewById(ViewIds.tv_page_inner_loading_text);
		loadingText.setHeight(iconHeight);
		
		this.loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

		CommonTopBackBar   top_bar = (CommonTopBackBar)findViewById(ViewIds.ctb_home_news_list_top_bar);
		top_bar.setBackClickListener(this);

		readIntent();
	}

	/* A tap on the loading overlay retries once the loading icon is hidden. */
	public void onClick(View v) {
		if (v.getId()==ViewIds.ll_home_news_page_inner_loading) {
			// While the icon is showing, loading is in progress and taps are ignored.
			if(!loadingIcon.isShown()){
				reload();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// super is still called afterwards, so the default back handling follows these two
			// calls.
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

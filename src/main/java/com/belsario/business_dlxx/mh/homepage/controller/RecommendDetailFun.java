/*
 * Abstract activity base that fetches one recommendation by id and hands it to a subclass for
 * display. readIntent reads the id and header text from the intent extras, shows the header and
 * calls loadRecommend. loadRecommend shows the loading state and starts a RecommendConnection,
 * passing this activity as the callback. onRecommendLoaded stores a non-null result and calls
 * bindRecommend, and the getters then read from it, with time and source falling back to the
 * unknown text. A null result or onError shows the error state, and reload asks for the same id
 * again.
 */
package com.belsario.business_dlxx.mh.homepage.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.StringRes;
import com.belsario.business_dlxx.mh.homepage.callback.RecommendCallback;
import com.belsario.business_dlxx.mh.homepage.request.RecommendConnection;
import com.belsario.business_dlxx.mh.homepage.model.Recommend;
import com.belsario.core.util.AppConfig;

public abstract class RecommendDetailFun extends AppBaseActivity implements RecommendCallback{
	
	private Recommend recommend = null;
	private String recommendId = "";
	
	public RecommendDetailFun() {
		addView(this);
	}
	
	public abstract void bindRecommend();
	
	public void onRecommendLoaded(Recommend recommend) {
		if(recommend == null){
			showError();
			return;
		}else{
			// recommend is assigned before bindRecommend so the getters called from it see the new
			// item.
			hideLoading();
			this.recommend = recommend;
			bindRecommend();
		}
	}
	
	protected void loadRecommend(String recommendId) {
		showLoading();
		new RecommendConnection(recommendId, this, AppConfig.getServiceUrl(this)+"/zfmobile_port/webservice/backmh/HomeRecommendXMLService" );
	}
	
	public abstract void showHeader(String title, String from, String time);
	
	public abstract void showError();

	public void onError(String result) {
		contextUtil.showToast(this, result);
        showError();
	}

	public abstract void showLoading();
	
	public void setRecommendId(String id){
		this.recommendId = id;
	}
	
	public abstract void hideLoading();

	public void readIntent(){
		Intent intent = getIntent();
		// Without extras nothing loads and recommendId stays empty.
		if(intent == null || intent.getExtras() == null){
			return;
		} else {
			setRecommendId(intent.getExtras().getString("recommendId"));
			showHeader(intent.getExtras().getString("recommendTitle"),intent.getExtras().getString("recommendFrom"),intent.getExtras().getString("recommendTime"));
			loadRecommend(getRecommendId());
		}
	}
	
	public void reload(){
		loadRecommend(getRecommendId());
	}
	
	/**
	 * These getters assume onRecommendLoaded has stored a recommendation.
	 */
	protected String getRecommendTitle(){
		return recommend.getTitle();
	}
	
	protected String getLogoPath(){
		String logoPath = recommend.getLogoPath();
		if( logoPath== null || "".equals(logoPath)){
			return "";
		} else {
			return logoPath;
		}
	}
	
	protected String getContent(){
		return recommend.getContent();
	}
	
	/* Falls back to the "unknown" text when no time is set. */
	protected String getTime(){
		String time = recommend.getTime();
		if(time==null || "".equals(time)){
			return getString(StringRes.str_tv_notice_unknown);
		} else {
			return time;
		}
	}
	
	/* Falls back to the "unknown" text when no source is set. */
	protected String getSource(){
		String source = recommend.getDataSource();
		if(source == null || "".equals(source)){
			return getString(StringRes.str_tv_notice_unknown);
		} else {
			return source;
		}
	}

	public String getRecommendId() {
		return recommendId;
	}
	
	/**
	 * After this runs, recommendId is null, so a later reload would pass null to the request.
	 */
	protected void onDestroy() {
		super.onDestroy();
		this.recommend = null;
		this.recommendId = null;
	}
}

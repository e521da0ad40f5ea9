/*
 * Abstract activity base that fetches one news item by id and hands it to a subclass for display.
 * readIntent takes the id and header text from the launching intent's extras and shows the header.
 * loadNews then shows the loading state and starts a NewsInfoConnection, passing this activity as
 * the callback whose methods here are onNewsLoaded and onError. A non-null result is stored in
 * news and passed to bindNews, and the protected getters read from it. A null result or onError
 * shows the error state, and reload repeats the request with the stored id.
 */
package com.belsario.business_dlxx.mh.homepage.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.business_dlxx.mh.homepage.callback.NewsInfoCallback;
import com.belsario.business_dlxx.mh.homepage.request.NewsInfoConnection;
import com.belsario.business_dlxx.mh.homepage.model.News;
import com.belsario.core.util.AppConfig;

import java.util.List;

public abstract class HomeNewsFun extends AppBaseActivity implements NewsInfoCallback{
	private int page = 1;
	protected News news = null;
	protected List items = null;
	private String newsId = "";
	
	public HomeNewsFun(){
		addView(this);
	}
	
	public abstract void bindNews();
	
	/**
	 * A null item counts as a failure; news is assigned before bindNews so the getters called from
	 * bindNews see the new item.
	 */
	public void onNewsLoaded(News news) {
		if(news == null){
			showError();
			return;
		}else{
			showContent();
			this.news = news;
			bindNews();
		}
	}
	
	protected void loadNews(String newsId) {
		showLoading();
		new NewsInfoConnection(this, newsId , this,AppConfig.getServiceUrl(this)+"/zfmobile_port/webservice/backmh/NewsInformationXMLService");
	}

	public abstract void showHeader(String newsTitle, String newsFrom,
			String newsTime);

	public abstract void showLoading();

	public void onError(String resultMessage) {
		stopDialog();
		contextUtil.showToast(this, resultMessage);
        showError();
	}

	public abstract void showContent();

	public void setNewsId(String newsId){
		this.newsId=newsId;
	}
	
	public abstract void showError();

	public void readIntent(){
		Intent intent =getIntent();
		// With no extras nothing is requested and newsId keeps its initial empty string.
		if(intent==null || intent.getExtras()==null){
			return;
		} else {
			setNewsId(intent.getExtras().getString("newsId"));
			showHeader(intent.getExtras().getString("newsTitle"),intent.getExtras().getString("newsFrom"),intent.getExtras().getString("newsTime"));
			loadNews(getNewsId());
		}
	}
	
	public void reload(){
		loadNews(getNewsId());
	}
	
	/**
	 * These getters dereference news, so they are valid only after onNewsLoaded has stored a
	 * non-null item.
	 */
	protected String getNewsTitle(){
		return news.getTitle();
	}
	
	/**
	 * Returns the logo path, or an empty string when there is none.
	 */
	protected String getLogoPath(){
		if(news.getLogoPath()==null || "".equals(news.getLogoPath())){
			return "";
		} else {
			return news.getLogoPath();
		}
	}
	
	protected String getContent(){
		return news.getContent();
	}
	
	protected String getTime(){
		return news.getTime();
	}
	
	/**
	 * Returns the data source, cut to 10 characters plus "..." when longer.
	 */
	protected String getShortSource(){
		// Example: a 14-character source keeps its first 10 characters plus "...", giving 13
		// characters; a source of 10 characters or fewer is returned unchanged. A non-null source
		// is assumed.
		String newsFrom = news.getDataSource();
		if(news.getDataSource().length()>10){
			newsFrom = news.getDataSource().substring(0,10) + "...";
		}
		return newsFrom;
	}

	public String getNewsId() {
		return newsId;
	}
		
}

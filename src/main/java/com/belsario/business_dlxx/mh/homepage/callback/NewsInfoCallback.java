package com.belsario.business_dlxx.mh.homepage.callback;

import com.belsario.business_dlxx.mh.homepage.model.News;

/**
 * 
 *  新闻详情回调接口
 *
 */
public interface NewsInfoCallback {

	public void onNewsLoaded(News news);

	public void onError(String errorMsg);
	
	
}

package com.belsario.business_dlxx.mh.homepage.callback;

import com.belsario.business_dlxx.mh.homepage.model.Recommend;

/**
 * 
 *轮播图获取图片
 *
 */
public interface RecommendCallback {

	public void onRecommendLoaded(Recommend recommend);

	public void onError(String errorMsg);
	
	
}

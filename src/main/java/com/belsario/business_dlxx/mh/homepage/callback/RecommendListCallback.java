package com.belsario.business_dlxx.mh.homepage.callback;

import java.util.List;

/**
 * 
 *轮播图获取列表
 *
 */
public interface RecommendListCallback {

	public void onListLoaded(List recommendList);

	public void onError(String errorMsg);
}

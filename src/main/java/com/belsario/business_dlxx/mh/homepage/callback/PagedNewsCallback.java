package com.belsario.business_dlxx.mh.homepage.callback;

import com.belsario.business_dlxx.mh.homepage.model.PagedList;

/**
 * 
 *  版面分页接口
 *
 */
public interface PagedNewsCallback {


	public void onPageLoaded(PagedList pagedList);


	public void onPageError(String errorMsg);

}

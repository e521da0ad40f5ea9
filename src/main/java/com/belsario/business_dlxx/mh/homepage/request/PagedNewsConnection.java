package com.belsario.business_dlxx.mh.homepage.request;

import com.belsario.business_dlxx.mh.homepage.callback.PagedNewsCallback;
import com.belsario.business_dlxx.mh.homepage.parser.HomePageNewsParser;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class PagedNewsConnection extends BaseRequest {

	private PagedNewsCallback callback;
   
	public PagedNewsConnection(int start , int size , PagedNewsCallback callback , String requestTag){
		super();
		this.callback = callback;
		List params = new ArrayList();
		params.add(new RequestParam("start", start+""));
		params.add(new RequestParam("size", size+""));
		sendRequest("http://service.news.portal.example/" , "getIndexNewsListNew" , requestTag ,  params);
	}
	
	@Override
	public void onResponse(String response, boolean isFailure) {
			if (!isFailure && response != null) {
				try {
					callback.onPageLoaded(HomePageNewsParser.parsePagedNews(response));
				}catch(DocumentException e){
					ErrorUtils.handleException(e, this);
				} catch (Exception e) {
					ErrorUtils.handleException(e, this);
				}
				
			}else{
				callback.onPageError(ErrorUtils.getErrorMessage(response,isFailure));
			}
			
	}

}

package com.belsario.business_dlxx.mh.homepage.request;

import com.belsario.business_dlxx.mh.homepage.callback.RecommendCallback;
import com.belsario.business_dlxx.mh.homepage.parser.RecommendParser;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class RecommendConnection extends BaseRequest {

	private RecommendCallback callback;
	
	public RecommendConnection( String recommendId , RecommendCallback callback , String requestTag) {
		
		this.callback = callback;
		List params = new ArrayList();
		params.add(new RequestParam("id", recommendId));
		sendRequest("http://service.recommend.portal.example/" , "getRecommendInfo" , requestTag,  params);

	}

	@Override
	public void onResponse(String response, boolean isFailure) {
			if (!isFailure && response != null) {
				try {
					callback.onRecommendLoaded(RecommendParser.parseRecommend(response));
				}catch(DocumentException e){
					ErrorUtils.handleException(e, this);
				} catch (Exception e) {
					ErrorUtils.handleException(e, this);
				}
			}else{
				callback.onError(ErrorUtils.getErrorMessage(response,isFailure));
			}
			
	}

}

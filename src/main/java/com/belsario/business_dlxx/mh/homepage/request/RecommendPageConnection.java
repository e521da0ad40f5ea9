package com.belsario.business_dlxx.mh.homepage.request;

import com.belsario.business_dlxx.mh.homepage.callback.RecommendListCallback;
import com.belsario.business_dlxx.mh.homepage.parser.RecommendListParser;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class RecommendPageConnection extends BaseRequest {

	private RecommendListCallback callback;
	
	public RecommendPageConnection( int start , int size , RecommendListCallback callback , String requestTag) {
		
		this.callback = callback;
		List params = new ArrayList();
		params.add(new RequestParam("start", start+""));
		params.add(new RequestParam("size", size+""));
		sendRequest("http://service.recommend.portal.example/" , "getMhRecommendPage" , requestTag,  params);

	}

	@Override
	public void onResponse(String response, boolean isFailure) {
			if (!isFailure && response != null) {
				
				try {
					// 将<MhRecommend>标签统一为<MHRECOMMEND>后再解析
					String newResponse = response.replaceAll("MhRecommend", "MHRECOMMEND");
					callback.onListLoaded(RecommendListParser.parseRecommendList(newResponse));
				} catch (DocumentException e) {
					ErrorUtils.handleException(e, this);
				} catch (Exception e) {
					ErrorUtils.handleException(e, this);
				}
				
				
			}else{
				callback.onError(ErrorUtils.getErrorMessage(response,isFailure));
			}
			
	}

}

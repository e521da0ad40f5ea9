package com.belsario.business_dlxx.mh.homepage.request;

import android.content.Context;
import android.util.Log;

import com.belsario.business_dlxx.mh.homepage.callback.NewsInfoCallback;
import com.belsario.business_dlxx.mh.homepage.parser.NewsInfoParser;
import com.belsario.core.data.AccountManager;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NewsInfoConnection extends BaseRequest {

	private NewsInfoCallback callback;
	private Context context;
	private String newsId;
	
	public NewsInfoConnection( Context context , String newsId , NewsInfoCallback callback  , String requestTag) {
		
		this.callback = callback;
		this.context = context;
		this.newsId = newsId ;
		
		String key = AppConfig.getCacheDir(context)+AccountManager.getInstance().getUserId()+"/"+"news/";
		if(AppConfig.hasCache(key, newsId)){
			String cache = AppConfig.readCache(key, newsId);
			if(cache != null && !"".equals(cache)){
				onResponse(cache, false);
			}else{
				requestNews( newsId , requestTag);
			}
		}else{
			requestNews( newsId , requestTag);
		}
	}
	
	
	private void requestNews(String newsId , String requestTag){
		List params = new ArrayList();
		params.add(new RequestParam("id", newsId));
		sendRequest("http://service.news.portal.example/" , "getNewsInfo" ,  requestTag , params);
	}
	

	@Override
	public void onResponse(String response, boolean isFailure) {
		Log.e("NewsInfoConn" , "response ="+response);
		if ((!isFailure) && response != null) {
			try {
				callback.onNewsLoaded(NewsInfoParser.parseNewsInfo(response));
				String key = AppConfig.getCacheDir(context)+AccountManager.getInstance().getUserId()+"/"+"news/";
				if(AppConfig.hasCache(key, newsId)){
					String cache = AppConfig.readCache(key, newsId);
					if(cache != null){
						AppConfig.deleteCache(key, newsId);
					}
				}
				AppConfig.writeCache(key,newsId , response);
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

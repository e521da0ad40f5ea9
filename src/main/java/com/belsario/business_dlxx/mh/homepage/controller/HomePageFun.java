/*
 * Abstract activity base for a home screen that shows a paged news list and a set of
 * recommendations. requestNews asks for page 1 with 17 items through PagedNewsConnection.
 * onPageLoaded either creates the list, adapter and image loader or appends the page, then adds
 * rows, queues images and calls refreshNewsState, which requests recommendations when the page is
 * the first. requestNextPage fetches the page after the current one while canLoadMore allows it.
 * Recommendations, 5 per request, arrive through onListLoaded or onError, and subclasses supply
 * every visible state through the abstract show and hide methods.
 */
package com.belsario.business_dlxx.mh.homepage.controller;

import android.graphics.Bitmap;

import com.belsario.AppBaseActivity;
import com.belsario.business_dlxx.mh.homepage.callback.PagedNewsCallback;
import com.belsario.business_dlxx.mh.homepage.callback.RecommendListCallback;
import com.belsario.business_dlxx.mh.homepage.request.PagedNewsConnection;
import com.belsario.business_dlxx.mh.homepage.request.RecommendPageConnection;
import com.belsario.business_dlxx.mh.homepage.model.News;
import com.belsario.business_dlxx.mh.homepage.model.PagedList;
import com.belsario.business_dlxx.mh.homepage.model.Recommend;
import com.belsario.business_dlxx.mh.homepage.view.HomeNewsPage;
import com.belsario.business_dlxx.mh.homepage.view.RecommendDetailPage;
import com.belsario.business_dlxx.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.business_dlxx.mh.homepage.view.task.HomePageLoadTask;
import com.belsario.business_dlxx.mh.homepage.view.task.NewsImageTask;
import com.belsario.core.data.AccountManager;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.BitmapLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HomePageFun extends AppBaseActivity implements PagedNewsCallback,RecommendListCallback{
	private List recommends = null;
	private NewsListAdapter newsAdapter = null;
	private BitmapLoader bitmapLoader = null;
	
	public PagedList newsPage = null;
	/**
	 * Cleared when a next-page request starts and set again when a page or a page error arrives,
	 * so repeated triggers send one request at a time.
	 */
	private boolean canLoadMore = true;
	/**
	 * Marks the last news request as failed; retryLoad and retryNextPage resend only while it is
	 * set.
	 */
	private boolean loadFailed = false;
	/**
	 * Blocks requestNews and load from starting another first-page request until onPageLoaded or
	 * onPageError clears it.
	 */
	private boolean loading = false;
	private int page = 1;
	private boolean recommendsLoaded = false;
	private boolean initialLoad = true;
	
	public HomePageFun(){
		addView(this);
	}
	
	/**
	 * Adds the loaded news to the list adapter and queues their images.
	 */
	private void addNewsItems(PagedList list){
		// Each image is keyed by its row's adapter position, getCount() - 1 right after the add,
		// so images stay aligned across appended pages. Example: with 17 rows already present, the
		// first item of page 2 gets index 17. Logo paths shorter than 2 characters are queued as
		// null so the positions still line up.
		for (int i = 0; i < list.getItems().size(); i++) {
			News news = (News)list.getItems().get(i);
			this.newsAdapter.addItem(news.getTitle(), news.getTime(), news.getIntroduce());
			if(news.getLogoPath()!=null && news.getLogoPath().length()>1){
				this.bitmapLoader.addImageUrl(news.getLogoPath(), this.newsAdapter.getCount() - 1);
			} else {
				this.bitmapLoader.addImageUrl(null, this.newsAdapter.getCount() - 1);
			}
		}
	}
	
	private void retryLoad(){
		if(loadFailed){
			loadFailed=false;
			requestNews();
		}
	}
	
	private void refreshNewsState() {
		
		hideLoading();

		boolean isFirstPage = this.newsPage.isFirstPage();
		boolean hasNextPage = this.newsPage.hasNextPage();
		boolean isLastPage  = this.newsPage.isLastPage();

		// requestRecommends itself skips the request once recommends is set, so a reloaded first
		// page does not fetch them again.
		if (isFirstPage) {
			requestRecommends();
		}

		// The adapter is handed to the view only on the first or last page, with true meaning no
		// further page; middle pages show up through notifyDataSetChanged in onPageLoaded.
		if (isFirstPage || isLastPage) {
			showNewsAdapter(this.newsAdapter, !hasNextPage);
		}

	}
	
	public String getRecommendTitle(int position){
		Recommend recommend = (Recommend)this.recommends.get(position);
		return recommend.getTitle();
	}
	
	public abstract void showNewsError();
	
	/**
	 * Opens a news item (itemType 2) or a recommendation (itemType 1).
	 */
	public void openDetail(int position, int itemType) {
		Map map = new HashMap();
		Class targetClass = null;
		
		// Out-of-range positions leave targetClass null, so nothing opens; the map keys match the
		// extras read by the detail screens.
		if(itemType==2){
			if(this.newsPage.getItems().size()>position){
				News news = (News)this.newsPage.getItems().get(position);
				map.put("newsId", news.getId());
				map.put("newsTitle", news.getTitle());
				map.put("newsFrom", news.getDataSource());
				map.put("newsTime", news.getTime());
				targetClass = HomeNewsPage.class; 
			}
		} else if (itemType == 1){
			if(position<this.recommends.size()){
				Recommend recommend = (Recommend)this.recommends.get(position);
				map.put("recommendId", recommend.getLinkId());
				map.put("recommendTitle", recommend.getTitle());
				map.put("recommendFrom", "");
				map.put("recommendTime", "");
				targetClass = RecommendDetailPage.class; 
			}
		}
		
		if(targetClass!=null){
			changeView(targetClass, map,false);
		}
	}
	
	public abstract void setImage(Bitmap bitmap, int id );
	
	public void onPageLoaded(PagedList list) {
		this.loading = false;
		if(list == null){
			this.loadFailed = true;
			showNewsError();
		} else {
			
			// An empty page leaves the list and adapter untouched and shows the loading state
			// instead.
			if(list.getItemCount() == 0 || list.getTotalPages() == 0){
				showLoading();
				return;
			}
			
			showContent();
			this.canLoadMore = true;
			// The first non-empty page creates the adapter and loader; later pages are merged with
			// appendPage, so newsPage tracks the current page number that requestNextPage builds
			// on.
			if(this.newsPage != null && this.newsAdapter != null){
				this.newsPage = this.newsPage.appendPage(list); 
			} else {
				this.newsPage = list;
				newsAdapter = new NewsListAdapter(this);
				bitmapLoader = new BitmapLoader(this);
			}
			addNewsItems(list);
			new NewsImageTask(this.bitmapLoader,this.newsAdapter).execute();
			refreshNewsState();
			this.loadFailed = false;

			newsAdapter.notifyDataSetChanged();
		}
	}

	public abstract void showNewsAdapter(NewsListAdapter adapter, boolean lastPage);

	public void onError(String errorMsg) {
		this.recommendsLoaded = false;
		contextUtil.showToast(this, errorMsg);
		// Recommendation errors show the error state only for a logged-in account; otherwise only
		// the toast appears.
		if(AccountManager.getInstance(this).isLoggedIn()){
			showRecommendError();
		}
	}

	public void onListLoaded(List list) {
		// An empty list is accepted only when no one is logged in; a logged-in account with no
		// recommendations gets the empty state. Images are keyed by list index.
		if(list.size() >0 || !AccountManager.getInstance(this).isLoggedIn()){
			this.recommends = list;
			this.recommendsLoaded = true;
			BitmapLoader bitmapLoader = new BitmapLoader(this);
			for (int i = 0; i < list.size(); i++) {
				Recommend recommend = (Recommend) list.get(i);
				bitmapLoader.addImageUrl(recommend.getLogoPath(), i);
			}
			new HomePageLoadTask(bitmapLoader, this).execute();
			showContent();
		}else{
			showEmptyRecommends();
		}
	}

	public abstract void showNewsRetry(boolean empty);

	public abstract void showLoading();

	public void onPageError(String errorMsg) {
		this.loading = false;
		this.loadFailed = true;
		contextUtil.showToast(this, errorMsg);
		this.canLoadMore = true;
		showNewsRetry(true);
		showNewsError();
	}

	public abstract void hideLoading();

	public abstract void showRefreshing();

	public abstract void showContent();

	public abstract void showRecommendError();

	public abstract void showEmptyRecommends();

	public void requestNews() {
		if(this.loading) return ;
		this.loading = true;
		this.requestFirstPage();
	}
	
	/**
	 * Resends the news request only after a failure; otherwise it just shows the refreshing state.
	 */
	public void refresh(){
		showRefreshing();
		retryLoad();
	}
	
	public void load(){
		if(this.loading) return ;
		// The refreshing state is shown here only while recommendations have not arrived.
		if(this.recommends == null){
			showRefreshing();
		}
		requestNews();
	}

	public void requestFirstPage() {
		showRefreshing();
		String url = AppConfig.getServiceUrl(this)+"/zfmobile_port/webservice/backmh/NewsInformationXMLService";
		new PagedNewsConnection(1, 17, this, url);
	}

	public void retryNextPage() {
		if(loadFailed){
			loadFailed = false;
			requestNextPage();
		}
	}

	public void requestRecommends() {
		if(this.recommends == null){
			String url = AppConfig.getServiceUrl(this)+"/zfmobile_port/webservice/backmh/HomeRecommendXMLService";
			new RecommendPageConnection(1, 5, this, url );
		}
	}

	public void requestNextPage() {
		// Example: with newsPage on page 2 and a next page available, page 3 is requested.
		// canLoadMore is cleared before the checks and is set back only by onPageLoaded or
		// onPageError.
		if(!this.canLoadMore) return ;
		this.canLoadMore = false;
		if(this.newsPage != null){
			if(!this.newsPage.hasNextPage())return ;
			String url = AppConfig.getServiceUrl(this)+"/zfmobile_port/webservice/backmh/NewsInformationXMLService";
			new PagedNewsConnection( this.newsPage.getCurrentPage() + 1, 17, this,  url);

		}
	}

	/**
	 * Valid only after onListLoaded has stored a list.
	 */
	public int getRecommendCount() {
		return this.recommends.size();
	}

	protected void onDestroy() {
		super.onDestroy();
		this.newsAdapter = null;
		this.bitmapLoader = null;
		this.recommends = null;
		this.newsPage = null;
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}
}

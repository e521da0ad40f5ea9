/*
 * Home screen activity that shows a news list with a swipeable recommendation header and a
 * load-more footer. Inherited logic from HomePageFun drives it: onCreate binds the views and calls
 * load(), and the controller then calls the show methods, onListLoaded and setImage to switch
 * between a full-page loading view and the list. The header and footer are built once in onCreate
 * but attached only when the first adapter arrives in showNewsAdapter. Taps on the footer, a list
 * row or a recommendation page lead to requestMore or openDetail, and the top-bar button opens the
 * login page.
 */
package com.belsario.business_dlxx.mh.homepage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.StringRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.Introduction.IntroPagerAdapter;
import com.belsario.business_dlxx.mh.homepage.controller.HomePageFun;
import com.belsario.business_dlxx.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.business_dlxx.mh.login.view.MhLoginPage;
import com.belsario.core.data.AccountManager;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends HomePageFun implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button loginButton = null;
	private ListView newsList = null;
	private PageInnerLoadingView loadingView = null;
	// 列表头：推荐轮播
	private View headerView = null;
	private ViewPager newsPager = null;
	private TextView headerTitle = null;
	/**
	 * One ImageView per recommendation, in order. The index in this list is the id that setImage
	 * takes and the tag that onClick reads. It stays null until onListLoaded builds the pages.
	 */
	private List recommendPages = null;
	// 列表尾：加载更多
	private RelativeLayout moreLayout = null;
	private ImageView moreLoading = null;
	private AnimationDrawable moreAnimation = null;
	private TextView moreText = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.page_home);

		((TextView)findViewById(ViewIds.tv_commmon_top_bar_title)).setText(StringRes.str_tv_homepage);
		this.loginButton = (Button)findViewById(ViewIds.btn_commmon_top_bar_login);
		loginButton.setOnClickListener(this);

		this.newsList = (ListView)findViewById(ViewIds.lv_news);
		newsList.setOnItemClickListener(this);
		this.loadingView = (PageInnerLoadingView)findViewById(ViewIds.ll_page_inner_loading_detail);
		loadingView.setOnClickListener(this);

		// Inflated without a parent so it can be passed to addHeaderView later; it is not attached
		// to the list here.
		this.headerView = LayoutInflater.from(this).inflate(LayoutRes.item_homelistheader, null);
		this.newsPager = (ViewPager)headerView.findViewById(ViewIds.vp_news);
		this.headerTitle = (TextView)headerView.findViewById(ViewIds.tv_header_title);
		// Keeps the header caption in step with the page the user swipes to.
		newsPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				headerTitle.setText(getRecommendTitle(position));
			}
		});

		this.moreLayout = (RelativeLayout)LayoutInflater.from(this).inflate(LayoutRes.item_home_list_more, null);
		this.moreLoading = (ImageView)moreLayout.findViewById(ViewIds.iv_home_list_more_loading);
		// The layout must give the footer icon an AnimationDrawable background, or this cast
		// fails.
		this.moreAnimation = (AnimationDrawable)moreLoading.getBackground();
		this.moreText = (TextView)moreLayout.findViewById(ViewIds.tv_home_list_more_text);

		load();
	}

	protected void onResume() {
		super.onResume();
		// Checked on every resume, so coming back from the login page hides the button once the
		// account reports a login.
		if(AccountManager.getInstance(this).isLoggedIn()){
			loginButton.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	public void showRefreshing() {
		showLoading();
	}

	public void showLoading() {
		// INVISIBLE keeps the list's layout space while the full-page loading view covers it.
		newsList.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showLoading(null, true, true);
	}

	public void hideLoading() {
		showContent();
	}

	public void showContent() {
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		newsList.setVisibility(View.VISIBLE);
		// Also stops any footer spinner that requestMore left running.
		stopMoreLoading();
	}

	/* 列表头尾须在 setAdapter 之前加入；lastPage 为 true 时没有下一页 */
	public void showNewsAdapter(NewsListAdapter adapter, boolean lastPage) {
		// getAdapter() is null only before the first call. The header and footer are therefore
		// added once and the first adapter stays on the list. Later calls only refresh the footer
		// text, so later pages must go into that same adapter object.
		if(newsList.getAdapter() == null){
			newsList.addHeaderView(headerView, null, false);
			newsList.addFooterView(moreLayout);
			newsList.setAdapter(adapter);
		}
		stopMoreLoading();
		if(lastPage){
			moreText.setText(StringRes.str_tv_list_nodata_word);
		} else {
			moreText.setText(StringRes.str_tv_homepage_moreword);
		}
	}

	public void showNewsError() {
		showNewsRetry(true);
	}

	/* 还没有新闻时在整页提示出错，否则在列表尾提示 */
	public void showNewsRetry(boolean empty) {
		String errText = getString(StringRes.str_tv_get_data_err_text);
		// The choice rests on whether the list has an adapter yet. Before the first page the error
		// fills the whole page; after it, only the footer text changes.
		if(newsList.getAdapter() == null){
			newsList.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showLoading(errText, false, false);
		} else {
			stopMoreLoading();
			moreText.setText(errText);
		}
	}

	public void showRecommendError() {
		showEmptyRecommends();
	}

	public void showEmptyRecommends() {
		// Hiding the pager also makes onListLoaded return early, so no pages are built afterwards.
		newsPager.setVisibility(View.GONE);
		headerTitle.setText(StringRes.str_tv_no_data_text);
	}

	/* 推荐列表到达后每条推荐一页，先显示默认图 */
	public void onListLoaded(List list) {
		super.onListLoaded(list);
		// 登录后推荐为空时已走 showEmptyRecommends
		if(newsPager == null || newsPager.getVisibility() != View.VISIBLE){
			return;
		}
		// With zero recommendations the header shows the no-data caption instead of an empty
		// pager.
		if(getRecommendCount() == 0){
			showEmptyRecommends();
			return;
		}
		recommendPages = new ArrayList();
		for (int i = 0; i < getRecommendCount(); i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(DrawableIds.ico_belsario_recommend_defult_bg);
			// The Integer tag marks the view as a recommendation page for onClick and carries its
			// index.
			page.setTag(Integer.valueOf(i));
			page.setOnClickListener(this);
			recommendPages.add(page);
		}
		newsPager.setAdapter(new IntroPagerAdapter(recommendPages));
		headerTitle.setText(getRecommendTitle(0));
	}

	public void setImage(Bitmap bitmap, int id) {
		// Ids outside the built pages, and calls made before onListLoaded, are ignored. For
		// example, with 3 pages id 3 does nothing.
		if(recommendPages != null && id >= 0 && id < recommendPages.size()){
			((ImageView)recommendPages.get(id)).setImageBitmap(bitmap);
		}
	}

	public void onClick(View v) {
		if(v.getId() == ViewIds.btn_commmon_top_bar_login){
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "HomePage");
			startActivity(intent);
		} else if(v.getId() == ViewIds.ll_page_inner_loading_detail){
			// Refreshes only when the loading view is not in its running state, for example after
			// showNewsRetry has put an error message in it.
			if(!loadingView.isLoading()){
				refresh();
			}
		} else if(v.getTag() instanceof Integer){
			// 推荐页
			openDetail(((Integer)v.getTag()).intValue(), 1);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are counted after the header. With one header and 10 news rows, position 0 is the
		// header (index -1, ignored) and position 3 opens news index 2. getCount() is 12, so
		// position 11 is the footer.
		int index = position - newsList.getHeaderViewsCount();
		if(index < 0){
			return;
		}
		if(position == newsList.getCount() - 1){
			// 列表尾：加载下一页，上次失败则重试
			requestMore(isLoadFailed());
		} else {
			openDetail(index, 2);
		}
	}

	/* 还有下一页时在列表尾显示加载动画并请求 */
	private void requestMore(boolean retry) {
		// Does nothing when the controller has no page object or no next page, so the footer text
		// set by showNewsAdapter stays.
		if(newsPage == null || !newsPage.hasNextPage()){
			return;
		}
		moreText.setText(StringRes.str_tv_homepage_moreword);
		moreLoading.setVisibility(View.VISIBLE);
		moreAnimation.start();
		if(retry){
			retryNextPage();
		} else {
			requestNextPage();
		}
	}

	/**
	 * Shared by showContent, showNewsAdapter and showNewsRetry, so the footer spinner stops once a
	 * page or an error arrives through those calls.
	 */
	private void stopMoreLoading() {
		moreAnimation.stop();
		moreLoading.setVisibility(View.GONE);
	}
}

package com.belsario.business_dlxx.mh.homepage.model;

import java.util.List;

public class PagedList {

	// 当前页码
	private int currentPage;
	// 总项目数
	private int itemCount;
	// 总页数
	private int totalPages;
	// 项目列
	private List items;
	
	/**
	 * 拼接页数据
	 * @param addPagedList
	 * @return
	 */
	public PagedList appendPage(PagedList addPagedList){
		List addNewsList = addPagedList.getItems();
		for (int i = 0; i < addNewsList.size(); i++) {
			
			items.add((News)addNewsList.get(i));
		}
		this.currentPage = addPagedList.getCurrentPage();
		this.totalPages = addPagedList.getTotalPages();
		
		this.itemCount = items.size();
		return this;
	}
	
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public boolean hasNextPage() {
		return currentPage < totalPages;
	}

	public void setItemCount(int itemCount) {
		System.out.println("size ="+itemCount);
		this.itemCount = itemCount;
	}

	public boolean isFirstPage() {
		return currentPage == 1;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public boolean isLastPage() {
		return currentPage == totalPages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getItemCount() {
		return itemCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List getItems() {
		return items;
	}
}

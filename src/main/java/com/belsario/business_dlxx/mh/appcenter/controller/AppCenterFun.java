/*
 * Abstract base activity that loads the app center's category list and opens an item's page when
 * it is tapped. refresh() calls loadAppTypes(), which picks a bundled XML asset from the login
 * state and the user's role and parses it into appTypes, and then calls the subclass's
 * renderAppTypes(). openAppItem() reads appTypes by category index, so refresh() must have run
 * before any item can be opened.
 */
package com.belsario.business_dlxx.mh.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business_dlxx.mh.appcenter.model.AppEntryRegistry;
import com.belsario.business_dlxx.mh.appcenter.model.AppItemType;
import com.belsario.business_dlxx.mh.appcenter.parser.AppCenterParser;
import com.belsario.core.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: AppCenterFun.java
 * @Description: 移动校园应用中心的公共方法类
 */
public abstract class AppCenterFun extends AppBaseActivity {

	protected ArrayList appTypes;

	public AppCenterFun() {
		addView(this);
	}

	private void loadAppTypes() {
		boolean loggedIn = AccountManager.getInstance(this).isLoggedIn();
		// Logged-out users get this asset; the student or teacher asset is chosen only when
		// AccountManager reports a login.
		String assetName = "no_login_app_center.xml";
		if (loggedIn) {
			if (contextUtil.isStudent())
				assetName = "student_app_center.xml";
			else
				assetName = "teacher_app_center.xml";
		}
		appTypes = AppCenterParser.parseAppTypes(this, assetName);
	}

	/**
	 * @return void
	 * @Title: renderAppTypes
	 * @Description: 渲染应用中心的页面
	 */
	protected abstract void renderAppTypes();


	/**
	 * @param typeIndex
	 * @param id
	 * @return void
	 * @Title: openAppItem
	 * @Description: 点击跳转到页面中去传参title等
	 */

	public void openAppItem(int typeIndex,long id) {
		// The long id is narrowed to int and used as the registry key, both for the lookups in the
		// chosen category and for the page class, e.g. id 601 gives key 601 and
		// WebModuleOaActivity.
		int key = (int) id;
		HashMap hashMap = new HashMap();
		hashMap.put("title", ((AppItemType) appTypes.get(typeIndex))
				.getTitleByKey(key));
		hashMap.put("StrName", ((AppItemType) appTypes.get(typeIndex))
				.getStrNameByKey(key));
		// getPageClass returns null for keys that have only an icon, such as 201 to 203.
		changeView(AppEntryRegistry.getPageClass(key), hashMap, false);
	}

	protected void refresh() {
		// Load must come before render so renderAppTypes sees the list for the current login
		// state.
		loadAppTypes();
		renderAppTypes();
	}
}

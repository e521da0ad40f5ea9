/*
 * Static lookup tables keyed by integer app item key, giving a drawable icon id, a target activity
 * class and a page name string. The static initializer fills them once, through one register
 * method per hundred range: 2xx, 3xx, 5xx, 6xx and 7xx. AppCenterParser reads the icon and page
 * name for each parsed item, and AppCenterFun reads the page class when an item is tapped. Keys
 * that were never registered give 0 for the icon and null for the class and the name.
 */
package com.belsario.business_dlxx.mh.appcenter.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belsario.R;
import com.belsario.business_dlxx.individual.zjjt.view.BuildPage;
import com.belsario.core.data.IntentKeys;
import com.belsario.webmodule.view.WebModuleOaActivity;

public class AppEntryRegistry {
	static SparseIntArray iconIds;
	static SparseArray<Class<?>> pageClasses;
	static SparseArray<String> pageNames;

	static {
		// The capacity of 3 is only an initial size, and the sparse arrays grow as entries are
		// put.
		iconIds = new SparseIntArray(3);
		pageClasses = new SparseArray(3);
		pageNames = new SparseArray(3);
		// No key is registered by more than one method, so the order of these calls does not
		// change any mapping; a repeated key would keep the last put.
		registerHomeEntries();
		registerOfficeEntries();
		registerReservedEntries();
		registerTeachingEntries();
		registerOaEntries();
		registerNoticeEntries();
	}
	/**
	 * SparseIntArray.get returns 0 for a missing key, so unregistered items get icon 0.
	 */
	public static int getIconId(int key) {
		return iconIds.get(key);
	}
	private static void registerHomeEntries() {
		// Keys 201 to 203 get only an icon, with no page class or page name.
		iconIds.put(201, R.drawable.ico_school);
		iconIds.put(202, R.drawable.ico_news);
		iconIds.put(203, R.drawable.ico_viwe);
		iconIds.put(204, R.drawable.ico_yellow_pages);
		pageClasses.put(204, WebModuleOaActivity.class);
		pageNames.put(204, IntentKeys.YELLOW_PAGES);
		iconIds.put(205, R.drawable.ico_enrollment);
		pageClasses.put(205, WebModuleOaActivity.class);
		pageNames.put(205, IntentKeys.ENROLLMENT);
	}



	/**
	 * Returns null for keys with no registered page class.
	 */
	public static Class<?> getPageClass(int key) {
		return pageClasses.get(key);
	}

	private static void registerOfficeEntries() {
		iconIds.put(307, R.drawable.ico_file_circulated_look);
		// Keys 307, 308, 501 and 507 get a page class but no page name, so their items carry a
		// null page name.
		pageClasses.put(307, BuildPage.class);
		iconIds.put(308, R.drawable.ico_meeting_to_apply_for);
		pageClasses.put(308, BuildPage.class);
		iconIds.put(309, R.drawable.ico_one_week_meeting);
		pageClasses.put(309, WebModuleOaActivity.class);
		pageNames.put(309, IntentKeys.WEEK_MEETING);
	}



	/**
	 * Returns null for keys with no registered page name.
	 */
	public static String getPageName(int key) {
		return pageNames.get(key);
	}

	private static void registerReservedEntries() {

	}



	private static void registerTeachingEntries() {
		iconIds.put(501, R.drawable.ico_teaching_information);
		pageClasses.put(501, BuildPage.class);
		iconIds.put(505, R.drawable.ico_lost_and_found);
		pageClasses.put(505, WebModuleOaActivity.class);
		pageNames.put(505, IntentKeys.LOST_AND_FOUND);
		iconIds.put(507, R.drawable.ico_book_query);
		pageClasses.put(507, BuildPage.class);
	}

	private static void registerOaEntries() {
		iconIds.put(601, R.drawable.icon_gw);
		pageClasses.put(601, WebModuleOaActivity.class);
		pageNames.put(601, IntentKeys.GW);
		iconIds.put(602, R.drawable.icon_kns);
		pageClasses.put(602, WebModuleOaActivity.class);
		pageNames.put(602, IntentKeys.KNS);
		iconIds.put(603, R.drawable.icon_pj);
		pageClasses.put(603, WebModuleOaActivity.class);
		pageNames.put(603, IntentKeys.PJ);
		iconIds.put(604, R.drawable.icon_qj);
		pageClasses.put(604, WebModuleOaActivity.class);
		pageNames.put(604, IntentKeys.QJ);
		iconIds.put(605, R.drawable.icon_zz);
		pageClasses.put(605, WebModuleOaActivity.class);
		pageNames.put(605, IntentKeys.ZZ);

		// Keys 606 to 610 reuse the icons of 601 to 605 but map to their own page names.
		iconIds.put(606, R.drawable.icon_gw);
		pageClasses.put(606, WebModuleOaActivity.class);
		pageNames.put(606, IntentKeys.GW_606);
		iconIds.put(607, R.drawable.icon_kns);
		pageClasses.put(607, WebModuleOaActivity.class);
		pageNames.put(607, IntentKeys.KNS_607);
		iconIds.put(608, R.drawable.icon_pj);
		pageClasses.put(608, WebModuleOaActivity.class);
		pageNames.put(608, IntentKeys.PJ_608);
		iconIds.put(609, R.drawable.icon_qj);
		pageClasses.put(609, WebModuleOaActivity.class);
		pageNames.put(609, IntentKeys.QJ_609);
		iconIds.put(610, R.drawable.icon_zz);
		pageClasses.put(610, WebModuleOaActivity.class);
		pageNames.put(610, IntentKeys.ZZ_610);
	}



	private static void registerNoticeEntries() {
		iconIds.put(701, R.drawable.ico_zxxx);
		pageClasses.put(701, WebModuleOaActivity.class);
		pageNames.put(701, IntentKeys.ZXXX);
	}
}

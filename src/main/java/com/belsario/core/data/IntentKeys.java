/*
 * Defines the string codes of web modules, the aliases used by app-center entries and tabs, and
 * membership tests that sort a code into one of four groups. Each group test compares the name
 * with exact, case-sensitive equals, so a null or unknown name belongs to no group. An alias holds
 * the same string as its module code, so testing either name gives the same result.
 */
package com.belsario.core.data;

/**
 * 界面间传递的名称：网页模块的编码与分组，以及应用中心各入口对应的模块
 */
public class IntentKeys {

	/** 一周会、校内黄页、招生简章 */
	public static final String MODULE_YZH = "yzh";
	public static final String MODULE_XNHY = "xnhy";
	public static final String MODULE_ZSJZ = "zsjz";
	/** 失物招领、交流社区、在线学习 */
	public static final String MODULE_SWZL = "swzl";
	public static final String MODULE_JLSQ = "jlsq";
	/**
	 * Counted in the Swzl group but given no entry alias below.
	 */
	public static final String MODULE_JLSQ_ALT = "jlsq2";
	public static final String MODULE_XX = "xx";
	/** 学工 */
	public static final String MODULE_XG_1 = "xg1";
	public static final String MODULE_XG_2 = "xg2";
	public static final String MODULE_XG_3 = "xg3";
	public static final String MODULE_XG_4 = "xg4";
	public static final String MODULE_XG_5 = "xg5";
	public static final String MODULE_XG_6 = "xg6";
	public static final String MODULE_XG_7 = "xg7";
	public static final String MODULE_XG_8 = "xg8";
	public static final String MODULE_XG_9 = "xg9";
	public static final String MODULE_XG_10 = "xg10";
	/** 选课 */
	public static final String MODULE_TTKSQ = "ttksq";
	public static final String MODULE_XKQKCX = "xkqkcx";
	public static final String MODULE_DJKSBM = "djksbm";
	public static final String MODULE_XK = "xk";

	/** 应用中心的入口 */
	public static final String WEEK_MEETING = MODULE_YZH;
	public static final String YELLOW_PAGES = MODULE_XNHY;
	public static final String ENROLLMENT = MODULE_ZSJZ;
	public static final String LOST_AND_FOUND = MODULE_SWZL;
	public static final String ZXXX = MODULE_XX;
	public static final String communityName = MODULE_JLSQ;
	public static final String GW = MODULE_XG_1;
	public static final String KNS = MODULE_XG_2;
	public static final String PJ = MODULE_XG_3;
	public static final String QJ = MODULE_XG_4;
	public static final String ZZ = MODULE_XG_5;
	public static final String GW_606 = MODULE_XG_6;
	public static final String KNS_607 = MODULE_XG_7;
	public static final String PJ_608 = MODULE_XG_8;
	public static final String QJ_609 = MODULE_XG_9;
	public static final String ZZ_610 = MODULE_XG_10;

	/** 标签页：应用中心页显示在线学习，评论页 */
	public static final String STR_NAME_LOCAL = MODULE_XX;
	public static final String STR_NAME_SECONDARY = MODULE_JLSQ;

	/**
	 * Returns true on the first match; name may be null because module.equals(null) is false.
	 */
	private static boolean isOneOf(String name, String... modules) {
		for (String module : modules) {
			if (module.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isGroupYzh(String name) {
		return isOneOf(name, MODULE_YZH, MODULE_XNHY, MODULE_ZSJZ);
	}

	public static boolean isGroupSwzl(String name) {
		// For example "jlsq2" returns true here even though no entry constant uses it.
		return isOneOf(name, MODULE_SWZL, MODULE_JLSQ, MODULE_JLSQ_ALT, MODULE_XX);
	}

	public static boolean isGroupXg(String name) {
		// Lists xg1 through xg10 only, so "xg11" or "XG1" returns false.
		return isOneOf(name, MODULE_XG_1, MODULE_XG_2, MODULE_XG_3, MODULE_XG_4, MODULE_XG_5,
				MODULE_XG_6, MODULE_XG_7, MODULE_XG_8, MODULE_XG_9, MODULE_XG_10);
	}

	public static boolean isGroupXk(String name) {
		return isOneOf(name, MODULE_TTKSQ, MODULE_XKQKCX, MODULE_DJKSBM, MODULE_XK);
	}
}

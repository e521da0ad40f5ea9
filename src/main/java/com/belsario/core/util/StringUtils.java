package com.belsario.core.util;

public class StringUtils {

	/** 去掉首尾空白，null 返回空串 */
	public static String clean(String value) {
		return value == null ? "" : value.trim();
	}

	/** 转为整数，不是数字时返回 0 */
	public static int toInt(String value) {
		try {
			// Trims before parsing, so " 42 " gives 42, while "4.2", null and the out-of-range
			// "3000000000" give 0.
			return Integer.parseInt(clean(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String toSafeString(String value) {
		// Unlike clean, leaves whitespace in place.
		return value == null ? "" : value;
	}
}

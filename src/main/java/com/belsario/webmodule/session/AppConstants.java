/*
 * Holds fixed string codes for web module addresses: single lowercase letters, single uppercase
 * letters, module codes, a system code and app identifiers. Comparisons by equals are
 * case-sensitive, so CODE_D and CODE_UPPER_D are different codes.
 */
package com.belsario.webmodule.session;

/**
 * 网页模块地址中的产品、模块与选项编码
 */
public class AppConstants {

	public static final String CODE_A = "a";
	public static final String CODE_D = "d";
	public static final String CODE_E = "e";
	public static final String CODE_F = "f";
	public static final String CODE_G = "g";
	public static final String CODE_J = "j";
	public static final String CODE_K = "k";
	public static final String CODE_L = "l";
	public static final String CODE_P = "p";
	public static final String CODE_Q = "q";
	public static final String CODE_R = "r";
	public static final String CODE_U = "u";
	public static final String CODE_V = "v";
	public static final String CODE_W = "w";
	public static final String CODE_X = "x";
	public static final String CODE_Y = "y";
	public static final String CODE_Z = "z";
	public static final String CODE_UPPER_A = "A";
	public static final String CODE_UPPER_B = "B";
	public static final String CODE_UPPER_C = "C";
	public static final String CODE_UPPER_D = "D";
	public static final String MODULE_CODE_H = "H";
	public static final String MODULE_CODE_M = "M";
	public static final String MODULE_CODE_S = "S";
	/**
	 * Same value as CODE_UPPER_B, so the two cannot be told apart by value.
	 */
	public static final String SYSTEM_CODE_B = "B";
	public static final String APP_ID = "belsario_id";
	public static final String APP_NAME = "belsario";
	public static final String APP_KEY = "belsario_key";
	public static final String APP_SHORT_NAME = "bs";
}

/*
 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; any failure, null included,
 * becomes IllegalStateException.
 */
package com.belsario.core.utils;

import java.security.MessageDigest;

/**
 * 网页模块地址的签名：UTF-8 字符串的 MD5（小写十六进制）
 */
public class SignUtil {

	public static String sign(String value) {
		try {
			return CipherUtil.toHex(MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

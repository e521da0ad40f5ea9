/*
 * Encrypts strings with AES using a built-in key and returns lowercase hex.
 */
package com.belsario.core.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 选课类模块地址的密钥：AES 加密（小写十六进制）
 */
public class CipherUtil {

	private static final String KEY = "belsario-portal!";

	public static String encrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			// The same input always gives the same hex, since no IV is used; a 5-byte input pads
			// to 16 bytes, or 32 hex characters.
			return toHex(cipher.doFinal(value.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}

/*
 * Encrypts a string's UTF-8 bytes with DES in ECB mode with PKCS5 padding, keyed from KEY, and
 * returns Base64 without line breaks. Null input returns null.
 */
package com.welmenix.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 密码 DES 加密（Base64 输出）
 */
public class DesUtils {

	/** 密钥（8 字节） */
	private static final String KEY = "welmenix";

	public static String encode(String data) {
		if (data == null) {
			return null;
		}
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8")));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// Padding rounds up to the next 8-byte block and adds a whole block when the input is
			// already aligned, so 5 bytes encrypt to 8 and 8 bytes encrypt to 16.
			byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
	}
}

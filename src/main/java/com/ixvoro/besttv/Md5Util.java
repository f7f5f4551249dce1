/*
 * Returns a string's MD5 as lowercase hex, padding each byte to two digits so that 0x0a becomes
 * "0a". The bytes use the platform default charset. Null or empty input, or a missing MD5
 * provider, gives an empty string.
 */
package com.ixvoro.besttv;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String s) {
		if (TextUtils.isEmpty(s))
			return "";
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
			String hexString = "";
			for (byte digestByte : messageDigest) {
				String toHexString = Integer.toHexString(digestByte & 0xFF);
				if (toHexString.length() == 1)
					toHexString = "0" + toHexString;
				hexString += toHexString;
			}
			return hexString;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}

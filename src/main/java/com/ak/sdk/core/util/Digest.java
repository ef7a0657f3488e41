/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex, two
 * characters per byte, giving 32 characters.
 */
package com.ak.sdk.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public final class Digest {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public static String hash(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// The 0xf masks cancel sign extension of the signed byte: byte 0xAB (-85) >> 4 is
				// -6, and -6 & 0xf is 10, so it yields 'a' then 'b'.
				out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[bytes[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Tells whether a string is non-null and holds at least one character.
 */
package com.bridenia.sdk.ad.device;

public final class Strings {

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}

/*
 * Checks that a whole string matches a regular expression; null text gives false.
 */
package com.framework.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class FormatTextUtil {

	/** text整体匹配正则regex时返回true */
	public static boolean format(String text, String regex) {
		// Pattern.matches needs the full string to match, so "ab" fails the regex "a".
		return text != null && Pattern.matches(regex, text);
	}
}

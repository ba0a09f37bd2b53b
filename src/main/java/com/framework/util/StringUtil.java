/*
 * Wrappers on TextUtils: isEmpty is true for null or empty text, and split joins a list with a
 * separator.
 */
package com.framework.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	/** 用分隔符连接列表 */
	public static String split(String separator, List<String> list) {
		return TextUtils.join(separator, list);
	}
}

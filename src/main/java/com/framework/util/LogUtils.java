/*
 * Writes debug and error lines to Logcat, all tagged with MConstants.appname.
 */
package com.framework.util;

import android.util.Log;

import com.framework.MConstants;

/**
 * 日志
 */
public class LogUtils {

	public static void logD(String msg) {
		Log.d(MConstants.appname, msg);
	}

	public static void logE(String msg) {
		Log.e(MConstants.appname, msg);
	}
}

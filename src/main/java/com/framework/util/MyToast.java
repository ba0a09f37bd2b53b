/*
 * Short toasts, including one fixed network-failure text used by request error listeners.
 */
package com.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class MyToast {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showNetErrorToast(Context context) {
		showToast(context, "网络错误，请稍后重试");
	}
}

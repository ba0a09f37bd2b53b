/*
 * Builds and shows AlertDialogs: a one-button notice and a one- or two-button confirm sharing one
 * listener.
 */
package com.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用对话框
 */
public class CommonUtil {

	/** 提示框，只有“确定” */
	public static void showInfoDialog(Context context, String message) {
		// No listener, so "确定" only closes the dialog.
		showInfoDialog(context, message, "提示", "确定", null, null);
	}

	/** 确认框：两个按钮都回调listener，用which区分 */
	public static void showInfoDialog(Context context, String message, String title, String positive, String negative,
			DialogInterface.OnClickListener listener) {
		// Both buttons get the same listener; it tells them apart by which, BUTTON_POSITIVE or
		// BUTTON_NEGATIVE.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, listener);
		// Null negative text leaves a single button.
		if (negative != null) {
			builder.setNegativeButton(negative, listener);
		}
		builder.show();
	}
}

/*
 * Reads screen height from the application's resources and sets a view's width and height in
 * pixels.
 */
package com.framework.util;

import android.view.View;
import android.view.ViewGroup;

import com.framework.MApplication;

/**
 * 屏幕尺寸和控件宽高
 */
public class AppSizeUtils {

	/** 屏幕高度（像素） */
	public static int getHeightPixels() {
		return MApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	/** 改变控件宽高（像素，-1为MATCH_PARENT） */
	public static void changeWH(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view without layout params gets new base-class params; otherwise the existing object
		// is edited in place, keeping its margins or weights.
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}
}

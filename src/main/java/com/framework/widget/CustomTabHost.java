package com.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 底部标签页的TabHost：球队账号没有第四个标签，addTab(null)时跳过
 */
public class CustomTabHost extends TabHost {

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		if (tabSpec != null) {
			super.addTab(tabSpec);
		}
	}
}

/*
 * TabHost that skips null tab specs and, after each switch, hides every content child except the
 * current one.
 */
package com.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
		// A null spec leaves the tab out, so later tabs take lower indices.
		if (tabSpec != null) {
			super.addTab(tabSpec);
		}
	}

	/** 重设了标签内容时旧内容不再被隐藏：只显示当前标签的界面 */
	@Override
	public void setCurrentTab(int index) {
		super.setCurrentTab(index);
		// Every switch hides the other children, so content left from replaced tabs stays hidden.
		for (int i = 0; i < getTabContentView().getChildCount(); i++) {
			View v = getTabContentView().getChildAt(i);
			if (v != getCurrentView()) {
				v.setVisibility(GONE);
			}
		}
	}
}

/*
 * Hands PullToRefreshAdapterViewBase the ListView it wraps. The list is built from the wrapper's
 * own layout attributes and given android.R.id.list.
 */
package com.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		// 布局里的 id 留给外层
		lv.setId(android.R.id.list);
		return lv;
	}
}

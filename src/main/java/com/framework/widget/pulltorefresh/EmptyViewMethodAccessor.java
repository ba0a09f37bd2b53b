/*
 * Lets the pull-to-refresh wrapper place the empty view itself while the inner list still toggles
 * it.
 */
package com.framework.widget.pulltorefresh;

import android.view.View;

/**
 * 可刷新列表的空视图入口：setEmptyView 交给外层，setEmptyViewInternal 才设到列表自身
 */
public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	/**
	 * Passes the view to the list's own empty-view handling.
	 */
	void setEmptyViewInternal(View emptyView);
}

/*
 * Pull-to-refresh base for AbsListView subclasses that also manages an empty view: it puts the
 * view in the same holder frame as the list and hands it to the list, which toggles between them
 * by data.
 */
package com.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 列表类的下拉刷新，另管空视图
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView>
		extends PullToRefreshBase<T> {

	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 空视图放在列表同一位置，由列表按是否有数据切换显示 */
	public final void setEmptyView(View newEmptyView) {
		// The old empty view is removed first, so calls replace rather than stack, and null just
		// removes it.
		if (emptyView != null) {
			refreshableViewHolder.removeView(emptyView);
		}
		if (newEmptyView != null) {
			// A view can have one parent only, so it is detached from any old parent before
			// adding.
			if (newEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			refreshableViewHolder.addView(newEmptyView,
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
		// Lists implementing the accessor get setEmptyViewInternal; others get
		// AdapterView.setEmptyView directly.
		if (refreshableView instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) refreshableView)
					.setEmptyViewInternal(newEmptyView);
		} else {
			refreshableView.setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}
}

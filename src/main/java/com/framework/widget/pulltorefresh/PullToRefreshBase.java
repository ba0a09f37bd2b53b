/*
 * Vertical layout with a header above a frame holding the view built by the subclass. Touch
 * handling watches for a downward drag while that view is at its top; the header is revealed
 * through top padding as the finger moves. Releasing once half the drag reaches the header height
 * enters REFRESHING and calls onRefresh. The caller ends it with onRefreshComplete, which resets
 * the header; during a refresh, touches are consumed or not according to
 * disableScrollingWhileRefreshing.
 */
package com.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovex.basketballgame.R;

/**
 * 下拉刷新：上面一个头部，下面是可刷新的视图；在顶部下拉松手后回调 onRefresh
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The only mode defined; handed back unchanged to onRefresh.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;

	/**
	 * PULL_TO_REFRESH is idle or a short pull, RELEASE_TO_REFRESH a long enough pull, REFRESHING
	 * lasts until onRefreshComplete.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	private int state = PULL_TO_REFRESH;
	private boolean pullToRefreshEnabled = true;
	/**
	 * true consumes touches during a refresh, so the inner view cannot scroll then.
	 */
	private boolean disableScrollingWhileRefreshing = true;

	private View header;
	private TextView headerText;
	private View headerProgress;
	/**
	 * Measured once in the constructor; it is both the release threshold and the base of the
	 * padding offset.
	 */
	private int headerHeight;

	/**
	 * Minimum move in pixels before a drag counts.
	 */
	private int touchSlop;
	private float initialY;
	private boolean isBeingDragged = false;

	private OnRefreshListener onRefreshListener;

	T refreshableView;
	/** 放可刷新视图和空视图 */
	FrameLayout refreshableViewHolder;

	public PullToRefreshBase(Context context) {
		// The cast picks the AttributeSet constructor.
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, int mode) {
		this(context, (AttributeSet) null);
		// Set after construction, so createRefreshableView runs while mode is still the default.
		this.mode = mode;
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = inflate(context, R.layout.zfw_pull_to_refresh_header, null);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = header.findViewById(R.id.pull_to_refresh_progress);
		// Measured unspecified before layout so the height is known right away.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		refreshableView = createRefreshableView(context, attrs);
		refreshableViewHolder = new FrameLayout(context);
		refreshableViewHolder.addView(refreshableView,
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1 gives the frame all space left under the header.
		addView(refreshableViewHolder, new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1f));
		// The header starts hidden.
		resetHeader();
	}

	protected abstract T createRefreshableView(Context context,
			AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		pullToRefreshEnabled = enable;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	/** 显示为刷新状态（不回调 onRefresh） */
	public void setRefreshingInternal(boolean showHeader) {
		// Called on release with showHeader true; callers may also use it to show the refreshing
		// state without onRefresh.
		state = REFRESHING;
		headerText.setText(R.string.refreshing);
		headerProgress.setVisibility(VISIBLE);
		header.setPadding(0, 0, 0, 0);
		header.setVisibility(showHeader ? VISIBLE : GONE);
	}

	public final void onRefreshComplete() {
		// Does nothing when already idle.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	private void resetHeader() {
		state = PULL_TO_REFRESH;
		headerText.setText(R.string.pull_to_refresh);
		headerProgress.setVisibility(GONE);
		header.setPadding(0, 0, 0, 0);
		header.setVisibility(GONE);
	}

	/** 可刷新视图已在顶部 */
	private boolean isReadyForPull() {
		// canScrollVertically(-1) false means the view cannot move further up; an empty list also
		// counts as at the top.
		return !refreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Disabled means events always go to the inner view.
		if (!pullToRefreshEnabled) {
			return false;
		}
		if (state == REFRESHING) {
			// During a refresh, true takes every touch from the inner view.
			return disableScrollingWhileRefreshing;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move beyond touchSlop at the top counts; upward moves stay with the
			// inner view.
			if (ev.getY() - initialY > touchSlop && isReadyForPull()) {
				isBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			break;
		}
		// Returning true takes over the gesture, and later events go to onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullToRefreshEnabled) {
			return false;
		}
		if (state == REFRESHING) {
			return disableScrollingWhileRefreshing;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 空白处按下（例如空列表）也要接住后续事件
			initialY = ev.getY();
			// Returning true on DOWN is needed to get the MOVE events; away from the top it
			// returns false and drops the gesture.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged && ev.getY() - initialY > touchSlop
					&& isReadyForPull()) {
				isBeingDragged = true;
			}
			if (isBeingDragged) {
				// 拉动距离减半，超过头部高度即可松手刷新
				int pulled = Math.max(0, (int) (ev.getY() - initialY) / 2);
				state = pulled >= headerHeight ? RELEASE_TO_REFRESH
						: PULL_TO_REFRESH;
				headerText.setText(state == RELEASE_TO_REFRESH ? R.string.release_to_refresh
						: R.string.pull_to_refresh);
				header.setVisibility(VISIBLE);
				header.setPadding(0, pulled - headerHeight, 0, 0);
			}
			// MOVE is consumed even before the drag starts.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap without a drag is not consumed.
			if (!isBeingDragged) {
				return false;
			}
			isBeingDragged = false;
			// Short of the threshold the header hides again and no refresh starts.
			if (state == RELEASE_TO_REFRESH) {
				setRefreshingInternal(true);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(mode);
				}
			} else {
				resetHeader();
			}
			return true;
		}
		return false;
	}

	/**
	 * onRefresh receives the mode fixed at construction.
	 */
	public interface OnRefreshListener {
		void onRefresh(int currentMode);
	}
}

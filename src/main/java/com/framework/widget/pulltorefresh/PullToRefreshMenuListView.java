/*
 * Pull-to-refresh list whose rows can be swiped sideways. On touch down the inner list finds the
 * row under the finger and its ll_swipe_itemview child; that child's left or right padding sets
 * how far it may open. A move past the touch slop that is mostly horizontal, in an allowed
 * direction, locks the gesture and scrolls the child with the finger. On touch up a Scroller,
 * advanced from computeScroll, snaps the child open or back. Swiping stays off until initSlideMode
 * sets a mode other than MOD_FORBID, and isSlided makes the next touch close an open row.
 */
package com.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.elnovex.basketballgame.R;

public class PullToRefreshMenuListView extends
		PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshMenuListView(Context context) {
		super(context);
		// Each constructor lets the list keep scrolling while a refresh is running.
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshMenuListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView always builds an InternalListView.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final ListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * List view whose items can be swiped sideways to reveal the padding
	 * area of their ll_swipe_itemview child.
	 */
	public class InternalListView extends ListView implements
			EmptyViewMethodAccessor {

		@Override
		public void setEmptyView(View emptyView) {
			// Empty views go to the outer pull-to-refresh view; setEmptyViewInternal is the route
			// that sets one on the ListView itself.
			PullToRefreshMenuListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			// Widens View's protected getContextMenuInfo to public so the outer view can forward
			// to it.
			return super.getContextMenuInfo();
		}

		public InternalListView(Context context) {
			this(context, null);
		}

		public InternalListView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public InternalListView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			scroller = new Scroller(context);
			mTouchSlop = ViewConfiguration.get(getContext())
					.getScaledTouchSlop();
		}

		private int downX;

		private int downY;

		private int mTouchSlop;

		/**
		 * Mode values work as bits (MOD_BOTH is 1 | 2), but the checks below compare with == only.
		 */
		private int mode = MOD_FORBID;

		public static final int MOD_FORBID = 0x0000;

		public static final int MOD_LEFT = 0x0001;

		public static final int MOD_RIGHT = 0x0002;

		public static final int MOD_BOTH = 0x0003;

		/**
		 * Both lengths hold negated padding of ll_swipe_itemview; they are set on touch down only
		 * for the sides the mode allows, so a side not set keeps its earlier value.
		 */
		private int leftLength = 0;

		private int rightLength = 0;

		/**
		 * instance Item View
		 */
		private View itemView;

		private boolean canMove = false;

		private Scroller scroller;

		private boolean isSlided = false;

		private int slidePosition;

		private LinearLayout ll_swipe_itemview;

		public void initSlideMode(int mod) {
			this.mode = mod;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				System.out.println("touch-->down");
				if (mode == MOD_FORBID) {
					return super.onTouchEvent(ev);
				}

				// A touch on a list with an open row only starts closing it and returns false, so
				// the list ignores the rest of that gesture.
				if (isSlided) {
					scrollBack();
					return false;
				}

				// Touches are ignored while a snap animation is still running.
				if (!scroller.isFinished()) {
					return false;
				}
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				slidePosition = pointToPosition(downX, downY);
				if (slidePosition == INVALID_POSITION) {
					return super.onTouchEvent(ev);
				}
				// pointToPosition gives an adapter position; subtracting the first visible
				// position turns it into a child index.
				itemView = getChildAt(slidePosition - getFirstVisiblePosition());
				// Every row layout must contain a LinearLayout with id ll_swipe_itemview.
				ll_swipe_itemview = (LinearLayout) itemView
						.findViewById(R.id.ll_swipe_itemview);
				if (mode == MOD_BOTH) {
					leftLength = -ll_swipe_itemview.getPaddingLeft();
					rightLength = -ll_swipe_itemview.getPaddingRight();
				} else if (mode == MOD_LEFT) {
					leftLength = -ll_swipe_itemview.getPaddingLeft();
				} else if (mode == MOD_RIGHT) {
					rightLength = -ll_swipe_itemview.getPaddingRight();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				System.out.println("touch-->move");
				if (!canMove && slidePosition != INVALID_POSITION) {
					// The swipe is decided once per gesture: horizontal travel must exceed the
					// slop while vertical travel stays under it.
					if (Math.abs(ev.getX() - downX) > mTouchSlop
							&& Math.abs(ev.getY() - downY) < mTouchSlop) {
						int moveX = downX - (int) ev.getX();
						// moveX is positive when the finger moved left; e.g. down at x=300 and now
						// at 240 gives 60, accepted in MOD_RIGHT or MOD_BOTH.
						if (moveX > 0
								&& (mode == MOD_BOTH || mode == MOD_RIGHT)) {
							// right
							canMove = true;
						} else if (moveX < 0
								&& (mode == MOD_BOTH || mode == MOD_LEFT)) {
							// left
							canMove = true;
						} else {
							canMove = false;
						}
						// 将Move转换成取消
						MotionEvent ev2 = MotionEvent.obtain(ev);
						// A cancelled copy is fed back in so the ListView drops its pressed state
						// and does not count the gesture as a click.
						ev2.setAction((ev2.getActionIndex() << MotionEvent.ACTION_POINTER_ID_SHIFT)
								| MotionEvent.ACTION_CANCEL);
						onTouchEvent(ev2);
					}
				}

				if (canMove) {
					requestDisallowInterceptTouchEvent(true);// 这样父类就不能拦截此MOVE事件了
					// The child follows the finger; dragging back past the start, or in a
					// direction the mode forbids, pins it at 0.
					int moveX = downX - (int) ev.getX();
					if (moveX < 0 && (mode == MOD_BOTH || mode == MOD_LEFT)) {
						ll_swipe_itemview.scrollTo(moveX, 0);// 边移动
					} else if (moveX > 0
							&& (mode == MOD_BOTH || mode == MOD_RIGHT)) {
						// 有效滑动
						ll_swipe_itemview.scrollTo(moveX, 0);// 边移动
					} else {
						ll_swipe_itemview.scrollTo(0, 0);// 边移动
					}
					// Consuming the move keeps the list from scrolling vertically during a swipe.
					return true;
				}
				// falls through to the up handling when no horizontal swipe is active
			}
			case MotionEvent.ACTION_UP: {
				System.out.println("touch-->up");
				if (canMove) {
					canMove = false;
					scrollByDistanceX();
				}
				break;
			}
			default:
				break;
			}
			return super.onTouchEvent(ev);
		}

		/**
		 * Snaps the swiped item open or back depending on how far it was moved.
		 */
		private void scrollByDistanceX() {

			if (mode != MOD_FORBID) {
				if (ll_swipe_itemview.getScrollX() > 0
						&& (mode == MOD_BOTH || mode == MOD_RIGHT)) {
					// Each branch opens the row when its scroll has reached half the stored length
					// for that side, and otherwise closes it.
					if (ll_swipe_itemview.getScrollX() >= rightLength / 2) {
						scrollLeft();
					} else {
						scrollBack();
					}
				} else if (ll_swipe_itemview.getScrollX() < 0
						&& (mode == MOD_BOTH || mode == MOD_LEFT)) {
					if (ll_swipe_itemview.getScrollX() <= -leftLength / 2) {
						scrollRight();
					} else {
						scrollBack();
					}
				} else {
					scrollBack();
				}
			}
		}

		private void scrollRight() {
			isSlided = true;
			// The animation ends at -leftLength and lasts one millisecond per pixel of distance.
			final int delta = (leftLength + ll_swipe_itemview.getScrollX());
			scroller.startScroll(ll_swipe_itemview.getScrollX(), 0, -delta, 0,
					Math.abs(delta));
			postInvalidate();
		}

		private void scrollLeft() {
			isSlided = true;
			// The animation ends at rightLength, again one millisecond per pixel.
			final int delta = (rightLength - ll_swipe_itemview.getScrollX());
			scroller.startScroll(ll_swipe_itemview.getScrollX(), 0, delta, 0,
					Math.abs(delta));

			postInvalidate();
		}

		private void scrollBack() {
			isSlided = false;
			// Returns the child to 0; e.g. a scroll of 80 pixels animates back over 80 ms.
			scroller.startScroll(ll_swipe_itemview.getScrollX(), 0,
					-ll_swipe_itemview.getScrollX(), 0,
					Math.abs(ll_swipe_itemview.getScrollX()));

			postInvalidate();
		}

		@Override
		public void computeScroll() {
			// Called while drawing; each frame moves the child to the scroller's position and asks
			// for another frame until the scroller finishes.
			if (scroller.computeScrollOffset()) {
				ll_swipe_itemview.scrollTo(scroller.getCurrX(),
						scroller.getCurrY());
				postInvalidate();
			}
		}

		/**
		 * Closes the open row from outside the touch handling.
		 */
		public void slideBack() {
			scrollBack();
		}

	}

}

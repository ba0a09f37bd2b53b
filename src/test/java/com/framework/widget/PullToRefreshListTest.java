/*
 * Drives a PullToRefreshListView inside a plain Activity with synthetic touch events, and a
 * CBaseAdapter with an LvFooterView on its inner list, to check the pull-down refresh cycle and
 * paged loading. Touches go through dispatchTouchEvent, and the main looper is idled after each
 * change so that posted layout and adapter updates run. Pages are 20 MessageListRs built by
 * page(), and the scroll callback appends one page per scroll to the bottom until the total of 40
 * is reached.
 */
package com.framework.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.fragment.MessageItemView;
import com.elnovex.basketballgame.http.response.MessageListRs;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 下拉刷新列表、CBaseAdapter 和 LvFooterView 按页加载，组装方式同 MyRoatInfo */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListTest {

	private Activity activity;
	private PullToRefreshListView ptr;
	private ListView listView;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ptr = new PullToRefreshListView(activity, null);
		activity.setContentView(ptr);
		// This is the list inside the pull-to-refresh wrapper; the adapter and the footer tip
		// attach to it, not to ptr.
		listView = ptr.getRefreshableView();
	}

	@Test
	public void pullingDownAtTopRefreshesUntilComplete() {
		final List<Integer> modes = new ArrayList<Integer>();
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int currentMode) {
				modes.add(currentMode);
			}
		});
		// Idling lets the header be laid out and measured before the first touch.
		shadowOf(getMainLooper()).idle();

		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_MOVE, 80);
		// From y 50 the finger moves 400 px down, past the distance that switches the header to
		// its release text.
		touch(MotionEvent.ACTION_MOVE, 450);
		TextView headerText = (TextView) ptr.findViewById(R.id.pull_to_refresh_text);
		assertEquals("松开刷新", headerText.getText().toString());
		// Lifting past that point fires onRefresh once with the pull-down mode and leaves the
		// header showing its refreshing text.
		touch(MotionEvent.ACTION_UP, 450);

		assertEquals(1, modes.size());
		assertEquals(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH, (int) modes.get(0));
		assertEquals("正在刷新...", headerText.getText().toString());
		assertTrue(headerText.isShown());

		ptr.onRefreshComplete();
		// onRefreshComplete hides the header's container, not only the text view.
		assertEquals(View.GONE, ((View) headerText.getParent()).getVisibility());
	}

	@Test
	public void footerShowsEmptyTipThenPagesOnScrollToBottom() {
		final LvFooterView tip = new LvFooterView(activity, listView,
				R.drawable.bg_nocontent, R.string.tip_hw);
		final List<MessageListRs> list = new ArrayList<MessageListRs>();
		final CBaseAdapter adapter = new CBaseAdapter(activity, list,
				MessageItemView.class, listView, true);
		// This is two pages of 20: the first scroll to the bottom loads m20 to m39, and the second
		// finds 40 items and adds none.
		final int totalsize = 40;
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {
			}

			@Override
			public void scroll2Bottom(ListView listView) {
				if (list.size() >= totalsize) {
					// Empty text keeps the load-more row visible but without its progress bar, as
					// the last assertions check.
					tip.setLoadMoreText("");
				} else {
					tip.showLoadMoreView();
					list.addAll(page(list.size()));
					adapter.changeData(list);
				}
			}
		});
		// An empty list shows the no-content tip built from the drawable and string passed to
		// LvFooterView.
		adapter.changeData(new ArrayList<MessageListRs>());
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, listView.findViewById(R.id.lvtip_nocontent).getVisibility());
		assertEquals("暂无数据", ((TextView) listView.findViewById(R.id.no_contents)).getText().toString());

		list.addAll(page(0));
		adapter.changeData(list);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, listView.findViewById(R.id.lvtip_nocontent).getVisibility());
		// Child 1 holds the second data row, titled m1, at adapter position 1.
		View row = listView.getChildAt(1);
		assertEquals("m1", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
		// 构造时传 true：点击交给该行，MessageItemView 标为已读
		listView.performItemClick(row, 1, adapter.getItemId(1));
		assertEquals(1, list.get(1).isread);

		// 20 is below 40, so scroll2Bottom appends page(20) and the count reaches 40; the test
		// expects the load-more row hidden again after changeData.
		scrollToBottom(adapter);
		assertEquals(40, adapter.getCount());
		assertEquals(View.GONE, listView.findViewById(R.id.lvtip_loadmore).getVisibility());

		// 40 is not below 40, so no page is added; the load-more row shows, with its progress bar
		// gone.
		scrollToBottom(adapter);
		assertEquals(40, adapter.getCount());
		assertEquals(View.VISIBLE, listView.findViewById(R.id.lvtip_loadmore).getVisibility());
		assertEquals(View.GONE, listView.findViewById(R.id.loadmore_progressbar).getVisibility());
	}

	private void scrollToBottom(CBaseAdapter adapter) {
		// 底部不可选，停到最后一行数据，底部随之可见
		listView.setSelection(listView.getCount() - 2);
		shadowOf(getMainLooper()).idle();
		// setSelection gives no scroll-state change, so the adapter's idle handler is called
		// directly; in this test it is what reaches scroll2Bottom.
		adapter.onScrollStateChanged(listView, ListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * page(from) gives 20 messages titled m plus their index, so page(20) gives m20 to m39.
	 */
	private static List<MessageListRs> page(int from) {
		List<MessageListRs> page = new ArrayList<MessageListRs>();
		for (int i = from; i < from + 20; i++) {
			MessageListRs m = new MessageListRs();
			m.title = "m" + i;
			page.add(m);
		}
		return page;
	}

	private void touch(int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time equals event time and x stays at 100, so only the action and y differ between
		// touches.
		MotionEvent ev = MotionEvent.obtain(t, t, action, 100, y, 0);
		ptr.dispatchTouchEvent(ev);
		// recycle returns the event to the pool once it has been dispatched.
		ev.recycle();
	}
}

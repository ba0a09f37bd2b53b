/*
 * Tests Sec_Baoming, the pickup-game list: paging by scroll, pull-to-refresh, the side filter
 * panel, signing up and cancelling, and opening the game details. The @Before method signs in a
 * basketball player, grants location permissions and sets a last known network location;
 * MySignUpsTest also calls it directly. open() stores the screen and its inner ListView in fields
 * that adapter(), places(), row(), scrollToBottom() and pullDown() read, so it must run first.
 * Sign-up outcomes are checked both on the row and in Store's signups table.
 */
package com.elnovex.basketballgame.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.elnovex.basketballgame.AppTest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.BaoMingDao;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.Accounts;
import stub.Store;

/** 找约球（Sec_Baoming）：分页、下拉刷新、侧边筛选；报名与取消；比赛详情 */
public class PickupGamesTest extends AppTest {

	/**
	 * Both set by open(); listView is the view inside the pull-to-refresh wrapper and carries
	 * header and footer views.
	 */
	private Sec_Baoming screen;
	private ListView listView;

	@Before
	public void basketballPlayerNearTiananmen() throws Exception {
		signIn().setGameType(1);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.90);
		here.setLongitude(116.40);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The provider is enabled and holds the fix before any screen starts, so the first
		// location request can find it.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	@Test
	public void listPagesUntilTheLastPageAndRefreshes() throws Exception {
		open();
		// The first page holds 10 games and one more scroll brings the total to 12; after a
		// further scroll the footer tip stays empty, its progress bar stays gone and the count
		// stays 12.
		assertEquals(10, adapter().getCount());
		scrollToBottom();
		waitFor(() -> adapter().getCount() == 12);
		scrollToBottom();
		// 最后一页之后不再请求
		assertEquals("", text(listView.findViewById(R.id.loadmore_tip)));
		assertEquals(View.GONE, listView.findViewById(R.id.loadmore_progressbar).getVisibility());
		assertEquals(12, adapter().getCount());

		// Pulling down reloads from the first page, so the count returns to 10.
		pullDown();
		waitFor(() -> adapter().getCount() == 10);
	}

	@Test
	public void sideFiltersChangeWhatComesBack() throws Exception {
		open();
		screen.getWindow().getDecorView().findViewById(R.id.btn_head_left).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llayout_left).getVisibility());
		screen.findViewById(R.id.rb_lansanrenzhiId).performClick();
		// Picking a filter reloads the list and closes the side panel; 4 games match this format.
		waitFor(() -> adapter().getCount() == 4);
		assertEquals(View.GONE, screen.findViewById(R.id.llayout_left).getVisibility());
		assertEquals("[朝阳公园篮球场, 什刹海球场, 回龙观篮球场, 顺义公园球场]", places().toString());

		screen.findViewById(R.id.rb_juliId).performClick();
		// Sorting by distance puts 东单篮球场 first, shown as 2km from the set location.
		waitFor(() -> adapter().getCount() == 10 && places().get(0).equals("东单篮球场"));
		assertEquals("什刹海球场", places().get(1));
		assertEquals("距离我 2km", text(row("东单篮球场").findViewById(R.id.tv_baoming_loc)));

		screen.findViewById(R.id.rb_feiyongId).performClick();
		waitFor(() -> places().get(0).equals("顺义公园球场"));
		screen.findViewById(R.id.rb_timeId).performClick();
		waitFor(() -> places().get(0).equals("东单篮球场") && places().get(1).equals("什刹海球场"));
		// 上一个筛选的请求还没回来就换：列的是新选的
		screen.findViewById(R.id.rb_feiyongId).performClick();
		// The fee sort's reply is not awaited; the count of 4 shows the list ends up with the
		// later filter's result.
		screen.findViewById(R.id.rb_lansanrenzhiId).performClick();
		waitFor(() -> adapter().getCount() == 4);
	}

	@Test
	public void locationStopsWhileTheScreenIsAway() throws Exception {
		// setup runs the activity up to resumed, so the client has been started before pause.
		ActivityController<Sec_Baoming> c = Robolectric.buildActivity(Sec_Baoming.class).setup();
		c.pause();
		assertFalse(((LocationClient) ReflectionHelpers.getField(c.get(), "mLocationClient")).isStarted());
		c.resume();
		assertTrue(((LocationClient) ReflectionHelpers.getField(c.get(), "mLocationClient")).isStarted());
	}

	@Test
	public void signUpToAFullGameAsSubstituteThenCancel() throws Exception {
		// 东单篮球场只有一个名额，已被别人报上
		JSONObject other = Accounts.newUser(newTel(), "123456", "先到的");
		JSONObject s = new JSONObject();
		s.put("activity_id", "2");
		s.put("user_id", other.getString("user_id"));
		s.put("tibu", 0);
		Store.insert("signups", s);
		open();
		View row = row("东单篮球场");
		// Before this user's attempt the game shows one sign-up and no substitutes.
		assertEquals("1", text(row.findViewById(R.id.tv_baoming_yibaoming)));
		assertEquals("0", text(row.findViewById(R.id.tv_baoming_tibu)));

		// The game is full, so this sign-up must be stored with tibu 1 and the button must turn to
		// 取消报名.
		row.findViewById(R.id.btn_baoming_baoming).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜报名成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("取消报名", text(row.findViewById(R.id.btn_baoming_baoming)));
		assertEquals(1, mine("2").getIntValue("tibu"));

		pullDown();
		// After a refresh the substitute count reads 1, one child sits in the substitute strip and
		// item 1's bao is 2.
		waitFor(() -> "1".equals(text(row("东单篮球场").findViewById(R.id.tv_baoming_tibu))));
		assertEquals(1, ((LinearLayout) row("东单篮球场").findViewById(R.id.hsv_baoming_tibu)).getChildCount());
		assertEquals(2, ((BaoMingDao) adapter().getItem(1)).bao);

		// Cleared so the wait below sees the cancel dialog rather than the earlier success one.
		ShadowAlertDialog.reset();
		row("东单篮球场").findViewById(R.id.btn_baoming_baoming).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("取消成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("报名", text(row("东单篮球场").findViewById(R.id.btn_baoming_baoming)));
		// Cancelling deletes this user's signup row for the game.
		assertNull(mine("2"));
	}

	@Test
	public void aRowOpensTheGameDetails() throws Exception {
		open();
		row("五棵松篮球公园").findViewById(R.id.btn_baoming_detail).performClick();
		Intent intent = nextScreen(screen);
		Sec_MatchDetails details = start(Sec_MatchDetails.class, intent);
		assertEquals("五棵松篮球公园", text(details.findViewById(R.id.tv_baoming_placeId)));
		assertEquals("2030-06-10", text(details.findViewById(R.id.tv_baoming_dataId)));
		assertEquals("积分赛", text(details.findViewById(R.id.tv_baoming_typeId)));
		assertEquals("五人制", text(details.findViewById(R.id.tv_md_jirenzhiId)));
		assertEquals("60", text(details.findViewById(R.id.tv_baoming_chuanId)));
		assertEquals("/10", text(details.findViewById(R.id.tv_baoming_zongrenshuId)));
		assertEquals("有", text(details.findViewById(R.id.tv_md_laladuiId)));
	}

	/**
	 * Waits for at least one game so the helpers see loaded data.
	 */
	private void open() throws Exception {
		screen = start(Sec_Baoming.class, null);
		listView = ((PullToRefreshListView) screen.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> adapter().getCount() > 0);
	}

	/**
	 * Unwraps the HeaderViewListAdapter the list adds for its header and footer, so counts and
	 * positions exclude them.
	 */
	private CBaseAdapter adapter() {
		return (CBaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
	}

	private List<String> places() {
		List<String> places = new ArrayList<String>();
		for (int i = 0; i < adapter().getCount(); i++) {
			places.add(((BaoMingDao) adapter().getItem(i)).playground);
		}
		return places;
	}

	/** 显示这场比赛的那一行 */
	private View row(String place) {
		// Selection is offset by the header count because places() indexes the unwrapped adapter;
		// idling the looper lays out the selected row so it is among the children.
		listView.setSelection(places().indexOf(place) + listView.getHeaderViewsCount());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View v = listView.getChildAt(i).findViewById(R.id.tv_baoming_place);
			if (v != null && place.equals(text(v))) {
				return listView.getChildAt(i);
			}
		}
		// Thrown when the selected game's row was not laid out, which fails the test.
		throw new AssertionError("no row " + place);
	}

	private void scrollToBottom() {
		// Selecting count minus 2 brings the list's end into view; the idle scroll state is then
		// delivered to the adapter directly, which the paging test relies on to load the next
		// page.
		listView.setSelection(listView.getCount() - 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		adapter().onScrollStateChanged(listView, ListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void pullDown() {
		// Scrolls to the top first, then sends DOWN at y 50, MOVEs to 80 and 450 and UP at 450 to
		// the wrapper at x 100.
		listView.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View ptr = screen.findViewById(R.id.sec_pulltorefresh_listview);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 80 },
				{ MotionEvent.ACTION_MOVE, 450 }, { MotionEvent.ACTION_UP, 450 } }) {
			long t = SystemClock.uptimeMillis();
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
			ptr.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** 服务器上本人在这场比赛的报名，或 null */
	private static JSONObject mine(String activity) {
		for (JSONObject s : Store.all("signups", "activity_id", activity)) {
			// Compares with whoever MApplication.user is at call time.
			if (s.getString("user_id").equals(com.framework.MApplication.user.getUserId())) {
				return s;
			}
		}
		return null;
	}
}

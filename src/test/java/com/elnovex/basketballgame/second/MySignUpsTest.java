/*
 * Checks RankActivity in sign-up mode, reached from Sec_Personal_Center with type typeone, whose
 * three pages list the user's sign-ups, substitute sign-ups and finished ones. Sign-ups are seeded
 * into Store by activity id and tibu flag, and each page is read from the laid-out rows of its
 * fragment's pull-to-refresh list. The second test borrows PickupGamesTest's setup for a signed-in
 * player with a known location, then drives the activity through pause, resume and recreate with
 * an ActivityController.
 */
package com.elnovex.basketballgame.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.elnovex.basketballgame.AppTest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.RankActivity;
import com.elnovex.basketballgame.UserCenterTest;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** 我的报名：个人中心 -> RankActivity(typeone)，已报名 / 替补 / 已结束三页 */
public class MySignUpsTest extends AppTest {

	@Test
	public void threePagesShowSignedUpSubstituteAndFinished() throws Exception {
		User me = signIn();
		me.setGameType(1);
		// Activities 1 and 13 are plain sign-ups and 4 a substitute; the expected places put 1 on
		// the first page, 4 on the substitute page and 13 on the finished page.
		signUp(me, "1", 0);
		signUp(me, "4", 1);
		signUp(me, "13", 0);

		Sec_Personal_Center center = start(Sec_Personal_Center.class, null);
		center.findViewById(R.id.ll_per_center_baoming).performClick();
		Intent intent = nextScreen(center);
		assertEquals("typeone", intent.getStringExtra("type"));
		RankActivity mine = start(RankActivity.class, intent);
		ViewPager pager = (ViewPager) mine.findViewById(R.id.rank_pager);
		assertEquals("替补", text(mine.findViewById(R.id.radio_2)));

		waitFor(() -> places(pager, 0).equals("[朝阳公园篮球场]"));
		mine.findViewById(R.id.radio_2).performClick();
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> places(pager, 1).equals("[什刹海球场]"));
		mine.findViewById(R.id.radio_3).performClick();
		waitFor(() -> places(pager, 2).equals("[朝阳体育馆]"));
	}

	@Test
	public void pagesUseTheLaterFixLocationPausesAndPagesComeBackAfterARecreate() throws Exception {
		// Calling that class's @Before method directly gives this test the same signed-in player
		// and last known location.
		PickupGamesTest near = new PickupGamesTest();
		near.basketballPlayerNearTiananmen();
		signUp(MApplication.user, "1", 0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("type", "typeone");
		ActivityController<RankActivity> c = Robolectric.buildActivity(RankActivity.class, intent).setup();
		waitFor(() -> places(pager(c), 0).equals("[朝阳公园篮球场]"));
		// The distance text depends on the location set by that setup.
		assertEquals("距离我 8km", text(rows(pager(c), 0).get(0).findViewById(R.id.tv_baoming_loc)));
		// 离开页面时定位停下，回来再开
		c.pause();
		// mLocationClient is read by reflection because the activity does not expose it.
		assertFalse(((LocationClient) ReflectionHelpers.getField(c.get(), "mLocationClient")).isStarted());
		c.resume();
		assertTrue(((LocationClient) ReflectionHelpers.getField(c.get(), "mLocationClient")).isStarted());
		// 重建后是系统恢复的页面在显示
		c.recreate();
		waitFor(() -> UserCenterTest.contains(pager(c), "朝阳公园篮球场"));
	}

	/**
	 * Looked up on every call so it follows the new activity instance after recreate.
	 */
	private static ViewPager pager(ActivityController<RankActivity> c) {
		return (ViewPager) c.get().findViewById(R.id.rank_pager);
	}

	/** 服务器上已有的报名（tibu 1 为替补） */
	private static void signUp(User me, String activity, int tibu) {
		JSONObject s = new JSONObject();
		s.put("activity_id", activity);
		s.put("user_id", me.getUserId());
		s.put("tibu", tibu);
		Store.insert("signups", s);
	}

	/** 这一页列表上显示的场地 */
	private static String places(ViewPager pager, int page) {
		List<String> places = new ArrayList<String>();
		for (View row : rows(pager, page)) {
			places.add(text(row.findViewById(R.id.tv_baoming_place)));
		}
		return places.toString();
	}

	/** 这一页列表上显示的报名行 */
	private static List<View> rows(ViewPager pager, int page) {
		List<View> rows = new ArrayList<View>();
		View v = ((ViewPager_Adapter) pager.getAdapter()).getItem(page).getView();
		if (v != null) {
			ListView lv = ((PullToRefreshListView) v.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
			// Walks laid-out children rather than the adapter, so only rendered rows count;
			// children without a place view are skipped.
			for (int i = 0; i < lv.getChildCount(); i++) {
				if (lv.getChildAt(i).findViewById(R.id.tv_baoming_place) != null) {
					rows.add(lv.getChildAt(i));
				}
			}
		}
		return rows;
	}
}

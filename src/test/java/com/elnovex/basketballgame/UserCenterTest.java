/*
 * Tests the older user centre, UserCenterActivity: opening it from the home with its balance,
 * recharge and logout buttons, its four pages (my team, messages, matches and the chuan log), its
 * start-match and mall buttons, the team logo upload and the rankings screen. captain signs in and
 * attaches a team made by HomeTest.team to the saved user. listShows, contains and firstOf search
 * view trees and adapters for text or items, and the tests wait on them with waitFor because the
 * lists fill after the stub server answers.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.http.response.ChuaninfoRs;
import com.elnovex.basketballgame.http.response.RankRs;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stub.Store;

/** The older UI's user centre (UserCenterActivity) and its four pages. */
public class UserCenterTest extends AppTest {

	/** A signed-in user with a team, as a login hands it on. */
	static User captain(String teamName) throws Exception {
		// Team id, name and member list are copied onto the user and saved to preferences, so
		// screens started afterwards see a user with a team.
		User me = signIn();
		JSONObject t = HomeTest.team(me, teamName);
		me.setUserteamId(t.getString("team_id"));
		me.setUserteamName(teamName);
		me.setUserteamMembers(t.getString("member"));
		me.save2sp(RuntimeEnvironment.getApplication());
		return me;
	}

	static View click(Activity a, int id) {
		// Looking from the decor view also reaches header buttons; the clicked view is returned.
		View v = a.getWindow().getDecorView().findViewById(id);
		v.performClick();
		return v;
	}

	static String nextName(Activity a) {
		return nextScreen(a).getComponent().getClassName();
	}

	/**
	 * Returns false while the page's fragment has no view yet; it counts only adapter items before
	 * footers and builds each row fresh with getView(i, null, list), so rows that are not laid out
	 * on screen are searched too.
	 */
	static boolean listShows(UserCenterActivity c, int page, String text) {
		View view = c.mFragment.get(page).getView();
		if (view == null) {
			return false;
		}
		ListView list = ((PullToRefreshListView) view.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			if (contains(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first: a TextView, buttons and edit fields included, matches when its text contains
	 * the string, a ViewGroup matches when any descendant does, and any other view never matches.
	 */
	public static boolean contains(View v, String text) {
		if (v instanceof android.widget.TextView) {
			return text(v).contains(text);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void opensFromTheHomeAndItsBalanceLeadsToRecharge() throws Exception {
		// The server-side balance is set to 120f, which the centre must show as "120.0"; the
		// no-team panel shows because this user has no team.
		Store.user(signIn().getToken()).put("chuan", 120f);
		MainActivity home = start(MainActivity.class, null);
		click(home, R.id.btn_head_right);
		UserCenterActivity centre = start(UserCenterActivity.class, nextScreen(home));
		waitFor(() -> text(centre.findViewById(R.id.tv_center_chuan)).equals("120.0"));
		assertEquals(View.VISIBLE, centre.myTeam.getView().findViewById(R.id.ll_noteam).getVisibility());

		// The balance text opens GoldActivity, whose header button leads to recharge, as does the
		// centre's own recharge button.
		click(centre, R.id.tv_center_chuan);
		GoldActivity gold = start(GoldActivity.class, nextScreen(centre));
		click(gold, R.id.btn_head_right);
		assertEquals(ChargeActivity.class.getName(), nextName(gold));

		click(centre, R.id.tv_per_center_recharge);
		assertEquals(ChargeActivity.class.getName(), nextName(centre));
		// Logout asks for confirmation, answered by HomeTest.confirm; afterwards the user saved in
		// preferences must no longer be logged in.
		click(centre, R.id.btn_sec_exit);
		HomeTest.confirm();
		waitFor(centre::isFinishing);
		assertFalse(new User().getfromsp(centre).isLogin());
		// 注销后商城照样打开，只是不自动载入
		click(home, R.id.btn_head_left);
		start(MallActivity.class, nextScreen(home));
	}

	@Test
	public void pagesShowMyTeamMessagesMatchesAndChuan() throws Exception {
		User me = captain("猛龙队");
		// Seeds one match between the captain's team and a new opponent, and two chuanlog rows:
		// num -5 with type 2 and num 10 with type 0.
		JSONObject m = HomeTest.match(Store.find("teams", "team_id", me.getUserteamId()), HomeTest.team(null, "对手队"), 5);
		JSONObject log = new JSONObject();
		log.put("user_id", me.getUserId());
		log.put("num", -5);
		log.put("type", 2);
		Store.insert("chuanlog", log);
		JSONObject gift = new JSONObject();
		gift.put("user_id", me.getUserId());
		gift.put("num", 10);
		gift.put("type", 0);
		Store.insert("chuanlog", gift);
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		// Pages by index: 0 my team, 1 messages, 2 matches (reached through radio_3) and 3 chuan
		// log (reached by setting the pager directly).
		waitFor(() -> centre.myTeam.getView() != null);
		assertEquals("猛龙队", text(centre.myTeam.getView().findViewById(R.id.team_name)));
		waitFor(() -> listShows(centre, 1, "欢迎来到篮球约战"));
		((RadioGroup) centre.findViewById(R.id.radiogroup)).check(R.id.radio_3);
		waitFor(() -> listShows(centre, 2, m.getString("address")));
		centre.rank_pager.setCurrentItem(3);
		waitFor(() -> listShows(centre, 3, "投注成功，预扣除-5.0串！"));
		// 红色的负数行拿去显示正数时回到原色
		ListView list = ((PullToRefreshListView) centre.mFragment.get(3).getView()
				.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		// minus is the position of the negative row: 0 if item 0 has num below zero, otherwise 1.
		// That row's view is then passed as the reused view for the other position, so the adapter
		// must reset the colour; e.g. item 0 at -5 gives minus 0, and getView(1, row 0's view)
		// must read 0xff333333.
		int minus = ((ChuaninfoRs) list.getAdapter().getItem(0)).num < 0 ? 0 : 1;
		View row = list.getAdapter().getView(1 - minus, list.getAdapter().getView(minus, null, list), list);
		assertEquals(0xff333333, ((TextView) row.findViewById(R.id.tv_chuan_zhu)).getCurrentTextColor());
	}

	@Test
	public void itsButtonsStartAMatchAndOpenTheMall() throws Exception {
		signIn();
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		// A new user's name must read "球友".
		assertEquals("球友", text(centre.findViewById(R.id.tv_usercenter_name)));
		click(centre, R.id.btn_startgame);
		assertEquals(StartGameActivity.class.getName(), nextName(centre));
		click(centre, R.id.btn_buy);
		assertEquals(MallActivity.class.getName(), nextName(centre));
	}

	@Test
	public void theTeamLogoIsUploaded() throws Exception {
		User me = captain("飞鹰队");
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		waitFor(() -> centre.myTeam.getView() != null);
		// 相册或拍照后剪切返回的图
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// The crop result is handed straight to onActivityResult with request code 19, without
		// going through the gallery and crop screens.
		centre.onActivityResult(19, Activity.RESULT_OK, cropped);
		JSONObject team = Store.find("teams", "team_id", me.getUserteamId());
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(team.getString("logo"), MApplication.user.getTeamlogo());
		// The stored logo path must start with "/upload/logo/", the team id and a dash, and
		// MApplication.user must carry the same path.
		assertTrue(team.getString("logo").startsWith("/upload/logo/" + me.getUserteamId() + "-"));
	}

	/** The first item of the list on screen whose rows are of this type, or null. */
	static <T> T firstOf(View v, Class<T> type) {
		// Depth-first: returns item 0 of the first ListView whose adapter is non-empty and whose
		// first item has the type; other lists are skipped and their children searched, and null
		// means none was found.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
				&& type.isInstance(((ListView) v).getAdapter().getItem(0))) {
			return type.cast(((ListView) v).getAdapter().getItem(0));
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				T t = firstOf(((android.view.ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void theRankingsListTeamsByWinsAndUsersByChuan() throws Exception {
		// A team with 99 wins must head the team ranking, and this user, given 99999 chuan, must
		// head the user ranking.
		User me = signIn();
		JSONObject best = HomeTest.team(null, "常胜队");
		best.put("win", 99);
		Store.user(me.getToken()).put("chuan", 99999f);
		Store.user(me.getToken()).put("nickname", "榜首");
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		click(centre, R.id.btn_head_right);
		Intent next = nextScreen(centre);
		assertEquals(RankActivity.TYPE_RANK, next.getStringExtra("type"));
		RankActivity rank = start(RankActivity.class, next);
		// The buy button is hidden on the rankings screen.
		assertEquals(View.GONE, rank.findViewById(R.id.btn_buy).getVisibility());
		View screen = rank.getWindow().getDecorView();
		waitFor(() -> firstOf(screen, TeamDetailRs.class) != null);
		assertEquals("常胜队", firstOf(screen, TeamDetailRs.class).team_name);
		((RadioGroup) rank.findViewById(R.id.radiogroup)).check(R.id.radio_2);
		waitFor(() -> firstOf(screen, RankRs.class) != null);
		assertEquals(me.getUserId(), firstOf(screen, RankRs.class).user_id);
		// The user row must show the nickname and the balance as "99999.0".
		waitFor(() -> contains(screen, "榜首") && contains(screen, "99999.0"));
	}
}

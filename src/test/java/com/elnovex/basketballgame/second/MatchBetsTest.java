/*
 * Exercises the all-matches screen Sec_Personal_Game against the stub server in Store: each test
 * seeds teams, matches, follows or bets straight into Store, opens a screen with start() and polls
 * with waitFor until the list, a toast or a dialog reflects the server. The screen field is set
 * only by open(), so listView(), games(), game(), ids(), states() and row() must run after it.
 * Matches are located by comparing their Store id with each GameInfo's match_id, and bets are
 * placed through a row's home-team bet button and its input dialog. Later tests follow the flow
 * into Sec_GameCenter, Sec_Personal_Center and RankActivity's bet and statement pages.
 */
package com.elnovex.basketballgame.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.AppTest;
import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.RankActivity;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.Accounts;
import stub.Store;

/** 全部比赛（Sec_Personal_Game）：筛选、下注及其拒绝；比赛详情的下注人；我的下注与对账单 */
public class MatchBetsTest extends AppTest {

	/**
	 * Assigned by open() and read by every list helper; null until a test calls open().
	 */
	private Sec_Personal_Game screen;

	@Test
	public void filtersPickTheMatchesTheyName() throws Exception {
		User me = signIn();
		JSONObject followed = team("关注队");
		JSONObject ended = match(team("甲"), team("乙"), 5, "2015-12-01 19:00");
		JSONObject open = match(followed, team("丙"), 3, "2015-12-02 19:00");
		// Today's date keeps this match inside the this-week filter whatever day the test runs.
		JSONObject thisWeek = match(team("丁"), team("戊"), 4, LocalDate.now() + " 19:00");
		// Seeded with state 1 so the first assertion can check that the default list leaves it
		// out.
		JSONObject waiting = match(team("己"), team("庚"), 1, "2015-12-04 19:00");
		// The signed-in user's bet on the ended match is what the rb_xiazhu filter later lists on
		// its own.
		bet(me, ended, 1, 3);
		JSONObject f = new JSONObject();
		f.put("user_id", me.getUserId());
		f.put("team_id", followed.getString("team_id"));
		// A follow row for the open match's home team makes that match the only one rb_guanzhu
		// should list.
		Store.insert("follows", f);
		open();
		// containsAll rather than equals, since only the presence of these three is required here;
		// the state regex then checks every listed row.
		waitFor(() -> ids().containsAll(ids(ended, open, thisWeek)));
		// 只列两队之间的比赛：3、4、5
		assertTrue(!ids().contains(id(waiting)) && states().matches("\\[([345], )*[345]\\]"));

		// Each filter() call taps a side radio and polls its own predicate; the regex that follows
		// checks every row's state, so [5, 5] passes while [5, 3] fails.
		filter(R.id.rb_end, () -> ids().contains(id(ended)) && !ids().contains(id(open)));
		assertTrue(states().matches("\\[(5, )*5\\]"));
		filter(R.id.rb_ing, () -> ids().contains(id(open)) && !ids().contains(id(ended)));
		assertTrue(states().matches("\\[(3, )*3\\]"));
		filter(R.id.rb_week, () -> ids().contains(id(thisWeek)) && !ids().contains(id(open)));
		filter(R.id.rb_xiazhu, () -> ids().equals(ids(ended)));
		filter(R.id.rb_guanzhu, () -> ids().equals(ids(open)));
		filter(R.id.rb_all, () -> ids().containsAll(ids(ended, open, thisWeek)));
		// 上一个筛选的请求还没回来就换：列的是新选的
		screen.findViewById(R.id.rb_end).performClick();
		// The rb_end reply is never awaited, so requiring no ended match here shows that a late
		// answer to the earlier filter does not replace the newer list.
		filter(R.id.rb_ing, () -> ids().contains(id(open)) && !ids().contains(id(ended)));
		// 换成足球后只列足球队的比赛（这些球队是 item 0）
		me.setGameType(2);
		// The same rb_end filter is reused so that the game type is the only thing that changed
		// between the two requests.
		filter(R.id.rb_end, () -> !ids().contains(id(ended)));
	}

	@Test
	public void betOnAnOpenMatchTakesTheChuan() throws Exception {
		User me = signIn();
		JSONObject zhu = team("主队");
		// This fighting value is what the row must show as 战斗力｜12 below.
		zhu.put("fighting", 12);
		JSONObject m = match(zhu, team("客队"), 3, "2015-12-20 19:00");
		open();
		View row = row(m);
		assertEquals("战斗力｜12", text(row.findViewById(R.id.tv_item_zhu_fight)));
		assertEquals("下注", text(row.findViewById(R.id.btn_item_xiazhu_zhu)));
		// Types 7 into the bet dialog and confirms; the success alert is awaited because the reply
		// comes back through the request queue.
		bet(row, "7");
		waitFor(() -> "恭喜下注成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("已下注 7.0", text(row.findViewById(R.id.btn_item_xiazhu_zhu)));
		// The stub account drops from its starting 100 chuan to 93, which is 100 minus the 7 bet.
		assertEquals(93f, Store.user(me.getToken()).getFloatValue("chuan"), 0);
		assertEquals(1, Store.all("bets", "match_id", m.get("id")).size());
		// 刷新后计数来自服务器
		filter(R.id.rb_ing, () -> game(m) != null && game(m).num_zhu == 7f && game(m).betchuan_zhu == 7f);
	}

	@Test
	public void aBetAnsweredAfterItsRowShowsAnotherMatchStaysOnItsOwnMatch() throws Exception {
		signIn();
		JSONObject m = match(team("主队"), team("客队"), 3, "2015-12-20 19:00");
		JSONObject other = match(team("甲"), team("乙"), 3, "2015-12-21 19:00");
		open();
		View row = row(m);
		// 下注停在队列里时列表滚动，这一行换成另一场
		VolleyUtils.getRequestQueue(screen).stop();
		// With the queue stopped the bet request is held, so the row can be rebound before its
		// reply is handled.
		bet(row, "7");
		// Passing the same row as convertView for the other match's index rebinds it, as the list
		// does when it recycles rows while scrolling.
		listView().getAdapter().getView(games().indexOf(game(other)), row, listView());
		// Restarting lets the held reply through; the assertions then require that it updated
		// match m's GameInfo and left the other match and the rebound row's button as they were.
		VolleyUtils.getRequestQueue(screen).start();
		waitFor(() -> "恭喜下注成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals(7f, game(m).betchuan_zhu, 0);
		assertEquals(0f, game(other).betchuan_zhu, 0);
		assertEquals("下注", text(row.findViewById(R.id.btn_item_xiazhu_zhu)));
	}

	@Test
	public void emptyZeroAndTooLargeBetsAreRefused() throws Exception {
		User me = signIn();
		JSONObject m = match(team("主队"), team("客队"), 3, "2015-12-20 19:00");
		open();
		View row = row(m);
		// The empty and zero entries are refused at once, so their toasts are read directly.
		bet(row, "");
		assertEquals("请输入正确整数", ShadowToast.getTextOfLatestToast());
		bet(row, "0");
		assertEquals("最少下注一个串", ShadowToast.getTextOfLatestToast());
		// 101 is one more than the 100 chuan balance asserted below, and its refusal toast is
		// awaited rather than read at once.
		bet(row, "101");
		waitFor(() -> "串不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下注", text(row.findViewById(R.id.btn_item_xiazhu_zhu)));
		// None of the three attempts deducted chuan or stored a bet row.
		assertEquals(100f, Store.user(me.getToken()).getFloatValue("chuan"), 0);
		assertEquals(0, Store.all("bets", "match_id", m.get("id")).size());
	}

	@Test
	public void aRowShowsWhoBetOnEachSide() throws Exception {
		User me = signIn();
		JSONObject other = Accounts.newUser(newTel(), "123456", "老王");
		JSONObject m = match(team("主队"), team("客队"), 3, "2015-12-20 19:00");
		// Two bets of 5 and 2 by the same user on side 1 are expected to appear as one row of 7.0.
		bet(me, m, 1, 5);
		bet(me, m, 1, 2);
		// The other user's bet is built with the userId overload, because bet(User, ...) needs a
		// User object.
		Store.insert("bets", bet(other.getString("user_id"), m, 2, 4));
		open();
		ListView list = listView();
		waitFor(() -> game(m) != null);
		// Finds the adapter position holding the same GameInfo instance as game(m), since
		// performItemClick needs a position; the waitFor above ensures the match is listed.
		int position = 0;
		while (game(m) != list.getAdapter().getItem(position)) {
			position++;
		}
		list.performItemClick(null, position, 0);
		// nextScreen yields the intent the click fired, and Sec_GameCenter is started with it
		// directly.
		Sec_GameCenter center = start(Sec_GameCenter.class, nextScreen(screen));
		assertEquals("主队", text(center.findViewById(R.id.tv_name_zhu)));
		ListView zhu = (ListView) center.findViewById(R.id.lv_zhu);
		ListView ke = (ListView) center.findViewById(R.id.lv_ke);
		waitFor(() -> zhu.getAdapter() != null && ke.getAdapter() != null);
		assertEquals("[我 7.0]", bettors(zhu));
		assertEquals("[老王 4.0]", bettors(ke));
	}

	@Test
	public void myBetsAndStatementComeFromTheServer() throws Exception {
		User me = signIn();
		JSONObject open = match(team("主队"), team("客队"), 3, "2015-12-20 19:00");
		JSONObject ended = match(team("老虎"), team("狮子"), 5, "2015-12-01 19:00");
		// Side 2 is the away team, so page 0 shows 已押 客队 6; the ended match's side 1 bet shows the
		// home team, 已押 老虎 3, on page 1.
		bet(me, open, 2, 6);
		bet(me, ended, 1, 3);
		// This log row is what the statement page must render as 下注客队  -6.00 6.
		JSONObject log = new JSONObject();
		log.put("user_id", me.getUserId());
		log.put("num", -6f);
		log.put("content", "下注客队");
		log.put("add_time", "1450000000");
		Store.insert("chuanlog", log);

		Sec_Personal_Center center = start(Sec_Personal_Center.class, null);
		center.findViewById(R.id.ll_per_center_xiazhu).performClick();
		Intent intent = nextScreen(center);
		// typetwo selects RankActivity's bet pages, where MySignUpsTest uses typeone for sign-ups.
		assertEquals("typetwo", intent.getStringExtra("type"));
		RankActivity mine = start(RankActivity.class, intent);
		ViewPager pager = (ViewPager) mine.findViewById(R.id.rank_pager);
		waitFor(() -> bets(pager, 0).equals("[已押 客队 6]") && bets(pager, 1).equals("[已押 老虎 3]"));
		// 下拉刷新取回新的下注
		bet(me, open, 1, 2);
		bet(me, ended, 2, 1);
		pull(pager, 0);
		waitFor(() -> bets(pager, 0).equals("[已押 主队 2, 已押 客队 6]"));
		// radio_2 switches the pager to page 1 before that page is pulled.
		mine.findViewById(R.id.radio_2).performClick();
		pull(pager, 1);
		waitFor(() -> bets(pager, 1).equals("[已押 狮子 1, 已押 老虎 3]"));
		// radio_3 opens the statement page, which is read with rows() on its own list and text
		// ids.
		mine.findViewById(R.id.radio_3).performClick();
		waitFor(() -> rows(pager, 2, R.id.user_information_listview, R.id.duizhangdan_content, R.id.duizhangdan_chuanshu)
				.equals("[下注客队  -6.00 6]"));
	}

	@Test
	public void aFailedLoadClosesTheBetsPagesProgress() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("type", "typetwo");
		// Three server paths fail while the block runs, and it waits for exactly three shown
		// dialogs with none still showing, so every progress dialog opened for the pages was
		// closed after its error.
		whileFailing(() -> {
			RankActivity mine = start(RankActivity.class, intent);
			mine.findViewById(R.id.radio_3).performClick();
			waitFor(() -> ShadowDialog.getShownDialogs().size() == 3
					&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
			return null;
		}, "/two/center1", "/two/center20", "/two/centerdan");
		// The error toast is read after whileFailing returns.
		assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBetAmountScreenOpens() {
		assertNotNull(start(Sec_Xiazhu.class, null).findViewById(R.id.et_chuan));
	}

	/**
	 * Blocks until the adapter exists and holds more than one item, so later lookups see a loaded
	 * list.
	 */
	private void open() throws Exception {
		screen = start(Sec_Personal_Game.class, null);
		waitFor(() -> listView().getAdapter() != null && listView().getAdapter().getCount() > 1);
	}

	/**
	 * The pull-to-refresh widget wraps the real ListView; it is looked up on each call rather than
	 * cached.
	 */
	private ListView listView() {
		return (ListView) ((PullToRefreshMenuListView) screen.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
	}

	/** 点侧边的筛选，等列表符合条件 */
	private void filter(int radio, java.util.concurrent.Callable<Boolean> done) throws Exception {
		screen.findViewById(radio).performClick();
		waitFor(done);
	}

	/**
	 * Keeps only GameInfo items and skips any other adapter entries, so an index here counts games
	 * only.
	 */
	private List<GameInfo> games() {
		List<GameInfo> games = new ArrayList<GameInfo>();
		for (int i = 0; i < listView().getAdapter().getCount(); i++) {
			if (listView().getAdapter().getItem(i) instanceof GameInfo) {
				games.add((GameInfo) listView().getAdapter().getItem(i));
			}
		}
		return games;
	}

	/**
	 * Returns null while the match is not yet listed, which the waitFor predicates rely on.
	 */
	private GameInfo game(JSONObject m) {
		for (GameInfo g : games()) {
			if (id(m).equals(g.match_id)) {
				return g;
			}
		}
		return null;
	}

	private List<String> ids() {
		List<String> ids = new ArrayList<String>();
		for (GameInfo g : games()) {
			ids.add(g.match_id);
		}
		return ids;
	}

	/**
	 * Rendered with List.toString, e.g. [3, 4, 5], the form the filter regexes match.
	 */
	private String states() {
		List<Integer> states = new ArrayList<Integer>();
		for (GameInfo g : games()) {
			states.add(g.state);
		}
		return states.toString();
	}

	private static List<String> ids(JSONObject... matches) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject m : matches) {
			ids.add(id(m));
		}
		return ids;
	}

	private static String id(JSONObject m) {
		return m.getString("id");
	}

	/** 这场比赛在列表上的一行 */
	private View row(JSONObject m) throws Exception {
		waitFor(() -> game(m) != null);
		ListView list = listView();
		// Builds a fresh row with no convertView at the game's index; the view is not attached to
		// the list, so clicks act only on this row.
		return list.getAdapter().getView(games().indexOf(game(m)), null, list);
	}

	/** 点主队的下注，输入串数，确定 */
	private static void bet(View row, String chuan) {
		// reset clears older dialogs so getLatestAlertDialog returns the one this click opens.
		ShadowAlertDialog.reset();
		row.findViewById(R.id.btn_item_xiazhu_zhu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(chuan);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the confirm click before the caller
		// checks toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The team_id copied from the id Store assigns is what matches and follows refer to.
	 */
	private static JSONObject team(String name) {
		JSONObject t = new JSONObject();
		t.put("team_name", name);
		t.put("logo", "/upload/logo/x.png");
		t.put("user_id", "");
		Store.insert("teams", t);
		t.put("team_id", t.getString("id"));
		return t;
	}

	private static JSONObject match(JSONObject zhu, JSONObject ke, int state, String time) {
		JSONObject m = new JSONObject();
		m.put("team_zhu", zhu.getString("team_id"));
		m.put("team_ke", ke.getString("team_id"));
		m.put("match_time", time);
		m.put("address", "体育馆");
		m.put("chuan", 5);
		m.put("state", state);
		// Only a state 5 match gets a score, e.g. 80:70; each match from this helper carries chuan
		// 5 and the same address.
		m.put("score", state == 5 ? "80:70" : "");
		return Store.insert("matches", m);
	}

	/** 服务器上已有的一笔下注 */
	private static void bet(User u, JSONObject m, int side, int chuan) {
		Store.insert("bets", bet(u.getUserId(), m, side, chuan));
	}

	/**
	 * side 1 is the home team and 2 the away team, as the bet-page expectations show.
	 */
	private static JSONObject bet(String userId, JSONObject m, int side, int chuan) {
		JSONObject b = new JSONObject();
		b.put("user_id", userId);
		b.put("match_id", id(m));
		b.put("bet", side);
		b.put("chuan", chuan);
		return b;
	}

	/**
	 * Each row reads as name then amount, e.g. 我 7.0.
	 */
	private String bettors(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			rows.add(text(v.findViewById(R.id.tv_item_name)) + " " + text(v.findViewById(R.id.tv_item_chuan)));
		}
		return rows.toString();
	}

	/**
	 * Bet pages use plv_main with the yazhu text views; the statement page is read with rows()
	 * directly.
	 */
	private static String bets(ViewPager pager, int page) {
		return rows(pager, page, R.id.plv_main, R.id.tv_item_yazhu_yiya, R.id.tv_item_yazhu_chuan);
	}

	/** 手指在这一页的列表上往下拉 */
	private static void pull(ViewPager pager, int page) {
		View list = ((ViewPager_Adapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.plv_main);
		// DOWN at y 50, MOVEs to 80, 100 and 450, then UP at 450, all at x 100: a 400-pixel
		// downward drag on the page's list.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 80 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 450 }, { MotionEvent.ACTION_UP, 450 } }) {
			// Timestamps come from uptimeMillis, the clock MotionEvent times use.
			long t = SystemClock.uptimeMillis();
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** 这一页列表每行的两段文字 */
	private static String rows(ViewPager pager, int page, int listId, int first, int second) {
		List<String> rows = new ArrayList<String>();
		View v = ((ViewPager_Adapter) pager.getAdapter()).getItem(page).getView();
		// A page whose fragment has no view yet yields [].
		if (v != null) {
			View list = v.findViewById(listId);
			// Accepts either a plain ListView or the handmark pull-to-refresh wrapper, since the
			// pages use either kind.
			ListView lv = list instanceof ListView ? (ListView) list
					: ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
				View row = lv.getAdapter().getView(i, null, lv);
				// Rows without the first text view, such as headers or footers, are skipped.
				if (row.findViewById(first) != null) {
					rows.add(text(row.findViewById(first)) + " " + text(row.findViewById(second)));
				}
			}
		}
		return rows.toString();
	}
}

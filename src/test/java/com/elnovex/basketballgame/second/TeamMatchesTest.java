/*
 * Covers team-versus-team matches: creating an open match or a challenge in Sec_CreateBattle,
 * accepting it from Sec_Teamgame's list, appointing or cancelling from Sec_Teamuser_Records, and
 * the finished-match, two-team and win-ranking screens. teamAccount() signs in a new user with a
 * new team, and enter() swaps MApplication.user into a team account, so one test can act as
 * several teams in turn. Matches and accepts are written straight into Store by openMatch() and
 * accepted(), and outcomes are checked by toasts or dialogs plus the stored match's state and each
 * team's chuan. Rows are found by their visible text with withText() and walked up to the list
 * row.
 */
package com.elnovex.basketballgame.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.AppTest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.TeamDetailRs;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import stub.Store;
import stub.TeamMatches;
import stub.Teams;

/** 球队约战：发起比赛、挑战、应战、指定、取消、约战记录、两队赛事、胜场榜 */
public class TeamMatchesTest extends AppTest {

	@Test
	public void createsAnOpenMatchWithTheTeamsChuan() throws Exception {
		JSONObject team = teamAccount("猛龙", 30);
		Sec_Teamgame games = start(Sec_Teamgame.class, null);
		games.getWindow().getDecorView().findViewById(R.id.btn_head_left).performClick();
		Sec_CreateBattle screen = start(Sec_CreateBattle.class, nextScreen(games));
		// The form is filled with a 10 deposit, which leaves the team 20 of its 30.
		fill(screen, "10");
		// Tapping the water toggle turns it to 木有水, which the stored match records as water 0.
		screen.findViewById(R.id.sec_battle_water).performClick();
		assertEquals("木有水", text(screen.findViewById(R.id.sec_battle_water)));
		screen.findViewById(R.id.btn_sec_create).performClick();
		waitFor(() -> "创建比赛成功，请等待对手应战".equals(ShadowToast.getTextOfLatestToast()));

		// Lookup by team_zhu finds this match because teamAccount made a new team.
		JSONObject m = Store.find("matches", "team_zhu", team.getString("team_id"));
		assertEquals(1, m.getIntValue("state"));
		// An open match has no away team yet and state 1.
		assertEquals("", m.getString("team_ke"));
		assertEquals("朝阳公园篮球场", m.getString("address"));
		assertEquals("31", m.getString("pgid"));
		assertEquals("5", m.getString("format"));
		assertEquals("0", m.getString("water"));
		assertEquals(10, m.getIntValue("chuan"));
		assertEquals(20f, team.getFloatValue("chuan"), 0);
	}

	@Test
	public void refusesAMissingFieldAndADepositAboveTheTeamsChuan() throws Exception {
		JSONObject team = teamAccount("猛龙", 30);
		Sec_CreateBattle screen = start(Sec_CreateBattle.class, new Intent().putExtra("intent", 1));
		// An empty form first fails on the start time.
		screen.findViewById(R.id.btn_sec_create).performClick();
		assertEquals("比赛开始时间不合理", ((EditText) screen.findViewById(R.id.sec_battle_time)).getError().toString());
		// 地区列表打开又关掉：还没选地区
		screen.findViewById(R.id.sec_battle_loc).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// With no area chosen, the court picker is refused with an error.
		screen.findViewById(R.id.sec_battle_qiuchangId).performClick();
		assertEquals("请您先选择地区", ((EditText) screen.findViewById(R.id.sec_battle_qiuchangId)).getError().toString());

		// A filled form with an empty deposit asks for one and notes that 0 is allowed.
		fill(screen, "");
		screen.findViewById(R.id.btn_sec_create).performClick();
		assertEquals("请您输入预押串，可输入0", ((EditText) screen.findViewById(R.id.sec_battle_format)).getError().toString());
		((EditText) screen.findViewById(R.id.sec_battle_format)).setText("31");
		// 31 is more than the team's 30 chuan, so the deposit is refused and no match is stored.
		screen.findViewById(R.id.btn_sec_create).performClick();
		assertEquals("串币不足，请充值", ((EditText) screen.findViewById(R.id.sec_battle_format)).getError().toString());
		assertNull(Store.find("matches", "team_zhu", team.getString("team_id")));
	}

	@Test
	public void challengesATeamWhichAcceptsFromItsMatchList() throws Exception {
		// Each user is saved right after teamAccount, since every call signs in anew and replaces
		// MApplication.user.
		JSONObject b = teamAccount("飞鹰", 30);
		User bUser = MApplication.user;
		JSONObject a = teamAccount("猛龙", 30);
		User aUser = MApplication.user;
		// 排行榜行或球队主页的“挑战”送来的球队
		TeamDetailRs rs = new TeamDetailRs();
		rs.setTeam_id(b.getString("team_id"));
		rs.setTeam_name(b.getString("team_name"));
		rs.setLogo("");
		// With teaminfo and intent 2 the form becomes a challenge to that team and shows its info
		// panel.
		Sec_CreateBattle screen = start(Sec_CreateBattle.class, new Intent().putExtra("teaminfo", rs).putExtra("intent", 2));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_teaminfo).getVisibility());
		assertEquals(b.getString("team_name"), text(screen.findViewById(R.id.tv_sec_teamname)));
		fill(screen, "10");
		screen.findViewById(R.id.btn_sec_create).performClick();
		waitFor(() -> "发起比赛成功，请等待对方回应".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject m = Store.find("matches", "team_zhu", a.getString("team_id"));
		assertEquals(b.getString("team_id"), m.getString("team_ke"));
		// A challenge names the away team at once and gets state 2, where an open match starts at
		// 1.
		assertEquals(2, m.getIntValue("state"));

		// 被挑战的球队在约球列表里应战
		enter(bUser, b);
		View row = row(start(Sec_Teamgame.class, null), a.getString("team_name"));
		assertEquals("还没有球队应战", text(row.findViewById(R.id.tv_item_type)));
		// The away-logo view in the row is the accept action.
		row.findViewById(R.id.iv_item_ke_logo).performClick();
		waitFor(() -> "应战成功".equals(ShadowToast.getTextOfLatestToast()));
		// m is read again after the accept, relying on it reflecting the stored match: state 3,
		// and b paid the 10 deposit.
		assertEquals(3, m.getIntValue("state"));
		assertEquals(20f, b.getFloatValue("chuan"), 0);

		// 挑战方的约战记录
		enter(aUser, a);
		Sec_Teamuser_Records records = records(R.id.radio_2);
		waitFor(() -> withText(records, "确认中") != null);
	}

	@Test
	public void acceptsAnOpenMatchAndTheHomeTeamAppointsIt() throws Exception {
		JSONObject a = teamAccount("猛龙", 30);
		User aUser = MApplication.user;
		// The poor team has 5 chuan, less than the 10 deposit, so its accept is refused.
		JSONObject m = openMatch(a);
		JSONObject poor = teamAccount("穷队", 5);
		View row = row(start(Sec_Teamgame.class, null), a.getString("team_name"));
		row.findViewById(R.id.iv_item_ke_logo).performClick();
		waitFor(() -> "串币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject c = teamAccount("飞鹰", 30);
		User cUser = MApplication.user;
		row = row(start(Sec_Teamgame.class, null), a.getString("team_name"));
		row.findViewById(R.id.iv_item_ke_logo).performClick();
		waitFor(() -> "应战成功".equals(ShadowToast.getTextOfLatestToast()));
		// Tapping accept again with the same team is refused.
		row.findViewById(R.id.iv_item_ke_logo).performClick();
		waitFor(() -> "您已应战过该比赛".equals(ShadowToast.getTextOfLatestToast()));
		// An open match stays at state 2 after an accept, unlike a challenge's 3; c paid 10 and
		// poor nothing.
		assertEquals(2, m.getIntValue("state"));
		assertEquals(20f, c.getFloatValue("chuan"), 0);
		assertEquals(5f, poor.getFloatValue("chuan"), 0);
		row = row(start(Sec_Teamgame.class, null), a.getString("team_name"));
		assertEquals("已有1支球队应战", text(row.findViewById(R.id.tv_item_type)));

		// 发起方在约战记录里指定应战的球队
		enter(aUser, a);
		// radio_1 lists the home team's own matches; tapping 指定 appoints c, giving state 3 and c
		// as team_ke.
		Sec_Teamuser_Records records = records(R.id.radio_1);
		waitFor(() -> withText(records, c.getString("team_name")) != null);
		assertFalse(withText(records, "可应战") == null);
		withText(records, "指定").performClick();
		waitFor(() -> m.getIntValue("state") == 3);
		assertEquals(c.getString("team_id"), m.getString("team_ke"));

		// 应战方看到已确认
		enter(cUser, c);
		// radio_3 is the accepting team's page.
		Sec_Teamuser_Records theirs = records(R.id.radio_3);
		waitFor(() -> withText(theirs, "确认中") != null);
	}

	@Test
	public void cancellingAMatchGivesTheDepositsBack() throws Exception {
		JSONObject c = teamAccount("飞鹰", 20);
		User cUser = MApplication.user;
		JSONObject a = teamAccount("猛龙", 30);
		// openMatch takes 10 from a; accepted() writes the accept row and state 2 without changing
		// c's chuan, and after the cancel both teams are expected at 30.
		JSONObject m = accepted(openMatch(a), c);

		Sec_Teamuser_Records records = records(R.id.radio_1);
		waitFor(() -> withText(records, "取消比赛") != null);
		withText(records, "取消比赛").performClick();
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, m.getIntValue("state"));
		assertEquals(30f, a.getFloatValue("chuan"), 0);
		assertEquals(30f, c.getFloatValue("chuan"), 0);

		enter(cUser, c);
		Sec_Teamuser_Records theirs = records(R.id.radio_3);
		// The accepting team sees its accept refused and its deposit shown as returned.
		waitFor(() -> withText(theirs, "被拒绝") != null);
		assertFalse(withText(theirs, "已退回") == null);
	}

	@Test
	public void aCancelledRowShownAgainForAnotherMatchShowsThatMatch() throws Exception {
		JSONObject c = teamAccount("飞鹰", 30);
		User cUser = MApplication.user;
		JSONObject a = teamAccount("猛龙", 50);
		// An open match with no accepts, while the next three each get c's accept.
		JSONObject empty = openMatch(a);
		for (int i = 0; i < 3; i++) {
			accepted(openMatch(a), c);
		}
		// 发起方取消一场有球队应战的比赛，这一行再显示没有球队应战的那场
		Sec_Teamuser_Records records = records(R.id.radio_1);
		waitFor(() -> withText(records, c.getString("team_name")) != null);
		View row = rowOf(withText(records, c.getString("team_name")));
		row.findViewById(R.id.tv_faqi_sureId).performClick();
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the cancel the row reads 已取消; rebound to the empty match it must read 取消比赛 and
		// drop c's name, so nothing from the cancelled match stays in the reused row.
		assertEquals("已取消", text(row.findViewById(R.id.tv_faqi_sureId)));
		show(row, empty.getString("id"));
		assertEquals("取消比赛", text(row.findViewById(R.id.tv_faqi_sureId)));
		assertNull(withText(row, c.getString("team_name")));

		// 应战方撤回一场，这一行再显示另一场等待确认的
		enter(cUser, c);
		Sec_Teamuser_Records theirs = records(R.id.radio_3);
		waitFor(() -> withText(theirs, "取消") != null);
		View mine = rowOf(withText(theirs, "取消"));
		// Taken before the withdrawal so the loop below can pick a different pending match.
		String cancelled = matchId(mine);
		mine.findViewById(R.id.tv_tiaozhan_sureId).performClick();
		waitFor(() -> "已取消".equals(text(mine.findViewById(R.id.tv_tiaozhan_sureId))));
		// zhuangtai 1 marks a pending accept, as accepted() writes it; each other such match is
		// bound into the same row in turn, and the last one stays.
		for (JSONObject accept : Store.all("accepts", "team_id", c.getString("team_id"))) {
			if (accept.getIntValue("zhuangtai") == 1 && !accept.getString("match_id").equals(cancelled)) {
				show(mine, accept.getString("match_id"));
			}
		}
		// The rebound row must show the pending state and a live cancel button, not the withdrawn
		// one's 已取消.
		assertEquals("等待确认中", text(mine.findViewById(R.id.tv_tiaozhan_stateId)));
		assertEquals("取消", text(mine.findViewById(R.id.tv_tiaozhan_sureId)));
	}

	@Test
	public void finishedMatchesAndTheMatchesBetweenTwoTeams() throws Exception {
		JSONObject b = teamAccount("飞鹰", 0);
		JSONObject a = teamAccount("猛龙", 0);
		// a's open match is turned into a finished win over b, score 66:60.
		JSONObject m = openMatch(a);
		m.put("team_ke", b.getString("team_id"));
		m.put("state", 5);
		m.put("score", "66:60");
		m.put("win", 1);
		// A cancelled match between the same two teams with b at home, which the two-team list
		// must leave out.
		JSONObject cancelled = openMatch(b);
		cancelled.put("team_ke", a.getString("team_id"));
		cancelled.put("state", 0);

		// Making the queue first means the thread count is taken with it in place, so any extra
		// queue made by the records pages would raise it.
		VolleyUtils.getRequestQueue(RuntimeEnvironment.getApplication());
		int threads = volleyThreads();
		Sec_Teamuser_Records records = records(R.id.radio_4);
		waitFor(() -> withText(records, "66:60") != null);
		// 约战记录四页共用一个请求队列
		assertEquals(threads, volleyThreads());
		// Three parents up from the score text is the finished match's row.
		View finished = (View) withText(records, "66:60").getParent().getParent().getParent();
		assertEquals("已结束", text(finished.findViewById(R.id.yijieshu_item_type)));
		// 获得串  10 matches the 10 deposited by openMatch.
		assertEquals("获得串  10", text(finished.findViewById(R.id.yijieshu_item_zhu_getChuan)));

		// 球队主页“全部比赛”：两队之间的比赛，已取消的不列
		Sec_Saishi saishi = start(Sec_Saishi.class, new Intent().putExtra("team_ta", b.getString("team_id")));
		ListView list = (ListView) saishi.findViewById(R.id.lv_main);
		// Exactly one row: the finished match, with the cancelled one left out.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
		assertEquals(b.getString("team_name"), text(list.getChildAt(0).findViewById(R.id.tv_item_ke_name)));
		assertEquals("2030-06-01 19:00", text(list.getChildAt(0).findViewById(R.id.tv_item_date)));
		Sec_TeamSaishi all = start(Sec_TeamSaishi.class, new Intent().putExtra("team_ta", b.getString("team_id")));
		ListView rows = ((PullToRefreshMenuListView) all.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> withText(rows, "已结束") != null);
		assertFalse(withText(rows, b.getString("team_name")) == null);
	}

	@Test
	public void theWinRankingListsTeamsByWins() throws Exception {
		// One more win than the current maximum over every stored team makes this team the
		// expected first row.
		int most = 0;
		for (JSONObject t : Store.table("teams")) {
			most = Math.max(most, t.getIntValue("win"));
		}
		JSONObject a = teamAccount("猛龙", 0);
		a.put("win", most + 1);
		Sec_Rank rank = start(Sec_Rank.class, null);
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> withText(list, a.getString("team_name")) != null);
		// The item at the header count is the first data row.
		assertEquals(a.getString("team_name"), ((TeamDetailRs) list.getAdapter().getItem(list.getHeaderViewsCount())).getTeam_name());
		// These two screens are only required to start without finishing.
		assertFalse(start(Sec_TeamPlace.class, null).isFinishing());
		assertFalse(start(Sec_TeamRank.class, null).isFinishing());
	}

	/** A signed-in basketball player switched into a new team of its own with this much 串. */
	private static JSONObject teamAccount(String name, float chuan) throws Exception {
		User user = signIn();
		user.setGameType(1);
		Store.user(user.getToken()).put("item", 1);
		// A slice of a fresh phone number makes each team name unique, so lookups by name find
		// this team.
		JSONObject team = Teams.newTeam(Store.user(user.getToken()), name + newTel().substring(8), Store.find("areas", "id", 3),
				Store.find("ages", "id", 2), 1);
		team.put("chuan", chuan);
		enter(user, team);
		return team;
	}

	/** The phone in this user's team account (as after usertoteam). */
	private static void enter(User user, JSONObject team) {
		MApplication.user = user;
		user.setTeamuser(true);
		user.setCurrentTeam(team.toJSONString());
		user.save2sp(RuntimeEnvironment.getApplication());
		MApplication.initUser();
	}

	/** An open match of the team (10 串 already deposited). */
	private static JSONObject openMatch(JSONObject team) {
		JSONObject m = TeamMatches.newMatch(team, null, 10);
		m.put("match_time", "2030-06-01 19:00");
		m.put("address", "东单篮球场");
		m.put("format", "5");
		// The team's chuan is lowered by hand by the same 10 passed to newMatch.
		team.put("chuan", team.getFloatValue("chuan") - 10);
		return m;
	}

	/** The team has accepted the open match, not yet appointed. */
	private static JSONObject accepted(JSONObject match, JSONObject team) {
		JSONObject accept = new JSONObject();
		accept.put("match_id", match.getString("id"));
		accept.put("team_id", team.getString("team_id"));
		accept.put("zhuangtai", 1);
		Store.insert("accepts", accept);
		// State 2 is the state an open match shows once a team has accepted it, as
		// acceptsAnOpenMatch checks through the UI.
		match.put("state", 2);
		return match;
	}

	/** The team's match records (Sec_MyTeam's 约战记录) on one page. */
	private static Sec_Teamuser_Records records(int radio) {
		// A fresh records screen per call, so its pages load for the team entered at that moment.
		Sec_Teamuser_Records records = start(Sec_Teamuser_Records.class, null);
		records.findViewById(radio).performClick();
		return records;
	}

	/** Fills the create form: start and end next year, 朝阳区, its first court, 5人制, AA制, this deposit. */
	private static void fill(Activity screen, String chuan) throws Exception {
		// Days 10 and 11 of month 5, June in DatePicker's zero-based months, next year, so the end
		// follows the start.
		pickTime(screen, R.id.sec_battle_time, 10);
		pickTime(screen, R.id.sec_battle_endtimeId, 11);
		pick(screen, R.id.sec_battle_loc, 2);
		pick(screen, R.id.sec_battle_qiuchangId, 0);
		assertEquals("朝阳公园篮球场", text(screen.findViewById(R.id.sec_battle_qiuchangId)));
		pick(screen, R.id.sec_battle_saizhiId, 1);
		((EditText) screen.findViewById(R.id.sec_battle_payment)).setText("200");
		pick(screen, R.id.sec_battle_paytype, 2);
		((EditText) screen.findViewById(R.id.sec_battle_format)).setText(chuan);
	}

	/** Picks a day next year in the date-time dialog. */
	private static void pickTime(Activity screen, int id, int day) {
		screen.findViewById(id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Taps a picker and chooses an item of the dialog it opens (once the server answered). */
	private static void pick(Activity screen, int id, int item) throws Exception {
		// Remembers the current latest dialog so the wait can tell when the picker has opened a
		// new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(id).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The row of the team's match in the open-match list. */
	private static View row(Sec_Teamgame games, String teamName) throws Exception {
		ListView list = ((PullToRefreshMenuListView) games.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> withText(list, teamName) != null);
		View v = withText(list, teamName);
		// Climbs to the swipe-row container so callers can reach the row's other views.
		while (v.getId() != R.id.ll_swipe_itemview) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The list row holding this view. */
	private static View rowOf(View v) {
		// Stops at the direct child of a ListView, which is the row.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The id of the match a records row shows. */
	private static String matchId(View row) {
		ListView list = (ListView) row.getParent();
		// getMatch_id is called by reflection on whatever item the row's position holds in the
		// list.
		return ReflectionHelpers.callInstanceMethod(list.getItemAtPosition(list.getPositionForView(row)), "getMatch_id");
	}

	/** The list binds the row to this match, as when it scrolls and reuses the row. */
	private static void show(View row, String matchId) {
		ListView list = (ListView) row.getParent();
		// Skips headers and footers so only data positions are compared.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			if (matchId.equals(ReflectionHelpers.callInstanceMethod(list.getItemAtPosition(i), "getMatch_id"))) {
				// Passing row as convertView rebinds it in place, as recycling would.
				list.getAdapter().getView(i, row, list);
			}
		}
	}

	/** The view showing exactly this text, or null. */
	private static TextView withText(Object root, String s) {
		// Depth-first from the window's decor view for an Activity, otherwise from the view
		// itself; the first shown TextView whose text is exactly equal wins, and hidden ones are
		// ignored.
		View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = withText(((ViewGroup) v).getChildAt(i), s);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}

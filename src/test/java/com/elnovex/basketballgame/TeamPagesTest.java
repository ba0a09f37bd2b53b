/*
 * Exercises ranking lists, following and unfollowing teams, the team page, its match lists and
 * giving 串 to a team, each against teams in Store created by other accounts. team makes a team
 * owned by a fresh account, in area 3 and age group 2, for the signed-in user's game type. page,
 * list, rows and row reach through Sec_RankN's ViewPager to the RankFragment at an index, its
 * pull-to-refresh list, and its data rows with headers and footers excluded. followOf finds a
 * user's follow record, and whileFailing runs a block while the given server path fails.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.http.response.InfoBean;
import com.elnovex.basketballgame.http.response.Medals;
import com.elnovex.basketballgame.second.Sec_RankN;
import com.elnovex.basketballgame.second.Sec_Saishi;
import com.elnovex.basketballgame.second.Sec_TeamCenter;
import com.elnovex.basketballgame.second.Sec_TeamSaishi;
import com.elnovex.basketballgame.second.Sec_Zengchuan;
import com.elnovex.basketballgame.second.Sec_guanzhu;
import com.elnovex.basketballgame.second.fragment.RankFragment;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.Accounts;
import stub.Store;
import stub.TeamMatches;
import stub.Teams;

/** Rankings, following teams, a team's page and its matches, giving 串 to a team. */
public class TeamPagesTest extends AppTest {

	@Test
	public void rankingsOrderTheServersTeamsAndPageOn() throws Exception {
		// 篮球榜；其他测试的球队都在 item 0
		signIn().setGameType(1);
		// Eleven teams with fighting rising by index and high enough to rank first: page one
		// therefore holds 榜10 down to 榜1, and the next page starts with 榜0.
		JSONObject[] teams = new JSONObject[11];
		for (int i = 0; i < teams.length; i++) {
			teams[i] = team("榜" + i);
			teams[i].put("fighting", 190000 + i);
		}
		// 榜3 has two medals and 榜4 has one, so the medal list puts 榜3 first, 榜4 second with
		// /medal/3.png, and the first row draws two medal images.
		teams[3].put("medals", JSON.parseArray("[{\"image\":\"/medal/1.png\"},{\"image\":\"/medal/2.png\"}]"));
		teams[4].put("medals", JSON.parseArray("[{\"image\":\"/medal/3.png\"}]"));
		// Three fresh accounts follow 榜7, so it heads the followers list with a count of "3".
		for (int i = 0; i < 3; i++) {
			follow(Accounts.newUser(newTel(), "123456", "球迷"), teams[7]);
		}
		Sec_RankN rank = start(Sec_RankN.class, null);

		// 战斗力：一页 10 队，上拉加载下一页
		ListView fight = list(rank, 0);
		waitFor(() -> rows(fight) == 10);
		assertEquals("榜10", row(fight, 0).getTeam_name());
		assertEquals("榜1", row(fight, 9).getTeam_name());
		page(rank, 0).onPullUpToRefresh(null);
		waitFor(() -> rows(fight) > 10);
		assertEquals("榜0", row(fight, 10).getTeam_name());
		// 奖牌：每队显示自己的奖牌
		ListView medals = list(rank, 1);
		waitFor(() -> rows(medals) > 0);
		assertEquals("榜3", row(medals, 0).getTeam_name());
		assertEquals("/medal/3.png", ((Medals) row(medals, 1).getMedals().get(0)).getImage());
		// The child just past the header views is the first data row's view.
		assertEquals(2, ((LinearLayout) medals.getChildAt(medals.getHeaderViewsCount()).findViewById(R.id.rankn_linearlayout)).getChildCount());
		// 关注人数
		ListView fans = list(rank, 3);
		waitFor(() -> rows(fans) > 0);
		assertEquals("榜7", row(fans, 0).getTeam_name());
		assertEquals("3", row(fans, 0).getFollowers());
	}

	@Test
	public void rankingsComeBackAfterAFailedPage() throws Exception {
		signIn().setGameType(1);
		for (int i = 0; i < 11; i++) {
			team("补页" + i);
		}
		// Only teams with item 1 appear in this list, and two pages hold at most 20, so the final
		// count expects min(teams, 20).
		int teams = 0;
		for (JSONObject t : Store.table("teams")) {
			teams += t.getIntValue("item") == 1 ? 1 : 0;
		}
		// The shared queue is created before the threads are counted, so the baseline already
		// includes its threads; an unchanged count at the end shows the pages reuse one queue.
		VolleyUtils.getRequestQueue(RuntimeEnvironment.getApplication());
		int threads = volleyThreads();
		// 第一页失败：提示网络错误；上拉取回第一页，失败的第二页下次上拉再取
		Sec_RankN[] started = new Sec_RankN[1];
		// The first page fails with a network toast; the pull-up after it must fetch page one
		// again, giving 10 rows.
		whileFailing(() -> {
			started[0] = start(Sec_RankN.class, null);
			waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		}, "/rankings");
		Sec_RankN rank = started[0];
		ListView fight = list(rank, 0);
		page(rank, 0).onPullUpToRefresh(null);
		waitFor(() -> rows(fight) == 10);
		// A rise in the toast count marks the failed second-page attempt as answered; the next
		// pull-up must request page two again and fill the list.
		int toasts = ShadowToast.shownToastCount();
		whileFailing(() -> {
			page(rank, 0).onPullUpToRefresh(null);
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			return null;
		}, "/rankings");
		page(rank, 0).onPullUpToRefresh(null);
		waitFor(() -> rows(fight) > 10);
		assertEquals(Math.min(teams, 20), rows(fight));
		// 列表显示时下拉刷新：失败也收起，上拉取回第一页
		PullToRefreshListView pull = (PullToRefreshListView) page(rank, 0).getView().findViewById(R.id.rank_pulltorefresh_listview);
		// A failed pull-down refresh must still clear the refreshing state; afterwards a pull-up
		// reloads page one.
		whileFailing(() -> {
			pullDown(rank, pull);
			waitFor(() -> !pull.isRefreshing());
			return null;
		}, "/rankings");
		page(rank, 0).onPullUpToRefresh(null);
		waitFor(() -> rows(fight) == 10);
		// 刷新中滑动列表
		pullDown(rank, pull);
		fight.scrollListBy(fight.getHeight());
		waitFor(() -> rows(fight) == 10 && !pull.isRefreshing());
		// 各页共用一个请求队列
		assertEquals(threads, volleyThreads());
	}

	@Test
	public void followsAndUnfollowsFromTheRankings() throws Exception {
		// 足球榜，只有这一队
		User user = signIn();
		// Game type 2 has no other teams, so this team is the first and only row.
		user.setGameType(2);
		JSONObject team = team("关注队");
		Sec_RankN rank = start(Sec_RankN.class, null);
		ListView fight = list(rank, 0);
		// Waits both for data and for a drawn data row, since the button is read from the row
		// view.
		waitFor(() -> rows(fight) > 0 && fight.getChildCount() > fight.getHeaderViewsCount());
		View care = fight.getChildAt(fight.getHeaderViewsCount()).findViewById(R.id.rankn_care);
		assertEquals("关   注", text(care));
		care.performClick();
		// The label flips at once on tap; the follow record and the subscibe count of 1 follow
		// after the server answers.
		assertEquals("已关注", text(care));
		waitFor(() -> followOf(user, team) != null);
		assertEquals(1, team.getIntValue("subscibe"));
		care.performClick();
		assertEquals("关   注", text(care));
		waitFor(() -> followOf(user, team) == null);
		assertEquals(0, team.getIntValue("subscibe"));
		// 队徽 -> 球队主页
		fight.getChildAt(fight.getHeaderViewsCount()).findViewById(R.id.rankn_imageview).performClick();
		// The team logo opens the team page, carrying the team id in the teamid extra.
		assertEquals(team.getString("team_id"), nextScreen(rank).getStringExtra("teamid"));
	}

	@Test
	public void teamPageFollowsAndTheFollowedListUnfollows() throws Exception {
		User user = signIn();
		JSONObject team = team("主页队");
		team.put("win", 4);
		team.put("fail", 2);
		// win 4 and fail 2 are shown as given, and area 3 and age group 2 from team display as 朝阳区
		// and 18-25岁.
		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(team));
		waitFor(() -> "4".equals(text(page.findViewById(R.id.tv_center_sheng))));
		assertEquals("2", text(page.findViewById(R.id.tv_center_fu)));
		assertEquals("朝阳区", text(page.findViewById(R.id.tv_center_place)));
		assertEquals("18-25岁", text(page.findViewById(R.id.tv_center_age)));
		assertEquals(2, ((ViewPager) page.findViewById(R.id.contentPager)).getAdapter().getCount());
		page.findViewById(R.id.sec_btn_guanzhu).performClick();
		waitFor(() -> "已关注".equals(text(page.findViewById(R.id.sec_btn_guanzhu))));
		assertNotNull(followOf(user, team));
		// Once followed, the button is disabled so it cannot follow twice.
		assertFalse(page.findViewById(R.id.sec_btn_guanzhu).isEnabled());

		// 我的关注 -> 取消关注
		Sec_guanzhu followed = start(Sec_guanzhu.class, null);
		ListView list = ((com.framework.widget.pulltorefresh.PullToRefreshListView) followed
				.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		// Waits until a data row is drawn and has bound its team name view.
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount()
				&& list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_sec_teamname) != null);
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("主页队", text(row.findViewById(R.id.tv_sec_teamname)));
		assertEquals("取消关注", text(row.findViewById(R.id.btn_sec_challenge)));
		row.findViewById(R.id.btn_sec_challenge).performClick();
		// Unfollowing flips the button back to 关注 and deletes the follow record.
		waitFor(() -> "关注".equals(text(row.findViewById(R.id.btn_sec_challenge))));
		assertNull(followOf(user, team));
	}

	@Test
	public void seedTeamsPageShowsItsNameAndFigures() throws Exception {
		// 旧版界面的球队：member 存的是队员名单
		signIn();
		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(Store.find("teams", "team_id", "901")));
		// The pager's first page shows the team name only after the team's data has arrived, so
		// the figures are read after that.
		waitFor(() -> ((ViewPager) page.findViewById(R.id.contentPager)).getChildCount() > 0
				&& "闪电队".equals(text(((ViewPager) page.findViewById(R.id.contentPager)).getChildAt(0)
				.findViewById(R.id.tv_center_name))));
		assertEquals("5", text(page.findViewById(R.id.tv_center_sheng)));
		assertEquals("2", text(page.findViewById(R.id.tv_center_fu)));
	}

	@Test
	public void givesChuanToATeam() throws Exception {
		User user = signIn();
		JSONObject team = team("赠串队");
		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(team));
		waitFor(() -> ((ViewPager) page.findViewById(R.id.contentPager)).getChildCount() > 0
				&& "赠串队".equals(text(((ViewPager) page.findViewById(R.id.contentPager)).getChildAt(0)
				.findViewById(R.id.tv_center_name))));
		page.findViewById(R.id.sec_btn_zhengchuan).performClick();
		Sec_Zengchuan give = start(Sec_Zengchuan.class, nextScreen(page));
		assertEquals("赠串队", text(give.findViewById(R.id.tv_zengchuan_teamId)));
		// The screen shows the user's balance of 100 and the team name passed by the team page.
		assertEquals("100", text(give.findViewById(R.id.tv_zengchuan_chuanId)));
		EditText num = (EditText) give.findViewById(R.id.et_zengchuanId);
		num.setText("30");
		give.findViewById(R.id.tv_zengchuan_quedingId).performClick();
		// Giving 30 moves the user's balance from 100 to 70 and the team's from 0 to 30, adds a
		// team_chuan record of 30, and updates the app's own user gold as well.
		waitFor(() -> "转串成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(70f, Store.user(user.getToken()).getFloatValue("chuan"), 0);
		assertEquals(30f, team.getFloatValue("chuan"), 0);
		assertEquals(30, Store.find("team_chuan", "team_id", team.getString("team_id")).getIntValue("num"));
		assertEquals(70f, MApplication.user.getUserGold(), 0);
	}

	@Test
	public void refusesAnEmptyAmountOrOneAboveTheBalance() throws Exception {
		User user = signIn();
		JSONObject team = team("拒收队");
		// The intent is built by hand with the team and team_id extras the team page would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_Zengchuan.class);
		intent.putExtra("team", "拒收队");
		intent.putExtra("team_id", team.getString("team_id"));
		Sec_Zengchuan give = start(Sec_Zengchuan.class, intent);
		EditText num = (EditText) give.findViewById(R.id.et_zengchuanId);
		// An empty amount and then 101, one more than the balance of 100, are both refused on the
		// field with no request sent.
		give.findViewById(R.id.tv_zengchuan_quedingId).performClick();
		assertEquals("请重新输入赠送串数", num.getError().toString());
		num.setText("101");
		give.findViewById(R.id.tv_zengchuan_quedingId).performClick();
		assertEquals("请重新输入或充值", num.getError().toString());
		// The short sleep gives any stray request time to act before the checks that nothing
		// changed.
		Thread.sleep(300);
		assertFalse(give.isFinishing());
		assertEquals(100f, Store.user(user.getToken()).getFloatValue("chuan"), 0);
		assertNull(Store.find("team_chuan", "team_id", team.getString("team_id")));
		// 服务器上的串已在别处花掉：服务器拒收，手机上也不扣
		Store.user(user.getToken()).put("chuan", 20f);
		num.setText("30");
		give.findViewById(R.id.tv_zengchuan_quedingId).performClick();
		waitFor(() -> "串不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(give.isFinishing());
		assertEquals(100f, MApplication.user.getUserGold(), 0);
		assertNull(Store.find("team_chuan", "team_id", team.getString("team_id")));
	}

	@Test
	public void teamPageButtonsWaitForTheTeamsData() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_TeamCenter.class);
		// The team id is not in Store, so loading fails; the gift and follow buttons must then do
		// nothing and open no screen.
		intent.putExtra("teamid", "99999");
		Sec_TeamCenter page = start(Sec_TeamCenter.class, intent);
		waitFor(() -> "网络错误！".equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.sec_btn_zhengchuan).performClick();
		page.findViewById(R.id.sec_btn_guanzhu).performClick();
		assertNull(nextScreen(page));
	}

	@Test
	public void teamPageListsTheMatchesBetweenTheTwoTeams() throws Exception {
		User user = signIn();
		JSONObject mine = team("我方队");
		JSONObject other = team("对手队");
		other.put("fighting", 12);
		// Two finished matches between the same teams with home and away swapped; the copy has its
		// id removed so its insert gets a row of its own.
		JSONObject m = new JSONObject();
		m.put("team_zhu", mine.getString("team_id"));
		m.put("team_ke", other.getString("team_id"));
		m.put("match_time", "2015-12-01 19:00");
		m.put("address", "体育中心");
		m.put("chuan", 10);
		m.put("state", 5);
		Store.insert("matches", m);
		JSONObject m2 = (JSONObject) m.clone();
		m2.remove("id");
		m2.put("team_zhu", other.getString("team_id"));
		m2.put("team_ke", mine.getString("team_id"));
		m2.put("match_time", "2015-12-20 19:00");
		Store.insert("matches", m2);
		// Makes the user a team user whose current team is mine, saved and reloaded into
		// MApplication, so the other team's page lists the matches between the two in Sec_Saishi.
		user.setTeamuser(true);
		user.setCurrentTeam(mine.toJSONString());
		user.save2sp(RuntimeEnvironment.getApplication());
		MApplication.initUser();

		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(other));
		page.findViewById(R.id.qiuduisaishi_all).performClick();
		Sec_Saishi matches = start(Sec_Saishi.class, nextScreen(page));
		ListView list = (ListView) matches.findViewById(R.id.lv_main);
		// The newer match is listed first.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("2015-12-20 19:00", text(list.getChildAt(0).findViewById(R.id.tv_item_date)));
		View row = list.getChildAt(1);
		assertEquals("2015-12-01 19:00", text(row.findViewById(R.id.tv_item_date)));
		assertEquals("体育中心", text(row.findViewById(R.id.tv_item_loc)));
		// Each row holds its own ViewPager, and page 1 of it shows both teams.
		View mid = ((ViewPager) row.findViewById(R.id.mvp_saishiId)).getChildAt(1);
		assertNotNull(mid);
		assertEquals("我方队", text(mid.findViewById(R.id.tv_item_zhu_name)));
		assertEquals("对手队", text(mid.findViewById(R.id.tv_item_ke_name)));
		assertEquals("战斗力 | 12", text(mid.findViewById(R.id.tv_item_ke_fight)));
		// 翻第一行，只翻那一行
		((ViewPager) list.getChildAt(0).findViewById(R.id.mvp_saishiId)).setCurrentItem(0);
		assertEquals(1, ((ViewPager) row.findViewById(R.id.mvp_saishiId)).getCurrentItem());
	}

	@Test
	public void teamPageListsTheTeamsMatchesPagedForAPersonalAccount() throws Exception {
		signIn();
		JSONObject team = team("赛事队");
		JSONObject other = team("来访队");
		// Eleven played matches (state 3): the first has 赛事队 at home, the other ten have it away.
		for (int i = 0; i < 11; i++) {
			TeamMatches.newMatch(i == 0 ? team : other, i == 0 ? other : team, 10).put("state", 3);
		}
		// 还没成行的约战（状态 1、2）不列
		TeamMatches.newMatch(team, null, 10);
		TeamMatches.newMatch(other, team, 10);
		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(team));
		page.findViewById(R.id.qiuduisaishi_all).performClick();
		Intent next = nextScreen(page);
		// For a personal account the match list opens as Sec_TeamSaishi, paged 10 at a time.
		assertEquals(Sec_TeamSaishi.class.getName(), next.getComponent().getClassName());
		Sec_TeamSaishi matches = start(Sec_TeamSaishi.class, next);
		ListView list = ((PullToRefreshMenuListView) matches.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> rows(list) == 10);
		// 最新一场可下注：押客队 7 串
		View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.btn_item_xiazhu_ke).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("7");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "恭喜下注成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject bet = Store.all("bets", "user_id", MApplication.user.getUserId()).get(0);
		// A bet on the away side is stored as bet 2 with 7 串, and the row shows 7 on the away
		// side.
		assertEquals(2, bet.getIntValue("bet"));
		assertEquals(7, bet.getIntValue("chuan"));
		assertEquals("7", text(row.findViewById(R.id.tv_item_ke_chuan)));
		// 滚到底：行比 Robolectric 的列表高，setSelection 到不了高 0 的页脚
		((IScrollCallback) ReflectionHelpers.getField(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(),
				"scrollCallback")).scroll2Bottom(list);
		waitFor(() -> rows(list) == 11);
		// The eleventh row is the oldest match, the only one with 赛事队 at home.
		assertEquals("赛事队", ((TeamSaizhiInfo) list.getAdapter().getItem(list.getHeaderViewsCount() + 10)).name_zhu);
	}

	@Test
	public void aBetAnsweredAfterItsRowShowsAnotherMatchCountsForItsOwnMatch() throws Exception {
		signIn();
		JSONObject team = team("赛事队");
		JSONObject other = team("来访队");
		TeamMatches.newMatch(team, other, 10).put("state", 3);
		TeamMatches.newMatch(other, team, 10).put("state", 3);
		Sec_TeamCenter page = start(Sec_TeamCenter.class, teamPage(team));
		page.findViewById(R.id.qiuduisaishi_all).performClick();
		Sec_TeamSaishi matches = start(Sec_TeamSaishi.class, nextScreen(page));
		ListView list = ((PullToRefreshMenuListView) matches.findViewById(R.id.sec_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> rows(list) == 2);
		int first = list.getHeaderViewsCount();
		View row = list.getChildAt(first);
		// 下注停在队列里时列表滚动，这一行换成另一场
		VolleyUtils.getRequestQueue(matches).stop();
		row.findViewById(R.id.btn_item_xiazhu_ke).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("7");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.getAdapter().getView(first + 1, row, list);
		VolleyUtils.getRequestQueue(matches).start();
		waitFor(() -> "恭喜下注成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The answer must credit 7 to the match the bet was placed on, leaving the rebound row's
		// match, and the row now showing it, at 0.
		assertEquals(7, ((TeamSaizhiInfo) list.getItemAtPosition(first)).num_ke);
		assertEquals(0, ((TeamSaizhiInfo) list.getItemAtPosition(first + 1)).num_ke);
		assertEquals("0", text(row.findViewById(R.id.tv_item_ke_chuan)));
	}

	/** A team someone else created on the server. */
	private static JSONObject team(String name) {
		// A fresh owner per team; area 3 and age group 2 are the ones the team page shows, and the
		// current user's game type puts the team in that user's rankings.
		JSONObject owner = Accounts.newUser(newTel(), "123456", "队长" + name);
		return Teams.newTeam(owner, name, Store.find("areas", "id", 3), Store.find("ages", "id", 2),
				MApplication.user.getGameType());
	}

	/**
	 * Inserts the follow record directly, without going through the app.
	 */
	private static void follow(JSONObject user, JSONObject team) {
		JSONObject f = new JSONObject();
		f.put("user_id", user.getString("user_id"));
		f.put("team_id", team.getString("team_id"));
		Store.insert("follows", f);
	}

	private static JSONObject followOf(User user, JSONObject team) {
		// Scans the team's follows for the user's id and returns null when there is none.
		for (JSONObject f : Store.all("follows", "team_id", team.getString("team_id"))) {
			if (f.getString("user_id").equals(user.getUserId())) {
				return f;
			}
		}
		return null;
	}

	/** The team page as a match row's team logo opens it. */
	private static Intent teamPage(JSONObject team) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_TeamCenter.class);
		intent.putExtra("teamid", team.getString("team_id"));
		return intent;
	}

	private static RankFragment page(Sec_RankN rank, int i) {
		// Returns the RankFragment the rank screen's pager adapter gives for position i.
		ViewPager pager = (ViewPager) rank.findViewById(R.id.rankn_pager);
		return (RankFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	/** What letting go of a pull-down does: the list shows it refreshes, then the page reloads. */
	private static void pullDown(Sec_RankN rank, PullToRefreshListView pull) {
		// Sets the list to refreshing first, as a real pull would, so the reload has a refreshing
		// state to clear.
		pull.setRefreshing();
		page(rank, 0).onPullDownToRefresh(pull);
	}

	private static ListView list(Sec_RankN rank, int i) {
		return ((PullToRefreshListView) page(rank, i).getView().findViewById(R.id.rank_pulltorefresh_listview))
				.getRefreshableView();
	}

	private static int rows(ListView list) {
		// Counts data rows: adapter count minus header and footer views, or 0 before any adapter
		// is set, so waits can poll before the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	private static InfoBean row(ListView list, int i) {
		// Offsets by the header views so index 0 is the first data row.
		return (InfoBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}
}

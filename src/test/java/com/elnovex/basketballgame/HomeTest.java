/*
 * Robolectric tests of MainActivity's home match list. The team and match helpers insert rows into
 * Store before the screen starts, so the list loads them from the server. row waits until the
 * adapter holds a given match and builds that match's view, and confirm presses OK on the newest
 * dialog. Each test acts on a row and then checks the result both on screen and in Store.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** The older UI's home (MainActivity): the match list, accept a challenge, bet, team detail, share, update. */
public class HomeTest extends AppTest {

	/** A team on the server, created by the given user (or by nobody). */
	static JSONObject team(User captain, String name) {
		// Empty user_id stands for a team with no creator.
		JSONObject t = new JSONObject();
		t.put("team_name", name);
		t.put("logo", "/upload/logo/x.png");
		t.put("member", "甲,乙");
		t.put("user_id", captain == null ? "" : captain.getUserId());
		Store.insert("teams", t);
		// team_id is copied from the id given by the insert, because match and the assertions read
		// team_id.
		t.put("team_id", t.getString("id"));
		return t;
	}

	/** A match on the server between two teams (ke may be null) in the given state. */
	static JSONObject match(JSONObject zhu, JSONObject ke, int state) {
		// An empty team_ke marks an open challenge with no away team.
		JSONObject m = new JSONObject();
		m.put("team_zhu", zhu.getString("team_id"));
		m.put("team_ke", ke == null ? "" : ke.getString("team_id"));
		m.put("match_time", "2015-12-30 19:00");
		// The address includes the home team's id, so matches seeded in the same run stay
		// distinct.
		m.put("address", "球场" + zhu.getString("team_id"));
		// The stake of 5 is what accepting costs: a new user's 100 drops to 95 at 425.
		m.put("chuan", 5);
		m.put("state", state);
		return Store.insert("matches", m);
	}

	/** The home list's row of this match, filled as the list fills it. */
	static View row(MainActivity home, JSONObject m) throws Exception {
		// getRefreshableView reaches the ListView inside the pull-to-refresh wrapper. The list
		// fills only after the server replies, hence the wait. With a null convertView, getView
		// builds a fresh row view.
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		waitFor(() -> position(list, m) >= 0);
		return list.getAdapter().getView(position(list, m), null, list);
	}

	/**
	 * Scans the adapter in order and skips items that are not GameInfo. It returns -1 while the
	 * match is absent, which keeps row's waitFor looping.
	 */
	static int position(ListView list, JSONObject m) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof GameInfo && m.getString("id").equals(((GameInfo) item).match_id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Acts on the newest dialog only, so it must be called right after the dialog opens.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Accepting an open match (state 1) must set it to state 2 and make my team the away team.
	 */
	@Test
	public void acceptAChallengeFromTheList() throws Exception {
		User me = signIn();
		JSONObject mine = team(me, "我的队");
		JSONObject open = match(team(null, "对手"), null, 1);
		// The message count is taken before accepting, so the check at the end sees any notice the
		// accept adds.
		int messages = Store.table("messages").size();
		MainActivity home = start(MainActivity.class, null);
		row(home, open).findViewById(R.id.iv_yingzhan).performClick();
		confirm();
		waitFor(() -> open.getIntValue("state") == 2);
		assertEquals(mine.getString("team_id"), open.getString("team_ke"));
		assertEquals(95f, Store.user(me.getToken()).getFloatValue("chuan"), 0);
		// 对手队没有创建者：没有人收到通知，而不是人人都收到
		assertEquals(messages, Store.table("messages").size());
	}

	@Test
	public void acceptingNeedsALogin() throws Exception {
		// No signIn, so the login check refuses the accept locally and no wait is needed.
		JSONObject open = match(team(null, "对手"), null, 1);
		MainActivity home = start(MainActivity.class, null);
		row(home, open).findViewById(R.id.iv_yingzhan).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void betOnAMatchAndBeRefusedAboveTheBalance() throws Exception {
		User me = signIn();
		// State 3 is the state in which both stake labels take bets.
		JSONObject m = match(team(null, "主队"), team(null, "客队"), 3);
		MainActivity home = start(MainActivity.class, null);
		View row = row(home, m);
		row.findViewById(R.id.tv_chuan_zhu).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("7");
		confirm();
		// Betting 7 on the home side must show 12.0 on the row and take the balance from 100 to
		// 93.
		waitFor(() -> text(row.findViewById(R.id.tv_chuan_zhu)).equals("12.0"));
		assertEquals(93f, Store.user(me.getToken()).getFloatValue("chuan"), 0);
		assertEquals(1, Store.all("bets", "match_id", m.get("id")).size());

		// 500 exceeds the remaining 93, so the server refuses it and the bet count stays at 1.
		row.findViewById(R.id.tv_chuan_ke).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("500");
		confirm();
		waitFor(() -> "串不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Store.all("bets", "match_id", m.get("id")).size());
	}

	@Test
	public void aLogoOpensTheTeamDetail() throws Exception {
		// Tapping the home logo of an open match must open that team's detail screen.
		JSONObject zhu = team(null, "老虎队");
		JSONObject open = match(zhu, null, 1);
		MainActivity home = start(MainActivity.class, null);
		row(home, open).findViewById(R.id.iv_logo_zhu_idle).performClick();
		Intent next = nextScreen(home);
		assertEquals(TeamDetailActivity.class.getName(), next.getComponent().getClassName());
		TeamDetailActivity detail = start(TeamDetailActivity.class, next);
		// The detail screen loads the team from the server, so its name is awaited before the id
		// is checked.
		waitFor(() -> text(detail.findViewById(R.id.tv_teamname)).equals("球队名称：老虎队"));
		assertEquals("球队ID：" + zhu.getString("team_id"), text(detail.findViewById(R.id.tv_teamid)));
	}

	@Test
	public void ownMatchOpensTheBattleCardThatShares() throws Exception {
		User me = signIn();
		JSONObject m = match(team(me, "我的队"), team(null, "对手队"), 5);
		MainActivity home = start(MainActivity.class, null);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		row(home, m);
		// The row tap depends on the team id that the home screen loads into MApplication.user, so
		// the test waits for it first.
		waitFor(() -> MApplication.user.getUserteamId() != null && !MApplication.user.getUserteamId().isEmpty());
		list.performItemClick(null, position(list, m), 0);
		Intent next = nextScreen(home);
		assertEquals(BattleDetailActivity.class.getName(), next.getComponent().getClassName());
		BattleDetailActivity card = start(BattleDetailActivity.class, next);
		assertEquals("对手队", text(card.findViewById(R.id.tv_name)));
		// The head bar lives in the card's root view, not under tv_name.
		card.findViewById(R.id.tv_name).getRootView().findViewById(R.id.btn_head_right).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享成功（WechatMoments）"));
	}

	@Test
	public void aRowTapWithoutATeamOpensNothing() throws Exception {
		// signIn sets no team id, so the first tap at 495 covers the unset case.
		signIn();
		JSONObject open = match(team(null, "对手"), null, 1);
		MainActivity home = start(MainActivity.class, null);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
		row(home, open);
		list.performItemClick(null, position(list, open), 0);
		// 重启后 User.getfromsp 给出的空球队
		MApplication.user.setUserteamId("");
		list.performItemClick(null, position(list, open), 0);
		// Neither the unset nor the empty team id may start a screen.
		assertNull(nextScreen(home));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		// The home screen checks for an update by itself when it starts.
		start(MainActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最新版本：1.1    大小：5.2M",
				text(((View) shadowOf(offer).getView()).findViewById(R.id.upgarde_versioninfo)));
		confirm();
		DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		// Confirming the offer must queue exactly one DownloadManager request, for the apk of the
		// offered version.
		waitFor(() -> shadowOf(dm).getRequestCount() == 1);
		assertEquals("https://api.example/upload/apk/BasketballGame-1.1.apk",
				shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}
}

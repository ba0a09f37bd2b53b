/*
 * Tests two forms. The match form (StartGameActivity) checks a missing address, a user without a
 * team, and a successful launch that stores an open match and deducts the stake. The team form
 * (CreateTeamActivity) builds its member list from names typed into a dialog and refuses to save
 * without a team name. Results are read from Store and MApplication.user; time and member dialogs
 * are confirmed with HomeTest.confirm.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.framework.MApplication;
import com.framework.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.Store;

/** Starting a match (StartGameActivity) and creating a team's member list (CreateTeamActivity). */
public class StartGameTest extends AppTest {

	@Test
	public void startAMatchThatOthersCanAccept() throws Exception {
		// The balance check at the end expects 90, meaning the 10 staked here is taken from a
		// balance of 100.
		User me = UserCenterTest.captain("晨光队");
		StartGameActivity start = start(StartGameActivity.class, null);
		start.findViewById(R.id.tv_start_time).performClick();
		HomeTest.confirm();
		// The time field fills after the dialog is confirmed, so the test waits for it before
		// typing further fields.
		waitFor(() -> !text(start.findViewById(R.id.tv_start_time)).isEmpty());
		((EditText) start.findViewById(R.id.et_start_chuan)).setText("10");
		start.findViewById(R.id.btn_start).performClick();
		// With no address the form stops with an error on the address field, and the screen stays
		// open.
		assertEquals("请填写约战地址", ((EditText) start.findViewById(R.id.et_start_addr)).getError().toString());

		((EditText) start.findViewById(R.id.et_start_addr)).setText("人民公园球场");
		start.findViewById(R.id.btn_start).performClick();
		waitFor(start::isFinishing);
		assertEquals("发起对战成功，请等待其他球队应战！", ShadowToast.getTextOfLatestToast());
		List<JSONObject> mine = Store.all("matches", "team_zhu", me.getUserteamId());
		assertEquals(1, mine.size());
		assertEquals("人民公园球场", mine.get(0).getString("address"));
		// State 1 is what a newly started match holds; a second match for this team would fail the
		// size check above.
		assertEquals(1, mine.get(0).getIntValue("state"));
		assertEquals(90f, Store.user(me.getToken()).getFloatValue("chuan"), 0);
	}

	@Test
	public void startingNeedsATeam() throws Exception {
		signIn();
		StartGameActivity start = start(StartGameActivity.class, null);
		start.findViewById(R.id.tv_start_time).performClick();
		HomeTest.confirm();
		waitFor(() -> !text(start.findViewById(R.id.tv_start_time)).isEmpty());
		((EditText) start.findViewById(R.id.et_start_addr)).setText("人民公园球场");
		((EditText) start.findViewById(R.id.et_start_chuan)).setText("10");
		// The server refuses a user who has no team: a toast appears and the screen stays open,
		// with nothing staked.
		start.findViewById(R.id.btn_start).performClick();
		waitFor(() -> "请先创建球队".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(start.isFinishing());
	}

	@Test
	public void aTeamIsListedWithTheMembersTypedAndNeedsAName() throws Exception {
		signIn();
		CreateTeamActivity create = start(CreateTeamActivity.class, null);
		for (String name : new String[] { "小明", "小红" }) {
			create.findViewById(R.id.team_add).performClick();
			((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
			HomeTest.confirm();
			// Waiting until the members text ends with the name makes sure each addition is shown
			// before the next dialog is opened.
			waitFor(() -> text(create.findViewById(R.id.team_members)).endsWith(name));
		}
		// Names are joined with commas in the order they were added, and the same string is stored
		// as the team's member field.
		assertEquals("小明,小红", text(create.findViewById(R.id.team_members)));
		// The save button sits in the title bar, so it is reached through the root view.
		create.findViewById(R.id.team_members).getRootView().findViewById(R.id.btn_head_right).performClick();
		// Without a team name the save is refused at once, so the toast is checked without waiting
		// and the screen stays open.
		assertEquals("请输入球队名称", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		((EditText) create.findViewById(R.id.et_username)).setText("老友队");
		create.findViewById(R.id.team_members).getRootView().findViewById(R.id.btn_head_right).performClick();
		waitFor(create::isFinishing);
		JSONObject team = Store.find("teams", "team_id", MApplication.user.getUserteamId());
		assertEquals("老友队", team.getString("team_name"));
		assertEquals("小明,小红", team.getString("member"));
	}
}

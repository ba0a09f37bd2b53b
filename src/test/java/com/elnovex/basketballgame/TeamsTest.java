package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.second.Sec_CreateTeam;
import com.elnovex.basketballgame.second.Sec_Main;
import com.elnovex.basketballgame.second.Sec_MyTeam;
import com.elnovex.basketballgame.second.Sec_RankN;
import com.elnovex.basketballgame.second.Sec_Teamgame;
import com.elnovex.basketballgame.second.Sec_Personal_Myteam;
import com.framework.MApplication;
import com.framework.bean.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.Store;
import stub.Teams;

/** Teams: create one, switch into and out of the team account, the team's home. */
public class TeamsTest extends AppTest {

	@Test
	public void createsATeamWithAreaAgeAndLogo() throws Exception {
		User user = signIn();
		Sec_CreateTeam screen = start(Sec_CreateTeam.class, null);
		((EditText) screen.findViewById(R.id.et_createteam_name)).setText("猛龙队");
		pick(screen, R.id.et_createteam_loc, 2);
		pick(screen, R.id.et_createteam_age, 1);
		assertEquals("朝阳区", text(screen.findViewById(R.id.et_createteam_loc)));
		// 相册选图，裁剪
		pick(screen, R.id.iv_createteam_logo, 0);
		Intent album = nextScreen(screen);
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextScreen(screen);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));

		headRight(screen).performClick();
		waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Sec_Personal_Myteam.class.getName(), nextScreen(screen).getComponent().getClassName());
		JSONObject team = Store.find("teams", "team_name", "猛龙队");
		assertEquals(user.getUserId(), team.getString("user_id"));
		assertEquals("朝阳区", team.getString("area"));
		assertEquals("18-25岁", team.getString("age"));
		assertTrue(team.getString("logo").startsWith("/uploads/"));
	}

	@Test
	public void refusesATeamWithoutName() throws Exception {
		signIn();
		Sec_CreateTeam screen = start(Sec_CreateTeam.class, null);
		pick(screen, R.id.et_createteam_loc, 0);
		pick(screen, R.id.et_createteam_age, 0);
		int teams = Store.table("teams").size();
		headRight(screen).performClick();
		assertEquals("请输入球队名", ((EditText) screen.findViewById(R.id.et_createteam_name)).getError().toString());
		Thread.sleep(300);
		assertEquals(teams, Store.table("teams").size());
	}

	@Test
	public void switchesIntoTheTeamAccountAndBack() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		// Sec_PersonSet -> 切换球队账号
		Sec_Personal_Myteam myteams = start(Sec_Personal_Myteam.class, null);
		ListView list = (ListView) myteams.findViewById(R.id.mylistview);
		waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("猛龙队", text(row.findViewById(R.id.tv_sec_teamname)));
		assertEquals("创建人", text(row.findViewById(R.id.tv_sec_teamfight)));
		assertEquals(View.GONE, myteams.findViewById(R.id.rl_create).getVisibility());
		row.findViewById(R.id.btn_sec_challenge).performClick();
		waitFor(() -> myteams.isFinishing());
		assertTrue(MApplication.user.isTeamuser());
		assertEquals(team.getString("team_id"), MApplication.userTeam.team_id);

		// 球队账号的标签：约战、排名、我的球队
		Sec_Main main = start(Sec_Main.class, nextScreen(myteams));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_radio_two).getVisibility());
		assertEquals(Sec_Teamgame.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		((RadioGroup) main.findViewById(R.id.main_radio_two)).check(R.id.radiotwo_button1);
		assertEquals(Sec_RankN.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		((RadioGroup) main.findViewById(R.id.main_radio_two)).check(R.id.radiotwo_button2);
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(Sec_MyTeam.class, home.getClass());

		// 退出球队账号
		home.findViewById(R.id.btn_sec_exit).performClick();
		assertEquals(Sec_Main.class.getName(), nextScreen(main).getComponent().getClassName());
		assertFalse(MApplication.user.isTeamuser());
		assertNull(MApplication.userTeam);
		assertFalse(new User().getfromsp(RuntimeEnvironment.getApplication()).isTeamuser());
	}

	/** A team the user created on the server (as createteam makes it). */
	private static JSONObject newTeam(User user) {
		return Teams.newTeam(Store.user(user.getToken()), "猛龙队", Store.find("areas", "id", 3), Store.find("ages", "id", 2),
				user.getGameType());
	}

	/** The header's right button (outside the content layout). */
	private static View headRight(Activity screen) {
		return screen.getWindow().getDecorView().findViewById(R.id.btn_head_right);
	}

	/** Taps a picker view and chooses an item of the dialog it opens (once the server answered). */
	private static void pick(Activity screen, int id, int item) throws Exception {
		View v = screen.findViewById(id);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> {
			v.performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != before;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}
}

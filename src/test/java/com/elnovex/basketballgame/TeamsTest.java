/*
 * Exercises the team features under Robolectric against the stub server tables in Store: creating
 * a team through the create screen's pickers and logo crop flow, switching the signed-in user into
 * and out of the team account, and the team home, settings, fans and statement screens. Most tests
 * sign in, seed a team row with newTeam and then call enterTeam, which stores the team on the
 * user, saves it to preferences and reinitialises MApplication before any team screen is started.
 * Several tests edit the returned team JSONObject directly (win, chuan, miaoshu, member) before a
 * screen loads, and later read the same object back, treating it as the row the stub server serves
 * and updates. Results are checked both on the screens and in Store or MApplication.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.second.Sec_CreateTeam;
import com.elnovex.basketballgame.second.Sec_Main;
import com.elnovex.basketballgame.second.Sec_MyTeam;
import com.elnovex.basketballgame.second.Sec_RankN;
import com.elnovex.basketballgame.second.Sec_Teamgame;
import com.elnovex.basketballgame.second.Sec_Teamuser_Center;
import com.elnovex.basketballgame.second.Sec_Teamuser_Duizhangdan;
import com.elnovex.basketballgame.second.Sec_Teamuser_Fans;
import com.elnovex.basketballgame.second.Sec_Teamuser_Set;
import com.elnovex.basketballgame.second.Sec_Personal_Myteam;
import com.framework.MApplication;
import com.framework.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Accounts;
import stub.Store;
import stub.Teams;

/** Teams: create one, switch into and out of the team account, the team's home. */
public class TeamsTest extends AppTest {

	/**
	 * The name, area item 2 and age item 1 are set first, then a logo is picked from the gallery
	 * and cropped, then the gallery is opened again and cancelled; the header's right button
	 * submits, and the saved row must hold the picked values and an uploaded logo path.
	 */
	@Test
	public void createsATeamWithAreaAgeAndLogo() throws Exception {
		User user = signIn();
		Sec_CreateTeam screen = start(Sec_CreateTeam.class, null);
		((EditText) screen.findViewById(R.id.et_createteam_name)).setText("猛龙队");
		// pick chooses a dialog item by index, so the expected "朝阳区" and "18-25岁" below depend on
		// the order of the stub server's area and age lists.
		pick(screen, R.id.et_createteam_loc, 2);
		pick(screen, R.id.et_createteam_age, 1);
		assertEquals("朝阳区", text(screen.findViewById(R.id.et_createteam_loc)));
		// 相册选图，裁剪
		pick(screen, R.id.iv_createteam_logo, 0);
		// The first nextScreen is the gallery request; answering it with RESULT_OK and a media URI
		// must make the screen send the crop intent checked next.
		shadowOf(screen).receiveResult(nextScreen(screen), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextScreen(screen);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropped image comes back as a 20 by 20 Bitmap extra under "data".
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		// 再开相册又取消：设好的Logo照样上传
		pick(screen, R.id.iv_createteam_logo, 0);
		// A cancelled gallery result with a null Intent must be tolerated and must not clear the
		// logo already cropped above.
		shadowOf(screen).receiveResult(nextScreen(screen), Activity.RESULT_CANCELED, null);

		headRight(screen).performClick();
		// The success toast is the signal that the request finished; only after it is the next
		// screen, the user's team list, checked.
		waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Sec_Personal_Myteam.class.getName(), nextScreen(screen).getComponent().getClassName());
		// The row is found by creator id, so this expects the new user to own just this one team.
		JSONObject team = Store.find("teams", "user_id", user.getUserId());
		assertEquals("猛龙队", team.getString("team_name"));
		assertEquals("朝阳区", team.getString("area"));
		assertEquals("18-25岁", team.getString("age"));
		assertTrue(team.getString("logo").startsWith("/uploads/"));
	}

	/**
	 * Area and age are chosen but the name is left empty; submitting must put an error on the name
	 * field and add no row.
	 */
	@Test
	public void refusesATeamWithoutName() throws Exception {
		signIn();
		Sec_CreateTeam screen = start(Sec_CreateTeam.class, null);
		pick(screen, R.id.et_createteam_loc, 0);
		pick(screen, R.id.et_createteam_age, 0);
		int teams = Store.table("teams").size();
		headRight(screen).performClick();
		assertEquals("请输入球队名", ((EditText) screen.findViewById(R.id.et_createteam_name)).getError().toString());
		// The pause gives a request that might have been sent time to reach Store, so a late
		// insert would still change the count before the final check.
		Thread.sleep(300);
		assertEquals(teams, Store.table("teams").size());
	}

	@Test
	public void switchesIntoTheTeamAccountAndBack() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		// 旧版界面建的队，member 存队员名单
		team.put("member", "张三,李四");
		// Sec_PersonSet -> 切换球队账号
		Sec_Personal_Myteam myteams = start(Sec_Personal_Myteam.class, null);
		ListView list = (ListView) myteams.findViewById(R.id.mylistview);
		// The list fills only after the server answers, so the test waits for its single row.
		waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("猛龙队", text(row.findViewById(R.id.tv_sec_teamname)));
		assertEquals("创建人", text(row.findViewById(R.id.tv_sec_teamfight)));
		// rl_create is expected hidden because the user already has a team.
		assertEquals(View.GONE, myteams.findViewById(R.id.rl_create).getVisibility());
		// The row's button switches account; the list screen finishes and MApplication must then
		// hold the team flag and this team's id.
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
		// The third tab holds Sec_MyTeam, which carries the exit button pressed next.
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(Sec_MyTeam.class, home.getClass());

		// 退出球队账号
		home.findViewById(R.id.btn_sec_exit).performClick();
		// Leaving the team account restarts Sec_Main and clears the flag and userTeam in memory,
		// and a fresh User read from preferences must also be out of team mode.
		assertEquals(Sec_Main.class.getName(), nextScreen(main).getComponent().getClassName());
		assertFalse(MApplication.user.isTeamuser());
		assertNull(MApplication.userTeam);
		assertFalse(new User().getfromsp(RuntimeEnvironment.getApplication()).isTeamuser());
	}

	/**
	 * Tab visibility is checked twice: in team mode through radiotwo_button2, then, after clearing
	 * the flag on the user object and calling MApplication.initUser, through radio_button3.
	 */
	@Test
	public void afterASwitchOnlyTheChosenTabShows() throws Exception {
		User user = signIn();
		enterTeam(user, newTeam(user));
		onlyChosenTabShows(R.id.radiotwo_button2);
		user.setTeamuser(false);
		MApplication.initUser();
		onlyChosenTabShows(R.id.radio_button3);
	}

	/** Sec_Main as a switch opens it: after a tab is chosen, only its screen is visible. */
	private static void onlyChosenTabShows(int radio) {
		Sec_Main main = start(Sec_Main.class, null);
		main.findViewById(radio).performClick();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Each child of the tab content must be visible exactly when it is the current view; with
		// three children and the second current, the pattern must be hidden, visible, hidden.
		for (int i = 0; i < tabs.getTabContentView().getChildCount(); i++) {
			View v = tabs.getTabContentView().getChildAt(i);
			assertEquals(v == tabs.getCurrentView(), v.getVisibility() == View.VISIBLE);
		}
	}

	/**
	 * Seeds 3 wins, 1 loss and 50 chuan on the row before entering the team, then adds one
	 * follower for the fans page.
	 */
	@Test
	public void teamHomeShowsRecordChuanAndFans() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		team.put("win", 3);
		team.put("fail", 1);
		team.put("chuan", 50f);
		enterTeam(user, team);
		// A second account follows the team through a row in follows; the fans icon becomes
		// visible once that is loaded, and the fans list must show this account's nickname.
		JSONObject fan = Accounts.newUser(newTel(), "123456", "铁杆球迷");
		JSONObject follow = new JSONObject();
		follow.put("user_id", fan.getString("user_id"));
		follow.put("team_id", team.getString("team_id"));
		Store.insert("follows", follow);

		Sec_MyTeam home = start(Sec_MyTeam.class, null);
		assertEquals("3", text(home.findViewById(R.id.tv_center_sheng)));
		assertEquals("1", text(home.findViewById(R.id.tv_center_fu)));
		// chuan is stored as the float 50f and must be shown as "50.0".
		assertEquals("50.0", text(home.findViewById(R.id.tv_center_chuan)));
		waitFor(() -> home.findViewById(R.id.civ_fansId).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.rl_fans).performClick();
		Sec_Teamuser_Fans fans = start(Sec_Teamuser_Fans.class, nextScreen(home));
		ListView list = (ListView) fans.findViewById(R.id.lv_teamuser_fansId);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("铁杆球迷", text(list.getChildAt(0).findViewById(R.id.tv_fans_nameId)));
	}

	/**
	 * The settings screen must load the current name and description, then save a new name, age
	 * item 3, area item 0 and description.
	 */
	@Test
	public void teamSettingsChangeNameAgeAreaAndDescription() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		team.put("miaoshu", "老球队");
		enterTeam(user, team);
		Sec_Teamuser_Set set = start(Sec_Teamuser_Set.class, null);
		EditText name = (EditText) set.findViewById(R.id.et_single_teamnameId);
		assertEquals("猛龙队", text(name));
		assertEquals("老球队", text(set.findViewById(R.id.et_single_jianjieId)));
		name.setText("飞鹰队");
		// With the stub lists, age item 3 must come out as "30-35岁" and area item 0 as "东城区" with
		// area_id 1.
		pick(set, R.id.et_single_ageId, 3);
		pick(set, R.id.et_single_placeId, 0);
		((EditText) set.findViewById(R.id.et_single_jianjieId)).setText("周末约球");
		headRight(set).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The five fields are joined with "|" so one assertion checks them all and its failure
		// message shows every value.
		assertEquals("飞鹰队|30-35岁|东城区|1|周末约球", team.getString("team_name") + "|" + team.getString("age") + "|"
				+ team.getString("area") + "|" + team.getString("area_id") + "|" + team.getString("miaoshu"));
		// Besides the stored row, the in-memory team in MApplication must carry the new name, area
		// and description.
		assertEquals("飞鹰队", MApplication.userTeam.team_name);
		assertEquals("东城区", MApplication.userTeam.area);
		assertEquals("周末约球", MApplication.userTeam.miaoshu);
	}

	/**
	 * One team_chuan row is inserted for the team, and the statement list must show it as its only
	 * row.
	 */
	@Test
	public void teamStatementListsTheTeamsChuan() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		enterTeam(user, team);
		JSONObject deposit = new JSONObject();
		deposit.put("team_id", team.getString("team_id"));
		// num is -20 while the row is expected to read "20", so the amount is shown without its
		// sign.
		deposit.put("num", -20);
		deposit.put("content", "约球押金");
		// add_time is seconds since the epoch, stored as a string.
		deposit.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		Store.insert("team_chuan", deposit);

		Sec_Teamuser_Duizhangdan statement = start(Sec_Teamuser_Duizhangdan.class, null);
		ListView list = (ListView) statement.findViewById(R.id.user_information_listview);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("20", text(list.getChildAt(0).findViewById(R.id.duizhangdan_chuanshu)));
		assertTrue(text(list.getChildAt(0).findViewById(R.id.duizhangdan_content)).startsWith("约球押金"));
	}

	/**
	 * The phone is put into the team account of a team created by another new account, so the
	 * server refuses the statement request; the refusal toast must appear and the latest dialog
	 * must no longer be showing.
	 */
	@Test
	public void teamStatementRefusedClosesTheSpinner() throws Exception {
		// 手机上还是球队账号，但已不管理这个球队
		User user = signIn();
		enterTeam(user, Teams.newTeam(Accounts.newUser(newTel(), "123456", "队长"), "别人的队", null, null, 0));
		start(Sec_Teamuser_Duizhangdan.class, null);
		waitFor(() -> "没有管理该球队的权限".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * From the team home, a gallery photo is picked and cropped, and the upload must store a path
	 * under "/uploads/" on the row and in MApplication.userTeam.
	 */
	@Test
	public void uploadsTheTeamLogo() throws Exception {
		User user = signIn();
		JSONObject team = newTeam(user);
		enterTeam(user, team);
		Sec_MyTeam home = start(Sec_MyTeam.class, null);
		// 从相册选一张照片，然后裁剪
		Robolectric.buildContentProvider(Gallery.class).create("media");
		pick(home, R.id.iv_center_img, 0);
		shadowOf(home).receiveResult(nextScreen(home), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextScreen(home);
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(team.getString("logo").startsWith("/uploads/"));
		assertEquals(team.getString("logo"), MApplication.userTeam.logo);
	}

	@Test
	public void teamUserCenterOpens() {
		Sec_Teamuser_Center center = start(Sec_Teamuser_Center.class, null);
		assertEquals(2, ((ViewPager) center.findViewById(R.id.contentPager)).getAdapter().getCount());
	}

	/** The phone's gallery: one photo, named by the media store's _data column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Returning true tells the system the provider started.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever the URI, projection, selection or order, the cursor has one _data column
			// with one row holding a file path.
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			c.addRow(new Object[] { "/sdcard/DCIM/photo.jpg" });
			return c;
		}

		/**
		 * The other operations do nothing: no MIME type, no inserted URI and zero rows deleted or
		 * updated.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The phone switched into the team account, as after usertoteam's answer. */
	private static void enterTeam(User user, JSONObject team) {
		// The flag and the team JSON are set and saved to preferences before MApplication.initUser
		// runs, so the application state is rebuilt after the team is stored.
		user.setTeamuser(true);
		user.setCurrentTeam(team.toJSONString());
		user.save2sp(RuntimeEnvironment.getApplication());
		MApplication.initUser();
	}

	/** A team the user created on the server (as createteam makes it). */
	private static JSONObject newTeam(User user) {
		// Uses the server-side user found by token, the area row with id 3, the age row with id 2
		// and the user's game type; the fixed name "猛龙队" is what the tests assert against.
		return Teams.newTeam(Store.user(user.getToken()), "猛龙队", Store.find("areas", "id", 3), Store.find("ages", "id", 2),
				user.getGameType());
	}

	/** The header's right button (outside the content layout). */
	private static View headRight(Activity screen) {
		// Searching from the decor view covers the whole window, header included.
		return screen.getWindow().getDecorView().findViewById(R.id.btn_head_right);
	}

	/** Taps a picker view and chooses an item of the dialog it opens (once the server answered). */
	private static void pick(Activity screen, int id, int item) throws Exception {
		View v = screen.findViewById(id);
		// The latest dialog is remembered before tapping, so a new one is recognised by identity;
		// the tap is repeated inside waitFor until a different dialog appears, as a picker may
		// open only after its data is loaded, and then the item is chosen by index.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> {
			v.performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != before;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}
}

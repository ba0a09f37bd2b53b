/*
 * Drives the personal-centre screens under Robolectric against server records kept in Store. Each
 * test checks that what the server holds shows on screen, and that edits, avatar uploads, message
 * reads and recharge orders reach both Store and MApplication.user. Each test signs in first and
 * uses the signed-in user's token to reach that user's Store record. The helpers pickDate and
 * pickArea operate the dialogs the setting screens open, and headRight finds the title-bar button
 * that submits a form.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.http.response.MessageBean;
import com.elnovex.basketballgame.second.Sec_Main;
import com.elnovex.basketballgame.second.Sec_PersonSet;
import com.elnovex.basketballgame.second.Sec_Personal_AddDate;
import com.elnovex.basketballgame.second.Sec_Personal_Center;
import com.elnovex.basketballgame.second.Sec_Personal_Setting;
import com.elnovex.basketballgame.second.Sec_guanzhu;
import com.framework.MApplication;
import com.framework.bean.User;
import com.framework.util.PathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.Store;

/** The personal centre: profile from the server, editing it, the avatar, messages and recharge. */
public class PersonalCenterTest extends AppTest {

	@Test
	public void centreShowsTheServersProfileAndOpensItsEntries() throws Exception {
		User user = signIn();
		// Balance and nickname are seeded before the centre starts so that it loads them from the
		// server; the gold field shows the number as a float, which is why 250 is read back as
		// "250.0".
		Store.user(user.getToken()).put("chuan", 250);
		Store.user(user.getToken()).put("nickname", "老王");
		Sec_Personal_Center centre = start(Sec_Personal_Center.class, null);
		// The profile arrives asynchronously, so the name is read only after the gold text has
		// appeared.
		waitFor(() -> text(centre.findViewById(R.id.tv_per_center_gold)).equals("250.0"));
		assertEquals("老王", text(centre.findViewById(R.id.tv_per_center_name)));

		// entries and screens are parallel arrays: clicking entries[i] must launch screens[i], so
		// a new entry needs its class at the same index.
		int[] entries = { R.id.ll_per_center_set, R.id.ll_per_center_msg, R.id.tv_per_center_recharge,
				R.id.ll_per_center_guanzhu, R.id.ll_per_center_baoming };
		Class<?>[] screens = { Sec_PersonSet.class, InformationBox.class, ChargeActivity.class, Sec_guanzhu.class,
				RankActivity.class };
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			// nextScreen is read straight after each click, so each assertion checks the screen
			// that this click opened.
			assertEquals(screens[i].getName(), nextScreen(centre).getComponent().getClassName());
		}
	}

	@Test
	public void profileSavesNicknameBirthdayAndArea() throws Exception {
		User user = signIn();
		Sec_PersonSet set = start(Sec_PersonSet.class, null);
		set.findViewById(R.id.rl_single).performClick();
		// The setting screen is started with the very intent the single row launched, so it
		// receives the same extras.
		Sec_Personal_Setting setting = start(Sec_Personal_Setting.class, nextScreen(set));
		((EditText) setting.findViewById(R.id.et_personal_nameId)).setText("小李");
		// DatePicker months count from 0, so month index 4 is displayed as 05 in the check below.
		pickDate(setting, R.id.et_personal_birthdayId, 1990, 4, 3);
		// Index 1 of the area list from the server is 西城区, which the save stores as area_id "2".
		pickArea(setting, 1);
		assertEquals("1990年05月03日", text(setting.findViewById(R.id.et_personal_birthdayId)));
		assertEquals("西城区", text(setting.findViewById(R.id.et_personal_placeId)));

		headRight(setting).performClick();
		// A one-element array lets the lambda hand back the intent it saw, because a lambda can
		// only capture effectively final locals.
		Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = nextScreen(setting)) != null);
		assertEquals(Sec_Main.class.getName(), main[0].getComponent().getClassName());
		// The checks after the second save read this same object, so it must reflect that later
		// save as well.
		JSONObject stored = Store.user(user.getToken());
		assertEquals("小李", stored.getString("nickname"));
		assertEquals("2", stored.getString("area_id"));
		assertEquals("小李", MApplication.user.getUserNickname());
		assertEquals("1990年05月03日", MApplication.user.getBirthday());
		assertEquals("西城区", MApplication.user.getLocation());

		// 再改只改昵称：地区照旧
		Sec_Personal_Setting again = start(Sec_Personal_Setting.class, null);
		((EditText) again.findViewById(R.id.et_personal_nameId)).setText("老李");
		headRight(again).performClick();
		waitFor(() -> nextScreen(again) != null);
		// The second save carried no new area choice, yet area_id stays "2": an unchanged area is
		// not cleared.
		assertEquals("老李", stored.getString("nickname"));
		assertEquals("2", stored.getString("area_id"));

		// 完善资料页也能打开并选生日
		Sec_Personal_AddDate addDate = start(Sec_Personal_AddDate.class, null);
		// Month index 0 is January, shown as 01.
		pickDate(addDate, R.id.et_personal_birthdayId, 2001, 0, 2);
		assertEquals("2001年01月02日", text(addDate.findViewById(R.id.et_personal_birthdayId)));
	}

	@Test
	public void emptyNicknameIsRefused() throws Exception {
		User user = signIn();
		Sec_Personal_Setting setting = start(Sec_Personal_Setting.class, null);
		((EditText) setting.findViewById(R.id.et_personal_nameId)).setText("");
		// Birthday and area are filled in so that the empty nickname is the only thing wrong with
		// the form.
		pickDate(setting, R.id.et_personal_birthdayId, 1990, 4, 3);
		pickArea(setting, 0);
		headRight(setting).performClick();
		// No screen is expected to open, so there is nothing to wait for; the loop instead idles
		// the main looper 50 times with 20 ms sleeps, about a second, so a late server answer
		// would have landed before the checks.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(nextScreen(setting));
		// The record keeps its earlier nickname and gains no area_id, so nothing from the refused
		// form was stored.
		assertEquals("球友", Store.user(user.getToken()).getString("nickname"));
		assertNull(Store.user(user.getToken()).get("area_id"));
	}

	@Test
	public void newAvatarIsUploadedAndItsAddressShown() throws Exception {
		User user = signIn();
		Sec_Personal_Center centre = start(Sec_Personal_Center.class, null);
		centre.findViewById(R.id.iv_per_center_head).performClick();
		// Item 0 of the avatar dialog picks from the album, which the app does with ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册
		assertEquals(Intent.ACTION_PICK, shadowOf(centre).getNextStartedActivityForResult().intent.getAction());
		// 裁剪返回的图片
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		// Delivers a 20×20 solid bitmap as the "data" extra of the result, as if the crop step had
		// returned it.
		shadowOf(centre).callOnActivityResult(19, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		String icon = Store.user(user.getToken()).getString("icon");
		assertEquals(icon, MApplication.user.getUserHeadurl());
		// The bytes the app wrote to the image cache must equal what the server now serves at the
		// stored icon path.
		byte[] sent = Files.readAllBytes(Paths.get(PathUtil.getImageCachePath() + "default_user_head_img.jpg"));
		try (InputStream in = new URL("http://app-server.example" + icon).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
	}

	@Test
	public void messagesFromTheServerAndOpeningOneMarksItRead() throws Exception {
		signIn();
		InformationBox box = start(InformationBox.class, null);
		ListView list = (ListView) box.findViewById(R.id.user_information_listview);
		waitFor(() -> list.getAdapter() != null);
		// 新用户只有给所有人的消息
		assertEquals(Store.table("messages").stream().filter(m -> m.getString("user_id") == null || m.getString("user_id").isEmpty()).count(),
				list.getAdapter().getCount());
		MessageBean first = (MessageBean) list.getAdapter().getItem(0);
		assertEquals("系统通知", first.title);
		assertEquals(0, first.isread);

		// A null convertView makes the adapter build a fresh row; clicking that row opens
		// InformationDetail for message 0.
		list.getAdapter().getView(0, null, list).performClick();
		InformationDetail detail = start(InformationDetail.class, nextScreen(box));
		waitFor(() -> text(detail.findViewById(R.id.user_information_title)).equals("系统通知"));

		// Opening the detail marks the message read on the server, so a freshly loaded box shows
		// row 0 read and row 1 still unread.
		InformationBox again = start(InformationBox.class, null);
		ListView list2 = (ListView) again.findViewById(R.id.user_information_listview);
		waitFor(() -> list2.getAdapter() != null);
		assertEquals(1, ((MessageBean) list2.getAdapter().getItem(0)).isread);
		assertEquals(0, ((MessageBean) list2.getAdapter().getItem(1)).isread);
	}

	@Test
	public void rechargeMakesAnOrderButUnpaidKeepsTheBalance() throws Exception {
		User user = signIn();
		ChargeActivity charge = start(ChargeActivity.class, null);
		GridView grid = (GridView) charge.findViewById(R.id.user_charge_gridview);
		// Waits until the grid holds one cell per row of the rates table.
		waitFor(() -> grid.getAdapter().getCount() == Store.table("rates").size());
		// Cell 1 is the second rate, which the order records as rate_id "2".
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.user_charge).performClick();
		assertEquals("套餐B：50元，得550串", text(charge.findViewById(R.id.user_increment_chuannum)));

		// Confirming creates an order that stays unpaid, so the balance remains 100 both in Store
		// and on screen.
		charge.findViewById(R.id.user_btn_sure).performClick();
		waitFor(() -> "支付未完成，串币余额未变".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject order = Store.find("recharges", "user_id", user.getUserId());
		assertEquals("2", order.getString("rate_id"));
		assertEquals(false, order.getBoolean("paid"));
		assertEquals(100, Store.user(user.getToken()).getIntValue("chuan"));
		assertEquals("串币余额：100.0", text(charge.findViewById(R.id.user_own_chuannum)));
	}

	private static android.view.View headRight(Activity a) {
		// The submit button sits in the window's title bar, so it is looked up from the decor view
		// rather than the content view.
		return a.getWindow().getDecorView().findViewById(R.id.btn_head_right);
	}

	/** Taps the field and sets the date in the dialog it opens. */
	private static void pickDate(Activity a, int field, int year, int month, int day) {
		a.findViewById(field).performClick();
		// The dialog the tap just opened is the latest one; the new date is set on its picker and
		// then confirmed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the positive button's handler, so the field is updated before the caller
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the area field and picks an area from the server's list. */
	private static void pickArea(Activity a, int index) throws Exception {
		// The area dialog opens only after the area list arrives from the server; remembering the
		// previous latest dialog and waiting until it changes makes clickOnItem hit the new list.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.et_personal_placeId).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}
}

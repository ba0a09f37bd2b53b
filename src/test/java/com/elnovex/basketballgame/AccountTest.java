/*
 * Robolectric tests of the account screens, run against the stub server's Store. Each test builds
 * screens with start, fills and clicks their views through type and click, and waits with waitFor
 * while the main looper delivers the server's replies. Screens are chained by hand: the intent a
 * screen launched, read with nextScreen, is passed to start for the next screen. Results are
 * checked in three places: the UI (toasts and field errors), the rows in Store, and the user saved
 * to shared preferences or held in MApplication.user.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elnovex.basketballgame.second.Sec_ChangePassword;
import com.elnovex.basketballgame.second.Sec_ChooseUserType;
import com.elnovex.basketballgame.second.Sec_CreateTeam;
import com.elnovex.basketballgame.second.Sec_Lancher;
import com.elnovex.basketballgame.second.Sec_Login;
import com.elnovex.basketballgame.second.Sec_Main;
import com.elnovex.basketballgame.second.Sec_Personal_Center;
import com.elnovex.basketballgame.second.Sec_Register;
import com.elnovex.basketballgame.second.Sec_SelectPro;
import com.framework.MApplication;
import com.framework.bean.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.Accounts;
import stub.Store;

/** Accounts: register, log in, reset the password, choose the sport, log out. */
public class AccountTest extends AppTest {

	/**
	 * Walks from the login screen's register link through registration and then profile
	 * completion, checking where each screen leads.
	 */
	@Test
	public void registerThenChooseSportAndUserType() throws Exception {
		Sec_Login login = start(Sec_Login.class, null);
		click(login, R.id.sec_login_register);
		Sec_Register reg = start(Sec_Register.class, nextScreen(login));
		// A fresh number is needed, or the server's known-phone check would refuse the request.
		String tel = newTel();
		String code = smsCode(reg, tel);
		type(reg, R.id.sec_regist_code, code);
		type(reg, R.id.sec_regist_pwd, "abc123");
		type(reg, R.id.sec_regist_nickname, "新球友");
		click(reg, R.id.sec_regist_agree);
		click(reg, R.id.btn_head_right);
		// Registration is answered asynchronously, so the screen finishing is the sign that the
		// server accepted it.
		waitFor(() -> reg.isFinishing());
		JSONObject u = Store.find("users", "tel", tel);
		assertEquals("新球友", u.getString("nickname"));
		// The token the register screen saved to shared preferences must match the one the server
		// stored for that phone.
		assertEquals(u.getString("token"), new User().getfromsp(reg).getToken());

		// 完善资料：选篮球
		Sec_SelectPro pro = start(Sec_SelectPro.class, nextScreen(reg));
		// ll_two is the option the test expects to be stored as item 1.
		click(pro, R.id.ll_two);
		click(pro, R.id.btn_head_right);
		waitFor(() -> pro.isFinishing());
		assertEquals(1, u.getIntValue("item"));
		// This one intent is reused at 91 and 95, so both user-type choices start from the same
		// screen state.
		Intent next = nextScreen(pro);
		assertEquals(Sec_ChooseUserType.class.getName(), next.getComponent().getClassName());

		Sec_ChooseUserType personal = start(Sec_ChooseUserType.class, next);
		// ll_one must lead to Sec_Main, while ll_two at 96 must lead to Sec_CreateTeam.
		click(personal, R.id.ll_one);
		click(personal, R.id.btn_head_right);
		assertEquals(Sec_Main.class.getName(), nextScreen(personal).getComponent().getClassName());
		Sec_ChooseUserType team = start(Sec_ChooseUserType.class, next);
		click(team, R.id.ll_two);
		click(team, R.id.btn_head_right);
		assertEquals(Sec_CreateTeam.class.getName(), nextScreen(team).getComponent().getClassName());
	}

	/**
	 * Three refusals: a phone that signIn already registered, a missing nickname, and a code that
	 * does not match.
	 */
	@Test
	public void registerRefusesKnownPhoneWrongCodeAndEmptyNickname() throws Exception {
		Sec_Register reg = start(Sec_Register.class, null);
		// signIn creates a registered user on the server, so its phone is refused before any code
		// is sent.
		type(reg, R.id.sec_regist_phonenum, signIn().getUserphoneNo());
		click(reg, R.id.sec_regist_sendcode);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		// A new screen instance is used, so nothing typed on the first one carries over.
		Sec_Register other = start(Sec_Register.class, null);
		String tel = newTel();
		// Appending a digit makes the typed code always differ from the code that was sent.
		type(other, R.id.sec_regist_code, smsCode(other, tel) + "0");
		type(other, R.id.sec_regist_pwd, "abc123");
		click(other, R.id.sec_regist_agree);
		// No waitFor follows, so the nickname check has to happen on the screen before any request
		// goes out.
		click(other, R.id.btn_head_right);
		assertEquals("请填写您的昵称", field(other, R.id.sec_regist_nickname).getError().toString());
		type(other, R.id.sec_regist_nickname, "新球友");
		click(other, R.id.btn_head_right);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code must leave no user row behind for that phone.
		assertNull(Store.find("users", "tel", tel));
	}

	/**
	 * The user is created directly in Store, so only the login screen itself is under test.
	 */
	@Test
	public void logIn() throws Exception {
		JSONObject u = Accounts.newUser(newTel(), "123456", "球友");
		Sec_Login login = start(Sec_Login.class, null);
		type(login, R.id.sec_login_phonenum, u.getString("tel"));
		// With the password empty, the field error comes from the login_enterpwd string, and no
		// toast is expected.
		click(login, R.id.sec_login_btn);
		assertEquals(login.getString(R.string.login_enterpwd), field(login, R.id.sec_login_pwd).getError().toString());
		type(login, R.id.sec_login_pwd, "654321");
		click(login, R.id.sec_login_btn);
		waitFor(() -> "密码输入错误！".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.sec_login_pwd, "123456");
		click(login, R.id.sec_login_btn);
		waitFor(() -> login.isFinishing());
		assertEquals(Sec_Main.class.getName(), nextScreen(login).getComponent().getClassName());
		// A successful login must fill MApplication.user from the server's reply.
		assertEquals(u.getString("token"), MApplication.user.getToken());
		assertEquals("球友", MApplication.user.getUserNickname());
	}

	/**
	 * Uses the forgot-password link, first with a wrong code and then with the right one.
	 */
	@Test
	public void resetForgottenPassword() throws Exception {
		JSONObject u = Accounts.newUser(newTel(), "123456", "球友");
		Sec_Login login = start(Sec_Login.class, null);
		click(login, R.id.sec_login_forgetpwd);
		Sec_ChangePassword change = start(Sec_ChangePassword.class, nextScreen(login));
		String code = smsCode(change, u.getString("tel"));
		// The last outbox message is checked for type "find", which separates a reset code from a
		// registration code.
		assertEquals("find", Store.outbox.get(Store.outbox.size() - 1).getString("type"));
		type(change, R.id.sec_regist_pwd, "new456");
		type(change, R.id.sec_regist_code, code + "0");
		click(change, R.id.btn_head_right);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the wrong code, the stored password must still be the old one.
		assertEquals("123456", u.getString("password"));
		type(change, R.id.sec_regist_code, code);
		click(change, R.id.btn_head_right);
		waitFor(() -> change.isFinishing());
		// A successful reset also signs the user in and leads to Sec_Main.
		assertEquals(Sec_Main.class.getName(), nextScreen(change).getComponent().getClassName());
		assertEquals(u.getString("token"), MApplication.user.getToken());
		assertEquals("new456", u.getString("password"));
	}

	/**
	 * The "yuechuan" extra opens the sport picker in the switching mode.
	 */
	@Test
	public void switchSport() throws Exception {
		User user = signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_SelectPro.class);
		intent.putExtra("yuechuan", "2");
		Sec_SelectPro pro = start(Sec_SelectPro.class, intent);
		// Confirming without picking a different sport is refused with a toast.
		click(pro, R.id.btn_head_right);
		waitFor(() -> "您没有切换运动项目".equals(ShadowToast.getTextOfLatestToast()));
		click(pro, R.id.ll_one);
		click(pro, R.id.btn_head_right);
		waitFor(() -> pro.isFinishing());
		assertEquals(Sec_Main.class.getName(), nextScreen(pro).getComponent().getClassName());
		// After ll_one, the server row and the saved user both hold game type 2.
		assertEquals(2, Store.user(user.getToken()).getIntValue("item"));
		assertEquals(2, new User().getfromsp(pro).getGameType());
	}

	/**
	 * Logs out from the personal center, then checks that the splash screen routes to login.
	 */
	@Test
	public void logOut() throws Exception {
		User user = signIn();
		Sec_Personal_Center center = start(Sec_Personal_Center.class, null);
		waitFor(() -> MApplication.user != user); // 个人信息已更新
		click(center, R.id.btn_sec_exit);
		// The click posts work to the main looper, and running it lets the screen finish before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
		assertFalse(new User().getfromsp(center).isLogin());

		Sec_Lancher splash = start(Sec_Lancher.class, null);
		// Advances the paused looper's clock by 5 s, so the splash's delayed step runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Sec_Login.class.getName(), nextScreen(splash).getComponent().getClassName());
	}

	/** Asks for an SMS code on a register / reset screen and returns the one the server sent. */
	private static String smsCode(Activity screen, String tel) throws Exception {
		// The sec_regist_* ids are used on both the register screen and the password-reset screen.
		type(screen, R.id.sec_regist_phonenum, tel);
		click(screen, R.id.sec_regist_sendcode);
		// The code exists in Store only after the server has handled the request, so the success
		// toast is awaited first.
		waitFor(() -> "获取验证码成功，请查询短信".equals(ShadowToast.getTextOfLatestToast()));
		return Store.lastCode(tel);
	}

	/**
	 * Searches the whole decor view, so views outside the content area, such as btn_head_right in
	 * the head bar, are found too.
	 */
	private static View view(Activity screen, int id) {
		return screen.getWindow().getDecorView().findViewById(id);
	}

	private static EditText field(Activity screen, int id) {
		return (EditText) view(screen, id);
	}

	/**
	 * Sets the text directly, with no key events, which is enough for screens that read the field
	 * when a button is pressed.
	 */
	private static void type(Activity screen, int id, String text) {
		field(screen, id).setText(text);
	}

	/**
	 * performClick runs the listener at once, while any reply it triggers still needs waitFor.
	 */
	private static void click(Activity screen, int id) {
		view(screen, id).performClick();
	}
}

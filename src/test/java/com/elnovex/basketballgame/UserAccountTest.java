/*
 * Covers the older UI's login, registration and the UserControlActivity router against the stub
 * server: a wrong password and then the right one, a registration first refused with a wrong SMS
 * code, and where the router sends a signed-in user and a user who is not signed in. Each step
 * reads the intent the screen sent to learn which screen comes next, and starts that screen with
 * it.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.framework.MApplication;
import com.elnovex.basketballgame.second.Sec_Login;
import com.elnovex.basketballgame.second.Sec_SelectPro;
import com.framework.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** The older UI's log in, register and the login router. */
public class UserAccountTest extends AppTest {

	@Test
	public void logInFromTheHomeAndBeRefusedAWrongPassword() throws Exception {
		String tel = newTel();
		stub.Accounts.newUser(tel, "secret", "老王");
		MainActivity home = start(MainActivity.class, null);
		// The header button is reached through the root view of the home's list, since it sits
		// outside that list.
		home.findViewById(R.id.common_pulltorefresh_listview).getRootView().findViewById(R.id.btn_head_right).performClick();
		Intent next = nextScreen(home);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		UserLoginActivity login = start(UserLoginActivity.class, next);
		((EditText) login.findViewById(R.id.et_login_username)).setText(tel);
		((EditText) login.findViewById(R.id.et_login_userpwd)).setText("wrong");
		// After the refusal the login screen must stay open, and the same screen then succeeds
		// with the right password.
		login.findViewById(R.id.btn_login_submit).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.et_login_userpwd)).setText("secret");
		login.findViewById(R.id.btn_login_submit).performClick();
		waitFor(login::isFinishing);
		assertEquals(tel, MApplication.user.getUserphoneNo());
		assertTrue(MApplication.isLogin());
	}

	@Test
	public void registerWithTheSmsCodeAndBeRefusedAWrongOne() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class, null);
		login.findViewById(R.id.btn_login_register).performClick();
		UserRegisterActivity reg = start(UserRegisterActivity.class, nextScreen(login));
		String tel = newTel();
		((EditText) reg.findViewById(R.id.login_setpwd_phoneno_et)).setText(tel);
		reg.findViewById(R.id.login_setpwd_resend).performClick();
		// Store.lastCode gives the code sent to this number; prefixing it with "x" makes a code
		// that cannot match.
		waitFor(() -> Store.lastCode(tel) != null);
		((EditText) reg.findViewById(R.id.login_setpwd_newpwd_et)).setText("pw1234");
		((EditText) reg.findViewById(R.id.login_setpwd_nickname_et)).setText("新人");
		((EditText) reg.findViewById(R.id.login_setpwd_verifycode_et)).setText("x" + Store.lastCode(tel));
		reg.findViewById(R.id.login_setpwd_opt_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) reg.findViewById(R.id.login_setpwd_verifycode_et)).setText(Store.lastCode(tel));
		// With the right code the screen finishes, the new nickname is on MApplication.user and
		// the password is stored as typed.
		reg.findViewById(R.id.login_setpwd_opt_btn).performClick();
		waitFor(reg::isFinishing);
		assertEquals("新人", MApplication.user.getUserNickname());
		assertEquals("pw1234", Store.find("users", "tel", tel).getString("password"));
	}

	@Test
	public void theRouterSendsANewUserToChooseTheSport() throws Exception {
		signIn();
		UserControlActivity router = start(UserControlActivity.class, null);
		Intent next = nextScreen(router);
		assertEquals(Sec_SelectPro.class.getName(), next.getComponent().getClassName());
		// A newly signed-in user is sent to sport selection with the extra "yuechuan" set to "1".
		assertEquals("1", next.getStringExtra("yuechuan"));
	}

	@Test
	public void theRouterSendsNobodyToTheLogin() {
		// An empty User stands for nobody signed in; the router must open Sec_Login and finish
		// itself.
		MApplication.user = new User();
		UserControlActivity router = start(UserControlActivity.class, null);
		assertEquals(Sec_Login.class.getName(), nextScreen(router).getComponent().getClassName());
		assertTrue(router.isFinishing());
	}
}

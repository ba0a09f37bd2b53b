package com.elnovex.basketballgame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkDispatcher;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.framework.MApplication;
import com.framework.bean.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.StubServer;

/** Base of the screen tests: the stand-in server is up, and the main looper runs until it has answered. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static int lastTel;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * A fresh shared request queue for each test: Volley holds back a POST while one to the same
	 * URL is unfinished, and a request whose answer the last test did not idle for never finishes.
	 */
	@Before
	public void freshRequestQueue() {
		ReflectionHelpers.setStaticField(VolleyUtils.class, "requestQueue", null);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Runs the steps while the stand-in fails these paths (404), as a server that is down. */
	public static void whileFailing(Callable<?> steps, String... paths) throws Exception {
		Map<String, StubServer.Handler> routes = ReflectionHelpers.getStaticField(StubServer.class, "routes");
		Map<String, StubServer.Handler> kept = new HashMap<String, StubServer.Handler>();
		for (String p : paths) {
			kept.put(p, routes.remove(p));
		}
		try {
			steps.call();
		} finally {
			routes.putAll(kept);
		}
	}

	/** Starts a screen with the intent the app sends. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
				.setup().get();
	}

	/** The screen the activity started last, or null. */
	public static Intent nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A new phone number nobody uses yet. */
	public static synchronized String newTel() {
		return String.valueOf(13900000000L + (++lastTel));
	}

	/** A registered user on the server, signed in on the phone (as after a login). */
	public static User signIn() throws Exception {
		JSONObject u = stub.Accounts.newUser(newTel(), "123456", "球友");
		User user = new User();
		user.setUserId(u.getString("user_id"));
		user.setToken(u.getString("token"));
		user.setUserphoneNo(u.getString("tel"));
		user.setUserNickname(u.getString("nickname"));
		user.setUserGold(u.getFloatValue("chuan"));
		user.setGameType(u.getIntValue("item"));
		MApplication.user = user;
		user.save2sp(RuntimeEnvironment.getApplication());
		return user;
	}

	/** Volley's network threads now running (each new request queue starts four). */
	public static int volleyThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t instanceof NetworkDispatcher && t.isAlive() ? 1 : 0;
		}
		return n;
	}

	/** The text a view shows. */
	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}

/*
 * Tests of the splash screen's routing, which depends on whether a signed-in user is saved in
 * shared preferences. afterSplash advances the paused looper by 5 s and then reads which screen
 * the splash started.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnovex.basketballgame.second.Sec_Lancher;
import com.elnovex.basketballgame.second.Sec_Login;
import com.elnovex.basketballgame.second.Sec_Main;

import org.junit.Test;

import java.time.Duration;

/** The launcher: splash, then the login screen, or the main screen for a saved user. */
public class LauncherTest extends AppTest {

	@Test
	public void splashLeadsToLoginWithoutASavedUser() {
		assertEquals(Sec_Login.class.getName(), afterSplash());
	}

	@Test
	public void splashLeadsToMainForASavedUser() throws Exception {
		// signIn saves a logged-in user to shared preferences, which the splash reads.
		signIn();
		assertEquals(Sec_Main.class.getName(), afterSplash());
	}

	private String afterSplash() {
		Sec_Lancher splash = start(Sec_Lancher.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The splash must finish itself, not stay below the next screen.
		assertTrue(splash.isFinishing());
		return nextScreen(splash).getComponent().getClassName();
	}
}

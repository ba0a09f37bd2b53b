/*
 * Checks that the Application's start reads a user saved to shared preferences back into the
 * static user, login flag and team, and that after exit a new start finds no user and no team.
 */
package com.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.framework.bean.User;

/** The Application restores the saved user at start; isLogin follows it. */
@RunWith(RobolectricTestRunner.class)
public class MApplicationTest {

	@Test
	public void startRestoresSavedUser() {
		MApplication app = (MApplication) RuntimeEnvironment.getApplication();
		assertFalse(MApplication.isLogin());

		User saved = new User();
		saved.setUserId("7");
		saved.setToken("tok7");
		saved.setTeamuser(true);
		saved.setCurrentTeam("{\"team_id\":\"3\",\"team_name\":\"Tigers\"}");
		saved.save2sp(app);
		// Robolectric already ran onCreate before the user was saved, so the test calls it again
		// for the saved user to be read.
		app.onCreate();
		assertTrue(MApplication.isLogin());
		assertEquals("tok7", MApplication.user.getToken());
		assertEquals("Tigers", MApplication.userTeam.team_name);

		MApplication.exit();
		app.onCreate();
		assertFalse(MApplication.isLogin());
		assertNull(MApplication.userTeam);
	}
}

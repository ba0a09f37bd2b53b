/*
 * Checks Sec_Main's tab host: after each bottom radio tap the expected activity must be current in
 * its LocalActivityManager and one of its views must be inside the tab's current view, ending back
 * on the first tab.
 */
package com.elnovex.basketballgame.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TabHost;

import com.elnovex.basketballgame.AppTest;
import com.elnovex.basketballgame.R;

import org.junit.Test;

/** 个人账号的主界面：四个标签，底部单选按钮切换，每个标签打开自己的界面 */
public class PersonalTabsTest extends AppTest {

	@Test
	public void radioButtonsSwitchBetweenTheFourTabs() throws Exception {
		signIn();
		Sec_Main main = start(Sec_Main.class, null);
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// 0 means no tap, checking the tab shown at start.
		check(main, tabHost, 0, Sec_Baoming.class, R.id.rg_game);
		check(main, tabHost, R.id.radio_button1, Sec_Personal_Game.class, R.id.rb_week);
		check(main, tabHost, R.id.radio_button2, Sec_RankN.class, R.id.rankn_pager);
		check(main, tabHost, R.id.radio_button3, Sec_Personal_Center.class, R.id.ll_per_center_baoming);
		check(main, tabHost, R.id.radio_button0, Sec_Baoming.class, R.id.rg_game);
	}

	/**
	 * Checks both the current activity's class and a view inside the tab's content, so the tab
	 * must have switched and rendered.
	 */
	private void check(Sec_Main main, TabHost tabHost, int radio, Class<? extends Activity> screen, int view) throws Exception {
		if (radio != 0) {
			main.findViewById(radio).performClick();
		}
		waitFor(() -> true);
		assertEquals(screen, main.getLocalActivityManager().getCurrentActivity().getClass());
		assertNotNull(tabHost.getCurrentView().findViewById(view));
	}
}

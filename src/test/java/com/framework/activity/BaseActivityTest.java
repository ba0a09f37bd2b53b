/*
 * Builds two screens that extend BaseActivity and checks the shell they sit in through the decor
 * view: the head title text, which head buttons show, an empty content frame, and that the left
 * head button ends the screen.
 */
package com.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.Sec_TeamPlace;
import com.elnovex.basketballgame.second.Sec_TeamRank;

/** A BaseActivity screen opens inside the shell: head bar, back button, empty content frame. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void screenShowsInShellAndBackFinishes() {
		// setup() runs create, start and resume, so the shell is inflated before any view is
		// looked up.
		Sec_TeamRank rank = Robolectric.buildActivity(Sec_TeamRank.class).setup().get();
		View root = rank.getWindow().getDecorView();
		assertEquals("排行榜", ((TextView) root.findViewById(R.id.tv_head_title)).getText().toString());
		assertEquals(View.GONE, root.findViewById(R.id.btn_head_left).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.btn_head_right).getVisibility());
		assertEquals(0, ((LinearLayout) root.findViewById(R.id.frame_content)).getChildCount());

		// Sec_TeamPlace is the screen used here because it shows the left head button, which acts
		// as back.
		Sec_TeamPlace place = Robolectric.buildActivity(Sec_TeamPlace.class).setup().get();
		TextView back = (TextView) place.getWindow().getDecorView().findViewById(R.id.btn_head_left);
		assertEquals(View.VISIBLE, back.getVisibility());
		// performClick runs the click listener at once, so finishing is already set when it is
		// checked.
		back.performClick();
		assertTrue(place.isFinishing());
	}
}

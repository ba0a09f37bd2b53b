/*
 * Picks the first screen and shows no layout of its own. A logged-in user with game type 0 goes to
 * Sec_SelectPro with "yuechuan" set to "1". Any other logged-in user goes to Sec_Main, and a
 * logged-out user goes to Sec_Login. Every branch calls finish(), so this activity is removed from
 * the back stack.
 */
package com.elnovex.basketballgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.framework.MApplication;
import com.framework.bean.User;
import com.elnovex.basketballgame.second.Sec_Login;
import com.elnovex.basketballgame.second.Sec_Main;
import com.elnovex.basketballgame.second.Sec_SelectPro;

public class UserControlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MApplication.isLogin()) {
			User user = MApplication.user;
			if (user.getGameType() == 0) {
				Intent intent = new Intent();
				intent.setClass(UserControlActivity.this, Sec_SelectPro.class);
				intent.putExtra("yuechuan", "1");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(UserControlActivity.this, Sec_Main.class);
				startActivity(intent);
				finish();
			}
		} else {
			startActivity(new Intent(this, Sec_Login.class));
			finish();
		}
	}

}

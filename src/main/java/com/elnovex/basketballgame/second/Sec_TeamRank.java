/*
 * Rankings screen that only sets the header title and hides the header's left button; it loads no
 * layout, binds no views and handles no clicks.
 */
package com.elnovex.basketballgame.second;

import android.view.KeyEvent;
import android.view.View;

import com.framework.activity.BaseActivity;

/** 
 * 球队排行榜
 */
public class Sec_TeamRank extends BaseActivity {

	@Override
	protected void initHead() {
		super.setHeadTitle("排行榜");
		btn_head_left.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, without calling finish.
		return false;
	}
}

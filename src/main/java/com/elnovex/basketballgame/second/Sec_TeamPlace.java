/*
 * Implements every BaseActivity hook with an empty body, so this screen sets no layout, binds no
 * views and handles no clicks.
 */
package com.elnovex.basketballgame.second;

import android.view.View;

import com.framework.activity.BaseActivity;

/**
 * 球队场地
 */
public class Sec_TeamPlace extends BaseActivity {

	@Override
	protected void initHead() {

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

}

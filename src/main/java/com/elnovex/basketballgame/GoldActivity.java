/*
 * Shows the balance screen, with a header button that opens ChargeActivity; its other BaseActivity
 * hooks do nothing.
 */
package com.elnovex.basketballgame;

import android.view.View;

import com.framework.activity.BaseActivity;

/**
 * 余额
 */
public class GoldActivity extends BaseActivity {

	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_gold);
		btn_head_right.setText(R.string.add_gold);
		btn_head_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_gold2);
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
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			// The header's right button, made visible in initHead, is the only click handled.
			case R.id.btn_head_right:
				skipActivity(ChargeActivity.class);
				break;
		}
	}

	@Override
	protected void processLogic() {
		
	}

}

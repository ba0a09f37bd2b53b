/*
 * Shows the sec_xiazhu layout with the common header hidden; it adds no views, listeners or logic
 * of its own.
 */
package com.elnovex.basketballgame.second;

import android.view.View;

import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;

public class Sec_Xiazhu extends BaseActivity {

	@Override
	protected void initHead() {
		// 隐藏头部
		head_layout.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_xiazhu);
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
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View view) {

	}

}

/*
 * Lets a new user pick one of two account types before moving on: tapping a panel shows its check
 * image, hides the other and sets isTeam, and the head-right next button opens team creation when
 * isTeam is true or the main screen otherwise, closing this screen in both cases.
 */
package com.elnovex.basketballgame.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;

public class Sec_ChooseUserType extends BaseActivity {
	private LinearLayout ll_two,ll_one;
	private ImageView iv_typeone,iv_typetwo;
	/**
	 * Starts false, so pressing next without tapping a panel goes to the main screen.
	 */
	boolean isTeam =false;
	@Override
	protected void initHead() {
		super.setHeadTitle("完善资料");
		super.setHeadRight("下一步");
		
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.sec_chooseusertype);
	}

	@Override
	protected void findViewById() {
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		iv_typeone=(ImageView) findViewById(R.id.iv_typeone);
		iv_typetwo=(ImageView) findViewById(R.id.iv_typetwo);
		ll_one=(LinearLayout) findViewById(R.id.ll_one);
		
	}

	@Override
	protected void setUpView() {
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_one:
			iv_typeone.setVisibility(View.VISIBLE);
			iv_typetwo.setVisibility(View.GONE);
			isTeam=false;
			break;
		case R.id.ll_two:
			iv_typeone.setVisibility(View.GONE);
			iv_typetwo.setVisibility(View.VISIBLE);
			isTeam=true;
			break;
		case R.id.btn_head_right:
			if(isTeam){
				skipActivity(Sec_CreateTeam.class);
				finish();
				
			}else{
				skipActivity(Sec_Main.class);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		
	}

}

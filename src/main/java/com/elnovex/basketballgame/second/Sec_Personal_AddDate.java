/*
 * Profile-completion screen with a round logo, a name field and a birthday field. Tapping the
 * birthday field opens a date picker dialog started from initDateTime, which fills the chosen date
 * into that field. The header shows a save action.
 */
package com.elnovex.basketballgame.second;

import android.view.View;
import android.widget.EditText;

import com.framework.activity.BaseActivity;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.DatePickDialogUtil;

public class Sec_Personal_AddDate extends BaseActivity{

	private CircleImageView iv_personal_logo;
	private EditText et_personal_name;
	private EditText et_personal_birthday;
	/**
	 * Handed unchanged to each new DatePickDialogUtil as its starting date.
	 */
	private String  initDateTime="2000年1月1日"; // 初始化开始时间

	@Override
	protected void initHead() {
		super.setHeadTitle("完善资料");
		super.setHeadRight("保存");
	}

	@Override
	protected void loadViewLayout() {	
		setContentView(R.layout.sec_personal_adddata);
	}

	@Override
	protected void findViewById() {
		iv_personal_logo = (CircleImageView) findViewById(R.id.iv_personal_logoId);
		et_personal_name = (EditText) findViewById(R.id.et_personal_nameId);
		et_personal_birthday = (EditText) findViewById(R.id.et_personal_birthdayId);
	}

	@Override
	protected void setUpView() {
		
	}

	@Override
	protected void setListener() {
		// Only the birthday field is given a listener, so its id is the one case onClickEvent has
		// to handle.
		et_personal_birthday.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.et_personal_birthdayId:
			// A new dialog helper is built on every tap, always from the same initDateTime rather
			// than from the field's current text.
			DatePickDialogUtil dateTimePicKDialog = new DatePickDialogUtil(this, initDateTime);
			dateTimePicKDialog.dateTimePicKDialog(et_personal_birthday);
			break;
		default:break;
		}
	}

	@Override
	protected void processLogic() {
	}

}

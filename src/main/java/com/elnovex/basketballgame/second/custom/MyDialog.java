package com.elnovex.basketballgame.second.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import billing.Billing;

import com.framework.util.MyToast;
import com.elnovex.basketballgame.MallActivity;
import com.elnovex.basketballgame.R;

/**
 * 商城充值对话框：确认充值 MallActivity.money 元，交给支付；没有付款时余额不变
 */
public class MyDialog extends Dialog {

	public MyDialog(final Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.mydialog);
		((TextView) findViewById(R.id.dialog_title)).setText("充值" + MallActivity.money + "元");
		findViewById(R.id.dialog_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.dialog_button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Billing.pay(context, MallActivity.money, new Billing.Callback() {
					@Override
					public void onResult(boolean paid) {
						MyToast.showToast(context, paid ? "支付成功" : "支付未完成，串币余额未变");
						dismiss();
					}
				});
			}
		});
	}
}

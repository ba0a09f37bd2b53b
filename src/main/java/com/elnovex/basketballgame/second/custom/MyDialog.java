/*
 * Confirmation dialog for a mall top-up. The title shows MallActivity.money, cancel only
 * dismisses, and OK runs order, which chains two requests and a payment. First the rate list is
 * fetched, then an order is sent for the rate whose rmb text equals the amount, and the order
 * reply's msg is handed to Billing.pay. Each path ends in dismiss: a network failure, a refused
 * order, or a finished payment.
 */
package com.elnovex.basketballgame.second.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import billing.Billing;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.MApplication;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.elnovex.basketballgame.MallActivity;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.OrderReq;
import com.elnovex.basketballgame.http.request.RateListReq;
import com.elnovex.basketballgame.http.response.ChargeListRs;

/**
 * 商城充值对话框：确认充值 MallActivity.money 元，按该金额的套餐下订单并交给支付；没有付款时余额不变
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
				order(context);
			}
		});
	}

	/**
	 * 按充值金额找到套餐，下订单，再把订单交给支付
	 */
	private void order(final Context context) {
		// One listener serves both requests, so a network failure at either step shows the same
		// toast and closes the dialog.
		final Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				MyToast.showNetErrorToast(context);
				dismiss();
			}
		};
		RateListReq rates = new RateListReq();
		rates.setToken(MApplication.user.getToken());
		rates.request(new Response.Listener<BaseResponseEntity<ChargeListRs>>() {
			@Override
			public void onResponse(BaseResponseEntity<ChargeListRs> response) {
				OrderReq req = new OrderReq();
				req.setToken(MApplication.user.getToken());
				// A failed or empty list, or no rmb matching the amount, leaves the rate id unset
				// and the order is still sent. If several rates match, the last one in the list
				// wins.
				if (response.getState() && response.getData() != null) {
					for (ChargeListRs rate : response.getData()) {
						if (MallActivity.money.equals("" + rate.rmb)) {
							req.setRate_id(rate.rate_id);
						}
					}
				}
				req.request(new Response.Listener<BaseResponseEntity<String>>() {
					@Override
					public void onResponse(BaseResponseEntity<String> response) {
						// A refused order shows the server's msg and stops before payment.
						if (!response.getState()) {
							MyToast.showToast(context, response.getMsg());
							dismiss();
							return;
						}
						// On success the msg field carries what Billing.pay needs; the callback's
						// paid flag only picks the toast text.
						Billing.pay(context, response.getMsg(), new Billing.Callback() {
							@Override
							public void onResult(boolean paid) {
								MyToast.showToast(context, paid ? "支付成功" : "支付未完成，串币余额未变");
								dismiss();
							}
						});
					}
				}, error, context);
			}
		}, error, context);
	}
}

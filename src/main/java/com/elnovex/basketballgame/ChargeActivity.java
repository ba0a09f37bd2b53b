/*
 * Shows the user's balance, loads recharge packages into a grid, and turns a chosen package into
 * an order that is then handed to Billing for payment. processLogic fills the list that the grid
 * adapter reads. ChargeItemView calls setResult to record rate_id and show the choice, and the
 * confirm button won't order until rate_id is set. order() posts the rate id, and Billing.pay is
 * called only after a successful order response. Each request is tagged with this activity.
 */
package com.elnovex.basketballgame;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import billing.Billing;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.http.request.OrderReq;
import com.elnovex.basketballgame.http.request.RateListReq;
import com.elnovex.basketballgame.http.response.ChargeListRs;

import java.util.ArrayList;

/**
 * 充值：列出充值套餐，选一个下订单并付款；没有付款时串币余额不变
 */
public class ChargeActivity extends BaseActivity implements ChargeItemView.CallBack {
	private TextView user_own_chuannum, user_increment_chuannum;
	private Button user_btn_sure;
	private GridView user_charge_gridview;
	private ArrayList<ChargeListRs> list = new ArrayList<ChargeListRs>();
	private ChargeItemView adapter;
	/**
	 * Id of the selected package. It is null until setResult runs, and no shown code clears it, so
	 * after one pick the button always orders.
	 */
	private String rate_id;

	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.add_gold);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recharge);
	}

	@Override
	protected void findViewById() {
		user_own_chuannum = (TextView) findViewById(R.id.user_own_chuannum);
		user_increment_chuannum = (TextView) findViewById(R.id.user_increment_chuannum);
		user_btn_sure = (Button) findViewById(R.id.user_btn_sure);
		user_charge_gridview = (GridView) findViewById(R.id.user_charge_gridview);
	}

	@Override
	protected void setUpView() {
		user_own_chuannum.setText("串币余额：" + MApplication.user.getUserGold());
		// This activity is both the context and the callback, so a tapped package lands in
		// setResult. The adapter gets the same list object that processLogic later fills.
		adapter = new ChargeItemView(this, list, this);
		user_charge_gridview.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		user_btn_sure.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.user_btn_sure:
			if (rate_id == null) {
				MyToast.showToast(mContext, "请选择充值套餐");
			} else {
				order();
			}
			break;
		}
	}

	@Override
	protected void processLogic() {
		RateListReq req = new RateListReq();
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<ChargeListRs>>() {
			@Override
			public void onResponse(BaseResponseEntity<ChargeListRs> response) {
				if (response.getState() && response.getData() != null) {
					// The list is refilled in place, not reassigned, because this is the object
					// handed to the adapter. A successful but empty reply leaves the grid empty.
					list.clear();
					list.addAll(response.getData());
					adapter.notifyDataSetChanged();
				} else {
					// Reached when state is false or data is null, so a successful reply with no
					// data still shows its message.
					MyToast.showToast(mContext, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyToast.showNetErrorToast(mContext);
			}
		}, this);
	}

	/**
	 * 选中一个套餐
	 */
	@Override
	public void setResult(String rmb, String name, String chuan, String rate_id) {
		this.rate_id = rate_id;
		// With name "A", rmb "6" and chuan "60", this reads A：6元，得60串.
		user_increment_chuannum.setText(name + "：" + rmb + "元，得" + chuan + "串");
	}

	/**
	 * 下订单，再把订单交给支付
	 */
	private void order() {
		showProgressDialog("正在下单....");
		OrderReq req = new OrderReq();
		req.setToken(MApplication.user.getToken());
		req.setRate_id(rate_id);
		req.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				// Closed first on every path so the dialog opened by showProgressDialog never
				// stays up.
				closeProgressDialog();
				if (!response.getState()) {
					MyToast.showToast(mContext, response.getMsg());
					return;
				}
				// Billing.pay receives the message string of a successful order response.
				Billing.pay(mContext, response.getMsg(), new Billing.Callback() {
					@Override
					public void onResult(boolean paid) {
						// 付款后由服务器收到通知再加串
						MyToast.showToast(mContext, paid ? "支付成功" : "支付未完成，串币余额未变");
					}
				});
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				closeProgressDialog();
				MyToast.showNetErrorToast(mContext);
			}
		}, this);
	}
}

/*
 * Transfers chuan from the user's balance to a team. It shows the balance from MApplication.user
 * and the team name passed in the intent, checks the typed amount against that balance, and posts
 * token, the intent's team_id and the amount. Only when the server replies with msg "succ" is the
 * local balance reduced and stored back on the user, after which the screen closes. A separate
 * button opens ChargeActivity.
 */
package com.elnovex.basketballgame.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.ChargeActivity;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Sec_Zengchuan extends Activity implements OnClickListener{
	
	private Intent intent;
	private TextView tv_zengchuan_chuan;
	private TextView tv_zengchuan_queding;
	private EditText et_zengchuan;
	private Button btn_zengchuan_chongzhi;
	//token team_id  num
	private Map<String, String> map = new HashMap<String, String>();
	private String chuan;
	private TextView tv_zengchuan_team;
	/**
	 * The balance is cast to int once, at creation; both the check and the post-success
	 * subtraction use this value.
	 */
	private int money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sec_zenchuan);
		FindViewById();
		setOnListener();
	}

	private void FindViewById() {
		tv_zengchuan_chuan=(TextView) findViewById(R.id.tv_zengchuan_chuanId);
		tv_zengchuan_queding=(TextView) findViewById(R.id.tv_zengchuan_quedingId);
		et_zengchuan=(EditText) findViewById(R.id.et_zengchuanId);
		btn_zengchuan_chongzhi=(Button) findViewById(R.id.btn_zengchuan_chongzhiId);
		tv_zengchuan_team=(TextView) findViewById(R.id.tv_zengchuan_teamId);
		/**
		 * 添加传过来的数据
		 */
		intent = this.getIntent();
		money = (int) MApplication.user.getUserGold();
		tv_zengchuan_chuan.setText(String.valueOf(money));
		tv_zengchuan_team.setText(intent.getStringExtra("team"));
	}

	private void setOnListener() {
		btn_zengchuan_chongzhi.setOnClickListener(this);
		tv_zengchuan_queding.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zengchuan_chongzhiId:
			/**
			 * 跳到充值页面
			 */
			startActivity(new Intent(this, ChargeActivity.class));
			break;

		case R.id.tv_zengchuan_quedingId:
			/**
			 * 发送网络请求
			 */
			chuan = et_zengchuan.getText().toString().trim();
			if (StringUtil.isEmpty(chuan)) {
				et_zengchuan.setError("请重新输入赠送串数");
				return;
			}
			// The length limit keeps the value within long range. For example, "12345678901" (11
			// characters) goes to the else branch, while a 10-digit value parses but exceeds any
			// int balance and is rejected below.
			if(chuan.length()<= 10){
				// With a balance of 50, "60" and "0" are rejected and "20" passes.
				if((Long.parseLong(chuan)>money) || (Long.parseLong(chuan) == 0L)){
					et_zengchuan.setError("请重新输入或充值");
					return;
				}
				RequestQueue requestQueue = VolleyUtils.getRequestQueue(this);
				map.put("token", MApplication.user.getToken());
				map.put("team_id", intent.getStringExtra("team_id"));
				System.out.println("------team_id-----------"+intent.getStringExtra("team_id"));
				map.put("num", chuan);
				JsonObjectPostRequest request=new JsonObjectPostRequest("http://basketball.example/two/zhuanchuan",
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("————————————转串数据——————————————"
										+ response.toString());
								// 服务器拒绝（如串不足）时不扣串
								if (!"succ".equals(response.optString("msg"))) {
									MyToast.showToast(Sec_Zengchuan.this, response.optString("msg"));
									return;
								}
								// The amount is at most money, an int, so Integer.parseInt stays
								// in range; e.g. 50 − 20 leaves 30 as the new gold.
								money = money-Integer.parseInt(chuan);
								MApplication.user.setUserGold(money);
								MyToast.showToast(Sec_Zengchuan.this, "转串成功");
								finish();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
							}
						}, map);
				requestQueue.add(request);
			}else{
				et_zengchuan.setError("请重新输入赠送串数");
				return;
			}			
			break;
			
		default:
			break;
		}
		
	}
	
	

}

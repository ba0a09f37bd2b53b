/*
 * Places an order for a recharge package. token and rate_id are posted as form fields to the order
 * URL, and CommonParser turns the reply into a String for the listener. There are only setters, so
 * both values must be set before request builds the map.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.CommonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 按充值套餐下订单，返回订单信息（交给支付）
 */
public class OrderReq extends BaseReq<String> {
	private String token;
	private String rate_id;

	public void setToken(String token) {
		this.token = token;
	}

	public void setRate_id(String rate_id) {
		this.rate_id = rate_id;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// A missing token or rate_id becomes an empty string rather than a null map value, so the
		// server always receives both keys.
		map.put("token", token != null ? token : "");
		map.put("rate_id", rate_id != null ? rate_id : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_order,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

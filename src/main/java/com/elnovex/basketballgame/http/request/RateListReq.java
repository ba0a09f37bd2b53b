/*
 * Requests the list of recharge packages for the token holder, and RateListParser turns the reply
 * into ChargeListRs. Only the token is sent, and it has a setter but no getter.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.RateListParser;
import com.elnovex.basketballgame.http.response.ChargeListRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值套餐（费率）列表
 */
public class RateListReq extends BaseReq<ChargeListRs> {
	private String token;

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// A null token is posted as an empty string instead of being left out of the map.
		map.put("token", token != null ? token : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<ChargeListRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		// A new parser instance is created on each call, so no parser object is shared between
		// requests.
		MyMapRequest<ChargeListRs> mReq = new MyMapRequest<ChargeListRs>(
				Request.Method.POST,
				MConstants.url_ratelist,
				toMap(),
				new RateListParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

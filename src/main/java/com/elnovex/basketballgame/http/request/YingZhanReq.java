/*
 * Accepts a challenge. token and match_id are posted to the accept URL, and CommonParser hands the
 * listener a String result. toMap reads both fields only when request runs, so they must be set
 * before that call.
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
 * 应战
 */
public class YingZhanReq extends BaseReq<String> {
	private String token;
	private String match_id;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		// A null match_id is posted as an empty string instead of being omitted.
		map.put("match_id", match_id != null ? match_id : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		// A new MyMapRequest and a new parser are built on each call; nothing is cached on this
		// object.
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_yingzhan,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Posts only the token to MConstants.url_userinfo and parses the reply with UserLoginParser, so
 * the result type is UserLoginRs.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.UserLoginParser;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class GetUserInfoReq extends BaseReq<UserLoginRs> {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// A null token still produces the key, with an empty value.
		map.put("token", token != null ? token : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<UserLoginRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<UserLoginRs> mReq = new MyMapRequest<UserLoginRs>(
				Request.Method.POST,
				MConstants.url_userinfo,
				toMap(),
				new UserLoginParser(),
				listener,
				errorlistener);
		// The caller's tag is attached after queuing. Success and failure arrive through the two
		// listeners.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

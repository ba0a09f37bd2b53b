/*
 * Switches the user to acting as a team. token and teamid are posted to the user-to-team URL, and
 * CommonParser returns a String. The key is spelled teamid, without the underscore that team_id
 * has in other requests here, so code copied from those requests must keep this spelling.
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
 * 切换到球队身份，msg 中返回当前球队
 */
public class UsertoTeamReq extends BaseReq<String> {
	private String token;
	private String teamid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		// A null teamid is sent as an empty string, so the key is always present.
		map.put("teamid", teamid != null ? teamid : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_usertoteam,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Loads another team's home page. token and team_id go to the team-home URL, and TeamCenterParser
 * turns the reply into a TeamCenterRs for the listener. The fields are plain holders read when
 * request builds the map, so set both before calling it.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.TeamCenterParser;
import com.elnovex.basketballgame.http.response.TeamCenterRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 别人家的球队主页
 */
public class TeamCenterReq extends BaseReq<TeamCenterRs> {
	private String token;
	private String team_id;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Empty strings replace nulls, so both keys are always posted.
		map.put("token", token != null ? token : "");
		map.put("team_id", team_id != null ? team_id : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<TeamCenterRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<TeamCenterRs> mReq = new MyMapRequest<TeamCenterRs>(
				Request.Method.POST,
				MConstants.url_teamhome,
				toMap(),
				new TeamCenterParser(),
				listener,
				errorlistener);
		// The tag is set on the object returned by add, after the request has been queued.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Fetches a page of a team's match list, which a search value can filter. team_id, pageno, item
 * and search are posted to the team-matches URL, and TeamGameParser produces a TeamGameDao. No
 * token is sent. The two ints always go out, as "0" if unset, and the two strings go out empty if
 * null.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.TeamGameParser;
import com.elnovex.basketballgame.domain.TeamGameDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 球队约球列表（分页）
 */
public class TeamGameReq extends BaseReq<TeamGameDao> {
	private String team_id;
	private int pageno;
	private int item;
	private String search;

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("team_id", team_id != null ? team_id : "");
		map.put("pageno", String.valueOf(pageno));
		map.put("item", String.valueOf(item));
		// A null search becomes an empty string, which is posted like any other value rather than
		// dropped.
		map.put("search", search != null ? search : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<TeamGameDao>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<TeamGameDao> mReq = new MyMapRequest<TeamGameDao>(
				Request.Method.POST,
				MConstants.url_qiuduisaishi,
				toMap(),
				new TeamGameParser(),
				listener,
				errorlistener);
		// The tag is applied to the value add returns, after queuing.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Posts a paged query of token, page number and item to MConstants.url_guanzhu. The reply goes
 * through RankWinParser and comes back as a TeamDetailRs.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.RankWinParser;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 我关注的球队（分页）
 */
public class GuanzhuReq extends BaseReq<TeamDetailRs> {
	private String token;
	private int pageno;
	/**
	 * pageno and item are ints, so both default to 0 when unset.
	 */
	private int item;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("pageno", String.valueOf(pageno));
		map.put("item", String.valueOf(item));
		// For page 3 and item 2, the body holds pageno=3 and item=2 next to the token.
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<TeamDetailRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<TeamDetailRs> mReq = new MyMapRequest<TeamDetailRs>(
				Request.Method.POST,
				MConstants.url_guanzhu,
				toMap(),
				new RankWinParser(),
				listener,
				errorlistener);
		// Queued and tagged; results reach only the listeners passed in.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

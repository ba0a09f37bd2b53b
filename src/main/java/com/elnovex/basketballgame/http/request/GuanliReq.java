/*
 * Posts the token and item number to MConstants.url_guanli and parses the reply with GuanliParser
 * into a TeamDao. There is no page number, so the request is not paged.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.GuanliParser;
import com.elnovex.basketballgame.domain.TeamDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 我管理的球队列表
 */
public class GuanliReq extends BaseReq<TeamDao> {
	private String token;
	/**
	 * Sent as decimal text; it is 0 if never set.
	 */
	private int item;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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
		// The int is always written, so this map always has both keys.
		map.put("item", String.valueOf(item));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<TeamDao>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<TeamDao> mReq = new MyMapRequest<TeamDao>(
				Request.Method.POST,
				MConstants.url_guanli,
				toMap(),
				new GuanliParser(),
				listener,
				errorlistener);
		// Added to the shared queue and tagged with the caller's object.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

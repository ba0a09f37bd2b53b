/*
 * Posts a paged game-list query to MConstants.url_matchlist and parses the reply with
 * GameInfoParser into GameInfo. Its five keys are BaoMingReq's keys without latitude and
 * longitude. toMap turns the two ints into decimal text and replaces each null string with an
 * empty one, so every key is always sent.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.GameInfoParser;
import com.elnovex.basketballgame.GameInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 比赛列表（分页）
 */
public class GameListReq extends BaseReq<GameInfo> {
	private String token;
	private int pageno;
	/**
	 * Unset pageno and item both default to 0 as ints.
	 */
	private int item;
	private String search;
	private String type;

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

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("pageno", String.valueOf(pageno));
		map.put("item", String.valueOf(item));
		map.put("search", search != null ? search : "");
		map.put("type", type != null ? type : "");
		// For token "t", page 2, item 1 and no search or type, the map holds token=t, pageno=2,
		// item=1, and empty search and type.
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<GameInfo>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<GameInfo> mReq = new MyMapRequest<GameInfo>(
				Request.Method.POST,
				MConstants.url_matchlist,
				toMap(),
				new GameInfoParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

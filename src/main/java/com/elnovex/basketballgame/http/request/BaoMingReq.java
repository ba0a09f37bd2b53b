/*
 * Builds a paged query and posts it to MConstants.url_activityentry, where BaomingParser turns the
 * reply into a BaoMingDao. toMap always emits all seven keys: the two ints as decimal text, and
 * the five strings with null replaced by an empty string. request only wraps that map in a POST
 * MyMapRequest and queues it under the caller's tag.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.BaomingParser;
import com.elnovex.basketballgame.domain.BaoMingDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名活动列表（分页）
 */
public class BaoMingReq extends BaseReq<BaoMingDao> {
	private String token;
	/**
	 * pageno and item are ints, so unset values go out as "0".
	 */
	private int pageno;
	private int item;
	private String search;
	private String type;
	/**
	 * Coordinates are sent as the caller's strings, with no parsing or range check here.
	 */
	private String latitude;
	private String longitude;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("pageno", String.valueOf(pageno));
		map.put("item", String.valueOf(item));
		map.put("search", search != null ? search : "");
		map.put("type", type != null ? type : "");
		map.put("latitude", latitude != null ? latitude : "");
		// A missing longitude is sent as an empty string, not dropped, so the key is always in the
		// body.
		map.put("longitude", longitude != null ? longitude : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<BaoMingDao>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<BaoMingDao> mReq = new MyMapRequest<BaoMingDao>(
				Request.Method.POST,
				MConstants.url_activityentry,
				toMap(),
				new BaomingParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Posts a new challenge. The caller fills token, match_time, chuan and address; request then sends
 * them as form fields to the challenge URL, and CommonParser delivers a String result. All four
 * values are strings, and any left unset is sent empty. Nothing here checks the format of a value.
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
 * 发起对战
 */
public class StartGameReq extends BaseReq<String> {
	private String token;
	/**
	 * Passed through exactly as set, with no parsing or conversion of the time text.
	 */
	private String match_time;
	private String chuan;
	private String address;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMatch_time() {
		return match_time;
	}

	public void setMatch_time(String match_time) {
		this.match_time = match_time;
	}

	public String getChuan() {
		return chuan;
	}

	public void setChuan(String chuan) {
		this.chuan = chuan;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Every key is always present; a null value becomes an empty string.
		map.put("token", token != null ? token : "");
		map.put("match_time", match_time != null ? match_time : "");
		map.put("chuan", chuan != null ? chuan : "");
		map.put("address", address != null ? address : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		// Each call builds and queues a new request, so calling request twice sends the challenge
		// twice.
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_challenge,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

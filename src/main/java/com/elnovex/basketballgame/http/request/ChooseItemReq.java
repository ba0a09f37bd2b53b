/*
 * Posts the token and an item number to MConstants.url_xuanitem and reads a String result through
 * CommonParser.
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
 * 选择运动项目
 */
public class ChooseItemReq extends BaseReq<String> {
	private String token;
	/**
	 * An int, so if setItem is never called the request sends item=0.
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
		// String.valueOf gives plain decimal text; for example, 3 becomes "3".
		map.put("item", String.valueOf(item));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_xuanitem,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		// Queued and tagged. The outcome reaches listener or errorlistener, never this class.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

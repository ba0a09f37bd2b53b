/*
 * Posts a single id to MConstants.url_areaage and parses the reply with AreaAgeParser into an
 * AreaAgeRs. It sends no token.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.AreaAgeParser;
import com.elnovex.basketballgame.http.response.AreaAgeRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询区域和年龄段
 */
public class AreaAgeReq extends BaseReq<AreaAgeRs> {
	/**
	 * A primitive, so an id that was never set is sent as 0 rather than left out.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(id));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<AreaAgeRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<AreaAgeRs> mReq = new MyMapRequest<AreaAgeRs>(
				Request.Method.POST,
				MConstants.url_areaage,
				toMap(),
				new AreaAgeParser(),
				listener,
				errorlistener);
		// Queued on the shared MyRequestQueen instance. The result arrives through listener or
		// errorlistener.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

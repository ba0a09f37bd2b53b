/*
 * Requests one page of records from MConstants.url_chuandong by posting the token and page number.
 * ChuaninfoParser builds a ChuaninfoRs from the reply.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.ChuaninfoParser;
import com.elnovex.basketballgame.http.response.ChuaninfoRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 串的收支记录（分页）
 */
public class ChuaninfoReq extends BaseReq<ChuaninfoRs> {
	private String token;
	/**
	 * Sent as given, with no lower bound enforced; an unset page goes out as 0.
	 */
	private int pageno;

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

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// A null token becomes an empty string, so both keys are always sent.
		map.put("token", token != null ? token : "");
		map.put("pageno", String.valueOf(pageno));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<ChuaninfoRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<ChuaninfoRs> mReq = new MyMapRequest<ChuaninfoRs>(
				Request.Method.POST,
				MConstants.url_chuandong,
				toMap(),
				new ChuaninfoParser(),
				listener,
				errorlistener);
		// Tagged after queuing so the caller's screen can find its own requests.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

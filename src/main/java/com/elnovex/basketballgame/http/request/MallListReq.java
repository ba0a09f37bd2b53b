/*
 * Requests one page of the merchant list from MConstants.url_merchant, parsed by MallListParser
 * into MallListRs. Only pageno is sent, with no token.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.MallListParser;
import com.elnovex.basketballgame.http.response.MallListRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家列表（分页）
 */
public class MallListReq extends BaseReq<MallListRs> {
	private int pageno;

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// String.valueOf makes the page plain text, so page 1 is sent as "1".
		map.put("pageno", String.valueOf(pageno));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<MallListRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<MallListRs> mReq = new MyMapRequest<MallListRs>(
				Request.Method.POST,
				MConstants.url_merchant,
				toMap(),
				new MallListParser(),
				listener,
				errorlistener);
		// Added to the shared queue, then tagged with the caller's object.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

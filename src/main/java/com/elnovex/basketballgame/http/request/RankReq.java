/*
 * Fetches one page of a ranking list. pageno is the only parameter and no token is sent.
 * RankParser turns the reply into a RankRs for the listener.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.RankParser;
import com.elnovex.basketballgame.http.response.RankRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 串排名榜（分页）
 */
public class RankReq extends BaseReq<RankRs> {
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
		// pageno is an int, so a page never set goes out as "0"; setPageno(2) sends "2".
		map.put("pageno", String.valueOf(pageno));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<RankRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<RankRs> mReq = new MyMapRequest<RankRs>(
				Request.Method.POST,
				MConstants.url_rankchuan,
				toMap(),
				new RankParser(),
				listener,
				errorlistener);
		// The tag is set on the value that add returns, after the request has already been queued.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

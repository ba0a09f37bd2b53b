/*
 * Requests one page from MConstants.url_goods, parsed by GoodsListParser into GoodRs. The page
 * number is the only parameter, and no token is sent.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.GoodsListParser;
import com.elnovex.basketballgame.http.response.GoodRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表（分页）
 */
public class GoodsListReq extends BaseReq<GoodRs> {
	/**
	 * An int, so a request whose page was never set asks for page 0.
	 */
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
		map.put("pageno", String.valueOf(pageno));
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<GoodRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<GoodRs> mReq = new MyMapRequest<GoodRs>(
				Request.Method.POST,
				MConstants.url_goods,
				toMap(),
				new GoodsListParser(),
				listener,
				errorlistener);
		// Queued on the shared queue under the caller's tag.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Fetches the cart by posting only the token to MConstants.url_cartlist. CartlistParser turns the
 * reply into a CartlistRs, the same type AddCartReq and DeleteGoodsReq return.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.CartlistParser;
import com.elnovex.basketballgame.http.response.CartlistRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车列表
 */
public class CartlistReq extends BaseReq<CartlistRs> {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// A null token is sent as an empty string, so the key is never missing.
		map.put("token", token != null ? token : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<CartlistRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<CartlistRs> mReq = new MyMapRequest<CartlistRs>(
				Request.Method.POST,
				MConstants.url_cartlist,
				toMap(),
				new CartlistParser(),
				listener,
				errorlistener);
		// The caller's tag is set after the request joins the shared queue.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

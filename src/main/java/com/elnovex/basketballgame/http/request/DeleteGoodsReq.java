/*
 * Posts the token and goods id to MConstants.url_deletecart and parses the reply with
 * CartlistParser into a CartlistRs. The caller gets back the same cart shape that AddCartReq and
 * CartlistReq return.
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
 * 从购物车删除商品，返回购物车
 */
public class DeleteGoodsReq extends BaseReq<CartlistRs> {
	private String token;
	/**
	 * No quantity is sent; the goods id alone identifies the entry.
	 */
	private String goods_id;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("goods_id", goods_id != null ? goods_id : "");
		// Null fields are posted as empty strings rather than omitted.
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<CartlistRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<CartlistRs> mReq = new MyMapRequest<CartlistRs>(
				Request.Method.POST,
				MConstants.url_deletecart,
				toMap(),
				new CartlistParser(),
				listener,
				errorlistener);
		// The request joins the shared queue and carries the caller's tag.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

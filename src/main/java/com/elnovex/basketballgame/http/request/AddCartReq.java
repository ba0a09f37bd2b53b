/*
 * Posts the token, goods id and quantity to MConstants.url_cart and parses the reply with
 * CartlistParser into a CartlistRs. CartlistReq and DeleteGoodsReq use the same parser. Null
 * fields are sent as empty strings, so all three keys are always present.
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
 * 加入购物车（num 可为负数，用于减少数量），返回购物车
 */
public class AddCartReq extends BaseReq<CartlistRs> {
	private String token;
	private String goods_id;
	/**
	 * Kept as text and sent unchanged; no numeric check is made here.
	 */
	private String num;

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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("goods_id", goods_id != null ? goods_id : "");
		map.put("num", num != null ? num : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<CartlistRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<CartlistRs> mReq = new MyMapRequest<CartlistRs>(
				Request.Method.POST,
				MConstants.url_cart,
				toMap(),
				new CartlistParser(),
				listener,
				errorlistener);
		// The tag is set on the request after it has been queued. Callers pass their screen so its
		// requests can be matched by tag.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Posts the token and the delivery details (address, addressee, tel, message) to
 * MConstants.url_buygoods and parses the reply with CommonParser into a String result. It names no
 * goods or quantities; only these five fields are sent. toMap replaces each null field with an
 * empty string, so the body always holds all five keys.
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
 * 购买购物车中的商品
 */
public class BuyGoodsReq extends BaseReq<String> {
	private String token;
	private String address;
	private String addressee;
	private String tel;
	/**
	 * Free text, sent as given. If left null it is posted as an empty string.
	 */
	private String message;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token != null ? token : "");
		map.put("address", address != null ? address : "");
		map.put("addressee", addressee != null ? addressee : "");
		map.put("tel", tel != null ? tel : "");
		map.put("message", message != null ? message : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_buygoods,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		// Added to the shared queue and tagged so the caller can match it later.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

/*
 * Posts a phone number and a type to MConstants.url_verify and reads a String result through
 * CommonParser. Unlike most requests here, it carries no token.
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
 * 获取验证码
 */
public class GetCaptchaReq extends BaseReq<String> {
	/**
	 * Passed through as typed; no format check happens here.
	 */
	private String phonenumber;
	private String type;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phonenumber", phonenumber != null ? phonenumber : "");
		map.put("type", type != null ? type : "");
		// Both keys are always present, and empty when the field is null.
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<String>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<String> mReq = new MyMapRequest<String>(
				Request.Method.POST,
				MConstants.url_verify,
				toMap(),
				new CommonParser(),
				listener,
				errorlistener);
		// Queued on the shared queue and tagged with the caller's object.
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

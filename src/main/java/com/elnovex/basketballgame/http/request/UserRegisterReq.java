/*
 * Registers a user. The target URL comes from the constructor rather than a constant, and tel,
 * password, code and nickname are posted there. UserLoginParser parses the reply into a
 * UserLoginRs, the same type the login request returns. The url is stored as given and is used
 * only when request builds the MyMapRequest.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.UserLoginParser;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册（地址由调用方传入）
 */
public class UserRegisterReq extends BaseReq<UserLoginRs> {
	/**
	 * Set once in the constructor and never changed, since there is no setter; one instance always
	 * posts to the same address.
	 */
	private String url;
	private String tel;
	private String password;
	private String code;
	private String nickname;

	public UserRegisterReq(String url) {
		this.url = url;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Each null field becomes an empty string, so all four keys are always sent.
		map.put("tel", tel != null ? tel : "");
		map.put("password", password != null ? password : "");
		map.put("code", code != null ? code : "");
		map.put("nickname", nickname != null ? nickname : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<UserLoginRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		// The address is the constructor's url rather than an MConstants value, which is why
		// MConstants is not imported here.
		MyMapRequest<UserLoginRs> mReq = new MyMapRequest<UserLoginRs>(
				Request.Method.POST,
				url,
				toMap(),
				new UserLoginParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

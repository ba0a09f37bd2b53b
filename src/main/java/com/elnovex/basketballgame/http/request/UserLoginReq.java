/*
 * Logs a user in. tel, password and comefrom are posted as form fields to the login URL, and
 * UserLoginParser turns the reply into a UserLoginRs. Each value goes into the map exactly as set,
 * with no trimming or transformation here.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.MConstants;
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
 * 登录
 */
public class UserLoginReq extends BaseReq<UserLoginRs> {
	private String tel;
	private String password;
	private String comefrom;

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

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Each field becomes an empty string when null, so all three keys are always posted.
		map.put("tel", tel != null ? tel : "");
		map.put("password", password != null ? password : "");
		map.put("comefrom", comefrom != null ? comefrom : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<UserLoginRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		// The registration request uses the same parser type, so login and registration replies
		// both arrive as UserLoginRs.
		MyMapRequest<UserLoginRs> mReq = new MyMapRequest<UserLoginRs>(
				Request.Method.POST,
				MConstants.url_login,
				toMap(),
				new UserLoginParser(),
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}
}

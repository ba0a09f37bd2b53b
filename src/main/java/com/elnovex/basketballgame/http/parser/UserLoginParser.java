/*
 * Turns a response string into a BaseResponseEntity of UserLoginRs through the inherited
 * parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import org.json.JSONException;

public class UserLoginParser  extends BaseParser<UserLoginRs>{

	@Override
	public BaseResponseEntity<UserLoginRs> parseJSON(String data)
			throws JSONException {
		// UserLoginRs.class sets the target type, and JSONException is passed on uncaught.
		return super.parserDomain(data, UserLoginRs.class);
	}

}

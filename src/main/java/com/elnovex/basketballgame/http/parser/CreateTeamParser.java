/*
 * Turns a response string into a BaseResponseEntity of CreateTeamRs through the inherited
 * parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.CreateTeamRs;

import org.json.JSONException;

public class CreateTeamParser  extends BaseParser<CreateTeamRs>{

	@Override
	public BaseResponseEntity<CreateTeamRs> parseJSON(String data)
			throws JSONException {
		// CreateTeamRs.class fixes the built type, and JSONException passes straight to the
		// caller.
		return super.parserDomain(data, CreateTeamRs.class);
	}

}

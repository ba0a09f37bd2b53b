/*
 * Builds a BaseResponseEntity of TeamCenterRs from a response string through the inherited
 * parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.TeamCenterRs;

import org.json.JSONException;

/**
 * 获取个人中心信息
 * 
 *
 */
public class TeamCenterParser  extends BaseParser<TeamCenterRs>{

	@Override
	public BaseResponseEntity<TeamCenterRs> parseJSON(String data)
			throws JSONException {
		// TeamCenterRs.class fixes the type the helper builds, and JSONException propagates to the
		// caller.
		return super.parserDomain(data, TeamCenterRs.class);
	}

}

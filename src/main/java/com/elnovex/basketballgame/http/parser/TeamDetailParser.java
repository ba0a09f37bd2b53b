/*
 * Builds a BaseResponseEntity of TeamDetailRs from a response string by passing it to the
 * inherited parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import org.json.JSONException;

/**
 * 查询球队详情
 * 
 *
 */
public class TeamDetailParser  extends BaseParser<TeamDetailRs>{

	@Override
	public BaseResponseEntity<TeamDetailRs> parseJSON(String data)
			throws JSONException {
		// TeamDetailRs.class fixes the type built from the JSON, and JSONException is not caught.
		return super.parserDomain(data, TeamDetailRs.class);
	}

}

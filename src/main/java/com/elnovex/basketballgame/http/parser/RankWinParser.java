/*
 * Parses response text into a BaseResponseEntity of TeamDetailRs by delegating to the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import org.json.JSONException;

public class RankWinParser  extends BaseParser<TeamDetailRs>{

	@Override
	public BaseResponseEntity<TeamDetailRs> parseJSON(String data)
			throws JSONException {
		// TeamDetailRs.class sets the target type, and JSONException is not caught here.
		return super.parserCollectionWithPage(data, TeamDetailRs.class);
	}

}

/*
 * Parses response text into a BaseResponseEntity of TeamSaizhiInfo through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.TeamSaizhiInfo;

import org.json.JSONException;

public class TeamSaizhiInfoParser  extends BaseParser<TeamSaizhiInfo>{

	@Override
	public BaseResponseEntity<TeamSaizhiInfo> parseJSON(String data)
			throws JSONException {
		// TeamSaizhiInfo.class sets the built type, and any JSONException reaches the caller
		// unchanged.
		return super.parserCollectionWithPage(data, TeamSaizhiInfo.class);
	}

}

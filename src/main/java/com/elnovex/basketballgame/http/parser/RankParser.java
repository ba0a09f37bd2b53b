/*
 * Parses a response string into a BaseResponseEntity of RankRs through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.RankRs;

import org.json.JSONException;

/**
 * 团队积分排名
 * 
 *
 */
public class RankParser  extends BaseParser<RankRs>{

	@Override
	public BaseResponseEntity<RankRs> parseJSON(String data)
			throws JSONException {
		// RankRs.class sets the built type, and any JSONException goes to the caller unchanged.
		return super.parserCollectionWithPage(data, RankRs.class);
	}

}

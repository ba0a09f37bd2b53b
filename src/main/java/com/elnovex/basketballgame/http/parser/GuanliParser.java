/*
 * Parses response text into a BaseResponseEntity of TeamDao using the inherited parserCollection
 * helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.domain.TeamDao;

import org.json.JSONException;

public class GuanliParser  extends BaseParser<TeamDao>{

	@Override
	public BaseResponseEntity<TeamDao> parseJSON(String data)
			throws JSONException {
		// This calls parserCollection, not the WithPage variant; JSONException is rethrown
		// unchanged.
		return super.parserCollection(data, TeamDao.class);
	}

}

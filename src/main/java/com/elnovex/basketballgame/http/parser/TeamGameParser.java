/*
 * Parses response text into a BaseResponseEntity of TeamGameDao through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.domain.TeamGameDao;

import org.json.JSONException;

public class TeamGameParser  extends BaseParser<TeamGameDao>{

	@Override
	public BaseResponseEntity<TeamGameDao> parseJSON(String data)
			throws JSONException {
		// TeamGameDao.class tells the helper which type to build, and errors surface as
		// JSONException.
		return super.parserCollectionWithPage(data, TeamGameDao.class);
	}

}

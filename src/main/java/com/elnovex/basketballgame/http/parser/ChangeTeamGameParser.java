/*
 * Turns a response string into a BaseResponseEntity of ChangeTeamGameDao by delegating to the
 * inherited parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.domain.ChangeTeamGameDao;

import org.json.JSONException;

public class ChangeTeamGameParser  extends BaseParser<ChangeTeamGameDao>{

	@Override
	public BaseResponseEntity<ChangeTeamGameDao> parseJSON(String data)
			throws JSONException {
		// ChangeTeamGameDao.class sets the target type, and parse errors propagate as
		// JSONException.
		return super.parserDomain(data, ChangeTeamGameDao.class);
	}

}

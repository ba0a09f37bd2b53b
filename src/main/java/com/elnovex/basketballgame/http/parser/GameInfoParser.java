/*
 * Parses response text into a BaseResponseEntity of GameInfo by delegating to the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.GameInfo;

import org.json.JSONException;

public class GameInfoParser  extends BaseParser<GameInfo>{

	@Override
	public BaseResponseEntity<GameInfo> parseJSON(String data)
			throws JSONException {
		// GameInfo.class sets the type the helper builds, and errors propagate as JSONException.
		return super.parserCollectionWithPage(data, GameInfo.class);
	}

}

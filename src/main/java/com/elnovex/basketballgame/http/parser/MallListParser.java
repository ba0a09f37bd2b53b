/*
 * Parses a response string into a BaseResponseEntity of MallListRs through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.MallListRs;

import org.json.JSONException;

public class MallListParser  extends BaseParser<MallListRs>{

	@Override
	public BaseResponseEntity<MallListRs> parseJSON(String data)
			throws JSONException {
		// MallListRs.class sets the built type, and any JSONException reaches the caller.
		return super.parserCollectionWithPage(data, MallListRs.class);
	}

}

/*
 * Turns response text into a BaseResponseEntity of ChuaninfoRs through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.ChuaninfoRs;

import org.json.JSONException;

public class ChuaninfoParser  extends BaseParser<ChuaninfoRs>{

	@Override
	public BaseResponseEntity<ChuaninfoRs> parseJSON(String data)
			throws JSONException {
		// The class argument sets the type built from the JSON, and JSONException is not caught.
		return super.parserCollectionWithPage(data, ChuaninfoRs.class);
	}

}

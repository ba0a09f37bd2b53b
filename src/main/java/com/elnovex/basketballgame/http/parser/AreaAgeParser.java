/*
 * Turns a raw response string into a BaseResponseEntity of AreaAgeRs by passing it to the
 * inherited parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.AreaAgeRs;

import org.json.JSONException;

public class AreaAgeParser  extends BaseParser<AreaAgeRs>{

	@Override
	public BaseResponseEntity<AreaAgeRs> parseJSON(String data)
			throws JSONException {
		// Any org.json JSONException from the helper reaches the caller unchanged.
		return super.parserDomain(data, AreaAgeRs.class);
	}

}

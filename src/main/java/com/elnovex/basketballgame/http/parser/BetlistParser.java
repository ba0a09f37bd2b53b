/*
 * Builds a BaseResponseEntity of BetlistRs from response text by passing the text and
 * BetlistRs.class to inherited parserDomain.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.BetlistRs;

import org.json.JSONException;

/**
 * 查询投注单详情
 * 
 *
 */
public class BetlistParser  extends BaseParser<BetlistRs>{

	@Override
	public BaseResponseEntity<BetlistRs> parseJSON(String data)
			throws JSONException {
		// Any org.json JSONException thrown by the helper propagates unchanged.
		return super.parserDomain(data, BetlistRs.class);
	}

}

/*
 * Parses a response string into a BaseResponseEntity of BetRecordlistRs by delegating to the
 * inherited parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.BetRecordlistRs;

import org.json.JSONException;

/**
 * 查询球迷投注记录
 * 
 *
 */
public class BetRecordlistParser  extends BaseParser<BetRecordlistRs>{

	@Override
	public BaseResponseEntity<BetRecordlistRs> parseJSON(String data)
			throws JSONException {
		// No exception is caught here, so a JSONException from the helper goes to the caller.
		return super.parserCollectionWithPage(data, BetRecordlistRs.class);
	}

}

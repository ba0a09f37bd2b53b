/*
 * Builds a BaseResponseEntity of MessageDetailRs from response text by passing it to the inherited
 * parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.MessageDetailRs;

import org.json.JSONException;

/**
 * 查询站内信详情
 * 
 *
 */
public class MessageDetailParser  extends BaseParser<MessageDetailRs>{

	@Override
	public BaseResponseEntity<MessageDetailRs> parseJSON(String data)
			throws JSONException {
		// MessageDetailRs.class fixes the target type, and JSONException from the helper is not
		// caught.
		return super.parserDomain(data, MessageDetailRs.class);
	}

}

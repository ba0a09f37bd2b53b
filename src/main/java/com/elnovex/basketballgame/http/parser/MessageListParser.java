/*
 * Builds a BaseResponseEntity of MessageListRs from response text through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.MessageListRs;

import org.json.JSONException;

/**
 * 查询站内信
 * 
 *
 */
public class MessageListParser  extends BaseParser<MessageListRs>{

	@Override
	public BaseResponseEntity<MessageListRs> parseJSON(String data)
			throws JSONException {
		// MessageListRs.class sets the type built from the JSON, and errors propagate as
		// JSONException.
		return super.parserCollectionWithPage(data, MessageListRs.class);
	}

}

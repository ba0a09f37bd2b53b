/*
 * Wraps the response in a BaseResponseEntity of String using the inherited parserString helper,
 * with no target class.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;

import org.json.JSONException;

/**
 * 通用接口返回数据
 * 
 *
 */
public class CommonParser  extends BaseParser<String>{

	@Override
	public BaseResponseEntity<String> parseJSON(String data)
			throws JSONException {
		// Parse failures propagate as org.json JSONException.
		return super.parserString(data);
	}

}

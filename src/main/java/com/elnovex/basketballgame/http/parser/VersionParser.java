/*
 * Builds a BaseResponseEntity of VersionRs from response text by handing it to the inherited
 * parserDomain helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.VersionRs;

import org.json.JSONException;

/**
 * 版本更新信息
 * 
 *
 */
public class VersionParser  extends BaseParser<VersionRs>{

	@Override
	public BaseResponseEntity<VersionRs> parseJSON(String data)
			throws JSONException {
		// VersionRs.class fixes the type built from the JSON, and JSONException propagates to the
		// caller.
		return super.parserDomain(data, VersionRs.class);
	}

}

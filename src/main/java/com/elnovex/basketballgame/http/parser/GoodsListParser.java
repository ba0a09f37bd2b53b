/*
 * Parses response text into a BaseResponseEntity of GoodRs through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.GoodRs;

import org.json.JSONException;

/**
 * 商品列表
 *
 */
public class GoodsListParser  extends BaseParser<GoodRs>{

	@Override
	public BaseResponseEntity<GoodRs> parseJSON(String data)
			throws JSONException {
		// GoodRs.class tells the helper which type to build, and JSONException is not caught here.
		return super.parserCollectionWithPage(data, GoodRs.class);
	}

}

/*
 * Builds a BaseResponseEntity of CartlistRs from response text through the inherited parserDomain
 * helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.CartlistRs;

import org.json.JSONException;

/**
 * 查询购物车   
 * 
 *
 */
public class CartlistParser  extends BaseParser<CartlistRs>{

	@Override
	public BaseResponseEntity<CartlistRs> parseJSON(String data)
			throws JSONException {
		// The class argument fixes the type the base helper builds; failures surface as
		// JSONException.
		return super.parserDomain(data, CartlistRs.class);
	}

}

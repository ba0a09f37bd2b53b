/*
 * Turns a response string into a BaseResponseEntity typed to BaoMingDao through the inherited
 * parserCollectionWithPage helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.domain.BaoMingDao;

import org.json.JSONException;

public class BaomingParser extends BaseParser<BaoMingDao> {
	
	@Override
	public BaseResponseEntity<BaoMingDao> parseJSON(String data) throws JSONException {
		// The class object tells the base helper which type to build from the JSON.
		return super.parserCollectionWithPage(data, BaoMingDao.class);
	}

}

package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.RateListRs;

import org.json.JSONException;

/**
 * 竞猜赛制赔率信息
 * 
 *
 */
public class RateListParser  extends BaseParser<RateListRs>{

	/**
	 * Uses the paged collection helper; RateListRs is the entry type built from the reply.
	 */
	@Override
	public BaseResponseEntity<RateListRs> parseJSON(String data)
			throws JSONException {
		return super.parserCollectionWithPage(data, RateListRs.class);
	}

}

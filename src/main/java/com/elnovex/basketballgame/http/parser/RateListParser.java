package com.elnovex.basketballgame.http.parser;

import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.http.response.ChargeListRs;

import org.json.JSONException;

/**
 * 竞猜赛制赔率信息
 * 
 *
 */
public class RateListParser  extends BaseParser<ChargeListRs>{

	/**
	 * Uses the paged collection helper; entries are built as ChargeListRs (a RateListRs plus
	 * rate_name, the recharge plan's name), the rows ChargeItemView shows.
	 */
	@Override
	public BaseResponseEntity<ChargeListRs> parseJSON(String data)
			throws JSONException {
		return super.parserCollectionWithPage(data, ChargeListRs.class);
	}

}

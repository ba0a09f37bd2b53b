/*
 * Maps the whole response body to one TeamDao with fastjson and wraps it in a new
 * BaseResponseEntity, without any inherited BaseParser helper.
 */
package com.elnovex.basketballgame.http.parser;

import com.alibaba.fastjson.JSON;
import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;
import com.elnovex.basketballgame.domain.TeamDao;

import org.json.JSONException;

public class MyTeamInfoParser  extends BaseParser<TeamDao>{

	@Override
	public BaseResponseEntity<TeamDao> parseJSON(String data)
			throws JSONException {
		// 整段数据直接解析为 TeamDao，状态始终为成功
		BaseResponseEntity<TeamDao> mBaseResponseEntity = new BaseResponseEntity<TeamDao>();
		mBaseResponseEntity.setState(true);
    	// Malformed text raises fastjson's own unchecked JSONException, not the org.json one
    	// declared on the method.
    	mBaseResponseEntity.setSingleDomain(JSON.parseObject(data, TeamDao.class));
    	return mBaseResponseEntity;
	}

}

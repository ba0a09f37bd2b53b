/*
 * Builds the POST form for a bet-list query from a token and a match id, and hands it to the
 * shared request queue. The caller sets both fields and then calls request, which builds the map
 * through toMap and has BetlistParser turn the reply into a BetlistRs.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.BetlistParser;
import com.elnovex.basketballgame.http.response.BetlistRs;

import java.util.HashMap;
import java.util.Map;

public class BetlistReq extends BaseReq<BetlistRs> {
	private String token;
    private String match_id;

    public String getToken() {
    	return token;
    }
    
    public void setToken(String token) {
    	this.token = token;
    }
    
    public String getmatch_id() {
        return match_id;
    }

    public void setmatch_id(String match_id) {
        this.match_id = match_id;
    }

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Null fields become empty strings, so the map always carries both keys and never holds a
		// null value.
		map.put("token", token != null ? token : "");
		  map.put("match_id", match_id != null ? match_id : "");
		return map;
	}

	@Override
	public void request(Response.Listener<BaseResponseEntity<BetlistRs>> listener,
			Response.ErrorListener errorlistener, Object tag) {
		MyMapRequest<BetlistRs> mReq = new MyMapRequest<BetlistRs>(
				Request.Method.POST,
				"https://api.hoops.example/two/betlist", 
				toMap(), 
				new BetlistParser(), 
				listener,
				errorlistener);
		MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
	}

}

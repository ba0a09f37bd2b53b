/*
 * Sends a token, a match id, a chuan value and a bet value as a POST form and queues it, with
 * CommonParser handing the reply to the listener as a String. request reads the fields through
 * toMap when it runs, so all setters must be called before it.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.CommonParser;

import java.util.HashMap;
import java.util.Map;

public class XiaZhuReq extends BaseReq<String> {
    private String token;
    private String match_id;
    private String chuan;
    private String bet;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getChuan() {
        return chuan;
    }

    public void setChuan(String chuan) {
        this.chuan = chuan;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token != null ? token : "");
        map.put("match_id", match_id != null ? match_id : "");
        // Unlike the token and match id, a null chuan is sent as "0" and a null bet as "1". With
        // only token and match_id set, the form carries chuan=0 and bet=1.
        map.put("chuan", chuan != null ? chuan : "0");
        map.put("bet", bet != null ? bet : "1");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<String>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<String> mReq = new MyMapRequest<String>(
                Request.Method.POST,
                "https://api.hoops.example/two/betchuan",
                toMap(),
                new CommonParser(),
                listener,
                errorlistener);
        // The caller's tag is attached to the request that add returns.
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }
}

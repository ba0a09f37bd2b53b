/*
 * Sends a token, a chuan value and a mer_id as a POST form and queues the request, with
 * CommonParser turning the reply into a plain String for the listener. The fields are read only
 * when request calls toMap, so they must be set first. A new map is built on each call.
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

public class DuiHuanReq extends BaseReq<String> {
    private String token;
    private String chuan;
    private String mer_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChuan() {
        return chuan;
    }

    public void setChuan(String chuan) {
        this.chuan = chuan;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Null fields map to empty strings, unlike XiaZhuReq, which sends defaults for chuan.
        // Every key is therefore present even when a field was never set.
        map.put("token", token != null ? token : "");
        map.put("chuan", chuan != null ? chuan : "");
        map.put("mer_id", mer_id != null ? mer_id : "");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<String>> listener, Response.ErrorListener errorlistener,
            Object tag) {
        MyMapRequest<String> mReq = new MyMapRequest<String>(
                Request.Method.POST,
                "https://api.hoops.example/two/duihuan",
                toMap(),
                new CommonParser(),
                listener,
                errorlistener);
        // The caller's tag is attached to the request that add returns.
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }
}

/*
 * Posts a single type value and queues the request so VersionParser can turn the reply into a
 * VersionRs for the listener.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.VersionParser;
import com.elnovex.basketballgame.http.response.VersionRs;

import java.util.HashMap;
import java.util.Map;

public class VersionReq extends BaseReq<VersionRs> {
    /**
     * The field is public and defaults to 0, so callers may assign it directly, and a request sent
     * without touching it carries type=0.
     */
    public int type = 0;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<VersionRs>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<VersionRs> mReq = new MyMapRequest<VersionRs>(
                Request.Method.POST,
                "https://api.hoops.example/two/versions",
                toMap(),
                new VersionParser(),
                listener,
                errorlistener);
        // The tag goes on the request returned by add, after it is queued.
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);

    }
}

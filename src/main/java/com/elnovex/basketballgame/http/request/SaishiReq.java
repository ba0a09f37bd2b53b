/*
 * Posts to the same endpoint as QiuduisaishiItemListReq, but sends no token, takes the two team
 * values as strings, and parses the reply with TeamSaizhiInfoParser into a TeamSaizhiInfo. The
 * fields are set first; then request builds the form through toMap and queues it.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.TeamSaizhiInfo;
import com.elnovex.basketballgame.http.parser.TeamSaizhiInfoParser;

import java.util.HashMap;
import java.util.Map;

public class SaishiReq extends BaseReq<TeamSaizhiInfo> {
    private int item;
    /**
     * Defaults to page 1, so only later pages need setPageno.
     */
    private int pageno = 1;
    private String team_me;
    private String team_ta;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public String getTeam_me() {
        return team_me;
    }

    public void setTeam_me(String team_me) {
        this.team_me = team_me;
    }

    public String getTeam_ta() {
        return team_ta;
    }

    public void setTeam_ta(String team_ta) {
        this.team_ta = team_ta;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // item and pageno go out as decimal strings, so an unset item is sent as "0". The string
        // team fields fall back to empty strings, so a request with nothing but setItem(2) sends
        // item=2 and pageno=1, with team_me and team_ta empty.
        map.put("item", String.valueOf(item));
        map.put("pageno", String.valueOf(pageno));
        map.put("team_me", team_me != null ? team_me : "");
        map.put("team_ta", team_ta != null ? team_ta : "");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<TeamSaizhiInfo>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<TeamSaizhiInfo> mReq = new MyMapRequest<TeamSaizhiInfo>(
                Request.Method.POST,
                "https://api.hoops.example/two/teamall",
                toMap(),
                new TeamSaizhiInfoParser(),
                listener,
                errorlistener);
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }
}

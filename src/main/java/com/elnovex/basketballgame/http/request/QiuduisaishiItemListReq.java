/*
 * Requests one page of a team-versus-team listing and queues it so GameInfoParser can turn the
 * reply into a GameInfo. The int fields item, team_me, team_ta and pageno are turned into strings
 * together with the token in toMap, which request calls right before queuing. Paging therefore
 * means setting pageno and calling request again.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.http.parser.GameInfoParser;

import java.util.HashMap;
import java.util.Map;

public class QiuduisaishiItemListReq extends BaseReq<GameInfo> {
    private String token;
    private int item;
    /**
     * Pages start at 1 by default, so a fresh instance fetches the first page without calling
     * setPageno.
     */
    private int pageno = 1;
    private int team_me;
    private int team_ta;

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getTeam_me() {
        return team_me;
    }

    public void setTeam_me(int team_me) {
        this.team_me = team_me;
    }

    public int getTeam_ta() {
        return team_ta;
    }

    public void setTeam_ta(int team_ta) {
        this.team_ta = team_ta;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Unset int fields are sent as "0" rather than left out. For example, with only item set
        // to 3, the map holds item=3, pageno=1, team_me=0 and team_ta=0.
        map.put("item", String.valueOf(item));
        map.put("pageno", String.valueOf(pageno));
        map.put("team_me", String.valueOf(team_me));
        map.put("team_ta", String.valueOf(team_ta));
        map.put("token", token != null ? token : "");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<GameInfo>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<GameInfo> mReq = new MyMapRequest<GameInfo>(
                Request.Method.POST,
                "https://api.hoops.example/two/teamall",
                toMap(),
                new GameInfoParser(),
                listener,
                errorlistener);
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }
}

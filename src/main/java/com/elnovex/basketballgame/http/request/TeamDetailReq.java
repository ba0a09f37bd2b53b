/*
 * Fetches one team's details. The team id set through setTeam_id goes into a one-entry POST form,
 * and request queues it so TeamDetailParser can produce a TeamDetailRs for the listener.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.TeamDetailParser;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import java.util.HashMap;
import java.util.Map;

public class TeamDetailReq extends BaseReq<TeamDetailRs> {
    private String team_id;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // A null id is sent as an empty string rather than left out, so the form always has
        // exactly one key.
        map.put("team_id", team_id != null ? team_id : "");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<TeamDetailRs>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<TeamDetailRs> mReq = new MyMapRequest<TeamDetailRs>(
                Request.Method.POST,
                "https://api.hoops.example/two/teamdesc",
                toMap(),
                new TeamDetailParser(),
                listener,
                errorlistener);
        // The caller's tag is attached to the request that add returns.
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }
}

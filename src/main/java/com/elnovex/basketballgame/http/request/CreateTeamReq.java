/*
 * Collects a token, a team name and a member string, turns them into a POST form, and queues a
 * request whose reply CreateTeamParser turns into a CreateTeamRs. The setters must run before
 * request, because request reads the fields through toMap at that moment. The listener or the
 * error listener then receives the outcome.
 */
package com.elnovex.basketballgame.http.request;

import com.framework.bean.BaseResponseEntity;
import com.framework.http.BaseReq;
import com.framework.manager.MyRequestQueen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.framework.volley.toolbox.MyMapRequest;
import com.elnovex.basketballgame.http.parser.CreateTeamParser;
import com.elnovex.basketballgame.http.response.CreateTeamRs;

import java.util.HashMap;
import java.util.Map;

public class CreateTeamReq extends BaseReq<CreateTeamRs> {
    private String token;
    private String team_name;
    private String member;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Each null field is sent as an empty string, so all three keys are always present. For
        // example, with only a token set, team_name and member both map to empty strings.
        map.put("token", token != null ? token : "");
        map.put("team_name", team_name != null ? team_name : "");
        map.put("member", member != null ? member : "");
        return map;
    }

    @Override
    public void request(Response.Listener<BaseResponseEntity<CreateTeamRs>> listener, Response.ErrorListener errorlistener, Object tag) {
        MyMapRequest<CreateTeamRs> mReq = new MyMapRequest<CreateTeamRs>(
                Request.Method.POST,
                "https://api.hoops.example/two/createteam",
                toMap(),
                new CreateTeamParser(),
                listener,
                errorlistener);
        MyRequestQueen.getQueenInstance().add(mReq).setTag(tag);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}

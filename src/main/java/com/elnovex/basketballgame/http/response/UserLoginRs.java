/*
 * Login and registration response whose convert2User builds a fresh User from the account fields
 * and, when a team is present, from that team's fields too.
 */
package com.elnovex.basketballgame.http.response;

import com.framework.bean.User;

/**
 * 登录和注册返回
 *
 */
public class UserLoginRs {

    public String user_id;
    public String token;
    public String nickname;
    public String icon;
    public String tel;
    public String add_time;
    public float chuan;
    public int teams; // 是否关注了自己创建的球队，0未关注球队;1已关注球队
    public int item; // 项目id
    public CreateTeamRs team;

    /**
     * Team fields are set only when team is non-null; otherwise the new User keeps its defaults
     * for them. The same six team fields are copied as in CreateTeamRs.convert2User, with fail
     * going to setLose. add_time here and team.attend are not copied.
     */
    public User convert2User() {
        User user = new User();
        user.setUserId(user_id);
        user.setUserNickname(nickname);
        user.setUserphoneNo(tel);
        user.setToken(token);
        user.setUserGold(chuan);
        user.setUserHeadurl(icon);
        user.setGameType(item);
        user.setTeams(teams);
        if (team != null) {
            user.setUserteamId(team.team_id);
            user.setUserteamName(team.team_name);
            user.setTeamlogo(team.logo);
            user.setUserteamMembers(team.member);
            user.setWin(team.win);
            user.setLose(team.fail);
        }
        return user;
    }

}

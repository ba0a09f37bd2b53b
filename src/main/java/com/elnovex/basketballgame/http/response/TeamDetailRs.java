/*
 * Serializable team detail bean whose fields are public and also wrapped by getters and setters,
 * so both routes read and write the same state. toString lists every instance field for logging.
 */
package com.elnovex.basketballgame.http.response;

import java.io.Serializable;

/**
 * 球队详情
 *
 */
public class TeamDetailRs implements Serializable {

    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public, so code may bypass the setters; the accessors add no checks in any case.
     */
    public String team_id;
    public String team_name;
    public String logo;
    /**
     * No accessor validates, so fighting and the counts below may hold any int, including
     * negatives.
     */
    public int fighting; //战斗力
    public String member;   //队员
    public int shuang; //双明
    public int win;        //胜利
    public int ping;       //平
    public int fail;       //负
    public int subscibe;   //关注人数
    public String add_time; //日期
    public String nickname; //对方球队的创建人的昵称
    public String getTeam_id() {
        return team_id;
    }
    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
    public String getTeam_name() {
        return team_name;
    }
    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public int getFighting() {
        return fighting;
    }
    public void setFighting(int fighting) {
        this.fighting = fighting;
    }
    public String getMember() {
        return member;
    }
    public void setMember(String member) {
        this.member = member;
    }
    public int getShuang() {
        return shuang;
    }
    public void setShuang(int shuang) {
        this.shuang = shuang;
    }
    public int getWin() {
        return win;
    }
    public void setWin(int win) {
        this.win = win;
    }
    public int getPing() {
        return ping;
    }
    public void setPing(int ping) {
        this.ping = ping;
    }
    public int getFail() {
        return fail;
    }
    public void setFail(int fail) {
        this.fail = fail;
    }
    public int getSubscibe() {
        return subscibe;
    }
    public void setSubscibe(int subscibe) {
        this.subscibe = subscibe;
    }
    public String getAdd_time() {
        return add_time;
    }
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    /**
     * Static accessor for the constant above, so it always returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    /**
     * Concatenates all twelve instance fields in declaration order, leaving out serialVersionUID;
     * null strings print as the text null.
     */
    @Override
    public String toString() {
        return "TeamDetailRs [team_id=" + team_id + ", team_name=" + team_name + ", logo=" + logo + ", fighting="
                + fighting + ", member=" + member + ", shuang=" + shuang + ", win=" + win + ", ping=" + ping + ", fail="
                + fail + ", subscibe=" + subscibe + ", add_time=" + add_time + ", nickname=" + nickname + "]";
    }
}

/*
 * Describes one team with public fields, each also wrapped by a getter and setter that only read
 * or assign that same field, with no validation or conversion. Code may use either the field or
 * its accessor, and both see the same value.
 */
package com.elnovex.basketballgame.domain;

public class TeamDao {
    /**
     * team_id is a String here but an int in ChangeTeamGameDao, so moving an id between the two
     * needs a parse or a toString.
     */
    public String team_id;
    public int item;
    public String team_name;
    public String area;
    public String area_id;
    public String age;
    public String logo;
    public String miaoshu;
    public int win;
    public int ping;
    public int fail;
    public int shuang;
    public int fighting;
    /**
     * chuan is a float here, while ChangeTeamGameDao and TeamGameDao hold it as an int; copying it
     * there needs a cast that drops the fraction, so 2.7f becomes 2.
     */
    public float chuan;
    /**
     * add_time is text here but an int in ChangeTeamGameDao.
     */
    public String add_time;
    public int subscibe;
    public int member;

    /**
     * The setters accept any value, including null Strings and negative counts, and nothing keeps
     * win, ping and fail consistent with each other.
     */
    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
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

    public int getShuang() {
        return shuang;
    }

    public void setShuang(int shuang) {
        this.shuang = shuang;
    }

    public int getFighting() {
        return fighting;
    }

    public void setFighting(int fighting) {
        this.fighting = fighting;
    }

    public float getChuan() {
        return chuan;
    }

    public void setChuan(float chuan) {
        this.chuan = chuan;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getSubscibe() {
        return subscibe;
    }

    /**
     * The accessor names copy the field spelling exactly: getSubscibe and setSubscibe.
     */
    public void setSubscibe(int subscibe) {
        this.subscibe = subscibe;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

}

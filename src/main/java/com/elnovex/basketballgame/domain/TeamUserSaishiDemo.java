/*
 * Mirrors TeamSaishiDemo field for field but stores every value, including ids and counts, as a
 * String, and adds match_id. Every field is private, with a getter and setter that pass the value
 * through untouched, so no parsing happens here. An unset field is null rather than 0, which lets
 * a caller tell a missing count from a zero one.
 */
package com.elnovex.basketballgame.domain;

public class TeamUserSaishiDemo {
    private String date;
    private String format;
    private String playground;
    /**
     * num, like the other count fields here, is text. Compare it numerically only after
     * Integer.parseInt: as Strings, "10".compareTo("3") is negative, so "10" would sort before
     * "3".
     */
    private String num;

    private String name_zhu;
    /**
     * team_zhu and team_ke are Strings here but ints in TeamSaishiDemo; converting back with
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String team_zhu;
    private String logo_zhu;
    /**
     * fighting_zhu is a String, so adding or comparing it with fighting_ke means parsing both
     * first; "3" + "5" as Strings gives "35", not 8.
     */
    private String fighting_zhu;
    private String win_zhu;
    private String ping_zhu;
    private String fail_zhu;
    private String shuang_zhu;
    private String num_zhu;

    /**
     * payment and site_fee are both text here, matching TeamGameDao's payment but not its int
     * site_fee.
     */
    private String payment;
    private String site_fee;
    private String remark;

    private String name_ke;
    private String team_ke;
    private String logo_ke;
    private String fighting_ke;
    private String win_ke;
    private String ping_ke;
    private String fail_ke;
    private String shuang_ke;
    private String num_ke;

    /**
     * chuan is text here, an int in TeamSaishiDemo and TeamGameDao, and a float in TeamDao, so its
     * type depends on which class carries it.
     */
    private String chuan;
    private String win;


    private String accept;
    /**
     * accept and state are Strings, so checks on them must compare text with equals rather than
     * ==, which only tests identity.
     */
    private String state;
    private String score;
    /**
     * match_id has no counterpart in TeamSaishiDemo; TeamGameDao uses the same name, while
     * YazhuzhongDemo spells its field matchid.
     */
    private String match_id;

    /**
     * The accessors are in no set order relative to the fields, but each still reads or writes
     * only the field of its own name.
     */
    public String getSite_fee() {
        return site_fee;
    }

    public void setSite_fee(String site_fee) {
        this.site_fee = site_fee;
    }

    public String getShuang_ke() {
        return shuang_ke;
    }

    public void setShuang_ke(String shuang_ke) {
        this.shuang_ke = shuang_ke;
    }

    public String getNum_zhu() {
        return num_zhu;
    }

    public void setNum_zhu(String num_zhu) {
        this.num_zhu = num_zhu;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    /**
     * getState returns null until setState is called, so put the literal first in an equals check;
     * a null state then gives false instead of a NullPointerException.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWin_ke() {
        return win_ke;
    }

    public void setWin_ke(String win_ke) {
        this.win_ke = win_ke;
    }

    public String getWin_zhu() {
        return win_zhu;
    }

    public void setWin_zhu(String win_zhu) {
        this.win_zhu = win_zhu;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFighting_ke() {
        return fighting_ke;
    }

    public void setFighting_ke(String fighting_ke) {
        this.fighting_ke = fighting_ke;
    }

    public String getChuan() {
        return chuan;
    }

    public void setChuan(String chuan) {
        this.chuan = chuan;
    }

    public String getFail_zhu() {
        return fail_zhu;
    }

    public void setFail_zhu(String fail_zhu) {
        this.fail_zhu = fail_zhu;
    }

    public String getShuang_zhu() {
        return shuang_zhu;
    }

    public void setShuang_zhu(String shuang_zhu) {
        this.shuang_zhu = shuang_zhu;
    }

    public String getPlayground() {
        return playground;
    }

    public void setPlayground(String playground) {
        this.playground = playground;
    }

    public String getPing_ke() {
        return ping_ke;
    }

    public void setPing_ke(String ping_ke) {
        this.ping_ke = ping_ke;
    }

    public String getName_ke() {
        return name_ke;
    }

    public void setName_ke(String name_ke) {
        this.name_ke = name_ke;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getFighting_zhu() {
        return fighting_zhu;
    }

    public void setFighting_zhu(String fighting_zhu) {
        this.fighting_zhu = fighting_zhu;
    }

    /**
     * getMatch_id returns null until setMatch_id is called, since no constructor sets it.
     */
    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getTeam_zhu() {
        return team_zhu;
    }

    public void setTeam_zhu(String team_zhu) {
        this.team_zhu = team_zhu;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLogo_ke() {
        return logo_ke;
    }

    public void setLogo_ke(String logo_ke) {
        this.logo_ke = logo_ke;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName_zhu() {
        return name_zhu;
    }

    public void setName_zhu(String name_zhu) {
        this.name_zhu = name_zhu;
    }

    public String getPing_zhu() {
        return ping_zhu;
    }

    public void setPing_zhu(String ping_zhu) {
        this.ping_zhu = ping_zhu;
    }

    public String getNum_ke() {
        return num_ke;
    }

    public void setNum_ke(String num_ke) {
        this.num_ke = num_ke;
    }

    public String getTeam_ke() {
        return team_ke;
    }

    public void setTeam_ke(String team_ke) {
        this.team_ke = team_ke;
    }

    public String getLogo_zhu() {
        return logo_zhu;
    }

    public void setLogo_zhu(String logo_zhu) {
        this.logo_zhu = logo_zhu;
    }

    public String getFail_ke() {
        return fail_ke;
    }

    public void setFail_ke(String fail_ke) {
        this.fail_ke = fail_ke;
    }
}

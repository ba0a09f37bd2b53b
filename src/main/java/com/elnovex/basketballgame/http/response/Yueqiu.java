/*
 * Bean for one match, holding team details for the zhu side and the ke side (id, name, logo, win,
 * ping, fail, shuang, fighting) plus venue, format, fees, result, state, date and comment. Every
 * field is a private String, including the counts and the win flag, so numeric use needs parsing
 * by the caller. Access goes only through the getters and setters, and toString prints all of it.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 约球
 *
 */
public class Yueqiu {

    private String match_id; // 对阵id
    private String playground; // 比赛场地
    private String format; // 赛制
    private String payment; // 赔率
    /**
     * Text, so a fee of 200 arrives as "200" and must be parsed before any sum.
     */
    private String site_fee; // 场地费
    /**
     * chuan is text here, the same as in Tiaozhan, so it must be parsed before arithmetic.
     */
    private String chuan;
    private String remark; // 备注
    private String team_zhu; // 主队id
    private String name_zhu; // 主队名称
    private String logo_zhu;
    /**
     * Counts are kept as Strings; Integer.parseInt on them throws NumberFormatException for null
     * or non-numeric text.
     */
    private String win_zhu;
    private String ping_zhu;
    private String fail_zhu;
    private String shuang_zhu;
    private String fighting_zhu;
    /**
     * Because this is text, the no-team case must be tested with "0".equals(team_ke); a null value
     * does not match it.
     */
    private String team_ke; // 客队id，为0说明未抢模拟擂台
    private String name_ke; // 客队名称
    private String logo_ke;
    /**
     * The ke counts follow the same String handling as the zhu counts above.
     */
    private String win_ke;
    private String ping_ke;
    private String fail_ke;
    private String shuang_ke;
    private String fighting_ke;
    /**
     * Compare with the strings "1", "-1" and "0"; since 0 covers both a match not yet opened and a
     * draw, this field alone cannot tell those two apart.
     */
    private String win; //1主队获胜；-1主队负；0表示未开盘或者打平
    /**
     * A single string rather than two numbers; nothing here splits it into per-team points.
     */
    private String score; // 比分
    /**
     * Text flag, so checks must use equals with "0" or "1", not ==.
     */
    private String state; // 0 已约球未评论，1已评论
    /**
     * Stored as given with no parsing; sorting by it is text sorting unless callers parse it.
     */
    private String date; // 日期
    private String comment; // 评论

    /**
     * The name_ke accessors sit first, out of field order; the rest follow declaration order.
     */
    public String getName_ke() {
        return name_ke;
    }

    public void setName_ke(String name_ke) {
        this.name_ke = name_ke;
    }

    public String getMatch_id() {
        return match_id;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so a null passes
     * through to toString as null.
     */
    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getPlayground() {
        return playground;
    }

    public void setPlayground(String playground) {
        this.playground = playground;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getSite_fee() {
        return site_fee;
    }

    public void setSite_fee(String site_fee) {
        this.site_fee = site_fee;
    }

    public String getChuan() {
        return chuan;
    }

    public void setChuan(String chuan) {
        this.chuan = chuan;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeam_zhu() {
        return team_zhu;
    }

    public void setTeam_zhu(String team_zhu) {
        this.team_zhu = team_zhu;
    }

    public String getName_zhu() {
        return name_zhu;
    }

    public void setName_zhu(String name_zhu) {
        this.name_zhu = name_zhu;
    }

    public String getLogo_zhu() {
        return logo_zhu;
    }

    public void setLogo_zhu(String logo_zhu) {
        this.logo_zhu = logo_zhu;
    }

    public String getWin_zhu() {
        return win_zhu;
    }

    public void setWin_zhu(String win_zhu) {
        this.win_zhu = win_zhu;
    }

    public String getPing_zhu() {
        return ping_zhu;
    }

    public void setPing_zhu(String ping_zhu) {
        this.ping_zhu = ping_zhu;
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

    public String getFighting_zhu() {
        return fighting_zhu;
    }

    public void setFighting_zhu(String fighting_zhu) {
        this.fighting_zhu = fighting_zhu;
    }

    public String getTeam_ke() {
        return team_ke;
    }

    public void setTeam_ke(String team_ke) {
        this.team_ke = team_ke;
    }

    public String getLogo_ke() {
        return logo_ke;
    }

    public void setLogo_ke(String logo_ke) {
        this.logo_ke = logo_ke;
    }

    public String getWin_ke() {
        return win_ke;
    }

    public void setWin_ke(String win_ke) {
        this.win_ke = win_ke;
    }

    public String getPing_ke() {
        return ping_ke;
    }

    public void setPing_ke(String ping_ke) {
        this.ping_ke = ping_ke;
    }

    public String getFail_ke() {
        return fail_ke;
    }

    public void setFail_ke(String fail_ke) {
        this.fail_ke = fail_ke;
    }

    public String getShuang_ke() {
        return shuang_ke;
    }

    public void setShuang_ke(String shuang_ke) {
        this.shuang_ke = shuang_ke;
    }

    public String getFighting_ke() {
        return fighting_ke;
    }

    public void setFighting_ke(String fighting_ke) {
        this.fighting_ke = fighting_ke;
    }

    public String getWin() {
        return win;
    }

    /**
     * Stores any text; values other than the three documented ones are kept unchanged.
     */
    public void setWin(String win) {
        this.win = win;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Prints all twenty-eight fields in declaration order, and null fields print as null.
     */
    @Override
    public String toString() {
        return "Yueqiu [match_id=" + match_id + ", playground=" + playground + ", format=" + format + ", payment="
                + payment + ", site_fee=" + site_fee + ", chuan=" + chuan + ", remark=" + remark + ", team_zhu="
                + team_zhu + ", name_zhu=" + name_zhu + ", logo_zhu=" + logo_zhu + ", win_zhu=" + win_zhu
                + ", ping_zhu=" + ping_zhu + ", fail_zhu=" + fail_zhu + ", shuang_zhu=" + shuang_zhu + ", fighting_zhu="
                + fighting_zhu + ", team_ke=" + team_ke + ", name_ke=" + name_ke + ", logo_ke=" + logo_ke + ", win_ke="
                + win_ke + ", ping_ke=" + ping_ke + ", fail_ke=" + fail_ke + ", shuang_ke=" + shuang_ke
                + ", fighting_ke=" + fighting_ke + ", win=" + win + ", score=" + score + ", state=" + state + ", date="
                + date + ", comment=" + comment + "]";
    }

}

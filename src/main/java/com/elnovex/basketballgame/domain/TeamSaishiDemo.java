/*
 * Holds one match with a _zhu group and a _ke group of fields that mirror each other, plus shared
 * match details, a result and a status. Every field is private and reached only through its own
 * getter and setter, which assign or return the value unchanged. Counts and ids are ints, so an
 * unset one reads as 0 and cannot be told apart from a real zero. TeamUserSaishiDemo carries the
 * same names as Strings, plus match_id.
 */
package com.elnovex.basketballgame.domain;

public class TeamSaishiDemo {
    /**
     * date is kept as free text; nothing here parses or checks its format.
     */
    private String date;
    private String format;
    private String playground;
    private int num;

    private String name_zhu;
    /**
     * team_zhu is an int id here, while TeamGameDao stores its team_zhu as a String.
     */
    private int team_zhu;
    private String logo_zhu;
    private int fighting_zhu;
    private int win_zhu;
    private int ping_zhu;
    private int fail_zhu;
    private int shuang_zhu;
    private int num_zhu;

    /**
     * payment is an int here but a String in TeamGameDao and TeamUserSaishiDemo, so copying
     * between them needs Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private int payment;
    private int site_fee;
    private String remark;

    private String name_ke;
    private int team_ke;
    private String logo_ke;
    private int fighting_ke;
    private int win_ke;
    private int ping_ke;
    private int fail_ke;
    private int shuang_ke;
    private int num_ke;

    /**
     * chuan is an int here, as in TeamGameDao, but a float in TeamDao.
     */
    private int chuan;
    /**
     * win sits outside the _zhu and _ke groups, and nothing in this class ties it to win_zhu or
     * win_ke.
     */
    private int win;


    private int accept;
    private int state;
    /**
     * score is text, so this class enforces no format for it.
     */
    private String score;

    /**
     * The accessors below follow a different order from the fields, but each one pairs with
     * exactly one field of the same name.
     */
    public int getTeam_zhu() {
        return team_zhu;
    }

    public void setTeam_zhu(int team_zhu) {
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

    public int getFighting_zhu() {
        return fighting_zhu;
    }

    public void setFighting_zhu(int fighting_zhu) {
        this.fighting_zhu = fighting_zhu;
    }

    public int getWin_zhu() {
        return win_zhu;
    }

    public void setWin_zhu(int win_zhu) {
        this.win_zhu = win_zhu;
    }

    public int getPing_zhu() {
        return ping_zhu;
    }

    public void setPing_zhu(int ping_zhu) {
        this.ping_zhu = ping_zhu;
    }

    public int getFail_zhu() {
        return fail_zhu;
    }

    public void setFail_zhu(int fail_zhu) {
        this.fail_zhu = fail_zhu;
    }

    public int getShuang_zhu() {
        return shuang_zhu;
    }

    public void setShuang_zhu(int shuang_zhu) {
        this.shuang_zhu = shuang_zhu;
    }

    public int getNum_zhu() {
        return num_zhu;
    }

    public void setNum_zhu(int num_zhu) {
        this.num_zhu = num_zhu;
    }

    public int getTeam_ke() {
        return team_ke;
    }

    public void setTeam_ke(int team_ke) {
        this.team_ke = team_ke;
    }

    public String getName_ke() {
        return name_ke;
    }

    public void setName_ke(String name_ke) {
        this.name_ke = name_ke;
    }

    public String getLogo_ke() {
        return logo_ke;
    }

    public void setLogo_ke(String logo_ke) {
        this.logo_ke = logo_ke;
    }

    public int getFighting_ke() {
        return fighting_ke;
    }

    public void setFighting_ke(int fighting_ke) {
        this.fighting_ke = fighting_ke;
    }

    public int getWin_ke() {
        return win_ke;
    }

    public void setWin_ke(int win_ke) {
        this.win_ke = win_ke;
    }

    public int getPing_ke() {
        return ping_ke;
    }

    public void setPing_ke(int ping_ke) {
        this.ping_ke = ping_ke;
    }

    public int getFail_ke() {
        return fail_ke;
    }

    public void setFail_ke(int fail_ke) {
        this.fail_ke = fail_ke;
    }

    public int getShuang_ke() {
        return shuang_ke;
    }

    public void setShuang_ke(int shuang_ke) {
        this.shuang_ke = shuang_ke;
    }

    public int getNum_ke() {
        return num_ke;
    }

    public void setNum_ke(int num_ke) {
        this.num_ke = num_ke;
    }

    public int getPayment() {
        return payment;
    }

    /**
     * setPayment takes an int, so a textual payment must be converted before calling it.
     */
    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getSite_fee() {
        return site_fee;
    }

    public void setSite_fee(int site_fee) {
        this.site_fee = site_fee;
    }

    public int getChuan() {
        return chuan;
    }

    public void setChuan(int chuan) {
        this.chuan = chuan;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * getWin returns the single win field, not win_zhu or win_ke.
     */
    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * state stays 0 until setState is called, like every int field here.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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




}

/*
 * Holds one match listing as public fields with no accessors or logic; payment is a String here
 * but an int in TeamSaishiDemo.
 */
package com.elnovex.basketballgame.domain;

public class TeamGameDao {
    public String match_id;
    public String team_zhu;
    public String logo_zhu;
    public String name_zhu;
    public int fighting_zhu;
    public int chuan;
    public int num;
    public String format;
    public String date;
    public String playground;
    public String payment;
    public int site_fee;
    public int accept;
    public String remark;
}

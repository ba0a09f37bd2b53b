/*
 * Holds one team's profile, counters, a msg text, a stat flag and an embedded Captain, all as
 * public fields with no behavior; captain starts as null because nothing sets it.
 */
package com.elnovex.basketballgame.domain;

public class ChangeTeamGameDao {
    public int team_id;
    public String team_name;
    public String area;
    public String age;
    public String logo;
    public String miaoshu;
    public int add_time;
    public int item;
    public int fighting;
    public int win;
    public int fail;
    public int ping;
    public int shuang;
    public int chuan;
    public String msg;
    public boolean stat;
    public Captain captain;


}

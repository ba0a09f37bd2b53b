/*
 * A Serializable data holder with only public fields and no methods. Most values come in _zhu/_ke
 * pairs, alongside single fields such as score, date, format, state and the payment fields.
 * Callers read and write the fields directly, so there are no checks on any value.
 */
package com.elnovex.basketballgame;

import java.io.Serializable;

public class TeamSaizhiInfo implements Serializable{
	


    public String name_zhu;
    public String name_ke;
    public String logo_zhu;
    public String logo_ke;
    public int team_zhu;
    public int team_ke;
    public String score;
    public String playground;
    public int win_zhu;
    public int win_ke;
    public int shuang_zhu;
    public int shuang_ke;
    public int ping_zhu;
    public int ping_ke;
    public int num_zhu;
    public int num_ke;
    public int fail_zhu;
    public int fail_ke;
    public int chuan;
    public int match_id;
    public String date;
    public int fighting_ke;
    public int fighting_zhu;

    public int accept;
    public int win;

    public String format;
    public String remark;
    public int num;
    public int state;
    
    /**
     * Both site_fee and payment are plain ints with no defaults beyond 0, so a freshly created
     * object reads as zero for each.
     */
    public int site_fee;  //场地费
    public int payment;   //支付情况
	
	

}

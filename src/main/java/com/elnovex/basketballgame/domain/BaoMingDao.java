/*
 * Holds one sign-up record as public fields plus two lists of Buser entries, baoming and tibu. The
 * constructor sets both lists to empty lists, so they start non-null.
 */
package com.elnovex.basketballgame.domain;

import java.util.ArrayList;

//我要报名

public class BaoMingDao {
    public String id;
    public int num;
    public String type;
    public int bao;
    public int state;

    public String area;
    public String date;
    public String start;
    public int dis;
    public String image;
    public String format;//比赛赛制
    public String playground;//比赛场地
    public String remark;//赛事备注

    public int site_fee;//场地费
    public int water;//水
    public int referee;//裁判
    public int laladui;//拉拉队
    public ArrayList<Buser> baoming;

    public ArrayList<Buser> tibu;

    public BaoMingDao() {
        baoming = new ArrayList<Buser>();
        tibu = new ArrayList<Buser>();
    }


    /**
     * Buser is a non-static inner class, so creating one needs an enclosing BaoMingDao instance.
     */
    public class Buser {
        public String user_id;
        public String icon;
    }

}

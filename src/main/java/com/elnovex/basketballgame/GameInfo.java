/*
 * Serializable data holder for one match, with most fields in _zhu/_ke pairs that give the same
 * value for each of the two teams, plus shared details such as time, place and score.
 */
package com.elnovex.basketballgame;

import java.io.Serializable;

public class GameInfo implements Serializable {
   public String match_id;
   public String team_zhu;
   public String team_ke;
   
   public String logo_zhu;
   public String logo_ke;
   public String user_zhu;
   public String user_ke;
   public String match_time;
   public String address;
   public String playground;
   public float chuan;
   public int fail_zhu;
   public int fail_ke;
   public int fighting_zhu ;
   public int fighting_ke  ;
   public int win_zhu      ;
   public int win_ke       ;
   public float betchuan_zhu ;
   public float betchuan_ke   ;
   public float winchuan_zhu  ;
   public float winchuan_ke   ;
   public float num_zhu       ;
   public float num_ke        ;
   public int	shuang_zhu     ;
   public int	shuang_ke      ;
   public String name_zhu;
   public String name_ke;
   public int	ping_zhu       ;
   public int	ping_ke        ;
   public String member_zhu   ;
   public String member_ke    ;
   /**
    * The score is kept as text, not as two numbers.
    */
   public String score        ;
   /**
    * win and state are plain ints; no constants here define their values, so their meaning comes
    * from the code that fills and reads this object.
    */
   public int win ;
   public int state ;
   public String date;
   public String format;

}

/*
 * Flat message detail combining message fields (id, title, content, type, read flag) with match
 * data for a zhu team and a ke team. Each side carries a follow flag, win and fail counts, a name,
 * a logo and members.
 */
package com.elnovex.basketballgame.http.response;

public class MessageDetailRs {

	public float chuan;
	public String team_zhu;
	public int attend_zhu; // 1已关注，0未关注
	public int win_zhu;
	public int fail_zhu;
	public String name_zhu;
	public String logo_zhu;
	public String member_zhu;
	public String team_ke;
	/**
	 * Same 1/0 follow meaning as attend_zhu.
	 */
	public int attend_ke;
	public int win_ke;
	public int fail_ke;
	public String name_ke;
	public String logo_ke;
	public String member_ke;
	public String match_id;
	public String match_time;
	public String address;
	public String add_time;
	public String title;
	public int type;
	public String msg_id;
	public String userid;
	public String user_zhu;
	public String user_ke;
	public String content;
	public int isread;
}

/*
 * Team record whose convert2User copies its team fields onto an existing User.
 */
package com.elnovex.basketballgame.http.response;

import com.framework.bean.User;

public class CreateTeamRs {

	public String team_id;
	public String team_name;
	public String logo;
	public String member;
	public int win; // 胜利场数
	public int fail; // 失败场数
	public String add_time;
	public int attend; // 1已关注，0未关注

	/**
	 * Mutates and returns the given user; fail goes to setLose, while add_time and attend are not
	 * copied. A null user throws NullPointerException.
	 */
	public User convert2User(User user) {
		user.setUserteamId(team_id);
		user.setUserteamName(team_name);
		user.setTeamlogo(logo);
		user.setUserteamMembers(member);
		user.setWin(win);
		user.setLose(fail);
		return user;
	}

}

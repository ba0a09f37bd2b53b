/*
 * Holds one team row of a ranking. It carries identity and display fields, win, ping, fail and
 * shuang as strings, and a list of Medals. Only follewed and medal_count are ints, so those two
 * read as 0 when never set, while the string fields read as null.
 */
package com.elnovex.basketballgame.http.response;

import java.util.List;

/**
 * 球队排名条目
 */
public class InfoBean {
	private String team_id;
	private String team_name;
	private String logo;
	private String fighting;
	private String win;
	private String ping;
	private String fail;
	private String shuang;
	private String followers;
	private String nickname;
	/**
	 * Spelled follewed, unlike followers, and its getter and setter use the same spelling, so any
	 * code that fills fields by name must match it.
	 */
	private int follewed;
	/**
	 * Stored separately from medals and never derived from the list's size, so the two can differ.
	 */
	private int medal_count;
	/**
	 * Null until set, so check for null before iterating it.
	 */
	private List<Medals> medals;

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getFighting() {
		return fighting;
	}

	public void setFighting(String fighting) {
		this.fighting = fighting;
	}

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getPing() {
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getShuang() {
		return shuang;
	}

	public void setShuang(String shuang) {
		this.shuang = shuang;
	}

	public String getFollowers() {
		return followers;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getFollewed() {
		return follewed;
	}

	public void setFollewed(int follewed) {
		this.follewed = follewed;
	}

	public int getMedal_count() {
		return medal_count;
	}

	public void setMedal_count(int medal_count) {
		this.medal_count = medal_count;
	}

	public List<Medals> getMedals() {
		return medals;
	}

	public void setMedals(List<Medals> medals) {
		this.medals = medals;
	}
}

/*
 * Holds one team that answered a match the user posted, and serves as a list element of Faqi. All
 * values, including zhuangtai, are kept as strings.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 应战球队（发起的比赛中），zhuangtai 为 2 表示已指定
 */
public class Accept {
	private String team_id;
	private String team_name;
	private String logo;
	private String fighting;
	/**
	 * Stored as a string, so a check for status 2 has to compare text, as in
	 * "2".equals(getZhuangtai()).
	 */
	private String zhuangtai;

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

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
}

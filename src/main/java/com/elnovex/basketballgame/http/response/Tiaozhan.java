/*
 * Bean for one match row: match id, chuan, team id, name and logo for the zhu side and the ke
 * side, state and date. Every field is a private String reached through getters and setters, and
 * toString prints them all.
 */
package com.elnovex.basketballgame.http.response;

public class Tiaozhan {

	/**
	 * Private fields mean values reach this object only through the setters or reflection.
	 */
	private String match_id;
	/**
	 * chuan is a String here, unlike the numeric chuan in RankRs and MessageDetailRs, so callers
	 * must parse it before arithmetic.
	 */
	private String chuan;
	private String team_zhu;
	private String name_zhu;
	private String logo_zhu;
	private String team_ke;
	private String name_ke;
	private String logo_ke;
	/**
	 * Free text; nothing here limits which state values are stored.
	 */
	private String state;
	private String date;

	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public String getChuan() {
		return chuan;
	}

	public void setChuan(String chuan) {
		this.chuan = chuan;
	}

	public String getTeam_zhu() {
		return team_zhu;
	}

	public void setTeam_zhu(String team_zhu) {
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

	public String getTeam_ke() {
		return team_ke;
	}

	public void setTeam_ke(String team_ke) {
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Lists all ten fields in a fixed order, and null fields print as null, so it works for
	 * partially filled beans.
	 */
	@Override
	public String toString() {
		return "Tiaozhan [match_id=" + match_id + ", chuan=" + chuan + ", team_zhu=" + team_zhu + ", name_zhu=" + name_zhu + ", logo_zhu=" + logo_zhu + ", team_ke=" + team_ke + ", name_ke=" + name_ke
				+ ", logo_ke=" + logo_ke + ", state=" + state + ", date=" + date + "]";
	}
}

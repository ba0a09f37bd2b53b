/*
 * Bean for one bet record row: a match id, betchuan, a win flag, and team id, name and logo for
 * both the zhu side and the ke side, plus a date. All fields are private Strings except win, and
 * are reached only through the plain getters and setters below.
 */
package com.elnovex.basketballgame.http.response;

public class BetRecordlistRs {
	/**
	 * Kept as a String, so match ids compare as text with equals, not as numbers.
	 */
	private String matchid;
	/**
	 * betchuan is text here, unlike the float betchuan in BetUser, so callers must parse it before
	 * arithmetic.
	 */
	private String betchuan;
	private int win;// 1胜利；-1失败；0平手
	private String team_zhu;
	private String name_zhu;
	private String logo_zhu;
	private String team_ke;
	private String name_ke;
	private String logo_ke;
	private String date;

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getBetchuan() {
		return betchuan;
	}

	public void setBetchuan(String betchuan) {
		this.betchuan = betchuan;
	}

	public int getWin() {
		return win;
	}

	/**
	 * No range check: any int is stored, though only 1, -1 and 0 have a documented meaning.
	 */
	public void setWin(int win) {
		this.win = win;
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

	public String getDate() {
		return date;
	}

	/**
	 * Stored as given with no parsing; ordering by it is text ordering unless callers parse it.
	 */
	public void setDate(String date) {
		this.date = date;
	}

}

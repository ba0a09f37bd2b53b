/*
 * Holds one user's profile, team and session fields behind plain getters and setters, and stores
 * part of them in the private SharedPreferences file named by MConstants.spname_user. save2sp
 * writes nine keys. getfromsp reads twenty-two keys back into this same instance, so fields that
 * save2sp does not write come back as "", 0 or false when nothing is stored under their keys.
 * isLogin checks this instance for a non-empty id and token, while the static isOnline checks the
 * app-wide MApplication.user instead. The static helpers map gender codes to text and build a
 * filled-in test user.
 */
package com.framework.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.framework.MApplication;
import com.framework.MConstants;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Fixed so that serialized User objects stay readable after the class changes, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 610808662461269281L;

	private String userId;

	private String userName;

	/**
	 * getfromsp reads this back under "userpwd", but save2sp never writes it.
	 */
	private String userPwd;

	private String userNickname;

	private String userRealname;

	private float userGold;

	/**
	 * save2sp writes this under "userphoneno", but getfromsp does not read it, so a reload leaves
	 * the current value in place.
	 */
	private String userphoneNo;

	private String usermail;

	private String userIdentity;

	private float userHeight;

	private float userWeight;

	/**
	 * ismale reads 2 as female and any other code as male.
	 */
	private int userGender;

	private String userHeadurl;

	private String userCompany;

	private String userAddress;

	private String birthday;

	private String location; // 所在地

	private String area_id;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	private boolean teamuser; // 是否是队员

	private int gameType = -1; // -1是没有设置

	private String currentTeam; // 当前所属球队

	/**
	 * Both isLogin and isOnline require this to be non-empty.
	 */
	private String token;

	// 球队数据
	private String userteamId;

	private String userteamName;

	private String userteamMembers;

	private int teams;

	public int getTeams() {
		return teams;
	}

	public void setTeams(int teams) {
		this.teams = teams;
	}

	public boolean isTeamuser() {
		return teamuser;
	}

	public void setTeamuser(boolean teamuser) {
		this.teamuser = teamuser;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public String getCurrentTeam() {
		return currentTeam;
	}

	public void setCurrentTeam(String currentTeam) {
		this.currentTeam = currentTeam;
	}

	private String teamlogo;

	public String getTeamlogo() {
		return teamlogo;
	}

	public void setTeamlogo(String teamlogo) {
		this.teamlogo = teamlogo;
	}

	public String getUserteamId() {
		return userteamId;
	}

	public void setUserteamId(String userteamId) {
		this.userteamId = userteamId;
	}

	public String getUserteamName() {
		return userteamName;
	}

	public void setUserteamName(String userteamName) {
		this.userteamName = userteamName;
	}

	public String getUserteamMembers() {
		return userteamMembers;
	}

	public void setUserteamMembers(String userteamMembers) {
		this.userteamMembers = userteamMembers;
	}

	private int win;

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getLose() {
		return lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	private int lose;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserRealname() {
		return userRealname;
	}

	public void setUserRealname(String userRealname) {
		this.userRealname = userRealname;
	}

	public float getUserGold() {
		return userGold;
	}

	public void setUserGold(float userGold) {
		this.userGold = userGold;
	}

	public String getUserphoneNo() {
		return userphoneNo;
	}

	public void setUserphoneNo(String userphoneNo) {
		this.userphoneNo = userphoneNo;
	}

	public String getUsermail() {
		return usermail;
	}

	public void setUsermail(String usermail) {
		this.usermail = usermail;
	}

	public String getUserIdentity() {
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public float getUserHeight() {
		return userHeight;
	}

	public void setUserHeight(float userHeight) {
		this.userHeight = userHeight;
	}

	public float getUserWeight() {
		return userWeight;
	}

	public void setUserWeight(float userWeight) {
		this.userWeight = userWeight;
	}

	public int getUserGender() {
		return userGender;
	}

	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	public String getUserHeadurl() {
		return userHeadurl;
	}

	public void setUserHeadurl(String userHeadurl) {
		this.userHeadurl = userHeadurl;
	}

	public String getUserCompany() {
		return userCompany;
	}

	public void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	/**
	 * 保存信息到sp
	 * 
	 * @param context
	 */
	public void save2sp(Context context) {
		// Strings that may be null are stored as "", so getfromsp reads back the same empty value
		// it gives for a missing key. Floats, ints and booleans are stored as they are.
		SharedPreferences sp = context.getSharedPreferences(MConstants.spname_user, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userid", getUserId() != null ? getUserId() : "");
		editor.putString("usernickname", getUserNickname() != null ? getUserNickname() : "");
		editor.putString("userphoneno", getUserphoneNo() != null ? getUserphoneNo() : "");
		editor.putString("token", getToken() != null ? getToken() : "");
		editor.putFloat("usergold", getUserGold());
		editor.putInt("gametype", getGameType());
		editor.putBoolean("teamuser", isTeamuser());
		// currentTeam has no null guard here. Android's editor treats a null string as a removal,
		// so getfromsp then yields "".
		editor.putString("currentteam", getCurrentTeam());
		editor.putInt("teams", getTeams());
		// commit writes synchronously before returning, so a getfromsp that follows sees these
		// values.
		editor.commit();
	}

	/**
	 * 从SP获取User
	 * 
	 * @param context
	 * @return
	 */
	public User getfromsp(Context context) {
		// Each field below is overwritten in place and this is returned for chaining. Missing keys
		// give "", 0 or false, so the string fields read here end up non-null.
		SharedPreferences sp = context.getSharedPreferences(MConstants.spname_user, Context.MODE_PRIVATE);
		userId = sp.getString("userid", "");
		userNickname = sp.getString("usernickname", "");
		userIdentity = sp.getString("useridentity", "");
		userName = sp.getString("username", "");
		userPwd = sp.getString("userpwd", "");
		userWeight = sp.getFloat("userweight", 0);
		userHeight = sp.getFloat("userheight", 0);
		userHeadurl = sp.getString("userheadurl", "");
		userAddress = sp.getString("useraddress", "");
		userCompany = sp.getString("usercompany", "");
		token = sp.getString("token", "");
		userGold = sp.getFloat("usergold", 0);
		currentTeam = sp.getString("currentteam", "");
		// Falls back to 0, not the field's initial -1, when no "gametype" key is stored, so a
		// reloaded user shows -1 only if -1 itself was saved.
		gameType = sp.getInt("gametype", 0);
		teamuser = sp.getBoolean("teamuser", false);
		userteamId = sp.getString("userteamid", "");
		userteamName = sp.getString("userteamname", "");
		userteamMembers = sp.getString("userteammembers", "");
		win = sp.getInt("win", 0);
		lose = sp.getInt("lose", 0);
		teamlogo = sp.getString("teamlogo", "");
		teams = sp.getInt("teams", 0);
		return this;
	}

	public static String getGenderText(boolean male) {
		return male ? "男" : "女";
	}

	/**
	 * Tries the nickname, then the user name, then "我". For example, nickname "" and user name
	 * "testuser" give "testuser", and both empty give "我".
	 */
	public String getShowname() {
		return !TextUtils.isEmpty(userNickname) ? userNickname : !TextUtils.isEmpty(userName) ? userName : "我";
	}

	/**
	 * 测试用，获取一个有值的用户；
	 */
	public static User testLogin() {
		// The returned user has no token, so isLogin on it returns false even though its id is
		// "001".
		User user = new User();
		user.setUserId("001");
		user.setUserName("testuser");
		user.setUserPwd("123456");
		user.setUserNickname("testNick");
		user.setUserHeight(MConstants.userheight);
		user.setUserWeight(MConstants.userweight);
		user.setUserIdentity("000000000000000000");

		return user;
	}

	/***
	 * 判断是否是男
	 * 
	 * @param type
	 * @return
	 */
	public static boolean ismale(int type) {
		// Only type 2 gives false; 0, 1, -1 and every other value give true.
		boolean ismale = true;
		if (type == 2) {
			ismale = false;
		}
		return ismale;
	}

	/***
	 * 判断是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// True only when id and token are both non-empty. A user filled by getfromsp with nothing
		// stored has both as "" and counts as logged out.
		return this.getUserId() != null && !TextUtils.isEmpty(this.getUserId()) && !TextUtils.isEmpty(this.getToken());

	}

	/**
	 * 判断用户是否在线
	 * 
	 * @return
	 */
	public static boolean isOnline() {
		// Looks only at the shared static MApplication.user and its token, not at any instance or
		// user id. A null user counts as offline.
		return MApplication.user != null && !TextUtils.isEmpty(MApplication.user.getToken());
	}

}

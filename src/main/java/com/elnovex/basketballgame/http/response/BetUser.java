/*
 * One user entry in a bet list, holding identity fields and float betchuan and winchuan amounts.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 投注本组和对阵列表的用户
 *
 */
public class BetUser {
	public int me; // 1表示模拟个人，0表示正常用户
	public String userid;
	public String icon;
	public String nickname;
	public float betchuan; // 投注传
	public float winchuan; // 赢传
}

/*
 * One rate entry pairing an int rmb amount with an int chuan amount.
 */
package com.elnovex.basketballgame.http.response;

/**
 *
 * 汇率列表返回
 *
 */
public class RateListRs {

	public String rate_id;
	public int rmb;
	public int chuan;
}

/*
 * Exposes the inherited rate fields as strings for display and adds only rate_name.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 充值套餐：即 RateListRs 加套餐名，取值均为字符串（ChargeItemView）
 */
public class ChargeListRs extends RateListRs {
	/**
	 * Public and without a setter, so it is filled by direct assignment.
	 */
	public String rate_name;

	public String getRate_id() {
		return rate_id;
	}

	public String getRate_name() {
		return rate_name;
	}

	public String getRmb() {
		return String.valueOf(rmb);
	}

	public String getChuan() {
		return String.valueOf(chuan);
	}
}

/*
 * Bet-detail response splitting BetUser entries into a zhu list and a ke list, both starting
 * empty.
 */
package com.elnovex.basketballgame.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注详情列表返回
 *
 */
public class BetlistRs {

	public List<BetUser> zhu = new ArrayList<BetUser>();
	public List<BetUser> ke = new ArrayList<BetUser>();
}

/*
 * Adds the list of answering teams to the match fields inherited from Tiaozhan. The list stays
 * null until it is set.
 */
package com.elnovex.basketballgame.http.response;

import java.util.List;

/**
 * 发起的比赛：比赛信息同 Tiaozhan，另有应战球队列表
 */
public class Faqi extends Tiaozhan {
	private List<Accept> accept;

	public List<Accept> getAccept() {
		return accept;
	}

	public void setAccept(List<Accept> accept) {
		this.accept = accept;
	}
}

/*
 * Holds one team bill entry. All four values, including num and add_time, are plain strings that
 * are never parsed here, so any numeric or date handling falls to the code that reads them.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 队账单条目
 */
public class Duizhangdan {
	private String chuan_id;
	private String num;
	private String content;
	private String add_time;

	public String getChuan_id() {
		return chuan_id;
	}

	public void setChuan_id(String chuan_id) {
		this.chuan_id = chuan_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}

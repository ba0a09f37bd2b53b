/*
 * Lets string input fill the int fields of MessageListRs by parsing it, while the text fields are
 * assigned directly.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 消息列表条目：即 MessageListRs，供逐项按字符串赋值（InformationBox）
 */
public class MessageBean extends MessageListRs {

	public void setMsg_id(String msg_id) {
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text; "12"
		// gives 12 but "" fails, and the same holds for setType and setIsread.
		this.msg_id = Integer.parseInt(msg_id);
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = Integer.parseInt(type);
	}

	public void setIsread(String isread) {
		this.isread = Integer.parseInt(isread);
	}
}

/*
 * One message summary row; msg_id is an int here, unlike the String msg_id in MessageDetailRs.
 */
package com.elnovex.basketballgame.http.response;

public class MessageListRs {
	public int msg_id;
	public String add_time;
	public String title;
	public String content;
	public int type; // 消息类型：1对阵;2聊天;3系统公告
	public int isread;
}

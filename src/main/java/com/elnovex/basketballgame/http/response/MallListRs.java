/*
 * One merchant entry with id, name, description, contact details, image and add time, all as
 * strings.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 商家列表返回
 *
 */
public class MallListRs {

	public String mer_id;
	public String mer_name;
	public String description;
	public String tel;
	public String address;
	public String img;
	public String add_time;
}

/*
 * One goods item whose stock, count, chuan and subtotal are ints; CartlistRs.info holds these.
 */
package com.elnovex.basketballgame.http.response;

public class GoodRs {

	public String goods_id;
	public String goods_name;
	public String goods_img;
	public int kucun;                   //库存
	public String miaoshu;
	public int num;
	public int chuan;
	public int subtotal;
	public String unit;
}

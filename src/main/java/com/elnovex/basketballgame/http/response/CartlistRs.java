/*
 * Cart response with counts, an Address that starts null, and a GoodRs list that starts empty.
 */
package com.elnovex.basketballgame.http.response;

import java.util.ArrayList;

/**
 * 购物车物品返回
 *
 */
public class CartlistRs {

	public int num;
	public int total;
	public Address addr;
	public ArrayList<GoodRs> info = new ArrayList<GoodRs>();

	public class Address {
		public String addressee;
		public String tel;
		public String address;
	}
}

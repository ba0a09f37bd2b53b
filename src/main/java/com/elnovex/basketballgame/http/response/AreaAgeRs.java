/*
 * Response carrying an area list and an age list, each item an id with a text label; both lists
 * start empty rather than null.
 */
package com.elnovex.basketballgame.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区和年龄列表返回
 *
 */
public class AreaAgeRs {

	public List<AreaRs> area = new ArrayList<AreaRs>();
	public List<AgeRs> age = new ArrayList<AreaAgeRs.AgeRs>();
	/**
	 * Non-static inner class, so building one outside this class needs an enclosing AreaAgeRs
	 * instance.
	 */
	public class AreaRs{
		public int id;
		public String area;
	}
	public class AgeRs{
		public int id;
		public String age;
	}

}

/*
 * Returns the Volley queue that VolleyUtils keeps for the application context; needs
 * MApplication.onCreate to have run.
 */
package com.framework.manager;

import com.android.volley.RequestQueue;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.framework.MApplication;

/**
 * 全局请求队列（与VolleyUtils共用一个）
 */
public class MyRequestQueen {

	public static RequestQueue getQueenInstance() {
		return VolleyUtils.getRequestQueue(MApplication.getInstance());
	}
}

/*
 * ViewPager for list rows; it adds only the XML constructor, so it behaves like ViewPager.
 */
package com.elnovex.basketballgame.second.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 列表行里的ViewPager（赛事行左右翻页）
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

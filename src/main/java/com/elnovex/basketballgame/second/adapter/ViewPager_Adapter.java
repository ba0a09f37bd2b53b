/*
 * Serves pages from a caller-supplied fragment list, so page count and order follow that list
 * exactly.
 */
package com.elnovex.basketballgame.second.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个Fragment的ViewPager适配器
 */
public class ViewPager_Adapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public ViewPager_Adapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment stored for a position, so
		// replacing an entry later may not change a page already created.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

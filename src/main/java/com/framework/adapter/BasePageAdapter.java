/*
 * Fragment pager adapter that gives each page a title from a parallel tabs list; paging is left to
 * ViewPager_Adapter.
 */
package com.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;

import java.util.List;

/**
 * 带标签标题的Fragment页适配器
 */
public class BasePageAdapter extends ViewPager_Adapter {
	private List<String> tabs;

	/**
	 * tabs and fragments are matched by index; the activity's support fragment manager holds the
	 * fragments.
	 */
	public BasePageAdapter(FragmentActivity activity, List<String> tabs, List<Fragment> fragments) {
		super(activity.getSupportFragmentManager(), fragments);
		this.tabs = tabs;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// 标签比页少时，多出的页没有标题
		return position < tabs.size() ? tabs.get(position) : null;
	}
}

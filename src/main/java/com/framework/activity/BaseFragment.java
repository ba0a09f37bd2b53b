package com.framework.activity;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

	/** 标识，子类构造时设置 */
	public String tag;
}

package com.framework.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * CBaseAdapter 的一行：每行一个实例（需有公开无参构造），自己建并保管行视图
 */
public interface IFillAdapterItem {

	/** 建行视图，只在该行第一次显示时调用 */
	View getItemView(Context context, int position);

	/** 用 adapter.getItem(position) 刷新行内容 */
	void refreshView(int position, ViewGroup parent, BaseAdapter adapter);

	/** 行被点击（CBaseAdapter 构造时开启了行点击才会调用） */
	void onItemClick(CBaseAdapter adapter, int position, long id);
}

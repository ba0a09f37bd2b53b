/*
 * Gives list adapters a shared base. Count, item and id come straight from the backing list, and
 * getView hands off to the subclass's createView, passing along the recycled convertView.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只写每行的视图
 */
public abstract class MeBaseAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference, not copied, so later changes to the caller's list show up once the
	 * adapter is refreshed.
	 */
	protected List<T> list;
	protected Context context;
	protected LayoutInflater inflater;

	public MeBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);
}

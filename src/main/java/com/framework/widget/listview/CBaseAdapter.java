/*
 * Generic list adapter that wires itself into a ListView when built: it becomes the adapter and
 * scroll listener, optionally the click listener, and registers the LvFooterView observer found in
 * the list's tag. Each row view is owned by an itemClass instance made by reflection and kept in
 * the view tag, which getView reuses for recycled views. Scroll stops at either end go to
 * IScrollCallback for paging.
 */
package com.framework.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elnovex.basketballgame.R;

import java.util.List;

/**
 * 通用列表适配器：构造时挂到 ListView 上，每行由 itemClass 的一个实例填充
 */
public class CBaseAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private Context context;
	private List list;
	private Class<? extends IFillAdapterItem> itemClass;
	private ListView listView;
	private IScrollCallback scrollCallback;

	/**
	 * @param itemClickable true 时行点击交给该行的 onItemClick
	 */
	public CBaseAdapter(Context context, List list,
			Class<? extends IFillAdapterItem> itemClass, ListView listView,
			boolean itemClickable) {
		this.context = context;
		this.list = list;
		this.itemClass = itemClass;
		this.listView = listView;
		// 列表上有 LvFooterView 时，数据变化通知它切换空提示
		Object tip = listView.getTag(R.id.lvtip_nocontent);
		if (tip instanceof DataSetObserver) {
			registerDataSetObserver((DataSetObserver) tip);
		}
		listView.setAdapter(this);
		listView.setOnScrollListener(this);
		if (itemClickable) {
			listView.setOnItemClickListener(this);
		}
	}

	/** 换成新数据（刷新后调用方会传入新的 list 对象） */
	public void changeData(List list) {
		// The list is held by reference, so edits to it show only after notifyDataSetChanged or
		// changeData.
		this.list = list;
		notifyDataSetChanged();
	}

	public void setScrollCallback(IScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IFillAdapterItem item;
		if (convertView == null) {
			try {
				// itemClass needs a public no-arg constructor; a failure is rethrown unchecked.
				item = itemClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			convertView = item.getItemView(context, position);
			convertView.setTag(item);
		} else {
			item = (IFillAdapterItem) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so refreshView must set every field.
		item.refreshView(position, parent, this);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions include header rows, so they are subtracted: with one header the
		// first data row gives 1, then 0. Footer rows end up at getCount() or above and are
		// ignored.
		position -= listView.getHeaderViewsCount();
		if (position >= 0 && position < getCount()) {
			((IFillAdapterItem) view.getTag()).onItemClick(this, position, id);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops and a callback is set.
		if (scrollState != SCROLL_STATE_IDLE || scrollCallback == null) {
			return;
		}
		// view.getCount() includes header and footer rows, so this tests the very last row. Bottom
		// is checked first, so a list that fits on screen reports scroll2Bottom.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			scrollCallback.scroll2Bottom(listView);
		} else if (view.getFirstVisiblePosition() == 0) {
			// The first visible item passed is always 0.
			scrollCallback.scroll2Top(listView, 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

/*
 * Binds a ranking entry, its nickname and chuan count, into the betting-list row layout and hides
 * that layout's versus field.
 */
package com.elnovex.basketballgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.http.response.RankRs;

public class RankItemView implements IFillAdapterItem {

	private View view = null;

	private Context context = null;

	private RankRs itemdata = null;

	private ImageLoader imgLoader = null;

	@Override
	public View getItemView(Context mContext, int position) {
		// Inflated once and reused. No child views are cached, so refreshView looks them up by id
		// on each bind.
		if (view == null) {
			this.context = mContext;
			view = LayoutInflater.from(mContext).inflate(
					R.layout.sec_item_yazhuzhong, null);

		}
		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent,
			BaseAdapter mAdapter) {
		// 用户昵称和串数
		if (mAdapter != null
				&& mAdapter.getItem(position) instanceof RankRs) {
			itemdata = (RankRs) mAdapter.getItem(position);
			((TextView) view.findViewById(R.id.tv_item_yazhu_name_zhu)).setText(itemdata.nickname);
			((TextView) view.findViewById(R.id.tv_item_yazhu_chuan)).setText("" + itemdata.chuan);
			// The versus field is hidden on every bind and never shown again, because this row has
			// no opponent.
			view.findViewById(R.id.tv_item_yazhu_vs).setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(CBaseAdapter mAdapter, int position, long id) {

	}

}

/*
 * Shows one exchange-rate row: an RMB amount and its chuan count, with every row styled the same.
 * The row is inflated and its views looked up once in getItemView, which must run before
 * refreshView uses them.
 */
package com.elnovex.basketballgame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.elnovex.basketballgame.http.response.RateListRs;

public class RechargeItemView implements IFillAdapterItem {

	private View view = null;

	private Context context = null;

	private RateListRs itemdata = null;

	public TextView tv_rank_name;

	public TextView tv_rank_chuan;
	
	public RelativeLayout rl_rank;

	@Override
	public View getItemView(Context mContext, int position) {
		// Only the first call inflates. Later calls return the cached view, so each instance is
		// one row.
		if (view == null) {
			this.context = mContext;
			view = LayoutInflater.from(mContext)
					.inflate(R.layout.item_rank, null);
			tv_rank_name = (TextView) view.findViewById(R.id.tv_rank_name);
			tv_rank_chuan = (TextView) view.findViewById(R.id.tv_rank_chuan);
			rl_rank = (RelativeLayout) view.findViewById(R.id.rl_rank);

		}
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void refreshView(int position, ViewGroup parent,
			BaseAdapter mAdapter) {
		if (mAdapter != null && mAdapter.getItem(position) instanceof RateListRs) {
			itemdata = (RateListRs) mAdapter.getItem(position);
			// For example, rmb 10 is shown as "人民币：10元". String.valueOf turns chuan into text
			// whatever its field type is.
			tv_rank_name.setText("人民币："+itemdata.rmb+"元");
			tv_rank_chuan.setText(String.valueOf(itemdata.chuan));
			// The yellow background and white name text are applied on every bind, regardless of
			// position.
			rl_rank.setBackgroundResource(R.drawable.bg_yellow_top);
			tv_rank_name.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onItemClick(CBaseAdapter mAdapter, int position, long id) {

	}

}

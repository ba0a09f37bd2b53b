/*
 * Fills grid cells from four parallel string lists indexed by position. chuans2 sets the count, so
 * the other three lists must be at least as long. Each cell shows a goods name, an amount and
 * short text, plus an image loaded by a NetworkImageView through the ImageLoader from VolleyUtils.
 * Cells are reused through a tagged ViewHolder.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.List;

public class GridView_Play_Adapter extends BaseAdapter {

	private Context context;
	private List<String> chuans2;
	private List<String> goods_names2;
	private List<String> images2;
	private List<String> short2;

	public GridView_Play_Adapter(Context context, List<String> chuans2, List<String> goods_names2, List<String> images2, List<String> short2) {
		this.context = context;
		this.chuans2 = chuans2;
		this.goods_names2 = goods_names2;
		this.images2 = images2;
		this.short2 = short2;
	}

	@Override
	public int getCount() {
		// The count comes only from chuans2; a shorter goods_names2, images2 or short2 makes
		// getView throw at the missing index.
		return chuans2.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns just the amount string at that position, not a combined record.
		return chuans2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_mall_play, null);
			holder.tv_play_goodsname = (TextView) convertView.findViewById(R.id.tv_play_goodsnameId);
			holder.tv_play_short = (TextView) convertView.findViewById(R.id.tv_play_shortId);
			holder.tv_play_chuan = (TextView) convertView.findViewById(R.id.tv_play_chuanId);
			holder.niv_play = (NetworkImageView) convertView.findViewById(R.id.niv_playId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// FIT_XY stretches the image to fill the view exactly, ignoring its aspect ratio.
		holder.niv_play.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.tv_play_goodsname.setText(goods_names2.get(position));
		holder.tv_play_chuan.setText(chuans2.get(position));
		holder.tv_play_short.setText(short2.get(position));
		ImageLoader imageLoader = VolleyUtils.getImageLoader(context);
		// images2 holds server-relative paths joined to the host. When a recycled cell gets a
		// different URL, NetworkImageView drops its earlier request.
		holder.niv_play.setImageUrl("http://server.example" + images2.get(position), imageLoader);
		return convertView;
	}

	static class ViewHolder {
		NetworkImageView niv_play;
		TextView tv_play_short;
		TextView tv_play_chuan;
		TextView tv_play_goodsname;
	}
}

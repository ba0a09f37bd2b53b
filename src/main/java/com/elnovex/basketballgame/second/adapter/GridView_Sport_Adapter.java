/*
 * Fills grid cells from three parallel string lists indexed by position: amounts, goods names and
 * image paths. chuans sets the count, so the other two lists must be at least as long. Each cell
 * shows the amount and name, plus an image loaded into a NetworkImageView through the ImageLoader
 * from VolleyUtils. Cells are reused through a tagged ViewHolder.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.List;

public class GridView_Sport_Adapter extends BaseAdapter {
	private Context context;
	private List<String> images;
	private List<String> chuans;
	private List<String> goods_names;

	public GridView_Sport_Adapter(Context context, List<String> chuans, List<String> goods_names, List<String> images) {
		this.context = context;
		this.chuans = chuans;
		this.goods_names = goods_names;
		this.images = images;
	}
	@Override
	public int getCount() {

		// The count comes only from chuans; a shorter goods_names or images list throws when its
		// missing index is bound.
		return chuans.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem returns only the amount string for the position.
		return chuans.get(position);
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
			convertView = View.inflate(context, R.layout.item_mall_sport, null);
			holder.tv_sport_chuan = (TextView) convertView.findViewById(R.id.tv_sport_chuanId);
			holder.niv_sport = (NetworkImageView) convertView.findViewById(R.id.niv_sportId);
			holder.tv_sport_goodsname = (TextView) convertView.findViewById(R.id.tv_sport_goodsnameId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_sport_chuan.setText(chuans.get(position));
		holder.tv_sport_goodsname.setText(goods_names.get(position));
		ImageLoader imageLoader = VolleyUtils.getImageLoader(context);
		// images holds server-relative paths joined to the host; setting a new URL on a recycled
		// cell replaces the earlier request for that view.
		holder.niv_sport.setImageUrl("http://server.example" + images.get(position), imageLoader);

		return convertView;
	}
	static class ViewHolder {
		TextView tv_sport_chuan;
		TextView tv_sport_goodsname;
		NetworkImageView niv_sport;
	}
}

/*
 * Fills grid cells from four parallel string lists indexed by position. chuans1 sets the count, so
 * goods_names1, images1 and mer_names1 must be at least as long. Each cell shows an amount, a
 * goods name and a merchant name, plus an image loaded through the ImageLoader from VolleyUtils
 * into a NetworkImageView. Cells are reused through a tagged ViewHolder.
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

public class GridView_Quan_Adapter extends BaseAdapter {
	private Context context;
	private List<String> chuans1;
	private List<String> goods_names1;
	private List<String> images1;
	private List<String> mer_names1;

	public GridView_Quan_Adapter(Context context, List<String> chuans1, List<String> goods_names1, List<String> images1, List<String> mer_names1) {
		this.context = context;
		this.chuans1 = chuans1;
		this.goods_names1 = goods_names1;
		this.images1 = images1;
		this.mer_names1 = mer_names1;
	}

	@Override
	public int getCount() {
		// The count comes only from chuans1; any shorter parallel list throws when its missing
		// index is bound.
		return chuans1.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem returns only the amount string for the position.
		return chuans1.get(position);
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
			convertView = View.inflate(context, R.layout.item_mall_quan, null);
			holder.niv_quan = (NetworkImageView) convertView.findViewById(R.id.niv_quanId);
			holder.tv_quan_chuan = (TextView) convertView.findViewById(R.id.tv_quan_chuanId);
			holder.tv_quan_goodsname = (TextView) convertView.findViewById(R.id.tv_quan_goodsnameId);
			holder.tv_quan_mernames = (TextView) convertView.findViewById(R.id.tv_quan_mernamesId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text is set on each bind, so a reused cell never keeps a value from its previous
		// position.
		holder.tv_quan_chuan.setText(chuans1.get(position));
		holder.tv_quan_goodsname.setText(goods_names1.get(position));
		holder.tv_quan_mernames.setText(mer_names1.get(position));
		ImageLoader imageLoader = VolleyUtils.getImageLoader(context);
		// images1 holds server-relative paths joined to the host, and a new URL on a recycled cell
		// replaces the NetworkImageView's earlier request.
		holder.niv_quan.setImageUrl("http://server.example" + images1.get(position), imageLoader);
		return convertView;
	}

	static class ViewHolder {
		NetworkImageView niv_quan;
		TextView tv_quan_chuan;
		TextView tv_quan_mernames;
		TextView tv_quan_goodsname;
	}

}

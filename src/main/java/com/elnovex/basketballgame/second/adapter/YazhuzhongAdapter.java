/*
 * Binds a list of YazhuzhongDemo records into rows of the sec_item_yazhuzhong layout. getView
 * inflates a row only when no recycled view is offered, caches the row's child views in a
 * ViewHolder stored as the view's tag, then rebinds every shown field from the record at that
 * position. Team logos load through one BitmapUtils created in the constructor, with header_logo
 * as the fallback when a record has no logo path.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.YazhuzhongDemo;

import java.util.List;

/**
 * @Description: 押注中列表的适配器
 * 
 */

public class YazhuzhongAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount, getItem and the last-row check in getView all read
	 * this same list.
	 */
	private List<YazhuzhongDemo> yazhuzhongs;
	private Context context;
	private BitmapUtils bitmapUtils;

	public YazhuzhongAdapter(Context context, List<YazhuzhongDemo> yazhuzhongs) {
		this.context = context;
		this.yazhuzhongs = yazhuzhongs;
		this.bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return yazhuzhongs.size();
	}

	@Override
	public Object getItem(int position) {
		return yazhuzhongs.get(position);
	}

	/**
	 * The row position doubles as the id, so an id follows the position and not the record when
	 * the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its children looked up once; later binds get them back through the tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.sec_item_yazhuzhong,
					null);
			holder.iv_item_yazhu_logo_ke = (CircleImageView) convertView
					.findViewById(R.id.iv_item_yazhu_logo_ke);
			holder.tv_item_yazhu_yiya = (TextView) convertView
					.findViewById(R.id.tv_item_yazhu_yiya);
			holder.iv_item_yazhu_logo_zhu = (CircleImageView) convertView
					.findViewById(R.id.iv_item_yazhu_logo_zhu);
			holder.tv_item_yazhu_name_ke = (TextView) convertView
					.findViewById(R.id.tv_item_yazhu_name_ke);
			holder.tv_item_yazhu_chuan = (TextView) convertView
					.findViewById(R.id.tv_item_yazhu_chuan);
			holder.tv_item_yazhu_date = (TextView) convertView
					.findViewById(R.id.tv_item_yazhu_date);
			holder.tv_item_yazhu_name_zhu = (TextView) convertView
					.findViewById(R.id.tv_item_yazhu_name_zhu);

			holder.mView = convertView.findViewById(R.id.yazhuzhong_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Texts are set on every call, including on recycled rows, so a reused row never keeps
		// these values from an earlier record.
		holder.tv_item_yazhu_chuan.setText(yazhuzhongs.get(position)
				.getBetchuan());
		holder.tv_item_yazhu_date.setText(yazhuzhongs.get(position).getDate());
		holder.tv_item_yazhu_name_ke.setText(yazhuzhongs.get(position)
				.getName_ke());
		holder.tv_item_yazhu_name_zhu.setText(yazhuzhongs.get(position)
				.getName_zhu());

		// A win value of "1" puts the zhu name after the label; any other value, such as "0", uses
		// the ke name.
		if (yazhuzhongs.get(position).getWin().equals("1")) {
			holder.tv_item_yazhu_yiya.setText("已押 "
					+ yazhuzhongs.get(position).getName_zhu());
		} else {
			holder.tv_item_yazhu_yiya.setText("已押 "
					+ yazhuzhongs.get(position).getName_ke());
		}

		// mView is hidden on the last row only: with 3 records, position 2 hides it and positions
		// 0 and 1 show it. The else branch is needed because a recycled row may have been the last
		// one before.
		if (position == yazhuzhongs.size() - 1) {
			holder.mView.setVisibility(View.GONE);
		} else {
			holder.mView.setVisibility(View.VISIBLE);
		}

		// A null or empty logo path falls back to the bundled header_logo drawable; otherwise the
		// path is appended to the fixed server base and loaded by bitmapUtils.
		if (yazhuzhongs.get(position).getLogo_zhu() != null
				&& yazhuzhongs.get(position).getLogo_zhu().length() != 0)
			bitmapUtils.display(holder.iv_item_yazhu_logo_zhu,
					"http://basketball-server.example" + yazhuzhongs.get(position).getLogo_zhu());
		else
			holder.iv_item_yazhu_logo_zhu.setImageResource(R.drawable.header_logo);

		if (yazhuzhongs.get(position).getLogo_ke() != null
				&& yazhuzhongs.get(position).getLogo_ke().length() != 0)
			bitmapUtils.display(holder.iv_item_yazhu_logo_ke,
					"http://basketball-server.example" + yazhuzhongs.get(position).getLogo_ke());
		else
			holder.iv_item_yazhu_logo_ke.setImageResource(R.drawable.header_logo);

		return convertView;
	}

	/**
	 * Caches each row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {

		CircleImageView iv_item_yazhu_logo_ke;
		CircleImageView iv_item_yazhu_logo_zhu;
		TextView tv_item_yazhu_yiya;
		TextView tv_item_yazhu_name_ke;
		TextView tv_item_yazhu_name_zhu;
		TextView tv_item_yazhu_vs;
		TextView tv_item_yazhu_chuan;
		TextView tv_item_yazhu_date;
		View mView;

	}
}

/*
 * Binds Duizhangdan records into list rows through MeBaseAdapter's createView hook, and reuses
 * rows through a tagged ViewHolder. Each row shows the signed amount as a red or blue badge with
 * its whole-number part. It also shows the content followed by the raw amount, and the add time as
 * a formatted local date.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Duizhangdan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DuizhangdanAdapter extends MeBaseAdapter<Duizhangdan> {

	public DuizhangdanAdapter(List<Duizhangdan> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_duizhangdan, parent, false);
			holder = new ViewHolder();
			holder.mContent = (TextView) convertView.findViewById(R.id.duizhangdan_content);
			holder.mTime = (TextView) convertView.findViewById(R.id.duizhangdan_time);
			holder.mFuhao = (TextView) convertView.findViewById(R.id.duizhangdan_fuhao);
			holder.mChuanshu = (TextView) convertView.findViewById(R.id.duizhangdan_chuanshu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// num is a decimal string. A leading minus picks the red style, and the digits between the
		// sign and the dot are shown: "-30.00" shows 30 in red, while "30.00" shows 30 in blue.
		// num must contain a dot; otherwise indexOf returns -1 and substring throws.
		if (list.get(position).getNum().substring(0, 1).equals("-")) {
			holder.mFuhao.setBackgroundResource(R.drawable.chuan_red);
			holder.mChuanshu.setTextColor(0xFFFD5217);
			holder.mChuanshu.setText(list.get(position).getNum().substring(1, list.get(position).getNum().indexOf(".")));
		} else {
			holder.mFuhao.setBackgroundResource(R.drawable.chuan_blue);
			holder.mChuanshu.setTextColor(0xFF43C7F2);
			holder.mChuanshu.setText(list.get(position).getNum().substring(0, list.get(position).getNum().indexOf(".")));
		}
		holder.mContent.setText(list.get(position).getContent());
		// add_time holds seconds since the epoch, so it is multiplied by 1000 to give Date its
		// milliseconds; a non-numeric value makes parseLong throw.
		holder.mTime.setText(formatDate(Long.parseLong(list.get(position).getAdd_time()) * 1000));

		// This replaces the text set two lines above, so the row reads the content, two spaces,
		// then the raw num, such as "... -30.00".
		holder.mContent.setText(list.get(position).getContent() + "  " + list.get(position).getNum());
		return convertView;
	}

	/**
	 * A new SimpleDateFormat is built per call, using the device's default locale and time zone,
	 * and gives year, month, day, hour and minute with Chinese date markers.
	 */
	private String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		return format.format(new Date(time));
	}

	public static class ViewHolder {
		TextView mContent;
		TextView mTime;
		TextView mFuhao;
		TextView mChuanshu;
	}

}

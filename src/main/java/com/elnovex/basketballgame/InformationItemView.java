/*
 * Binds each MessageBean to a row showing title, content and add time, and reuses recycled rows
 * through a ViewHolder kept in the view's tag. The list, inflater and context come from
 * MeBaseAdapter. Tapping a row starts InformationDetail with the message id as a string extra.
 */
package com.elnovex.basketballgame;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.basketballgame.http.response.MessageBean;
import com.elnovex.basketballgame.second.adapter.MeBaseAdapter;

import java.util.List;

/**
 * 消息列表适配器：每行标题、内容、时间，点一行打开消息详情
 */
public class InformationItemView extends MeBaseAdapter<MessageBean> {

	public InformationItemView(Context context, List<MessageBean> list) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.information_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.user_info_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.user_info_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.user_info_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean bean = list.get(position);
		holder.tv_title.setText(bean.title);
		holder.tv_content.setText(bean.content);
		holder.tv_time.setText(bean.add_time);
		// Set again on every bind, because a recycled row would otherwise open the message it was
		// first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformationDetail.class);
				// Sent as a String under msg_id, so the receiving screen gets it as a string
				// extra, not an int.
				intent.putExtra("msg_id", String.valueOf(bean.msg_id));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the three TextViews so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}
}

package com.elnovex.basketballgame;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovex.basketballgame.http.response.MessageBean;

import java.util.List;

/**
 * 消息列表适配器：每行标题、内容、时间，点一行打开消息详情
 */
public class InformationItemView extends BaseAdapter {
	private Context mContext;
	private List<MessageBean> mList;

	public InformationItemView(Context context, List<MessageBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.information_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.user_info_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.user_info_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.user_info_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean bean = mList.get(position);
		holder.tv_title.setText(bean.title);
		holder.tv_content.setText(bean.content);
		holder.tv_time.setText(bean.add_time);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InformationDetail.class);
				intent.putExtra("msg_id", String.valueOf(bean.msg_id));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}
}

/*
 * Binds challenge rows: a date, the two team names and logos, a label from getChuan(), and a
 * status block driven by the numeric state. The layout's home slots show the away team and its
 * away slots the home team, for both names and logos. After the state handling, the cancel label
 * is hidden on every row, and the divider is hidden only on the last row.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Tiaozhan;

import java.util.List;

public class TiaozhanAdapter extends MeBaseAdapter<Tiaozhan> {
	/**
	 * Loads both team logos from relative paths prefixed with the API host.
	 */
	private BitmapUtils bitmapUtils;
	public TiaozhanAdapter(List<Tiaozhan> list, Context context) {
		super(list, context);
		bitmapUtils=new BitmapUtils(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows inflate without attaching and cache their child views in the tag; recycled rows
		// read that tag back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tiaozhan, parent, false);
			holder = new ViewHolder();
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_tiaozhan_dateId);
			holder.mName_zhu = (TextView) convertView.findViewById(R.id.tv_tiaozhan_zhuId);
			holder.mName_ke = (TextView) convertView.findViewById(R.id.tv_tiaozhan_keId);
			holder.mLogo_zhu = (CircleImageView) convertView.findViewById(R.id.civ_zhuId);
			holder.mLogo_ke = (CircleImageView) convertView.findViewById(R.id.civ_keId);
			holder.mChuan = (TextView) convertView.findViewById(R.id.tv_tiaozhan_chuanId);
			holder.mState = (TextView) convertView.findViewById(R.id.tv_tiaozhan_stateId);
			holder.mCancel = (TextView) convertView.findViewById(R.id.tv_tiaozhan_sureId);
			holder.mYiyuya=(TextView) convertView.findViewById(R.id.tiaozhan_yiyuya);
			holder.mView=convertView.findViewById(R.id.tiaozhan_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 主队与客队在此布局中对调显示
		holder.mTime.setText(list.get(position).getDate());
		holder.mName_zhu.setText(list.get(position).getName_ke());
		holder.mName_ke.setText(list.get(position).getName_zhu());
		holder.mChuan.setText(list.get(position).getChuan());
		
		// The home logo goes into the away-side image, matching the swapped names. A null or empty
		// path falls back to header_logo, and the null check runs first so length() is never
		// called on null.
		if(list.get(position).getLogo_zhu()!=null&&list.get(position).getLogo_zhu().length()!=0){
			bitmapUtils.display(holder.mLogo_ke, "http://api.hoopsapp.example"+list.get(position).getLogo_zhu());
		}else {
			holder.mLogo_ke.setImageResource(R.drawable.header_logo);
		}
		// The away logo fills the home-side image under the same null-or-empty fallback.
		if(list.get(position).getLogo_ke()!=null&&list.get(position).getLogo_ke().length()!=0){
			bitmapUtils.display(holder.mLogo_zhu, "http://api.hoopsapp.example"+list.get(position).getLogo_ke());
		}else {
			holder.mLogo_zhu.setImageResource(R.drawable.header_logo);
		}
		// getState() must be a numeric string. 0, 1 and 2 (both waiting) and values above 2 each set
		// text, colour and label. Negatives leave whatever the recycled row showed.
		if(Integer.valueOf(list.get(position).getState())==0){
			holder.mState.setText("被拒绝");
			holder.mCancel.setVisibility(View.GONE);
			holder.mTime.setBackgroundColor(0xffbaf2ff);
			holder.mYiyuya.setText("已退回");
		}else if(Integer.valueOf(list.get(position).getState())==1||Integer.valueOf(list.get(position).getState())==2){
			holder.mState.setText("等待确认中");
			holder.mTime.setBackgroundColor(0xfffffddc);
			holder.mCancel.setVisibility(View.VISIBLE);
			holder.mYiyuya.setText("已预压");
		}else if(Integer.valueOf(list.get(position).getState())>2){
			holder.mState.setText("确认中");
			holder.mTime.setBackgroundColor(0xfffffddc);
			holder.mCancel.setVisibility(View.VISIBLE);
			holder.mYiyuya.setText("已预压");
		}
		// The divider is hidden on the last row only; the else branch restores it on views
		// recycled from that row.
		if(position==list.size()-1){
			holder.mView.setVisibility(View.GONE);
		}else {
			holder.mView.setVisibility(View.VISIBLE);
		}
		// Runs after the state branches, so the cancel label ends up GONE on every row, whatever
		// state set it to.
		holder.mCancel.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		TextView mTime;
		TextView mName_zhu;
		CircleImageView mLogo_zhu;
		TextView mName_ke;
		CircleImageView mLogo_ke;
		TextView mChuan;
		TextView mState;
		TextView mCancel;
		TextView mYiyuya;
		View mView;
	}
}

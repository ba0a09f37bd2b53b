/*
 * Binds Yueqiu match records into yijieshu_item_teamgame rows by filling in MeBaseAdapter's
 * createView, reusing inflated rows through a ViewHolder kept in each view's tag. For each
 * position it fills both teams' names and fighting values, plus the date, ground, format, fee,
 * score and remark, and loads each team's logo through one shared BitmapUtils. The win value
 * chooses which side's win marker shows and what chuan text appears; the comment button only shows
 * a toast.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Yueqiu;

import java.util.List;

/**
 * 约球比赛列表的适配器
 * 
 */
public class YueqiuAdapter extends MeBaseAdapter<Yueqiu> {
	/**
	 * One loader, created in the constructor and shared by all rows.
	 */
	private BitmapUtils bitmapUtils;

	public YueqiuAdapter(List<Yueqiu> list, Context context) {
		super(list, context);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yijieshu_item_teamgame,
					parent, false);
			holder = new ViewHolder();
			holder.mHeader_zhu = (CircleImageView) convertView
					.findViewById(R.id.yijieshu_item_zhu_logo);
			holder.mHeader_ke = (CircleImageView) convertView
					.findViewById(R.id.yijieshu_item_ke_logo);
			holder.mTeamname_zhu = (TextView) convertView
					.findViewById(R.id.yijieshu_item_zhu_name);
			holder.mTeamname_ke = (TextView) convertView
					.findViewById(R.id.yijieshu_item_ke_name);
			holder.mFighting_zhu = (TextView) convertView
					.findViewById(R.id.yijieshu_item_zhu_fight);
			holder.mFighting_ke = (TextView) convertView
					.findViewById(R.id.yijieshu_item_ke_fight);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.yijieshu_item_date);
			holder.mGround = (TextView) convertView
					.findViewById(R.id.yijieshu_item_loc);
			holder.mFormat = (TextView) convertView
					.findViewById(R.id.yijieshu_item_member);
			holder.mFee = (TextView) convertView
					.findViewById(R.id.yijieshu_item_feiyong);
			holder.mRemark = (TextView) convertView
					.findViewById(R.id.yijieshu_item_beizhu);
			holder.mType = (TextView) convertView
					.findViewById(R.id.yijieshu_item_type);
			holder.mVs = (TextView) convertView
					.findViewById(R.id.yijieshu_item_vs);
			holder.mComment = (Button) convertView
					.findViewById(R.id.yijieshu_item_ke_comment);
			holder.mChuan = (TextView) convertView
					.findViewById(R.id.yijieshu_item_zhu_getChuan);
			holder.mSheng_zhu = (ImageView) convertView
					.findViewById(R.id.yijieshu_item_zhu_sheng);
			holder.msheng_ke = (ImageView) convertView
					.findViewById(R.id.yijieshu_item_ke_sheng);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTeamname_zhu.setText(list.get(position).getName_zhu());
		holder.mTeamname_ke.setText(list.get(position).getName_ke());
		holder.mFighting_zhu.setText("战斗力 | "
				+ list.get(position).getFighting_zhu());
		holder.mFighting_ke.setText("战斗力 | "
				+ list.get(position).getFighting_ke());
		holder.mTime.setText(list.get(position).getDate());
		holder.mGround.setText(list.get(position).getPlayground());
		// Values are joined to fixed text as given: a format of 5 becomes 5 followed by the
		// suffix, and a payment of 200 sits between the fee prefix and suffix.
		holder.mFormat.setText(list.get(position).getFormat() + "人制");
		holder.mFee.setText("场地费"+list.get(position).getPayment()+"元（两队平分）");
		holder.mVs.setText(list.get(position).getScore());
		// Win 1 shows the zhu marker and the record's chuan value; win 2 shows the ke marker and a
		// zero count; win 0 hides both markers. Any other value matches no branch, so the markers
		// and chuan text keep what the recycled row last showed.
		if (Integer.valueOf(list.get(position).getWin()) == 1) {
			holder.mChuan.setText("获得串  "+list.get(position).getChuan());
			holder.mSheng_zhu.setVisibility(View.VISIBLE);
			holder.msheng_ke.setVisibility(View.GONE);
		} else if(Integer.valueOf(list.get(position).getWin()) == 2){
			holder.mChuan.setText("获得串   0");
			holder.mSheng_zhu.setVisibility(View.GONE);
			holder.msheng_ke.setVisibility(View.VISIBLE);
		}else if(Integer.valueOf(list.get(position).getWin()) == 0){
			holder.mChuan.setText("获得串   0");
			holder.mSheng_zhu.setVisibility(View.GONE);
			holder.msheng_ke.setVisibility(View.GONE);
		}
		holder.mRemark.setText(list.get(position).getRemark());

		// The logo value goes to the loader as is, with no server base prepended; only an empty
		// string falls back to header_logo.
		if (list.get(position).getLogo_zhu().length() != 0)
			bitmapUtils.display(holder.mHeader_zhu, list.get(position)
					.getLogo_zhu());
		else
			holder.mHeader_zhu.setImageResource(R.drawable.header_logo);

		if (list.get(position).getLogo_ke().length() != 0)
			bitmapUtils.display(holder.mHeader_ke, list.get(position)
					.getLogo_ke());
		else
			holder.mHeader_ke.setImageResource(R.drawable.header_logo);

		// mType is set only for state 5; for any other state it keeps whatever the layout or a
		// recycled row left there.
		if (Integer.valueOf(list.get(position).getState()) == 5) {
			holder.mType.setText("已结束");
		}

		// A new listener is attached on every bind; a tap only shows a toast and sends nothing.
		holder.mComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(YueqiuAdapter.this.context, "暂不能评论", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	/**
	 * Child views cached per row; mSheng_zhu and msheng_ke are the win markers switched by the win
	 * value.
	 */
	public static class ViewHolder {

		CircleImageView mHeader_zhu;// 头像(主队）
		TextView mTeamname_zhu;// 队名(主队）
		TextView mFighting_zhu;// 战斗力(主队）
		CircleImageView mHeader_ke;// 头像(客队）
		TextView mTeamname_ke;// 队名(客队）
		TextView mFighting_ke;// 战斗力(客队）
		TextView mVs;// 对战积分
		TextView mTime;// 比赛时间
		TextView mGround;// 比赛场地
		TextView mFormat;// 比赛人数
		TextView mFee;// 费用
		TextView mType;// 状态
		TextView mRemark;// 备注
		Button mComment;
		TextView mChuan;
		ImageView mSheng_zhu;
		ImageView msheng_ke;

	}

}

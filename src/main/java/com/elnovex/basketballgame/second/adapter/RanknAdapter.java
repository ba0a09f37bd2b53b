/*
 * Binds team ranking rows. Each row gets a rank number, podium styling for the first three, a
 * logo, medal icons, win/draw/loss counts, a fighting value, a follower count and the captain
 * name, plus click handlers. createView reuses a cached ViewHolder when a recycled row arrives,
 * then sets the row's fields from list.get(position). The handlers read the list when clicked, not
 * when bound. The follow label flips the item's followed flag and posts it to the server. The
 * avatar and challenge labels copy the team into a TeamDetailRs and start another activity.
 */
package com.elnovex.basketballgame.second.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.util.MyToast;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.InfoBean;
import com.elnovex.basketballgame.http.response.TeamDetailRs;
import com.elnovex.basketballgame.second.Sec_CreateBattle;
import com.elnovex.basketballgame.second.Sec_TeamCenter;

import java.util.List;

public class RanknAdapter extends MeBaseAdapter<InfoBean> {

	/**
	 * Holder for the row being bound. It is kept as a field and replaced on each createView call;
	 * the click handlers read list and position, not this field.
	 */
	ViewHolder holder = null;
	/**
	 * Rebuilt for each row with one ImageView per medal, so only the last bound row's array is
	 * held here.
	 */
	private ImageView[] imageViews;
	private boolean guanzhu = false;
	/**
	 * A single HttpUtils instance sends every follow-toggle POST made from this adapter.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private BitmapUtils bitmapUtils;

	public RanknAdapter(List<InfoBean> list, Context context) {
		super(list, context);
		// Created once from the adapter's context and used for both the logo and the medal images
		// of every row.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {

		// Inflating with parent but attachToRoot false keeps the item layout's params without
		// adding it to the list. The holder is then stored as the view's tag, so recycled views
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rankn, parent, false);

			holder = new ViewHolder();

			holder.mImageView = (CircleImageView) convertView.findViewById(R.id.rankn_imageview);
			holder.mHuangGuan = (ImageView) convertView.findViewById(R.id.rank_huangguan);
			holder.mPosition = (TextView) convertView.findViewById(R.id.rank_position);
			holder.mTitle = (TextView) convertView.findViewById(R.id.rankn_title);
			holder.mWin = (TextView) convertView.findViewById(R.id.rankn_win);
			holder.mNeutral = (TextView) convertView.findViewById(R.id.rankn_neutral);
			holder.mLose = (TextView) convertView.findViewById(R.id.rankn_lose);
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.rankn_linearlayout);
			holder.mLayout_item = (RelativeLayout) convertView.findViewById(R.id.rankn_item);
			holder.mEmpty = (TextView) convertView.findViewById(R.id.rankn_emptytv);
			holder.mHeart = (TextView) convertView.findViewById(R.id.rankn_heart);
			holder.mCaptain = (TextView) convertView.findViewById(R.id.rankn_captain);
			holder.mBattle = (TextView) convertView.findViewById(R.id.rankn_battle);
			holder.mCare = (TextView) convertView.findViewById(R.id.rankn_care);
			holder.mChallenge = (TextView) convertView.findViewById(R.id.rankn_challenge);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 冠军.亚军.季军 设置

		if (position == 0) {
			holder.mLayout_item.setBackgroundResource(R.drawable.g);
			holder.mPosition.setTextColor(0xfffd5316);
		} else if (position == 1) {
			holder.mLayout_item.setBackgroundResource(R.drawable.s);
			holder.mPosition.setTextColor(0xfffb7b44);
		} else if (position == 2) {
			holder.mLayout_item.setBackgroundResource(R.drawable.b);
			holder.mPosition.setTextColor(0xffff9a35);
		} else {
			// Rows past the top three must reset to a white background and black text, because a
			// recycled view may still carry a podium style.
			holder.mLayout_item.setBackgroundColor(0xffffffff);
			holder.mPosition.setTextColor(0xff000000);
		}

		// XUtils加载 网络图片

		if (!list.get(position).getLogo().equals("")) {
			// Non-empty logo paths are relative and get the API host prefix; an empty path falls
			// back to header_logo. getLogo() must not be null, since equals is called on it.
			bitmapUtils.display(holder.mImageView, "http://api.hoopsapp.example" + list.get(position).getLogo());
		} else {
			holder.mImageView.setImageResource(R.drawable.header_logo);
		}

		// The crown shows only at position 0. Every other row uses GONE, so the icon takes no
		// space there.
		if (position >= 1) {
			holder.mHuangGuan.setVisibility(View.GONE);
		} else {
			holder.mHuangGuan.setVisibility(View.VISIBLE);
		}

		// 获取动态 屏幕 宽高

		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// The context passed to the adapter must be an Activity, or the cast to get the window
		// manager throws ClassCastException; size.x is the screen width in pixels.
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// 勋章 线性Layout 内置 了一个 ImageView 数组

		if (list.get(position).getMedal_count() != 0) {
			// Old medal views are removed first, because a recycled row still holds the previous
			// team's badges.
			holder.mLinearLayout.removeAllViews();
			// getMedals() must hold at least getMedal_count() entries, since the loop indexes it
			// up to that count.
			imageViews = new ImageView[list.get(position).getMedal_count()];
			// 利用循环 把 每个 ImageView 挨个设置给 LinearLayout
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i] = new ImageView(context);

				// Medal size in pixels depends on screen width: at 480 px wide the icons are
				// 80×80, while at 500 or more, e.g. 1080, they are 100×100.
				if (width < 500) {
					imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(80, 80));
				} else {
					imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(100, 100));
				}
				imageViews[i].setAdjustViewBounds(true);
				// 用 BitmapUtils 加载每个勋章的网络图片
				bitmapUtils.display(imageViews[i], "http://api.hoopsapp.example" + list.get(position).getMedals().get(i).getImage());
				holder.mLinearLayout.addView(imageViews[i]);

				holder.mEmpty.setVisibility(View.GONE);

			}

		} else {
			// With no medals, a grey placeholder text replaces any badges left from a recycled
			// row.
			holder.mLinearLayout.removeAllViews();

			TextView textView = new TextView(context);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setText("该队未获得徽章");
			textView.setTextColor(0xffa69e98);
			textView.setPadding(0, 25, 0, 20);
			holder.mLinearLayout.addView(textView);
		}

		// 设置 title字数

		if (list.get(position).getTeam_name().length() > 5) {
			// Names longer than five characters are cut to the first four plus an ellipsis. A
			// six-character name shows four characters and "...", while a five-character name is
			// shown whole.
			holder.mTitle.setText(list.get(position).getTeam_name().substring(0, 4) + "...");
		} else {
			holder.mTitle.setText(list.get(position).getTeam_name());
		}

		// The rank is 1-based: position 0 shows 1 and position 9 shows 10.
		holder.mPosition.setText(String.valueOf(position + 1));
		holder.mWin.setText("胜:" + list.get(position).getWin());
		holder.mNeutral.setText("平:" + list.get(position).getPing());
		holder.mLose.setText("负:" + list.get(position).getFail());

		// 设置 各种数值

		holder.mBattle.setText(list.get(position).getFighting());
		holder.mHeart.setText(list.get(position).getFollowers());
		// Captain nicknames over six characters keep the first six plus "..."; those of six or
		// fewer are shown in full after the prefix.
		if (list.get(position).getNickname().length() > 6) {
			holder.mCaptain.setText("队长:" + list.get(position).getNickname().substring(0, 6) + "...");
		} else {
			holder.mCaptain.setText("队长:" + list.get(position).getNickname());
		}

		// 球队用户 才可以 发起挑战

		if (MApplication.user.isTeamuser()) {
			// Only a team user gets this handler. It copies the row's team into a TeamDetailRs and
			// opens Sec_CreateBattle, with the extra "intent" set to 2.
			holder.mChallenge.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					TeamDetailRs teamDetailRs = new TeamDetailRs();
					teamDetailRs.setTeam_id(list.get(position).getTeam_id());
					teamDetailRs.setTeam_name(list.get(position).getTeam_name());
					teamDetailRs.setLogo(list.get(position).getLogo());

					teamDetailRs.setFighting(Integer.valueOf(list.get(position).getFighting()));
					teamDetailRs.setPing(Integer.valueOf(list.get(position).getPing()));
					teamDetailRs.setFail(Integer.valueOf(list.get(position).getFail()));
					teamDetailRs.setWin(Integer.valueOf(list.get(position).getWin()));
					teamDetailRs.setShuang(Integer.valueOf(list.get(position).getShuang()));

					Intent intent = new Intent(context, Sec_CreateBattle.class);
					intent.putExtra("teaminfo", teamDetailRs);
					intent.putExtra("intent", 2);
					context.startActivity(intent);

				}
			});
		}

		// 设置 关注 的字数
		if (list.get(position).getFollewed() == 1) {
			holder.mCare.setText("已关注");
		} else {
			// A followed value other than 0 or 1 leaves the care label as the recycled view had
			// it.
			if (list.get(position).getFollewed() == 0) {
				holder.mCare.setText("关   注");
			}
		}
		// The click flips the item's followed flag in the list and the label text at once, shows a
		// toast, then posts token and team_id to the subscribe endpoint. Both callbacks are empty,
		// so the server's reply does not change the row.
		holder.mCare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (list.get(position).getFollewed() == 1) {
					MyToast.showToast(context, "取消关注成功");
					list.get(position).setFollewed(0);
					((TextView) view).setText("关   注");
				} else if (list.get(position).getFollewed() == 0) {
					MyToast.showToast(context, "关注成功");
					list.get(position).setFollewed(1);
					((TextView) view).setText("已关注");
				}

				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MApplication.user.getToken());
				params.addBodyParameter("team_id", list.get(position).getTeam_id());
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.hoopsapp.example/two/subscibe", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}
				});
			}
		});

		// 设置 头像点击事件 到队伍详情界面

		holder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same TeamDetailRs packing as the challenge handler; Sec_TeamCenter also receives
				// the team id on its own under "teamid".
				TeamDetailRs teamDetailRs = new TeamDetailRs();
				teamDetailRs.setTeam_id(list.get(position).getTeam_id());
				teamDetailRs.setTeam_name(list.get(position).getTeam_name());
				teamDetailRs.setLogo(list.get(position).getLogo());
				teamDetailRs.setFighting(Integer.valueOf(list.get(position).getFighting()));
				teamDetailRs.setPing(Integer.valueOf(list.get(position).getPing()));
				teamDetailRs.setFail(Integer.valueOf(list.get(position).getFail()));
				teamDetailRs.setWin(Integer.valueOf(list.get(position).getWin()));
				teamDetailRs.setShuang(Integer.valueOf(list.get(position).getShuang()));
				Intent intent = new Intent(context, Sec_TeamCenter.class);
				intent.putExtra("teamid", list.get(position).getTeam_id());
				intent.putExtra("teaminfo", teamDetailRs);
				intent.putExtra("intent", 2);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// 静态类 ViewHolder 用来优化代码

	public static class ViewHolder {
		CircleImageView mImageView;
		/**
		 * Crown icon, shown only on the first row.
		 */
		ImageView mHuangGuan;
		TextView mPosition;
		TextView mTitle;
		TextView mWin;
		TextView mNeutral;
		TextView mLose;
		LinearLayout mLinearLayout;
		RelativeLayout mLayout_item;
		TextView mEmpty;
		TextView mHeart;
		TextView mCaptain;
		TextView mBattle;
		TextView mCare;
		TextView mChallenge;
	}

}

/*
 * Binds Tiaozhan records into item_tiaozhan rows by filling in MeBaseAdapter's createView, using
 * the inherited list, inflater and context. The zhu side of each row comes from the record, while
 * the ke side's name and logo come from MApplication.userTeam, so that must be set before any row
 * is drawn. The record's state picks the state text, the date background colour, the cancel
 * button's visibility and the label. Tapping cancel posts the user's token, team id and match id
 * to the server and changes the button text once the reply reports success.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.MApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Tiaozhan;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我应邀的适配器
 * 
 */
public class YingzhanAdapter extends MeBaseAdapter<Tiaozhan> {
	/**
	 * One loader, created in the constructor and shared by all rows.
	 */
	private BitmapUtils bitmapUtils;

	public YingzhanAdapter(List<Tiaozhan> list, Context context) {
		super(list, context);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * position is final because the cancel listener reads it later to look up the match id.
	 */
	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Inflating against parent with attachToRoot false gives the row the parent's layout
		// params without adding it, since the list adds the returned view itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tiaozhan, parent,
					false);
			holder = new ViewHolder();

			holder.mTime = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_dateId);
			holder.mName_zhu = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_zhuId);
			holder.mName_ke = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_keId);
			holder.mLogo_zhu = (CircleImageView)convertView.findViewById(R.id.civ_zhuId);
			holder.mLogo_ke = (CircleImageView)convertView.findViewById(R.id.civ_keId);
			holder.mChuan = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_chuanId);
			holder.mState = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_stateId);
			holder.mCancel = (TextView) convertView
					.findViewById(R.id.tv_tiaozhan_sureId);
			holder.mYiyuya = (TextView) convertView
					.findViewById(R.id.tiaozhan_yiyuya);
			holder.mView = convertView.findViewById(R.id.tiaozhan_view);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTime.setText(list.get(position).getDate());
		holder.mName_zhu.setText(list.get(position).getName_zhu());
		// The ke name is the current user's team, not a field of the record.
		holder.mName_ke.setText(MApplication.userTeam.getTeam_name());
		holder.mChuan.setText(list.get(position).getChuan());
		holder.mCancel.setText("取消");
		if(list.get(position).getLogo_zhu() != null && list.get(position).getLogo_zhu().length() != 0)
			bitmapUtils.display(holder.mLogo_zhu, "http://basketball-server.example"+list.get(position).getLogo_zhu());
		else
			holder.mLogo_zhu.setImageResource(R.drawable.header_logo);
		if(MApplication.userTeam.getLogo() != null && MApplication.userTeam.getLogo().length() != 0)
			bitmapUtils.display(holder.mLogo_ke, "http://basketball-server.example"+MApplication.userTeam.getLogo());
		else
			holder.mLogo_ke.setImageResource(R.drawable.header_logo);

		// State 0 hides cancel; state 2 and any state above 2 show it with the same colour and
		// label, differing only in state text. A state of 1 or below 0 matches no branch, so the
		// row keeps the texts, colour and visibility it last displayed.
		if (Integer.valueOf(list.get(position).getState()) == 0) {
			// 被拒绝
			holder.mState.setText("被拒绝");
			holder.mCancel.setVisibility(View.GONE);
			holder.mTime.setBackgroundColor(0xFFBAF2FF);
			holder.mYiyuya.setText("已退回");
		} else if (Integer.valueOf(list.get(position).getState()) == 2) {
			// 等待确认
			holder.mState.setText("等待确认中");
			holder.mTime.setBackgroundColor(0xFFFFFDDC);
			holder.mCancel.setVisibility(View.VISIBLE);
			holder.mYiyuya.setText("已预压");
		} else if (Integer.valueOf(list.get(position).getState()) > 2) {
			// 确认中
			holder.mState.setText("确认中");
			holder.mTime.setBackgroundColor(0xFFFFFDDC);
			holder.mCancel.setVisibility(View.VISIBLE);
			holder.mYiyuya.setText("已预压");
		}

		// Hides mView on the last row only; the else branch restores it on a recycled row that was
		// last before.
		if (position == list.size() - 1) {
			holder.mView.setVisibility(View.GONE);
		} else {
			holder.mView.setVisibility(View.VISIBLE);
		}

		// 取消比赛
		holder.mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Each tap builds a new HttpUtils and parameter set. The match id is read from
				// list at tap time through the captured position, so it belongs to whichever
				// record sits at that position then.
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MApplication.user.getToken());
				params.addBodyParameter("team_id",
						MApplication.userTeam.getTeam_id());
				params.addBodyParameter("match_id", list.get(position)
						.getMatch_id());

				httpUtils.send(HttpRequest.HttpMethod.POST, "http://basketball-server.example/two/quxiaomatch",
						params, new RequestCallBack<String>() {

							// A failed request only shows a short toast; the button text stays
							// unchanged.
							@Override
							public void onFailure(HttpException exception,
									String msg) {
								Toast.makeText(YingzhanAdapter.this.context, "取消失败", Toast.LENGTH_SHORT)
										.show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								try {
									// Only a JSON reply whose msg equals "succ" changes the tapped
									// view's text and shows the success toast. Any other msg
									// changes nothing, and a body that is not JSON or lacks msg
									// throws JSONException, which is caught and only printed.
									if (new JSONObject(info.result)
											.getString("msg").equals("succ")) {
										((TextView) v).setText("已取消");
										Toast.makeText(YingzhanAdapter.this.context, "取消成功",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

			}
		});
		return convertView;
	}

	/**
	 * Child views cached per row; mYiyuya takes the per-state label and mView is the separator
	 * hidden on the last row.
	 */
	public static class ViewHolder {

		TextView mTime;// 时间
		TextView mName_zhu;// 队名（主队）
		TextView mName_ke;// 队名（客队）
		CircleImageView mLogo_zhu;//logo
		CircleImageView mLogo_ke;//logo
		TextView mChuan;// 串
		TextView mState;// 状态
		TextView mCancel;// 取消
		TextView mYiyuya;
		View mView;

	}

}

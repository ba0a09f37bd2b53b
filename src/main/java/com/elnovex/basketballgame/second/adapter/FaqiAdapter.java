/*
 * Shows each match a team has started (Faqi) as a row with its date, chuan amount, state label and
 * the teams that accepted. The accepting teams are drawn by a nested CustomLayout. The row's
 * cancel button posts a cancellation for that match, using the token and team from MApplication.
 * When the JSON reply's msg is "succ", the button is relabelled and a toast is shown. The
 * BitmapUtils created in the constructor is passed to every CustomLayout, so all logo loads go
 * through that one instance.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Faqi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqiAdapter extends MeBaseAdapter<Faqi> {

	private BitmapUtils bitmapUtils;

	public FaqiAdapter(List<Faqi> list, Context context) {
		super(list, context);
		// This loader is created once and reused for every bind, instead of being built per row.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_faqi, parent, false);
			holder = new ViewHolder();
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_faqi_dateId);
			holder.mLayout = (CustomLayout) convertView.findViewById(R.id.faqi_layout);
			holder.mEmpty = (TextView) convertView.findViewById(R.id.faqi_empty);
			holder.mState = (TextView) convertView.findViewById(R.id.tv_faqi_stateId);
			holder.mSure = (TextView) convertView.findViewById(R.id.tv_faqi_sureId);
			holder.mYiyuya = (TextView) convertView.findViewById(R.id.faqi_yiyuya);
			holder.mChuan = (TextView) convertView.findViewById(R.id.tv_faqi_chuanId);
			holder.mView = convertView.findViewById(R.id.faqi_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTime.setText(list.get(position).getDate());
		holder.mChuan.setText(list.get(position).getChuan());
		// The label is reset on each bind because a successful cancel relabels this button in
		// place, and the view may later be reused for another match.
		holder.mSure.setText("取消比赛");

		// With no accepting teams, the empty text replaces the nested layout. Otherwise createView
		// rebuilds its rows from scratch, which keeps a recycled row from showing another match's
		// teams.
		if (list.get(position).getAccept() == null || list.get(position).getAccept().size() == 0) {
			holder.mEmpty.setVisibility(View.VISIBLE);
			holder.mLayout.setVisibility(View.GONE);
		} else {
			holder.mEmpty.setVisibility(View.GONE);
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mLayout.createView(list.get(position).getAccept(), bitmapUtils, list.get(position).getMatch_id());
		}
		// state must be a numeric string. 1 or 2 reads as open to challenge, 3 as open to betting,
		// 4 as in progress and 5 as finished. The first two get a light blue date background and
		// the last two light yellow. Any other number leaves the label and colour from the row's
		// previous use.
		if ((Integer.valueOf(list.get(position).getState()) == 1) || Integer.valueOf(list.get(position).getState()) == 2) {
			holder.mState.setText("可应战");
			holder.mTime.setBackgroundColor(0xFFBAF2FF);
		} else if (Integer.valueOf(list.get(position).getState()) == 3) {
			holder.mState.setText("可下注");
			holder.mTime.setBackgroundColor(0xFFBAF2FF);
		} else if (Integer.valueOf(list.get(position).getState()) == 4) {
			holder.mState.setText("进行中");
			holder.mTime.setBackgroundColor(0xFFFFFDDC);
		} else if (Integer.valueOf(list.get(position).getState()) == 5) {
			holder.mState.setText("已结束");
			holder.mTime.setBackgroundColor(0xFFFFFDDC);
		}
		// The separator is hidden on the last row only.
		if (position == list.size() - 1) {
			holder.mView.setVisibility(View.GONE);
		} else {
			holder.mView.setVisibility(View.VISIBLE);
		}
		// A new listener on every bind replaces the old one, so a recycled button posts the
		// match_id of the position it currently shows.
		holder.mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MApplication.user.getToken());
				params.addBodyParameter("team_id", MApplication.userTeam.getTeam_id());
				params.addBodyParameter("match_id", list.get(position).getMatch_id());
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/two/quxiaomatch", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The reply must be a JSON object with a string msg. Any other msg
							// changes nothing, and a parse error is only printed to the log.
							if (new JSONObject(responseInfo.result).getString("msg").equals("succ")) {
								((TextView) v).setText("已取消");
								Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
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

	public static class ViewHolder {
		TextView mTime;
		CustomLayout mLayout;
		ListView mListView;
		TextView mEmpty;
		TextView mState;
		TextView mSure;
		TextView mYiyuya;
		TextView mChuan;
		View mView;
	}

}

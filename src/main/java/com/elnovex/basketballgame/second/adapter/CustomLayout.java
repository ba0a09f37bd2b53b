/*
 * Builds one inflated row per Accept entry inside this LinearLayout each time createView is
 * called, and clears the previous rows first. Each row shows a team's name, fighting value and
 * logo. The logo loads through the passed BitmapUtils, or falls back to a bundled drawable. The
 * row's divider is hidden on the last entry, and entries whose zhuangtai is 2 are labelled as
 * already designated. Rows not yet designated get a click listener that marks the entry as 2 in
 * memory, relabels the button and posts a designation request for the given match_id, using the
 * token and team from MApplication.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.elnovex.basketballgame.http.response.Accept;

import java.util.List;

public class CustomLayout extends LinearLayout {

	private int positon = 0;
	private boolean isOnclick = false;

	public CustomLayout(Context context) {
		super(context);
	}

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * FaqiAdapter calls this on every bind of a possibly recycled row, which is why it starts by
	 * removing all children; a null or empty list leaves the layout empty.
	 */
	public void createView(final List<Accept> list, BitmapUtils bitmapUtils, final String match_id) {
		removeAllViews();
		if (list == null || list.isEmpty() || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i ++) {
			positon = i;
			// Inflating with a null parent ignores the root's layout attributes from the XML, so
			// addView at the end gives the row default layout params.
			View view = LayoutInflater .from(getContext()).inflate(R.layout.faqi_child_item, null);
			ViewHolder vh = new ViewHolder();
			vh.mHeader = (CircleImageView) view.findViewById(R.id.faqi_zhuId);
			vh.mTeamname = (TextView) view.findViewById(R.id.faqi_teamname);
			vh.mZhandouli = (TextView) view.findViewById(R.id.faqi_zhandouli);
			vh.mJieshou = (TextView) view.findViewById(R.id.faqi_jieshou);
			vh.mUnderline = view.findViewById(R.id.underline);
			
			vh.mTeamname.setText(list.get(i).getTeam_name());
			vh.mZhandouli.setText(list.get(i).getFighting());
			// getLogo must not be null; an empty string selects the bundled drawable, and anything
			// else is treated as a server-relative path appended to the host.
			if (list.get(i).getLogo().length() != 0) {
				bitmapUtils.display(vh.mHeader, "http://server.example" + list.get(i).getLogo());
			} else {
				vh.mHeader.setImageResource(R.drawable.header_logo);
			}
			// Only the last row hides its underline, and INVISIBLE keeps the space so every row
			// stays the same height.
			if (i == list.size() - 1) {
				vh.mUnderline.setVisibility(View.INVISIBLE);
			} else {
				vh.mUnderline.setVisibility(View.VISIBLE);
			}
			// zhuangtai must be a numeric string or Integer.valueOf throws; status 2 gets the
			// designated label and highlight colour.
			if (Integer.valueOf(list.get(i).getZhuangtai()) == 2) {
				vh.mJieshou.setVisibility(View.VISIBLE);
				vh.mJieshou.setText("已指定");
				vh.mJieshou.setBackgroundColor(0xFFFFA27C);
			} else {
				vh.mJieshou.setVisibility(View.VISIBLE);
			}
			// The row index kept as a tag lets the listener find its list entry from the clicked
			// view alone.
			vh.mJieshou.setTag(i);
			// Rows already at status 2 get no listener, so they cannot be designated again from
			// this build.
			if (Integer.valueOf(list.get(i).getZhuangtai()) != 2) {
				vh.mJieshou.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						// The entry is set to 2 in memory before the request is sent, and neither
						// callback changes the UI, so the new label does not depend on the server
						// reply.
						list.get((Integer) v.getTag()).setZhuangtai("2");
						((TextView) v).setText("已指定");
						final HttpUtils httpUtils = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("token", MApplication.user.getToken());
						params.addBodyParameter("team_id", MApplication.userTeam.getTeam_id());
						params.addBodyParameter("match_id", match_id);
						// accept_id is the clicked entry's team id, while match_id is the value
						// captured when createView was called.
						params.addBodyParameter("accept_id", list.get((Integer) v.getTag()).getTeam_id());
						httpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/two/zhiding", params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception, String msg) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
							}
						});
					}
				});
			}

			addView(view);
		}
	}

	private class ViewHolder {
		CircleImageView mHeader;
		TextView mTeamname;
		TextView mZhandouli;
		TextView mJieshou;
		View mUnderline;
	}

}

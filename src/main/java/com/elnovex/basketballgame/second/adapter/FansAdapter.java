/*
 * Lists fans by nickname with a circular avatar, taking two parallel lists. The nickname list sets
 * the row count, and the URL list is read at the same index. Each bind tags the avatar with its
 * URL and queues a Volley ImageRequest on the queue from VolleyUtils. The callback checks that tag
 * before applying the bitmap. Errors are ignored, so the row keeps whatever image it already had.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	private Context context;
	private List<String> fansUrls;
	private List<String> nicknames;

	public FansAdapter(Context context, List<String> nicknames, List<String> fansUrls) {

		this.context = context;
		this.nicknames = nicknames;
		this.fansUrls = fansUrls;

	}

	@Override
	public int getCount() {

		// The count comes from nicknames alone, so fansUrls.get(position) throws if that list is
		// shorter.
		return nicknames.size();
	}

	@Override
	public Object getItem(int position) {

		return nicknames.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * This field is reassigned on every getView call; the image callback uses the local copy made
	 * below, so a later bind cannot redirect it.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_fans, null);
			holder = new ViewHolder();
			holder.civ_fans = (CircleImageView) convertView.findViewById(R.id.civ_fansId);
			holder.tv_fans_name = (TextView) convertView.findViewById(R.id.tv_fans_nameId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// the callback runs later, so it keeps this row's holder and sets the image only if the row still shows this fan
		final ViewHolder rowHolder = holder;
		rowHolder.civ_fans.setTag(fansUrls.get(position));
		RequestQueue mQueue = VolleyUtils.getRequestQueue(context);
		// Passing 0 for maxWidth and maxHeight decodes the image at full size, and RGB_565 stores
		// two bytes per pixel instead of four.
		ImageRequest imageRequest = new ImageRequest(fansUrls.get(position), new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {

				if (fansUrls.get(position).equals(rowHolder.civ_fans.getTag())) {
					rowHolder.civ_fans.setImageBitmap(response);
				}
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// Each bind queues a new request, including rebinds of the same row while scrolling, and
		// nothing cancels the earlier ones.
		mQueue.add(imageRequest);

		holder.tv_fans_name.setText(nicknames.get(position));

		return convertView;
	}

	static class ViewHolder {
		CircleImageView civ_fans;
		TextView tv_fans_name;
	}
}

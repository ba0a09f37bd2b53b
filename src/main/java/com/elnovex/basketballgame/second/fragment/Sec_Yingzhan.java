/*
 * Lists matches for the user's team using the same layout and request flow as the challenge list.
 * Each row keeps the match id, chuan, the _zhu name and logo, state and date; the _ke fields are
 * not read. getData empties mList and posts the token, team id and page 1 through the shared
 * Volley queue. The reply fills mList and sets a new YingzhanAdapter over it. An empty info array
 * shows the no-data image instead of the list.
 */
package com.elnovex.basketballgame.second.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Tiaozhan;
import com.elnovex.basketballgame.second.adapter.YingzhanAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_Yingzhan extends BaseFragment {
	private String url;
	private PullToRefreshListView plv_Tiaozhan;

	private ImageView iv_wushuju;

	private RequestQueue queue;
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Nothing in this class changes it, so every request asks for page 1.
	 */
	private int pageno = 1;

	private YingzhanAdapter mAdapter;
	/**
	 * Holds Tiaozhan rows. getData clears it, and the reply callback refills it.
	 */
	private List<Tiaozhan> mList = new ArrayList<Tiaozhan>();

	private View view;

	public static Fragment getInstance(String url) {
		Sec_Yingzhan fragment = new Sec_Yingzhan();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);
		plv_Tiaozhan = (PullToRefreshListView) view.findViewById(R.id.plv_main);

		iv_wushuju = (ImageView) view.findViewById(R.id.iv_wushuju);

		getData();

		return view;
	}

	private void getData() {
		// Emptied before sending, so the reply's rows are not appended after an earlier reply's
		// rows.
		mList.clear();
		queue = VolleyUtils.getRequestQueue(getActivity());
		params.put("token", MApplication.user.getToken());
		// Needs MApplication.userTeam to be set. Its team_id decides which team's matches the
		// server returns.
		params.put("team_id", String.valueOf(MApplication.userTeam.team_id));
		params.put("pageno", String.valueOf(pageno));

		JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
				url, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						System.out.println("---------2---------" + url + "--->"
								+ response.toString());
						try {

							JSONObject infoJsonObject = response
									.getJSONObject("data");

							JSONArray infoJsonArray = infoJsonObject
									.getJSONArray("info");

							// Only the row count decides between the list and the no-data image.
							// msg is not checked.
							if (infoJsonArray.length() == 0) {
								plv_Tiaozhan.setVisibility(View.GONE);
								iv_wushuju.setVisibility(View.VISIBLE);
							} else {
								plv_Tiaozhan.setVisibility(View.VISIBLE);
								iv_wushuju.setVisibility(View.GONE);
							}

							for (int i = 0; i < infoJsonArray.length(); i++) {
								JSONObject object = infoJsonArray
										.getJSONObject(i);
								Tiaozhan tiaozhan = new Tiaozhan();

								// Unlike the challenge list, this reads match_id. A missing key
								// here throws and aborts the whole reply.
								tiaozhan.setMatch_id(object
										.getString("match_id"));

								tiaozhan.setChuan(object.getString("chuan"));
								tiaozhan.setName_zhu(object
										.getString("name_zhu"));

								tiaozhan.setLogo_zhu(object
										.getString("logo_zhu"));

								tiaozhan.setState(object.getString("state"));
								tiaozhan.setDate(object.getString("date"));

								mList.add(tiaozhan);
							}
							// The adapter is rebuilt from mList on each reply, even when mList is
							// empty and the list is hidden.
							mAdapter = new YingzhanAdapter(mList,
									getActivity());
							plv_Tiaozhan.setAdapter(mAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// Failed requests are ignored, and the screen keeps whatever it showed before.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, params);
		queue.add(jsonObjectPostRequest);
	}
}

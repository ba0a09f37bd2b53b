/*
 * Lists the matches the user's team has launched, each with the teams that accepted it.
 * onCreateView inflates the shared list layout and calls getData once. getData posts the token,
 * team id and page number through the app's Volley queue. A "succ" reply whose total is "0" and
 * whose info array is empty hides the list and shows the no-data image. Otherwise each info entry
 * becomes a Faqi holding its own Accept list, and a new FaqiAdapter over them is set on the list.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Accept;
import com.elnovex.basketballgame.http.response.Faqi;
import com.elnovex.basketballgame.second.adapter.FaqiAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_Faqi extends BaseFragment {
	private String url;
	private PullToRefreshListView plv_faqi;

	private ImageView iv_wushuju;

	private RequestQueue queue;
	/**
	 * Kept as a field. Each call puts the same three keys again, replacing the earlier values.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Nothing in this class changes it, so every request asks for page 1.
	 */
	private int pageno = 1;

	private FaqiAdapter mAdapter;
	/**
	 * A new list is built on each non-empty "succ" reply, so the list shows only the latest
	 * reply's matches.
	 */
	private List<Faqi> faqis;
	private List<Faqi> totalList = new ArrayList<Faqi>();
	/**
	 * Reassigned for every match while parsing, so each Faqi keeps a separate accept list.
	 */
	private List<Accept> accepts;
	private View view;

	public static Fragment getInstance(String url) {
		Sec_Faqi fragment = new Sec_Faqi();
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
		plv_faqi = (PullToRefreshListView) view.findViewById(R.id.plv_main);
		iv_wushuju = (ImageView) view.findViewById(R.id.iv_wushuju);

		getData();
		return view;
	}

	/**
	 * One POST for the current pageno. MApplication.user and MApplication.userTeam must both be
	 * set. Requests go through the app's shared queue.
	 */
	private void getData() {
		queue = VolleyUtils.getRequestQueue(getActivity());
		params.put("token", MApplication.user.getToken());
		params.put("team_id", String.valueOf(MApplication.userTeam.team_id));
		params.put("pageno", String.valueOf(pageno));

		JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
				url, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("------Sec_Faqi------------"
								+ response);
						try {
							// A msg other than "succ" leaves the view as it was. A missing key
							// raises JSONException, which is only printed.
							if (response.getString("msg").equals("succ")) {
								JSONObject dataObject = response
										.getJSONObject("data");
								String total = dataObject.getString("total");
								JSONArray infoJsonArray = dataObject
										.getJSONArray("info");
								// Both conditions must hold to show the empty image. For example,
								// total "3" with an empty info array still takes the else branch
								// and sets an adapter with no rows.
								if (total.equals("0")
										&& infoJsonArray.length() == 0) {
									plv_faqi.setVisibility(View.GONE);
									iv_wushuju.setVisibility(View.VISIBLE);
								} else {
									plv_faqi.setVisibility(View.VISIBLE);
									iv_wushuju.setVisibility(View.GONE);

									faqis = new ArrayList<Faqi>();

									for (int i = 0; i < infoJsonArray.length(); i++) {
										JSONObject infoObject = infoJsonArray
												.getJSONObject(i);
										Faqi faqi = new Faqi();
										faqi.setMatch_id(infoObject
												.getString("match_id"));
										faqi.setChuan(infoObject
												.getString("chuan"));
										faqi.setDate(infoObject
												.getString("date"));
										faqi.setState(infoObject
												.getString("state"));

										JSONArray acceptArray = infoObject
												.getJSONArray("accept");
										accepts = new ArrayList<Accept>();

										// An empty accept array gives the match an empty list, not
										// a null one.
										if (acceptArray != null
												&& acceptArray.length() != 0) {
											for (int j = 0; j < acceptArray
													.length(); j++) {
												JSONObject acceptObject = acceptArray
														.getJSONObject(j);
												Accept accept = new Accept();
												accept.setTeam_id(acceptObject
														.getString("team_id"));
												accept.setTeam_name(acceptObject
														.getString("team_name"));
												accept.setLogo(acceptObject
														.getString("logo"));
												accept.setFighting(acceptObject
														.getString("fighting"));
												accept.setZhuangtai(acceptObject
														.getString("zhuangtai"));
												accepts.add(accept);
											}
										}
										faqi.setAccept(accepts);
										faqis.add(faqi);
									}
									// A fresh adapter is created per reply and replaces any
									// earlier one rather than appending to it.
									mAdapter = new FaqiAdapter(faqis,
											getActivity());
									plv_faqi.setAdapter(mAdapter);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, null, params);
		// The request runs asynchronously, so onResponse fires only after onCreateView has already
		// returned the view.
		queue.add(jsonObjectPostRequest);
	}
}

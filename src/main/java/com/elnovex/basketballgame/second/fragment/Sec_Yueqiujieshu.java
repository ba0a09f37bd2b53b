/*
 * Fragment that, when its view is created, posts the signed-in user's token, team id and page
 * number to a JSON endpoint and shows each element of the response's data.info array as a Yueqiu
 * row in a pull-to-refresh list. onCreateView inflates the layout and binds the two views before
 * it calls getData, because the response callback writes to those view fields. getData empties
 * both lists before sending. The callback parses into mList, copies that into totalList and sets a
 * new YueqiuAdapter over totalList, so each response replaces what the list shows.
 */
package com.elnovex.basketballgame.second.fragment;

import android.os.Bundle;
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
import com.elnovex.basketballgame.http.response.Yueqiu;
import com.elnovex.basketballgame.second.adapter.YueqiuAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_Yueqiujieshu extends BaseFragment {

	private RequestQueue queue;
	/**
	 * Reused across calls; put overwrites the same three keys, so the map only ever holds token,
	 * team_id and pageno.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String url;
	private View view;
	private PullToRefreshListView plv_yijieshu;
	private YueqiuAdapter mAdapter;
	/**
	 * Starts at 1 and is sent as its decimal string.
	 */
	private int pageno = 1;
	private List<Yueqiu> mList = new ArrayList<Yueqiu>();
	/**
	 * mList collects the items parsed from one response, while totalList is the list the adapter
	 * actually displays.
	 */
	private List<Yueqiu> totalList = new ArrayList<Yueqiu>();
	private ImageView iv_wushuju;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);
		// Binding must come before getData so the response callback finds non-null list and
		// placeholder views.
		FindViewById();
		getData();
		return view;
	}

	private void getData() {
		mList.clear();
		totalList.clear();
		// Called from onCreateView, so getActivity returns the attached activity here.
		queue = VolleyUtils.getRequestQueue(getActivity());
		params.put("token", MApplication.user.getToken());// user
															// token
		params.put("team_id", String.valueOf(MApplication.userTeam.team_id));
		params.put("pageno", String.valueOf(pageno));// page no
		JsonObjectPostRequest request = new JsonObjectPostRequest("https://api.example/two/finishxx", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("Sec_yueqiujieshu" + response);
				try {
					// Only a msg of "succ" is processed; any other msg leaves the list and view
					// visibility unchanged. A missing key throws JSONException, which is caught
					// below.
					if (response.getString("msg").equals("succ")) {
						JSONObject data = response.getJSONObject("data");
						String total = data.getString("total");
						JSONArray info = data.getJSONArray("info");
						// The empty placeholder needs both conditions, so a total of "0" with two
						// info items still shows the list.
						if (total.equals("0") && info.length() ==  0) {
							plv_yijieshu.setVisibility(View.GONE);
							iv_wushuju.setVisibility(View.VISIBLE);
						} else {
							plv_yijieshu.setVisibility(View.VISIBLE);
							iv_wushuju.setVisibility(View.GONE);
						}
						// Each getString throws if its key is absent, which ends the loop and
						// skips the copy and adapter steps, so the view keeps its previous
						// content.
						for (int i = 0; i < info.length(); i++) {
							JSONObject object = info.getJSONObject(i);
							Yueqiu yueqiu = new Yueqiu();
							yueqiu.setMatch_id(object.getString("match_id"));
							yueqiu.setPlayground(object.getString("playground"));
							yueqiu.setFormat(object.getString("format"));
							yueqiu.setPayment(object.getString("payment"));
							yueqiu.setSite_fee(object.getString("site_fee"));
							yueqiu.setChuan(object.getString("chuan"));
							yueqiu.setRemark(object.getString("remark"));
							yueqiu.setTeam_zhu(object.getString("team_zhu"));
							yueqiu.setName_zhu(object.getString("name_zhu"));
							yueqiu.setLogo_zhu(object.getString("logo_zhu"));
							yueqiu.setWin_zhu(object.getString("win_zhu"));
							yueqiu.setPing_zhu(object.getString("ping_zhu"));
							yueqiu.setFail_zhu(object.getString("fail_zhu"));
							yueqiu.setShuang_zhu(object.getString("shuang_zhu"));
							yueqiu.setFighting_zhu(object.getString("fighting_zhu"));
							yueqiu.setTeam_ke(object.getString("team_ke"));
							yueqiu.setName_ke(object.getString("name_ke"));
							yueqiu.setLogo_ke(object.getString("logo_ke"));
							yueqiu.setWin_ke(object.getString("win_ke"));
							yueqiu.setPing_ke(object.getString("ping_ke"));
							yueqiu.setFail_ke(object.getString("fail_ke"));
							yueqiu.setShuang_ke(object.getString("shuang_ke"));
							yueqiu.setFighting_ke(object.getString("fighting_ke"));
							yueqiu.setWin(object.getString("win"));
							yueqiu.setScore(object.getString("score"));
							yueqiu.setState(object.getString("state"));
							yueqiu.setDate(object.getString("date"));
							// Reads the key spelled "commemt" exactly as written.
							yueqiu.setComment(object.getString("commemt"));

							mList.add(yueqiu);
						}
						totalList.addAll(mList);
						// A fresh adapter is built for each response instead of notifying an
						// existing one.
						mAdapter = new YueqiuAdapter(totalList, getActivity());
						plv_yijieshu.setAdapter(mAdapter);
					}
				} catch (JSONException e) {
					// Parse failures are only printed, with no message to the user.
					e.printStackTrace();
				}
			}
		}, null, params);
		queue.add(request);
	}

	private void FindViewById() {
		// The list uses the plv_main id from the shared fragment_main layout.
		plv_yijieshu = (PullToRefreshListView) view.findViewById(R.id.plv_main);
		iv_wushuju = (ImageView) view.findViewById(R.id.iv_wushuju);
	}

}

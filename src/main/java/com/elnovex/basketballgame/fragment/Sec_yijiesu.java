/*
 * A fragment that posts the user's token and a page number to the server and parses the JSON
 * reply's "data.total" and "data.info" into YazhuzhongDemo rows. The rows are shown through a
 * YazhuzhongAdapter in a handmark PullToRefreshListView. Pulling down resets to page 1 and clears
 * the rows, while onPullUpToRefresh asks for the next page. Each getData call shows its own
 * progress dialog. Whichever Volley listener runs dismisses it and ends the refresh animation. The
 * map field is reused for every request, and each call overwrites both of its keys.
 */
package com.elnovex.basketballgame.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.util.MyToast;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.YazhuzhongDemo;
import com.elnovex.basketballgame.second.adapter.YazhuzhongAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2 so that pulling from the start and pulling from the end each have
 * their own callback here.
 */
public class Sec_yijiesu extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView plv_yazhuzhong;
	private String url;
	private YazhuzhongAdapter adapter;
	/** 当前页 **/
	private int currentpage = 1;
	private RequestQueue queue;
	/**
	 * Rows that accumulate across pages and back the adapter; they are cleared only on pull-down
	 * or when page 1 is parsed.
	 */
	private List<YazhuzhongDemo> yazhuzhongs = new ArrayList<YazhuzhongDemo>();
	private View view;
	/**
	 * Cleared at the start of every getData call and refilled after parsing; it is used only to
	 * test page 1 for emptiness.
	 */
	private List<YazhuzhongDemo> totaList = new ArrayList<YazhuzhongDemo>();
	private ImageView iv_wushuju;
	
	public Sec_yijiesu() {
		// Sets BaseFragment's tag field to the class name.
		tag = "Sec_yijiesu";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_main, null);
		plv_yazhuzhong = (PullToRefreshListView) view
				. findViewById( R.id.plv_main);
		iv_wushuju = (ImageView) view
				. findViewById( R.id.iv_wushuju);
		// Only the pull-down gesture is enabled, and it leads to onPullDownToRefresh.
		plv_yazhuzhong . setMode( PullToRefreshBase.Mode.PULL_FROM_START);
		plv_yazhuzhong.setOnRefreshListener(this);
		getData(currentpage);
		return view;
	}
	

	private Map<String, String> map = new HashMap<String, String>();

	/**
	 * The parameter supplies only the pageno value; the response handler branches on the
	 * currentpage field.
	 */
	private void getData(int currentPage) {
		
		totaList.clear();
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中，请稍候...");
		dialog.show();
		

		map.put("token", MApplication.user.getToken());
		map.put("pageno", String.valueOf(currentPage));

		queue = VolleyUtils.getRequestQueue(getActivity());
		// The map is passed to the request as its parameters, so its current token and pageno are
		// the ones sent.
		JsonObjectPostRequest request = new JsonObjectPostRequest("http://game-server.example/two/center20",

		new Response.Listener<JSONObject>() {
			@SuppressWarnings("unused")
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("-----已结束-------"+response.toString());
				try {
					// A missing "data", "total" or "info" key throws JSONException, which is
					// caught below. The dialog is still dismissed afterwards.
					JSONObject jsonObject = response.getJSONObject("data");
					String total = jsonObject.getString("total");
					JSONArray jsonArray = jsonObject.getJSONArray("info");
					// The server reports no rows either through a total of "0" or through an empty
					// info array; both show the empty-state image.
					if(total.equals("0")||jsonArray.length()==0){
						iv_wushuju.setVisibility(View.VISIBLE);
						plv_yazhuzhong.setVisibility(View.GONE);
					}
					// 第一页重新载入时换掉先前的行
					if (currentpage == 1) {
						yazhuzhongs.clear();
					}
					// Each info element becomes one YazhuzhongDemo with eight string fields. A
					// missing key stops the loop, but rows added before it stay in the list.
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject infoJsonObject = jsonArray.getJSONObject(i);

						YazhuzhongDemo yazhuzhong = new YazhuzhongDemo();
						yazhuzhong.setTeam_ke(infoJsonObject.getString("team_ke"));
						yazhuzhong.setBetchuan(infoJsonObject.getString("betchuan"));
						yazhuzhong.setLogo_ke(infoJsonObject.getString("logo_ke"));
						yazhuzhong.setName_ke(infoJsonObject.getString("name_ke"));
						yazhuzhong.setDate(infoJsonObject.getString("date"));
						yazhuzhong.setName_zhu(infoJsonObject.getString("name_zhu"));
						yazhuzhong.setLogo_zhu(infoJsonObject.getString("logo_zhu"));
						yazhuzhong.setWin(infoJsonObject.getString("win"));

						yazhuzhongs.add(yazhuzhong);

					}
					
					totaList.addAll(yazhuzhongs);
					if (currentpage == 1) {
						if (totaList.size() == 0) {
							plv_yazhuzhong.setVisibility(View.GONE);
							iv_wushuju.setVisibility(View.VISIBLE);
						} else {
							plv_yazhuzhong.setVisibility(View.VISIBLE);
							iv_wushuju.setVisibility(View.GONE);

							// The adapter is built on yazhuzhongs, so later pages appended to that
							// same list appear through notifyDataSetChanged.
							adapter = new YazhuzhongAdapter(getActivity(),
									yazhuzhongs);

							plv_yazhuzhong.setAdapter(adapter);
						}
					} else {
						adapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Placed after the try/catch so the dialog closes and the pull animation ends even
				// when parsing fails.
				dialog.dismiss();
				plv_yazhuzhong.onRefreshComplete();
			}
		},
				new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				plv_yazhuzhong.onRefreshComplete();
				// A network failure only shows the generic network-error toast; currentpage is
				// left as it was.
				MyToast.showNetErrorToast(getActivity());
			}
		}, map);
		queue.add(request);

	}

	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		yazhuzhongs.clear();
		currentpage = 1;
		getData(currentpage);
	}



	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raises the page before loading, so a pull after page 1 requests page 2 and appends its
		// rows.
		currentpage++;
		getData(currentpage);
	}
}

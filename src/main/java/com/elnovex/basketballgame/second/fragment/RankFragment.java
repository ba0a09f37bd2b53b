/*
 * Shows one team ranking in a list that can be pulled down and pulled up. getInstance stores the
 * request url and rank type in the arguments, and onCreate reads them back. onCreateView wires the
 * list and asks for the first page. Pull-down empties the shown rows and reloads page 1, while
 * pull-up advances pageNum and appends the next page. Each page is a POST built from the logged-in
 * user's token and game type, and its reply is parsed into InfoBean rows in mList, each row with
 * its own medal list.
 */
package com.elnovex.basketballgame.second.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.util.MyToast;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.InfoBean;
import com.elnovex.basketballgame.http.response.Medals;
import com.elnovex.basketballgame.http.response.Rankn;
import com.elnovex.basketballgame.second.adapter.RanknAdapter;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 各项排行
 * */
public class RankFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView pullToRefreshListView;
	private String url;
	private RequestQueue queue;
	private int currentpage = 1;
	private int totalsize = 0;
	private boolean isrequesting = false;
	private RanknAdapter mAdapter;
	/**
	 * Rows the adapter shows. Each page is appended here, and only pull-down empties it.
	 */
	private ArrayList<InfoBean> mList = new ArrayList<InfoBean>();
	private ListView mListView;
	private TextView mLoadEmpty;
	private ProgressDialog dialog;
	/**
	 * Scratch list that collects the medals of the team being parsed. It is replaced after each
	 * team.
	 */
	private List<Medals> medals = new ArrayList<Medals>();

	private int rankType;
	/**
	 * Page last asked for. It starts at 1, is raised by pull-up, is lowered again when a request
	 * fails, and is reset to 1 by pull-down.
	 */
	private int pageNum = 1;
	private Rankn rankn;
	private ArrayList<InfoBean> totalList = new ArrayList<InfoBean>();
	private int total = 0;

	public static Fragment getInstance(String url, int rankType) {
		RankFragment fragment = new RankFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("rankType", rankType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = getArguments().getString("url");
		rankType = getArguments().getInt("rankType");
		queue = VolleyUtils.getRequestQueue(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_rank, container, false);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.rank_pulltorefresh_listview);
		mLoadEmpty = (TextView) view.findViewById(R.id.rankn_load_empty);
		queue = VolleyUtils.getRequestQueue(getActivity());
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through the listener set on the next line.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		// The first request goes out as soon as the view exists. On first creation pageNum is 1
		// here.
		loadData(pageNum);
		return view;
	}

	/**
	 * Posts one page request. The progress dialog is dismissed on HTTP failure and after the
	 * response is handled; a failed page counts as not loaded, so the next pull-up asks for it again.
	 */
	private void loadData(int pageno) {

		// A new dialog is made for each request. Both callbacks dismiss it, including when the
		// reply cannot be parsed.
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中，请稍候...");
		dialog.show();
		RequestParams params = new RequestParams();
		// MApplication.user must already be set, since its token and game type go into every
		// request.
		params.addBodyParameter("token", MApplication.user.getToken());
		params.addBodyParameter("item",
				String.valueOf(MApplication.user.getGameType()));
		params.addBodyParameter("pageno", String.valueOf(pageno));
		params.addBodyParameter("rankType", String.valueOf(rankType));
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						System.out.println("onFailure" + s);
						// Example: pull-up from page 2 sets pageNum to 3. If that request fails,
						// pageNum goes back to 2, so the next pull-up asks for 3 again.
						pageNum = pageno - 1;
						pullToRefreshListView.onRefreshComplete();
						MyToast.showNetErrorToast(getActivity());
						dialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(
									responseInfo.result);
							String msg = jsonObject.getString("msg");
							// Any msg other than "succ" adds no rows, but the pull indicator is
							// still closed and the dialog dismissed.
							if (msg.equals("succ")) {
								JSONObject dataObject = jsonObject
										.getJSONObject("data");
								// The server sends total as a string, so it is parsed into an int
								// here.
								total = Integer.valueOf((dataObject
										.getString("total")));
								JSONArray infoArray = dataObject
										.getJSONArray("info");
								for (int i = 0; i < infoArray.length(); i++) {
									JSONObject infoObject = infoArray
											.getJSONObject(i);
									InfoBean mInfo = new InfoBean();
									mInfo.setTeam_id(infoObject
											.getString("team_id"));
									mInfo.setTeam_name(infoObject
											.getString("team_name"));
									mInfo.setLogo(infoObject.getString("logo"));
									mInfo.setFighting(infoObject
											.getString("fighting"));
									mInfo.setWin(infoObject.getString("win"));
									mInfo.setFail(infoObject.getString("fail"));
									mInfo.setPing(infoObject.getString("ping"));
									mInfo.setFollowers(infoObject
											.getString("followers"));
									mInfo.setNickname(infoObject
											.getString("nickname"));
									mInfo.setFollewed(infoObject
											.getInt("followed"));
									mInfo.setShuang(infoObject
											.getString("shuang"));
									// 奖牌个数
									int medal_count = infoObject
											.getInt("medal_count");
									mInfo.setMedal_count(medal_count);
									System.out
											.println("medal_count"
													+ medal_count);
									JSONArray medalsArray = infoObject
											.getJSONArray("medals");
									// medal_count, not the array's length, bounds this loop, so
									// the medals array must hold at least that many entries. A
									// count of 0 leaves the team with an empty list.
									if (medal_count != 0) {// 有奖牌
										for (int j = 0; j < medal_count; j++) {
											JSONObject imageObject = medalsArray
													.getJSONObject(j);
											Medals mMedals = new Medals();
											String image = imageObject
													.getString("image");
											mMedals.setImage(image);
											medals.add(mMedals);
										}
									}
									// 每队一份自己的奖牌
									mInfo.setMedals(medals);
									medals = new ArrayList<Medals>();
									// mList is not cleared between pages, so the rows of this page
									// follow those of earlier pages.
									mList.add(mInfo);
								}
								totalList.addAll(mList);
								// Page 1, or the first page that loads, creates and attaches the
								// adapter. Later pages only notify mAdapter.
								if (pageno == 1 || mAdapter == null) {
									// The adapter gets mList itself, which is why a later
									// notifyDataSetChanged is enough to show rows appended to it.
									mAdapter = new RanknAdapter(mList,
											getActivity());
									pullToRefreshListView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}
							// Closes the pull indicator both on success and on a non-"succ" reply.
							// A JSONException skips this line, but the dialog below is still
							// dismissed.
							pullToRefreshListView.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying before the request empties the list on screen while page 1 loads.
		// The reply then builds a new adapter, because pageno is 1.
		mList.clear();
		totalList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		pageNum = 1;
		loadData(pageNum);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is advanced before the request and rolled back if the request fails.
		pageNum++;
		loadData(pageNum);
	}
}

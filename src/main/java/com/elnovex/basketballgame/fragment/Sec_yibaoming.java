/*
 * A fragment that shows a pull-to-refresh list of BaoMingDao rows, fetched page by page through
 * BaoMingReq. onCreateView reads the "type" argument and builds the list, its footer and a
 * CBaseAdapter over the list field, then starts the first load. getDataFromService allows only one
 * request at a time. It fills the request with the user's game type, token, type and the host
 * RankActivity's location. On a reply it swaps the rows into the adapter and shows either the list
 * or the empty-state image. Both listeners call refreshfinish, which clears the busy flag and ends
 * the pull animation.
 */
package com.elnovex.basketballgame.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.RankActivity;
import com.elnovex.basketballgame.domain.BaoMingDao;
import com.elnovex.basketballgame.http.request.BaoMingReq;
import com.elnovex.basketballgame.second.itemview.BaomingItemview;

import java.util.ArrayList;
import java.util.List;

public class Sec_yibaoming extends BaseFragment {

	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	/**
	 * Page number sent to the server, starting at 1; a refresh resets it to 1 and a load-more
	 * raises it before sending.
	 */
	private int currentpage = 1;
	private int totalsize = 0;
	/**
	 * True while a request is in flight, so getDataFromService ignores further calls until
	 * refreshfinish clears it.
	 */
	private boolean isrequesting = false;
	private int currentPos = 0;
	private ImageView iv_wushuju;

	private View view;
	private String type;
	/**
	 * The adapter reads its rows from here; a refresh replaces this reference with the response's
	 * own list, so changeData must run after every reply.
	 */
	private List<BaoMingDao> list = new ArrayList<BaoMingDao>();
	private double currentLatitude;
	private double currentLongtitude;

	/** 系统重建页面时用，type 从参数中取 */
	public Sec_yibaoming() {
	}

	/**
	 * Only type goes into the arguments bundle, where onCreateView reads it; the coordinates are
	 * kept in fields and are replaced before each request anyway.
	 */
	public Sec_yibaoming(String type,double latitude, double longtitude) {
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
		this.currentLatitude = latitude;
		this.currentLongtitude = longtitude;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs an arguments bundle with a "type" key, as set by the two-argument constructor.
		type = getArguments().getString("type");
		view = View.inflate(getActivity(), R.layout.activity_main, null);

		pullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.common_pulltorefresh_listview);
		listView = pullRefreshListView.getRefreshableView();
		// 设置自定义footeview
		listviewTip = new LvFooterView(getActivity(), listView,
				R.drawable.bg_nocontent, R.string.tip_hw);
		adapter = new CBaseAdapter(getActivity(), list, BaomingItemview.class,
				listView, false);
		
		iv_wushuju = (ImageView) view.findViewById(R.id.iv_wushujuId);
		// The first load counts as a refresh, so it asks for page 1.
		getDataFromService(true);
		return view;
	}
	

	private void getDataFromService(final boolean isrefresh) {
		if (!isrequesting) {
			isrequesting = true;
			if (isrefresh) {
				currentpage = 1;
			} else {
				currentpage++;
				listviewTip.showLoadMoreView();
			}
			BaoMingReq req = new BaoMingReq();
			req.setPageno(currentpage);
			req.setItem(MApplication.user.getGameType());
			req.setToken(MApplication.user.getToken());
			req.setType(type);
			// 建页时定位可能还没到，用页面当前的定位
			currentLatitude = ((RankActivity) getActivity()).currentLatitude;
			currentLongtitude = ((RankActivity) getActivity()).currentLongtitude;
			// A coordinate of exactly 0 counts as no fix and both are sent empty; for example
			// latitude 31.2 with longitude 0 sends two empty strings.
			if (currentLatitude != 0&&currentLongtitude!=0) {
				req.setLatitude(String.valueOf(currentLatitude));
				req.setLongitude(String.valueOf(currentLongtitude));
			} else {
				req.setLatitude("");
				req.setLongitude("");
			}

			req.request(new Response.Listener<BaseResponseEntity<BaoMingDao>>() {
				@Override
				public void onResponse(BaseResponseEntity<BaoMingDao> response) {
					// The busy flag is cleared and the pull animation stopped before the body is
					// read, whether or not the server reports success.
					refreshfinish();
					if (response.getState()) {
						totalsize = response.getTotalsize();
						list.clear();
						if (isrefresh) {
							// On a refresh the field now points at the list taken from the
							// response, so later appends go into that list.
							list = response.getData();

						} else {
							list.addAll(response.getData());
						}
						// An empty result hides the list and shows the iv_wushuju image instead;
						// any rows reverse this.
						if (list.size() == 0) {
							pullRefreshListView.setVisibility(View.GONE); iv_wushuju.setVisibility(View.VISIBLE); } else { 
								pullRefreshListView.setVisibility(View.VISIBLE);
								
								iv_wushuju.setVisibility(View.GONE); }
						adapter.changeData(list);
					} else {
						if (isrefresh) {
							// After a failed refresh, currentpage drops from 1 to 0, so the next
							// load-more asks for page 1.
							currentpage--;
						}
						MyToast.showToast(getActivity(), response.getMsg());
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					if (isrefresh) {
						currentpage--;
					}
					refreshfinish();
				}
			}, this);
		}
	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();

	}

	/**
	 * Always returns false, so no key-up event is consumed here.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}

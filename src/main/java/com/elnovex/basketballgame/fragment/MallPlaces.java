/*
 * Shows a paged, pull-to-refresh list of mall entries (MallListRs) through MallItemView rows.
 * onCreateView builds the adapter over the shared list, wires the listeners, and starts a first
 * load only for a logged-in user. getDataFromService is the one loader: a refresh asks for page 1
 * and replaces the list, while reaching the bottom asks for the next page and appends it, until
 * the list size reaches the server's total. The isrequesting flag keeps one request in flight.
 * Tapping any row opens Sec_TeamCenter.
 */
package com.elnovex.basketballgame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.bean.BaseResponseEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.MallItemView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.MallListReq;
import com.elnovex.basketballgame.http.response.MallListRs;
import com.elnovex.basketballgame.second.Sec_TeamCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城某地
 */
public class MallPlaces extends BaseFragment {
	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	/**
	 * The 1-based page last asked for. It moves before the request is sent and is moved back if a
	 * load-more fails.
	 */
	int currentpage = 1;
	/**
	 * Server-reported item count, which stays 0 until the first success. An empty list therefore
	 * stops the bottom scroll from loading anything.
	 */
	int totalsize = 0;
	/**
	 * True while a request is pending. refreshfinish clears it on both success and error.
	 */
	boolean isrequesting = false;
	List<MallListRs> list = new ArrayList<MallListRs>();

	public MallPlaces() {
		tag = "MallPlaces";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = View.inflate(getActivity(), R.layout.activity_main, null);

		pullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.common_pulltorefresh_listview);

		listView = pullRefreshListView.getRefreshableView();
		listviewTip = new LvFooterView(getActivity(), listView, R.drawable.bg_nocontent, R.string.tip_hw);

		adapter = new CBaseAdapter(getActivity(), list, MallItemView.class, listView, false);
		setListener();
		// Without a login no request is made here, and the list stays empty until the user pulls
		// to refresh.
		if (MApplication.user.isLogin()) {// 手动调用刷新
			pullRefreshListView.setRefreshingInternal(true);
			listviewTip.hideFooterView();
			getDataFromService(true);
		}

		return v;
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position and id are ignored: every row opens the same screen with no extras.
				Intent intent=new Intent(getActivity(), Sec_TeamCenter.class);
				
				startActivity(intent);

			}
		});
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int currentMode) {
				getDataFromService(true);
			}
		});

		// 需要分页，才要设
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {

			}

			@Override
			public void scroll2Bottom(ListView listView) {
				// For example, with totalsize 45: 20 rows loaded asks for page 2, 40 rows asks for
				// page 3, and at 45 the footer text is blanked and nothing is sent.
				if (list != null && (list.size() >= totalsize)) {
					listviewTip.setLoadMoreText("");
					return;
				}

				getDataFromService(false);
			}
		});
	}

	private void getDataFromService(final boolean isrefresh) {
		// A call made while another is pending is dropped rather than queued, so a pull-to-refresh
		// during a load-more is lost.
		if (isrequesting)
			return;
		isrequesting = true;
		if (isrefresh) {
			currentpage = 1;
		} else {
			// The page advances before the reply arrives, so both callbacks must undo it on
			// failure.
			currentpage++;
			listviewTip.showLoadMoreView();
		}

		MallListReq req = new MallListReq();
		req.setPageno(currentpage);
		req.request(new Response.Listener<BaseResponseEntity<MallListRs>>() {
			@Override
			public void onResponse(BaseResponseEntity<MallListRs> response) {
				// Clears the flag and the spinner before the result is looked at, whether it
				// succeeded or not.
				refreshfinish();
				if (response.getState()) {
					totalsize = response.getTotalsize();
					if (isrefresh) {// 下拉刷新
						// A refresh swaps in the response's list object, and later appends go into
						// that new list.
						list = response.getData();
					} else {// 上拉刷新
						list.addAll(response.getData());
					}
					adapter.changeData(list);
				} else {
					if (!isrefresh) {
						// For example, a refused page 3 sets the counter back to 2, so the next
						// scroll asks for page 3 again.
						currentpage--;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isrefresh) {
					currentpage--;
				}
				refreshfinish();
			}
		}, this);

	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}

}

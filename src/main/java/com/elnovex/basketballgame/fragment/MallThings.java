/*
 * Shows a paged, pull-to-refresh list of shop goods (GoodRs) through GoodsListItemView rows, and
 * always starts a first load when the view is created. getDataFromService is the only loader: a
 * refresh asks for page 1 and replaces the list, while scrolling to the bottom asks for the next
 * page and appends it, until the list size reaches the server's total. The isrequesting flag lets
 * only one request run at a time. A failed load-more rolls the page counter back.
 */
package com.elnovex.basketballgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.activity.BaseFragment;
import com.framework.bean.BaseResponseEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.GoodsListReq;
import com.elnovex.basketballgame.http.response.GoodRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城某物
 */
public class MallThings extends BaseFragment {
	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	/**
	 * The 1-based page last requested. It advances before a load-more and steps back if that load
	 * fails.
	 */
	int currentpage = 1;
	int totalsize = 0;
	/**
	 * Guards getDataFromService; it is set before sending and cleared in refreshfinish.
	 */
	boolean isrequesting = false;
	List<GoodRs> list = new ArrayList<GoodRs>();

	public MallThings() {
		tag = "MallThings";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = View.inflate(getActivity(), R.layout.activity_main, null);

		pullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.common_pulltorefresh_listview);

		listView = pullRefreshListView.getRefreshableView();
		listviewTip = new LvFooterView(getActivity(), listView, R.drawable.bg_nocontent, R.string.tip_hw);

		adapter = new CBaseAdapter(getActivity(), list, GoodsListItemView.class, listView, false);
		setListener();
		// The spinner is shown and the footer hidden before the first page is fetched.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);

		return v;
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Row taps do nothing here; adding to the cart goes through each row's own button.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
				// With totalsize 0, as before any success, the check passes at once and no page is
				// requested.
				if (list != null && (list.size() >= totalsize)) {
					listviewTip.setLoadMoreText("");
					return;
				}

				getDataFromService(false);
			}
		});
	}

	private void getDataFromService(final boolean isrefresh) {
		// Extra calls while one request runs are ignored, not queued.
		if (isrequesting)
			return;
		isrequesting = true;
		if (isrefresh) {
			currentpage = 1;
		} else {
			// For example, after page 2 has loaded the counter becomes 3 before the request, so
			// the request carries pageno 3.
			currentpage++;
			listviewTip.showLoadMoreView();
		}

		GoodsListReq req = new GoodsListReq();
		req.setPageno(currentpage);
		req.request(new Response.Listener<BaseResponseEntity<GoodRs>>() {
			@Override
			public void onResponse(BaseResponseEntity<GoodRs> response) {
				// Releases the guard and ends the refresh animation whatever the outcome.
				refreshfinish();
				if (response.getState()) {
					totalsize = response.getTotalsize();
					if (isrefresh) {// 下拉刷新
						// A refresh replaces the list with the response's own list instead of
						// clearing and refilling it.
						list = response.getData();
					} else {// 上拉刷新
						list.addAll(response.getData());
					}
					adapter.changeData(list);
				} else {
					if (!isrefresh) {
						// Undoes the advance so the same page is asked for again on the next
						// scroll.
						currentpage--;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isrefresh) {
					// Network errors roll back the page the same way a refused reply does.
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

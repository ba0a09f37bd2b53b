/*
 * Lists chuan entries in a pull-to-refresh list that pages, drawing each row with
 * ChuaninfoItemView. onCreateView builds the list, the footer tip and the adapter, wires the
 * listeners, and loads page 1 when the user is logged in. A pull reloads from page 1. Hitting the
 * bottom fetches the next page while fewer than totalsize items are loaded. currentpage,
 * totalsize, isrequesting and list are shared between getDataFromService and its callbacks.
 * isrequesting keeps requests one at a time, and refreshfinish releases it on both success and
 * error.
 */
package com.elnovex.basketballgame.fragment;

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
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.ChuaninfoReq;
import com.elnovex.basketballgame.http.response.ChuaninfoRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 串信息列表
 */
public class MyChuanInfo extends BaseFragment {
	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	/**
	 * The page most recently requested. A load-more increments it, and it is decremented if that
	 * load fails.
	 */
	int currentpage = 1;
	/**
	 * The server's reported total. At 0, before any success, a bottom scroll finds size 0 >= 0 and
	 * does not load.
	 */
	int totalsize = 0;
	boolean isrequesting = false;
	List<ChuaninfoRs> list = new ArrayList<ChuaninfoRs>();

	public MyChuanInfo() {
		tag = "MyChuanInfo";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.activity_main, null);
		pullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.common_pulltorefresh_listview);
		listView = pullRefreshListView.getRefreshableView();
		listviewTip = new LvFooterView(getActivity(), listView,
				R.drawable.bg_nocontent, R.string.tip_hw);
		adapter = new CBaseAdapter(getActivity(), list, ChuaninfoItemView.class,
				listView, false);

		setListener();

		// When no user is logged in, nothing is fetched at creation. A later pull still calls
		// getDataFromService.
		if (MApplication.user.isLogin()) {
			pullRefreshListView.setRefreshingInternal(true);
			listviewTip.hideFooterView();
			getDataFromService(true);
		}
		return v;
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}

		});
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh(int currentMode) {
						getDataFromService(true);
					}
				});
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {
			}

			@Override
			public void scroll2Bottom(ListView listView) {
				// With 15 of 15 items loaded, no request is made and the footer text is cleared.
				if (list != null && list.size() >= totalsize) {
					listviewTip.setLoadMoreText("");
					return;
				}
				getDataFromService(false);
			}
		});
	}

	private void getDataFromService(final boolean isrefresh) {
		// A second request is ignored while one is pending, which keeps currentpage and list
		// consistent.
		if (isrequesting) {
			return;
		}
		isrequesting = true;
		if (isrefresh) {
			currentpage = 1;
		} else {
			// The page is raised before sending, and the failure branches lower it again. A failed
			// page-3 load leaves currentpage at 2, so the next load-more retries page 3.
			currentpage++;
			listviewTip.showLoadMoreView();
		}
		ChuaninfoReq req = new ChuaninfoReq();
		req.setPageno(currentpage);
		req.setToken(MApplication.user.getToken());
		req.request(
				new Response.Listener<BaseResponseEntity<ChuaninfoRs>>() {
					@Override
					public void onResponse(
							BaseResponseEntity<ChuaninfoRs> response) {
						// isrequesting is reset before the state is checked, so a failed state
						// still frees the next request.
						refreshfinish();
						if (response.getState()) {
							totalsize = response.getTotalsize();
							if (isrefresh) {
								// A refresh replaces the list object itself, and appends then go
								// to that object. changeData gives the adapter whichever list is
								// current.
								list = response.getData();
							} else {
								list.addAll(response.getData());
							}
							adapter.changeData(list);
						} else {
							// undo the page increment of a failed load-more
							if (!isrefresh) {
								currentpage--;
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Mirrors the failed-state rollback for network errors.
						if (!isrefresh) {
							currentpage--;
						}
						refreshfinish();
					}
				}, MyChuanInfo.this);
	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}
}

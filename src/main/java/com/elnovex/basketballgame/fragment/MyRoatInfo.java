/*
 * Lists message entries, drawn by MessageItemView rows, in a pull-to-refresh list that pages.
 * Unlike the sibling lists, it loads page 1 at creation whatever the login state, and it shows the
 * server's message as a toast when the response state fails. Pull-down reloads page 1, and a
 * bottom scroll fetches the next page until list reaches totalsize. isrequesting, currentpage,
 * totalsize and list are shared with the request callbacks, and refreshfinish clears isrequesting
 * on both outcomes.
 */
package com.elnovex.basketballgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.MessageListReq;
import com.elnovex.basketballgame.http.response.MessageListRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通告
 */
public class MyRoatInfo extends BaseFragment {
	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	List<MessageListRs> list = new ArrayList<MessageListRs>();
	/**
	 * The last requested page. It rises on each load-more and falls back when that load fails.
	 */
	int currentpage = 1;
	/**
	 * The server total, 0 until the first success. Until then, a bottom scroll loads nothing.
	 */
	int totalsize = 0;
	boolean isrequesting = false;

	public MyRoatInfo() {
		tag = "MyRoatInfo";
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
		adapter = new CBaseAdapter(getActivity(), list, MessageItemView.class,
				listView, true);

		setListener();
		// The load runs without a login check, so the token passed is whatever MApplication.user
		// holds at that moment.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getActListFromService(true);
		return v;
	}

	private void setListener() {
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh(int currentMode) {
						getActListFromService(true);
					}
				});
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {
			}

			@Override
			public void scroll2Bottom(ListView listView) {
				// For example, 30 loaded with totalsize 30 stops paging and blanks the footer
				// text.
				if (list != null && list.size() >= totalsize) {
					listviewTip.setLoadMoreText("");
					return;
				}
				getActListFromService(false);
			}
		});
	}

	private void getActListFromService(final boolean isrefresh) {
		// Only one request runs at a time. Calls made meanwhile are dropped, not queued.
		if (isrequesting) {
			return;
		}
		isrequesting = true;
		if (isrefresh) {
			currentpage = 1;
		} else {
			// Advanced before sending and rolled back by both failure paths. A failed page-2 load
			// returns currentpage to 1.
			currentpage++;
			listviewTip.showLoadMoreView();
		}
		MessageListReq req = new MessageListReq();
		req.setPageno(currentpage);
		req.setToken(MApplication.user.getToken());
		req.request(
				new Response.Listener<BaseResponseEntity<MessageListRs>>() {
					@Override
					public void onResponse(
							BaseResponseEntity<MessageListRs> response) {
						// Cleared before the state check, so a failed state does not block later
						// requests.
						refreshfinish();
						if (response.getState()) {
							totalsize = response.getTotalsize();
							if (isrefresh) {
								// A refresh replaces the list object, and later appends go into
								// it. The adapter gets it through changeData.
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
							// Only the failed-state branch shows a toast. A network error just
							// rolls back and finishes.
							MyToast.showToast(getActivity(), response.getMsg());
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
				}, MyRoatInfo.this);
	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}
}

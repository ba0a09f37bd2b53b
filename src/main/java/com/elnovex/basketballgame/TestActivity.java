/*
 * Shows a pull-to-refresh list of GoodRs items that GoodsListReq loads one page at a time. The
 * BaseActivity hooks build the views and the adapter, and processLogic then starts the load of
 * page 1. Pulling down reloads page 1. Scrolling to the bottom appends the next page until the
 * list holds totalsize items. The isrequesting flag allows one request at a time, and currentpage
 * is rolled back when a load-more fails.
 */
package com.elnovex.basketballgame;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.elnovex.basketballgame.fragment.GoodsListItemView2;
import com.elnovex.basketballgame.http.request.GoodsListReq;
import com.elnovex.basketballgame.http.response.GoodRs;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

	private PullToRefreshMenuListView pullRefreshListView = null;
	private PullToRefreshMenuListView.InternalListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;

	/**
	 * Page number of the latest request, starting at 1; it is moved forward before a load-more is
	 * sent.
	 */
	int currentpage = 1;
	/**
	 * Total item count reported by the server; it stays 0 until the first successful response.
	 */
	int totalsize = 0;

	
	/**
	 * Set while a request is in flight and cleared by refreshfinish on both success and error.
	 */
	boolean isrequesting = false;
	/**
	 * The list the adapter shows; a refresh swaps in the response's list object, so later appends
	 * go to that new list.
	 */
	List<GoodRs> list = new ArrayList<GoodRs>();
	@Override
	protected void initHead() {
		tv_head_title.setText("测试");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_main2);
	}

	@Override
	protected void findViewById() {
		pullRefreshListView = (PullToRefreshMenuListView) findViewById(R.id.common_pulltorefresh_listview2);
	}

	@Override
	protected void setUpView() {
		listView = (PullToRefreshMenuListView.InternalListView) pullRefreshListView.getRefreshableView();
		listView.initSlideMode(PullToRefreshMenuListView.InternalListView.MOD_BOTH);
		listviewTip = new LvFooterView(this, listView,
				R.drawable.bg_nocontent, R.string.tip_hw);
		adapter = new CBaseAdapter(this, list, GoodsListItemView2.class,
				listView, false);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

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
				// With totalsize 25, a list of 20 asks for the next page; at 25 the footer text is
				// cleared and no request is sent.
				if (list != null && list.size() >= totalsize) {
					listviewTip.setLoadMoreText("");
				} else {
					getDataFromService(false);
				}
			}
		});

	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {
		// Shows the refresh indicator and hides the footer before the first page is requested.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);
	}


	private void getDataFromService(final boolean isrefresh) {
		// A call made while a request is running is dropped, not queued, so a pull-down during a
		// load-more does nothing.
		if (!isrequesting) {
			isrequesting = true;
			if (isrefresh) {
				currentpage = 1;
			} else {
				// The page is advanced before sending; both failure paths below undo it, so the
				// same page is asked for again next time.
				currentpage++;
				listviewTip.showLoadMoreView();
			}

			GoodsListReq req = new GoodsListReq();
			req.setPageno(currentpage);

			req.request(
					new Response.Listener<BaseResponseEntity<GoodRs>>() {

						@Override
						public void onResponse(BaseResponseEntity<GoodRs> response) {
							// The flag and the indicator are reset before the data is handled,
							// whatever the response state.
							refreshfinish();
							if (response.getState()) {
								totalsize = response.getTotalsize();
								
								if (isrefresh) {
									// A refresh replaces the whole list, which drops every page
									// loaded before.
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
							if (!isrefresh) {
								currentpage--;
							}
							refreshfinish();
						}
					}, TestActivity.this);
		}
	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}
}

/*
 * Shows the user's followed teams as a paged pull-to-refresh list. getDataFromService serves both
 * refresh (page 1, replace the list) and load-more (next page, append). isrequesting lets only one
 * request run at a time, and refreshfinish clears it and the pull indicator on success and on
 * error. totalsize from the server tells scroll2Bottom when every item is already loaded.
 */
package com.elnovex.basketballgame.second;

import android.view.View;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.fragment.RankWinItemView;
import com.elnovex.basketballgame.http.request.GuanzhuReq;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 * 
 */
public class Sec_guanzhu extends BaseActivity{

	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	
	/**
	 * This is the last page requested. Load-more increments it before sending and decrements it on
	 * failure, so the next try asks for the same page.
	 */
	int currentpage = 1;
	/**
	 * The item count reported by the server; it stays 0 until the first successful reply.
	 */
	int totalsize = 0;
	boolean isrequesting = false;
	List<TeamDetailRs> list = new ArrayList<TeamDetailRs>();
	@Override
	protected void initHead() {
		super.setHeadTitle("我的关注");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void findViewById() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
	}

	@Override
	protected void setUpView() {
		listView = pullRefreshListView.getRefreshableView();
		listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent,
				R.string.tip_hw);

		adapter = new CBaseAdapter(this, list, RankWinItemView.class, listView,
				false);
	}

	@Override
	protected void setListener() {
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
				// For example, with totalsize 25 and 25 items loaded, only the footer text is
				// cleared; with 20 loaded, the next page is requested.
				if (list != null && list.size() >= totalsize) {
					listviewTip.setLoadMoreText("");
				} else {
					getDataFromService(false);
				}
			}
		});
	}
	
	@Override
	protected void onClickEvent(View view) {
	}

	@Override
	protected void processLogic() {
		// The first load shows the refresh indicator and hides the footer before fetching page 1.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);
	}
	
	/**
	 * 关注列表数据请求
	 * 
	 * @param isrefresh true为刷新，false为加载更多
	 */
	private void getDataFromService(final boolean isrefresh) {
		// Calls made while a request is in flight, such as repeated bottom scrolls, are dropped,
		// so a page is not requested twice.
		if (isrequesting) {
			return;
		}
		isrequesting = true;
		if (isrefresh) {
			currentpage = 1;
		} else {
			currentpage++;
			listviewTip.showLoadMoreView();
		}
		GuanzhuReq req = new GuanzhuReq();
		req.setPageno(currentpage);
		req.setItem(MApplication.user.getGameType());
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<TeamDetailRs>>() {

			@Override
			public void onResponse(
					BaseResponseEntity<TeamDetailRs> response) {
				refreshfinish();
				if (response.getState()) {
					totalsize = response.getTotalsize();
					if (isrefresh) {// 刷新
						// Refresh swaps in the response's list as the field, so the scroll check
						// and later appends use the new list.
						list = response.getData();

					} else {// 加载更多

						list.addAll(response.getData());
					}
					adapter.changeData(list);
				} else {
					// 加载更多失败时回退页码
					if (!isrefresh) {
						// A reply with state false also rolls the page back, so the same page is
						// retried.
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
	
	/**
	 * Both listeners call this, so the guard is released whether the request succeeds or fails.
	 */
	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}
}

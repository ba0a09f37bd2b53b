/*
 * Shows a paged ranking list in a pull-to-refresh list. processLogic starts the first load, a pull
 * gesture reloads from page one, and reaching the bottom asks for the next page until the loaded
 * count reaches the server's total. Every load goes through getDataFromService, and the
 * isrequesting flag lets only one run at a time. refreshfinish clears that flag and ends the
 * refresh animation when a response or an error arrives.
 */
package com.elnovex.basketballgame.second;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.elnovex.basketballgame.http.request.RankWinReq;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import java.util.ArrayList;
import java.util.List;

public class Sec_Rank extends BaseActivity {

    // 列表控件
    private PullToRefreshListView pullRefreshListView = null; // 下拉刷新ListView
    private ListView listView = null; // 内部真正的ListView
    private CBaseAdapter adapter = null; // 适配器
    // 列表底部控件
    private LvFooterView listviewTip = null;
    /**
     * Page number sent with the next request. It is set to 1 on refresh, raised before a load-more
     * request, and lowered again if that request fails, so a failed load-more is retried for the
     * same page.
     */
    int currentpage = 1;// 当前显示的页码
    /**
     * Total item count from the last successful response, which scroll2Bottom compares with the
     * list size. It starts at 0, so with an empty list no load-more runs before the first response
     * arrives.
     */
    int totalsize = 0;// 总条数
    /**
     * Set when a request starts and cleared only in refreshfinish, so pull and scroll triggers
     * that overlap a running request are dropped, not queued.
     */
    boolean isrequesting = false;// 标识是否正在请求网络
    /**
     * Backing data for the adapter. A refresh replaces this reference with the response data, a
     * load-more appends to it, and after each success the adapter is handed the current list.
     */
    List<TeamDetailRs> list = new ArrayList<TeamDetailRs>();

    @Override
    protected void initHead() {
        super.setHeadTitle("排行榜");
        btn_head_left.setVisibility(View.GONE);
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
        // The footer and the adapter are bound to the inner ListView, not to the pull-to-refresh
        // wrapper.
        listView = pullRefreshListView.getRefreshableView();
        listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent,
                R.string.tip_hw);
        adapter = new CBaseAdapter(this, list, RankWinItemView.class, listView, false);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                // Example: with 20 rows loaded and a totalsize of 20, the footer text is cleared
                // and no request is sent; with 20 of 45 rows loaded, the next page is requested.
                if (list != null && list.size() >= totalsize) {// 没数据了
                    listviewTip.setLoadMoreText("");
                    return;
                }
                getDataFromService(false);
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {
        // The first load is treated as a refresh: the header shows its spinner, the load-more
        // footer is hidden, and page 1 is requested.
        pullRefreshListView.setRefreshingInternal(true);// 显示为刷新状态
        listviewTip.hideFooterView();
        getDataFromService(true);
    }

    private void getDataFromService(final boolean isrefresh) {
        if (!isrequesting) {
            isrequesting = true;
            if (isrefresh) {
                currentpage = 1;// 恢复默认值
            } else {
                // Raised before the request so that the next page is fetched; the response and
                // error handlers lower it again on failure.
                currentpage++;
                listviewTip.showLoadMoreView();
            }
            RankWinReq req = new RankWinReq();
            req.setPageno(currentpage);
            req.setToken(MApplication.user.getToken());
            // For team users the category comes from the team record, and otherwise from the
            // user's game type; both read shared MApplication state, so MApplication.user must be
            // set before this runs.
            if (MApplication.user.isTeamuser()) {
                req.setItem(MApplication.userTeam.item);
            } else {
                req.setItem(MApplication.user.getGameType());
            }
            req.request(
                    new Response.Listener<BaseResponseEntity<TeamDetailRs>>() {
                        @Override
                        public void onResponse(BaseResponseEntity<TeamDetailRs> response) {
                            // refreshfinish runs first so the busy flag is cleared whatever state
                            // the response reports.
                            refreshfinish();
                            // When the server reports failure, a load-more step is undone by
                            // lowering currentpage, so the same page is asked for on the next
                            // scroll to the bottom.
                            if (response.getState()) {
                                totalsize = response.getTotalsize();
                                if (isrefresh) {
                                    list = response.getData();
                                } else
                                    list.addAll(response.getData());
                                adapter.changeData(list);
                            } else if (!isrefresh)
                                currentpage--;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error also undoes the page increment, while a failed
                            // refresh keeps page 1 and the rows already shown.
                            if (!isrefresh)
                                currentpage--;
                            refreshfinish();
                        }
                    }, this);

        }
    }

    /**
     * Both response handlers call this, so every request that was started releases the busy guard.
     */
    private void refreshfinish() {
        isrequesting = false;
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so any key-up handling in the base
        // activity is skipped and the event is reported as not consumed.
        return false;
    }

}

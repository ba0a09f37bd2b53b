/*
 * Shows a paged ranking of RankRs rows in a pull-to-refresh list, with each row drawn by
 * RankItemView through CBaseAdapter. onCreateView builds the views, wires the listeners and starts
 * a first refresh. Pulling down and reaching the list bottom both call getDataFromService, which
 * shares currentpage, totalsize, isrequesting and list with the response callbacks. A refresh
 * resets to page 1 and replaces the rows, while a load-more moves to the next page and appends.
 * refreshfinish reopens the request guard once either callback has run.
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
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.RankItemView;
import com.elnovex.basketballgame.http.request.RankReq;
import com.elnovex.basketballgame.http.response.RankRs;

import java.util.ArrayList;
import java.util.List;

public class RankChuan extends BaseFragment {

    private PullToRefreshListView pullRefreshListView = null;
    private ListView listView = null;
    private CBaseAdapter adapter = null;
    private LvFooterView listviewTip = null;
    /**
     * Page last requested, starting at 1; a failed load-more rolls it back by one, so the next
     * scroll to the bottom asks for that same page again.
     */
    int currentpage = 1;
    /**
     * Row total reported by the last successful response, 0 until one arrives; scroll2Bottom
     * compares the list size against it to decide whether more pages exist.
     */
    int totalsize = 0;
    /**
     * True while a request is outstanding, so a second refresh or load-more is dropped instead of
     * running alongside it; only refreshfinish clears it.
     */
    boolean isrequesting = false;
    /**
     * Backing rows; a refresh swaps in a new list object, which is why changeData is always handed
     * the current reference.
     */
    List<RankRs> list = new ArrayList<RankRs>();

    public RankChuan() {
        this.tag = "RankChuan";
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
        // The adapter starts over the same list object that load-more later appends to.
        adapter = new CBaseAdapter(getActivity(), list, RankItemView.class,
                listView, false);

        // setListener uses both listView and adapter, so it has to run after both are created.
        setListener();

        // 触发刷新
        pullRefreshListView.setRefreshingInternal(true);
        // The footer stays hidden during the first load and only reappears through
        // showLoadMoreView on a load-more.
        listviewTip.hideFooterView();
        // 请求接口
        getDataFromService(true);
        return v;
    }

    /**
     * 功能描述：设置界面监听
     */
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
            public void scroll2Bottom(ListView lv) {
                // Example: with totalsize 25 and 25 rows loaded, the footer text is blanked and no
                // request is sent; before any response totalsize is 0, so every list size passes
                // this test and nothing loads.
                if ((list != null && list.size() >= totalsize)) {
                    listviewTip.setLoadMoreText("");
                    return;
                }
                getDataFromService(false);
            }
        });
    }


    /**
     * 功能描述：加载数据
     */
    private void getDataFromService(final boolean isrefresh) {
        // A dropped call returns before touching currentpage, so it needs no rollback.
        if (isrequesting)
            return;
        isrequesting = true;
        // Example: after pages 1 to 3 are loaded (currentpage 3), a load-more requests page 4, and
        // a refresh goes back to page 1.
        if (isrefresh)
            currentpage = 1;
        else {
            currentpage++;
            listviewTip.showLoadMoreView();
        }
        RankReq req = new RankReq();
        req.setPageno(currentpage);
        req.request(new Response.Listener<BaseResponseEntity<RankRs>>() {

            @Override
            public void onResponse(BaseResponseEntity<RankRs> response) {
                // Runs before the state check, so the spinner and isrequesting are cleared on both
                // success and failure.
                refreshfinish();
                if (response.getState()) {
                    totalsize = response.getTotalsize();
                    // A refresh replaces the list with the server's data and drops earlier pages;
                    // a load-more appends the new page to the current list.
                    if (isrefresh)
                        list = response.getData();
                    else {
                        list.addAll(response.getData());
                    }
                    // Needed even after an append, because after a refresh the adapter may still
                    // hold the previous list object.
                    adapter.changeData(list);
                } else {
                    // a failed load-more gives back the page it took
                    if (!isrefresh)
                        currentpage = currentpage - 1;
                    // On a failed state the server's msg text is shown as a toast.
                    MyToast.showToast(getActivity(), response.getMsg());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error rolls back a load-more page the same way and then clears the
                // in-flight flag.
                if (!isrefresh)
                    currentpage = currentpage - 1;
                refreshfinish();

            }
        }, this);

    }

    /**
     * Shared final step of both callbacks: reopens the request guard and stops the pull-to-refresh
     * indicator.
     */
    private void refreshfinish() {
        isrequesting = false;
        pullRefreshListView.onRefreshComplete();
    }

}

/*
 * Shows a paged list of games for the logged-in user, filtered by a radio-group tab, and passes a
 * tapped row's GameInfo to Sec_GameCenter under the key "gameinfo". processLogic starts the first
 * load. Pull-to-refresh reloads page 1. Reaching the list bottom asks for the next page until the
 * loaded count reaches the server's total. A tab change cancels any running request and reloads.
 * getDataFromService and refreshfinish share the isrequesting guard, currentpage and the list the
 * adapter renders. A hidden side panel is toggled by the head's left button and by every tab
 * change.
 */
package com.elnovex.basketballgame.second;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.manager.MyRequestQueen;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.GameListReq;
import com.elnovex.basketballgame.second.itemview.PersonalgameItemview;

import java.util.ArrayList;
import java.util.List;

/**
 * 二代战队赛事页面
 */
public class Sec_Personal_Game extends BaseActivity {

    private RadioGroup rg_game;
    private LinearLayout llayout_left;
    private ImageView iv_wushuju;
    /**
     * True while the side panel is hidden, meaning the next scrollLeftView call shows it; it
     * starts true because findViewById hides the panel.
     */
    private boolean isvisible = true;
    /**
     * Type string sent with every list request; "all" matches the tab checked in setUpView.
     */
    private String currentType = "all";
    /**
     * Compared with the checked radio id in the tab listener. It is not reassigned in this class,
     * so it stays 0 and any non-zero checked id passes that check.
     */
    private int currentPos = 0;

    @Override
    protected void initHead() {
        super.setHeadTitle("全部比赛");
        btn_head_right.setVisibility(View.VISIBLE);
        btn_head_left.setBackgroundResource(R.drawable.sec_menu_icon);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_personal_game);
    }

    @Override
    protected void findViewById() {
        llayout_left = (LinearLayout) findViewById(R.id.llayout_left);
        // Starts hidden, in step with isvisible being true.
        llayout_left.setVisibility(View.GONE);
        pullRefreshListView = (PullToRefreshMenuListView) findViewById(R.id.sec_pulltorefresh_listview);
        rg_game = (RadioGroup) findViewById(R.id.rg_game);
        iv_wushuju = (ImageView) findViewById(R.id.iv_wushujuId);
    }

    private PullToRefreshMenuListView pullRefreshListView = null;
    private PullToRefreshMenuListView.InternalListView listView = null;
    private CBaseAdapter adapter = null;
    private LvFooterView listviewTip = null;

    /**
     * 1-based page number of the most recent request; refresh resets it to 1 and load-more
     * advances it before sending.
     */
    private int currentpage = 1;
    /**
     * Server-side total from the last successful response; scroll2Bottom compares the loaded count
     * against it to stop paging.
     */
    private int totalsize = 0;
    /**
     * Guard so only one list request runs; set when sending, cleared in refreshfinish or by a tab
     * change.
     */
    private boolean isrequesting = false;
    /**
     * Backing data for the adapter. A refresh replaces the reference with the response's list and
     * a load-more appends to it, so the adapter is re-fed through changeData after each success.
     */
    private List<GameInfo> list = new ArrayList<GameInfo>();

    @Override
    protected void setUpView() {
        listView = (PullToRefreshMenuListView.InternalListView) pullRefreshListView.getRefreshableView();
        listView.initSlideMode(PullToRefreshMenuListView.InternalListView.MOD_BOTH);
        // Footer attached to the list, used here to show the load-more indicator and to blank its
        // text once everything is loaded.
        listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent, R.string.tip_hw);
        adapter = new CBaseAdapter(this, list, PersonalgameItemview.class, listView, false);
        // Starts on the "all" tab, matching currentType's initial value.
        rg_game.check(R.id.rb_all);
    }

    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                skipActivity("gameinfo", list.get(position), Sec_GameCenter.class);
            }
        });
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(int currentMode) {
                // Every pull reloads from page 1; currentMode is not consulted.
                getDataFromService(true);
            }
        });
        adapter.setScrollCallback(new IScrollCallback() {

            @Override
            public void scroll2Top(ListView listView, int firstVisibleItem) {

            }

            @Override
            public void scroll2Bottom(ListView listView) {
                // Paging stops once the loaded count reaches the total. For example, with
                // totalsize 25 and 20 rows loaded, the next page is fetched; with 25 rows loaded,
                // the footer text is cleared instead.
                if (list != null && list.size() >= totalsize) {
                    listviewTip.setLoadMoreText("");
                } else {
                    getDataFromService(false);
                }
            }
        });
        rg_game.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("radiobutton--->" + checkedId);
                // A new tab sets the type string sent with each request and reloads from page 1,
                // dropping a load still in flight for the old tab. The side panel toggles on every
                // check change, even when nothing reloads.
                if (checkedId != currentPos) {
                    switch (checkedId) {
                        case R.id.rb_all:
                            currentType = "all";
                            break;
                        case R.id.rb_week:
                            currentType = "week";
                            break;
                        case R.id.rb_ing:
                            currentType = "3";
                            break;
                        case R.id.rb_end:
                            currentType = "5";
                            break;
                        case R.id.rb_xiazhu:
                            currentType = "bet";
                            break;
                        case R.id.rb_guanzhu:
                            currentType = "guanzhu";
                            break;
                        default:
                            break;
                    }
                    // Cancels the requests tagged with this activity. Volley does not deliver
                    // callbacks for cancelled requests, so refreshfinish would never clear the
                    // guard; hence the manual reset before reloading.
                    MyRequestQueen.getQueenInstance().cancelAll(Sec_Personal_Game.this);
                    isrequesting = false;
                    getDataFromService(true);
                }
                scrollLeftView();
            }
        });
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void processLogic() {
        // Shows the refreshing indicator and hides the footer before the first load, since that
        // load is a refresh and needs no load-more view.
        pullRefreshListView.setRefreshingInternal(true);
        listviewTip.hideFooterView();
        getDataFromService(true);
    }

    /**
     * Only one request runs at a time, and a call made while one is running is dropped rather than
     * queued (a tab change cancels the running one first). A refresh starts again at page 1. A
     * load-more moves to the next page before sending, so currentpage always names the page being
     * asked for.
     */
    private void getDataFromService(final boolean isrefresh) {
        if (!isrequesting) {
            isrequesting = true;
            if (isrefresh) {
                currentpage = 1;
            } else {
                currentpage++;
                // The load-more footer is shown only for paging; refreshes rely on the pull
                // indicator.
                listviewTip.showLoadMoreView();
            }
            GameListReq req = new GameListReq();
            req.setPageno(currentpage);
            // The request carries the user's game type as item, an empty search, the token and the
            // current tab's type.
            req.setItem(MApplication.user.getGameType());
            req.setSearch("");
            req.setToken(MApplication.user.getToken());
            req.setType(currentType);
            req.request(new Response.Listener<BaseResponseEntity<GameInfo>>() {

                @Override
                public void onResponse(BaseResponseEntity<GameInfo> response) {
                    // Runs before the state check, so the guard clears and the pull indicator
                    // stops whether or not the server reports success.
                    refreshfinish();
                    if (response.getState()) {
                        totalsize = response.getTotalsize();
                        if (isrefresh) {
                            list = response.getData();
                        } else {
                            list.addAll(response.getData());
                        }
                        // An empty result hides the list and shows the no-data image; any rows
                        // bring the list back.
                        if (list.size() == 0) {
                            pullRefreshListView.setVisibility(View.GONE);
                            iv_wushuju.setVisibility(View.VISIBLE);
                        } else {
                            pullRefreshListView.setVisibility(View.VISIBLE);
                            iv_wushuju.setVisibility(View.GONE);
                        }
                        adapter.changeData(list);
                    } else {
                        // a failed "load more" must not skip the page it asked for
                        if (!isrefresh) {
                            currentpage--;
                        }
                        MyToast.showToast(mContext, response.getMsg());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error likewise undoes the page step of a load-more, so the next
                    // bottom scroll asks for the same page again; no toast is shown here.
                    if (!isrefresh) {
                        currentpage--;
                    }
                    refreshfinish();
                }
            }, this);
        }
    }

    /**
     * Shared end of both callbacks: frees the guard for the next load and ends the pull-to-refresh
     * animation.
     */
    private void refreshfinish() {
        isrequesting = false;
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_left:
                scrollLeftView();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the side panel between visible and gone, and flips isvisible to match.
     */
    private void scrollLeftView() {
        if (isvisible) {
            llayout_left.setVisibility(View.VISIBLE);
        } else {
            llayout_left.setVisibility(View.GONE);
        }
        isvisible = !isvisible;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reports every key release as unhandled without passing it to the superclass.
        return false;
    }

}

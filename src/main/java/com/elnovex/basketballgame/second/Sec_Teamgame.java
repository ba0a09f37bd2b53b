/*
 * Shows a paged, pull-to-refresh list of games for the user's current team, and shows that team's
 * logo in the header. processLogic starts the first load. Pulling down reloads page 1, and
 * scrolling to the bottom fetches the next page until the list holds the server's total count.
 * Every load goes through getDataFromService, which uses isrequesting so that only one TeamGameReq
 * runs at a time. refreshfinish clears that flag on both the success and the error path. The left
 * header button opens Sec_CreateBattle.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamGameDao;
import com.elnovex.basketballgame.http.request.TeamGameReq;
import com.elnovex.basketballgame.second.itemview.TeamgameItemview;

import java.util.ArrayList;
import java.util.List;

public class Sec_Teamgame extends BaseActivity {
	
	private ImageView iv_wushuju;
	private LinearLayout llayout_left;
	//图片下载
	ImageLoader imgLoader = null;
	//下拉刷新
	private PullToRefreshMenuListView pullRefreshListView = null;
	private PullToRefreshMenuListView.InternalListView listView = null;
	//适配器
	private CBaseAdapter adapter = null;

	private LvFooterView listviewTip = null;
	
	
	/**
	 * Page number sent as pageno. It is reset to 1 on refresh, raised by one before a load-more,
	 * and put back if that load-more fails.
	 */
	int currentpage = 1;
	/**
	 * Total item count reported by the server. It is compared with list.size() to decide whether a
	 * bottom scroll should fetch another page.
	 */
	int totalsize = 0;
	/**
	 * Set when a request starts and cleared in refreshfinish; any call to getDataFromService made
	 * in between is dropped.
	 */
	boolean isrequesting = false;
	/**
	 * Backing data for the adapter. A refresh replaces the whole reference and a load-more appends
	 * to it, so adapter.changeData must follow either change.
	 */
	List<TeamGameDao> list = new ArrayList<TeamGameDao>();
	@Override
	protected void initHead() {
		setHeadTitle("约球");
		btn_head_left.setBackgroundResource(R.drawable.sec_icon_add_white);
		imgLoader = ImageLoader.getInstance();
		iv_head_right.setVisibility(View.VISIBLE);
		imgLoader.displayImage("http://court.example" + MApplication.userTeam.logo , iv_head_right, ViewHelper.getTeamLogoImgOptions());
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loads the logo again on every return to this screen, so a change to
		// MApplication.userTeam.logo made elsewhere shows up.
		imgLoader.displayImage("http://court.example" + MApplication.userTeam.logo , iv_head_right, ViewHelper.getTeamLogoImgOptions());
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_personal_game);
	}


	@Override
	protected void findViewById() {
		llayout_left = (LinearLayout) findViewById(R.id.llayout_left);
		iv_wushuju = (ImageView) findViewById(R.id.iv_wushujuId);
		llayout_left.setVisibility(View.GONE);
		//下拉刷新
		pullRefreshListView = (PullToRefreshMenuListView) findViewById(R.id.sec_pulltorefresh_listview);

	}

	@Override
	protected void setUpView() {
		//实例化下拉刷新
		listView = (PullToRefreshMenuListView.InternalListView) pullRefreshListView.getRefreshableView();
		listView.initSlideMode(PullToRefreshMenuListView.InternalListView.MOD_LEFT);
		
		//更多
		listviewTip = new LvFooterView(this, listView,R.drawable.bg_nocontent, R.string.tip_hw);	
		
		adapter = new CBaseAdapter(Sec_Teamgame.this, list, TeamgameItemview.class, listView, false);
	}

	@Override
	protected void setListener() {
		//刷新
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int currentMode) {
				getDataFromService(true);
			}
		});
		//更多
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listview, int value) {}
			@Override
			public void scroll2Bottom(ListView listview) {
				// For example, with totalsize 25 and 25 items already loaded, the footer text is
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
		//刷新
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);
	}

	private void getDataFromService(final boolean isrefresh) {
		if (isrequesting == false) {
			isrequesting = true;
			// For example, after pages 1 and 2 a load-more sets currentpage to 3, while a
			// pull-down sets it back to 1.
			if (isrefresh) {
				currentpage = 1;
			} else {
				currentpage++;
				listviewTip.showLoadMoreView();
			}
			final TeamGameReq req = new TeamGameReq();
			req.setPageno(currentpage);
			req.setItem(MApplication.userTeam.item);
			req.setSearch("");
			req.setTeam_id(MApplication.userTeam.team_id);
			req.request(new Response.Listener<BaseResponseEntity<TeamGameDao>>() {
				@Override
				public void onResponse(BaseResponseEntity<TeamGameDao> response) {
					refreshfinish();
					if (response.getState()) {
						totalsize = response.getTotalsize();
						if (isrefresh == true) {
							// Swaps in the server's list, dropping any pages loaded before, and
							// the empty check below picks between the list and the iv_wushuju
							// placeholder.
							list = response.getData();
							if (list.size() != 0) {
								pullRefreshListView.setVisibility(View.VISIBLE);
								iv_wushuju.setVisibility(View.GONE);
							} else {
								pullRefreshListView.setVisibility(View.GONE);
								iv_wushuju.setVisibility(View.VISIBLE);
							}
						} else {
							list.addAll(response.getData());
						}
						adapter.changeData(list);
					} else {
						// 加载更多失败时回退页码
						if (!isrefresh) {
							// Rolls back the increment so that the next bottom scroll asks for the
							// same page again.
							currentpage--;
						}
						MyToast.showToast(mContext, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					if (!isrefresh) {
						currentpage--;
					}
					// Clears isrequesting so that a later pull or scroll can retry.
					refreshfinish();
				}

			}, this);
		}
	}

	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_left:
			Intent intent = new Intent(Sec_Teamgame.this, Sec_CreateBattle.class);
			// Passes 1 under the key "intent"; what it means is decided by Sec_CreateBattle.
			intent.putExtra("intent", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false without calling super, so any key-up handling in BaseActivity is skipped
		// for this screen.
		return false;
	}

}

/*
 * Lists a team's matches in a pull-to-refresh list. processLogic and a pull-down both call
 * getDataFromService(true), which drops the call if one is in flight, sets currentpage and
 * branches on the user kind. Team accounts post a form map through JsonObjectPostRequest on the
 * shared queue; personal accounts send SaishiReq. Both read "team_ta" from the intent. Replies
 * replace or extend list, toggle the empty-state image and push the list into the adapter, and
 * refreshfinish clears the in-flight flag and ends the pull animation. Reaching the bottom loads
 * the next page only while the list is shorter than totalsize.
 */
package com.elnovex.basketballgame.second;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.elnovex.basketballgame.R;
import com.alibaba.fastjson.JSON;
import com.elnovex.basketballgame.TeamSaizhiInfo;
import com.elnovex.basketballgame.http.request.SaishiReq;
import com.elnovex.basketballgame.second.itemview.TeamSaizhiItemview;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   球队赛事
 */
public class Sec_TeamSaishi extends BaseActivity{
	private ImageView iv_wushuju;
	private LinearLayout llayout_left;
	private PullToRefreshMenuListView pullRefreshListView = null;
	private PullToRefreshMenuListView.InternalListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;


	/**
	 * 1-based page sent as pageno: reset to 1 on refresh and incremented before a load-more
	 * request.
	 */
	private int currentpage = 1;
	/**
	 * Server total from the personal reply, compared with list.size() for load-more; e.g. 20
	 * loaded of 35 fetches the next page, and 35 of 35 stops.
	 */
	private int totalsize = 0;
	/**
	 * Set when a request starts and cleared by refreshfinish on every reply or error path, so
	 * overlapping refresh or load-more calls are dropped, not queued.
	 */
	private boolean isrequesting = false;
	private RequestQueue queue;
	private List<TeamSaizhiInfo> list = new ArrayList<TeamSaizhiInfo>();
	/**
	 * Form body for the team request, reused and cleared before each build.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	@Override
	protected void initHead() {
		super.setHeadTitle("全部比赛");

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_personal_game);
	}

	@Override
	protected void findViewById() {
		llayout_left = (LinearLayout) findViewById(R.id.llayout_left);
		llayout_left.setVisibility(View.GONE);
		pullRefreshListView =(PullToRefreshMenuListView) findViewById(R.id.sec_pulltorefresh_listview);
		iv_wushuju = (ImageView) findViewById(R.id.iv_wushujuId);

	}

	@Override
	protected void setUpView() {
		listView = (PullToRefreshMenuListView.InternalListView) pullRefreshListView.getRefreshableView();
		listView.initSlideMode(PullToRefreshMenuListView.InternalListView.MOD_BOTH);
		listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent,R.string.tip_hw);
		// The adapter renders each entry with TeamSaizhiItemview; changeData later swaps in
		// whichever list a reply produced.
		adapter = new CBaseAdapter(this, list, TeamSaizhiItemview.class, listView, false);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {
			}

			@Override
			public void scroll2Bottom(ListView listView) {
				// 球队数据不分页，totalsize 为 0
				if (list.size() < totalsize) {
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
		getDataFromService(true);
	}
	 //获取赛事数据
	private void getDataFromService(boolean isrefresh){
		if(!isrequesting){
			isrequesting = true;
			if(isrefresh){
				currentpage = 1;

			}else{
				// Load-more moves to the next page before sending and shows the footer's loading
				// view.
				currentpage++;
				listviewTip.showLoadMoreView();
			}
			// The app's shared request queue.
			queue = VolleyUtils.getRequestQueue(this);
			if (MApplication.user.isTeamuser()) {
				getTeamData();
			} else {
				getPersonalData();
			}
		}
	}
	
	
	
	/**
	 * 球队数据
	 */
	private void getTeamData(){
		map.clear();
		// Form fields: item and team_me come from the user's team, team_ta from the intent, and
		// pageno from currentpage.
		map.put("item", String.valueOf(MApplication.userTeam.item));
		map.put("team_me", MApplication.userTeam.team_id);
		map.put("team_ta", getIntent().getStringExtra("team_ta"));
		map.put("pageno", String.valueOf(currentpage));
		JsonObjectPostRequest request = new JsonObjectPostRequest("http://basketball.example/two/teamall",new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("------球队赛事----1111111------"+response.toString());
				refreshfinish();
				try {
					// The team reply replaces the whole list with the fastjson-parsed data.info
					// array; on JSONException the previous list stays and totalsize is not
					// touched.
					list = JSON.parseArray(response.getJSONObject("data").getString("info"), TeamSaizhiInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The empty-state image shows only when the list has no entries.
				iv_wushuju.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.changeData(list);
			}
		},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refreshfinish();
						MyToast.showToast(mContext, "网络错误！");
					}
				}, map);
		queue.add(request);
	}

	/**
	 * 队员数据
	 */
	private void getPersonalData(){
		map.clear();
		SaishiReq req = new SaishiReq();
		req.setItem(MApplication.user.getGameType());
		req.setTeam_ta(getIntent().getStringExtra("team_ta"));
		req.setPageno(currentpage);
		req.request(new Response.Listener<BaseResponseEntity<TeamSaizhiInfo>>() {
			@Override
			public void onResponse(BaseResponseEntity<TeamSaizhiInfo> response) {
				refreshfinish();
				if (response.getState()) {
					totalsize = response.getTotalsize();
					// Page 1 replaces the list and later pages append to it; e.g. a second page of
					// 10 after 10 rows gives 20.
					if (currentpage == 1) {
						list = response.getData();
					} else {
						list.addAll(response.getData());
					}
					iv_wushuju.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
					adapter.changeData(list);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 加载更多失败：下次还要这一页
				if (currentpage > 1) {
					currentpage--;
				}
				refreshfinish();
				MyToast.showToast(mContext, "网络错误！");
			}
		}, this);
	}

	private void refreshfinish(){
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_head_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, without calling finish.
		return false;
	}
}

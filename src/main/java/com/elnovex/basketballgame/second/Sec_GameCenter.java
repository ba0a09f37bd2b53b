/*
 * Game detail screen: it shows the game passed in the "gameinfo" extra, both teams' logos and
 * names, and two lists of users who bet on the game. setUpView puts that one game into a
 * single-row list with pull-to-refresh turned off, then initPage fills the team headers and calls
 * getDataFromServer. When the bet request succeeds, lv_zhu and lv_ke each get an mAdapter over one
 * side's bet users. Every step after reading the extra runs only when the extra is present.
 */
package com.elnovex.basketballgame.second;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.BetlistReq;
import com.elnovex.basketballgame.http.response.BetUser;
import com.elnovex.basketballgame.http.response.BetlistRs;
import com.elnovex.basketballgame.second.itemview.PersonalgameItemview;

import java.util.ArrayList;
import java.util.List;

public class Sec_GameCenter extends BaseActivity{

	private PullToRefreshMenuListView pullRefreshListView = null;		// 拉动刷新
	private PullToRefreshMenuListView.InternalListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;
	
	private CircleImageView
		iv_logo_ke,
		iv_logo_zhu;
	private TextView
		tv_name_zhu,
		tv_name_ke
		;
	private ListView
		lv_ke,
		lv_zhu
		;
	int currentpage = 1;
	int totalsize = 0;
	boolean isrequesting = false;
	/**
	 * Backing list for the single-row game list; setUpView adds only the passed game to it.
	 */
	List<GameInfo> list = new ArrayList<GameInfo>();
	
	@Override
	protected void initHead() {
		super.setHeadTitle("比赛详情");
		btn_head_right.setVisibility(View.VISIBLE);
		btn_head_right.setBackgroundResource(R.drawable.sec_icon_share);
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_gamecenter_one);
		
	}

	@Override
	protected void findViewById() {
		pullRefreshListView = (PullToRefreshMenuListView) findViewById(R.id.sec_pulltorefresh_listview);		// 拉动刷新
		
		lv_ke = (ListView) findViewById(R.id.lv_ke);
		tv_name_ke = (TextView) findViewById(R.id.tv_name_ke);
		iv_logo_ke = (CircleImageView) findViewById(R.id.iv_logo_ke);
		lv_zhu = (ListView) findViewById(R.id.lv_zhu);
		tv_name_zhu = (TextView) findViewById(R.id.tv_name_zhu);
		iv_logo_zhu = (CircleImageView) findViewById(R.id.iv_logo_zhu);
	}

	GameInfo info = null;
	private ImageLoader imgLoader = null;
	
	@Override
	protected void setUpView() {
		// When the extra is missing, info stays null and the list, adapter and headers are never
		// set up.
		info = (GameInfo) getIntent().getSerializableExtra("gameinfo");
		
		imgLoader = ImageLoader.getInstance();
		
		if(info !=null){
			list.add(info);
			
			// 列表设置，下拉刷新关闭
			listView = (PullToRefreshMenuListView.InternalListView) pullRefreshListView.getRefreshableView();
			listView.initSlideMode(PullToRefreshMenuListView.InternalListView.MOD_BOTH);
			listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent, R.string.tip_hw);
			adapter = new CBaseAdapter(this, list, PersonalgameItemview.class, listView, false);
			// Refreshing is turned off because the list only ever holds the game passed in.
			pullRefreshListView.setPullToRefreshEnabled(false);
			initPage();
		}
	}

	@Override
	protected void setListener() {
		adapter.setScrollCallback(new IScrollCallback() {

			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {
			}

			@Override
			public void scroll2Bottom(ListView listView) {
			}

		});
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void processLogic() {
		
	}

	/**
	 * 设置详情
	 */
	private void initPage(){
		
		// Logo paths are relative and get the server base prepended; the two teams use different
		// display option sets.
		imgLoader.displayImage("http://api.example"+info.logo_zhu, iv_logo_zhu, ViewHelper.getTeamLogoImgOptions());
		imgLoader.displayImage("http://api.example"+info.logo_ke, iv_logo_ke, ViewHelper.getTeamLogoImgTwoOptions());
		tv_name_zhu.setText(info.name_zhu);
		tv_name_ke.setText(info.name_ke);
		
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		BetlistReq req = new BetlistReq();
		// Bets are fetched for this game's match id, along with the user's token.
		req.setmatch_id(info.match_id);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<BetlistRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<BetlistRs> response) {
				if(response.getState()){
					BetlistRs singleDomain = response.getSingleDomain();
					// Each side gets its own adapter; a null list from the server becomes an empty
					// list, so that side shows no rows.
					lv_zhu.setAdapter(new mAdapter(singleDomain.zhu));
					
					lv_ke.setAdapter(new mAdapter(singleDomain.ke));
					
				}else{
					MyToast.showToast(mContext, "网络错误！");
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MyToast.showToast(mContext, error.getMessage());
			}
		}, this);
		
	}
	/**
	 * Lists bet users using the holder pattern, with one row per entry in list.
	 */
	class mAdapter extends BaseAdapter{
		
		List<BetUser> list = null;
		public mAdapter(List<BetUser> list){
			// Replacing null with an empty list keeps getCount and getView from ever touching a
			// null list.
			this.list = list == null ? new ArrayList<BetUser>():list;
		}
		
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView holder;
			// A row is inflated only when none is recycled; its child views are cached in an
			// ItemView on the row's tag and reused after that.
			if(convertView == null){
				holder = new ItemView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sec_item_xiazhuren, null);
				holder.iv_item_head = (CircleImageView) convertView.findViewById(R.id.iv_item_head);
				holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
				holder.tv_item_chuan = (TextView) convertView.findViewById(R.id.tv_item_chuan);
				convertView.setTag(holder);
			}else{
				holder = (ItemView) convertView.getTag();
			}
			
			BetUser betUser = list.get(position);
			imgLoader.displayImage("http://api.example"+betUser.icon, holder.iv_item_head, ViewHelper.getFaceiconImgOptions());
			// me == 1 marks the current user's row. Both branches set the background because a
			// recycled row keeps the color from its last use.
			if(betUser.me == 1){
				holder.tv_item_name.setText("我");
				convertView.setBackgroundColor(Color.YELLOW);
			}else{
				holder.tv_item_name.setText(betUser.nickname);
				convertView.setBackgroundColor(Color.WHITE);
			}
			// The value is turned into text first, since an int passed to setText is treated as a
			// string resource id.
			holder.tv_item_chuan.setText(String.valueOf(betUser.betchuan));
			return convertView;
		}
		
	}
	
	/**
	 * Holder caching the three child views of a bet-user row.
	 */
	class ItemView{
		public CircleImageView
			iv_item_head;
		public TextView
			tv_item_name,
			tv_item_chuan;
	}
}

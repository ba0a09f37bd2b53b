/*
 * Shows a paged, pull-to-refresh list of games fetched from the server, filtered by the radio
 * button chosen in a side panel and, once a location fix exists, sent with the device's
 * coordinates. The base activity's hooks wire the views and listeners, and processLogic then
 * issues the first page request. A pull reloads page 1, reaching the list bottom asks for the next
 * page until the list holds totalsize entries, and a filter change cancels pending requests and
 * reloads. The isrequesting flag lets one request run at a time, and a Baidu LocationClient keeps
 * updating the coordinates that each new request reads.
 */
package com.elnovex.basketballgame.second;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.BaoMingDao;
import com.elnovex.basketballgame.http.request.BaoMingReq;
import com.elnovex.basketballgame.second.itemview.BaomingItemview;

import java.util.ArrayList;
import java.util.List;

public class Sec_Baoming extends BaseActivity {

	private static final String TAG = Sec_Baoming.class
			.getSimpleName();
	/**
	 * Side panel holding the filter radio buttons; it starts hidden and is toggled by
	 * scrollLeftView.
	 */
	private ScrollView llayout_left;
	/**
	 * True when the next scrollLeftView call should show the panel; every call flips it, so it
	 * starts true to match the hidden panel.
	 */
	boolean isvisible = true;
	private LinearLayout ll_zubarenzhi,ll_zujiurenzhi,ll_zushiyirenzhi,ll_zuqirenzhi,ll_lansanrenzhi;
	private RadioGroup rg_game;
	private RadioButton rb_all,rb_lansanrenzhi,
	rb_zuqirenzhi,rb_zubarenzhi,rb_zujiurenzhi,rb_zushiyirenzhi;
	/**
	 * Type sent with each request: "all", a sort key such as "time", "dis" or "site_fee", or a
	 * digit string chosen in the radio listener.
	 */
	String currentType="all";
	private ImageView iv_wushuju;

	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;

	/**
	 * Page last requested, starting at 1; it goes up before a load-more request and back down if
	 * that request fails, so the failed page is asked for again.
	 */
	private int currentpage = 1;
	/**
	 * Total entries the server reports; scroll2Bottom stops paging once list.size() reaches it.
	 */
	private int totalsize = 0;
	private boolean isrequesting = false;

	/**
	 * Compared with the checked id in the radio listener; it stays 0 here, so every non-zero
	 * checked id triggers a reload.
	 */
	private int currentPos = 0;
	/**
	 * Rows shown by the adapter; a refresh replaces this reference with the response's list, a
	 * load-more appends to it, and the result goes to adapter.changeData each time.
	 */
	private List<BaoMingDao> list = new ArrayList<BaoMingDao>();
	private LocationClient mLocationClient = null;
	private MyLocationListener locationListener;
	private Vibrator mVibrator;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor="gcj02";
	/**
	 * Zero means no fix yet, and getDataFromService then sends empty coordinates.
	 */
	private double currentLatitude=0;
	private double currentLongtitude =0;
	@Override
	protected void initHead() {
		super.setHeadTitle("全部比赛");
		btn_head_left.setBackgroundResource(R.drawable.sec_menu_icon);
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.sec_baoming_layout);
		
	}

	@Override
	protected void findViewById() {
		llayout_left = (ScrollView) this.findViewById(R.id.llayout_left);
		llayout_left.setVisibility(View.GONE);
		
		pullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.sec_pulltorefresh_listview);
		rg_game = (RadioGroup) findViewById(R.id.rg_game);
		rb_all=(RadioButton) findViewById(R.id.rb_all);
		rb_lansanrenzhi=(RadioButton) findViewById(R.id.rb_lansanrenzhiId);
		rb_zuqirenzhi=(RadioButton) findViewById(R.id.rb_zuqirenzhiId);
		rb_zubarenzhi=(RadioButton) findViewById(R.id.rb_zubarenzhiId);
		rb_zujiurenzhi=(RadioButton) findViewById(R.id.rb_zujiurenzhiId);
		rb_zushiyirenzhi=(RadioButton) findViewById(R.id.rb_zushiyirenzhiId);
		ll_lansanrenzhi=(LinearLayout) findViewById(R.id.ll_lansanrenzhiId);
		ll_zuqirenzhi=(LinearLayout) findViewById(R.id.ll_zuqirenzhiId);
		ll_zubarenzhi=(LinearLayout) findViewById(R.id.ll_zubarenzhiId);
		ll_zujiurenzhi=(LinearLayout) findViewById(R.id.ll_zujiurenzhiId);
		ll_zushiyirenzhi=(LinearLayout) findViewById(R.id.ll_zushiyirenzhiId);
		iv_wushuju = (ImageView) findViewById(R.id.iv_wushujuId);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts location updates on every resume, pairing with the stop in onPause.
		initLocation();
		// Game type 1 offers only the lansanrenzhi filter; any other type shows the four zu*
		// filters instead.
		if(MApplication.user.getGameType()==1){
			rb_lansanrenzhi.setVisibility(View.VISIBLE);
			ll_lansanrenzhi.setVisibility(View.VISIBLE);
			rb_zuqirenzhi.setVisibility(View.GONE);
			rb_zubarenzhi.setVisibility(View.GONE);
			rb_zujiurenzhi.setVisibility(View.GONE);
			rb_zushiyirenzhi.setVisibility(View.GONE);
			ll_zuqirenzhi.setVisibility(View.GONE);
			ll_zubarenzhi.setVisibility(View.GONE);
			ll_zujiurenzhi.setVisibility(View.GONE);
			ll_zushiyirenzhi.setVisibility(View.GONE);
		}else{
			rb_lansanrenzhi.setVisibility(View.GONE);
			ll_lansanrenzhi.setVisibility(View.GONE);
			rb_zuqirenzhi.setVisibility(View.VISIBLE);
			rb_zubarenzhi.setVisibility(View.VISIBLE);
			rb_zujiurenzhi.setVisibility(View.VISIBLE);
			rb_zushiyirenzhi.setVisibility(View.VISIBLE);
			ll_zuqirenzhi.setVisibility(View.VISIBLE);
			ll_zubarenzhi.setVisibility(View.VISIBLE);
			ll_zujiurenzhi.setVisibility(View.VISIBLE);
			ll_zushiyirenzhi.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 离开时停止定位，onResume 再开
		mLocationClient.stop();
	}

	@Override
	protected void setUpView() {
		// 初始化定位
		initLocation();

		// The pull-to-refresh wrapper owns the ListView, and the footer and adapter attach to that
		// inner view.
		listView = pullRefreshListView.getRefreshableView();
		listviewTip = new LvFooterView(this, listView, R.drawable.bg_nocontent,R.string.tip_hw);

		adapter = new CBaseAdapter(this, list,
				BaomingItemview.class, listView, false);
		// Selects the all filter to match currentType's starting value.
		rg_game.check(R.id.rb_all);
	}

	/**
	 * Starts location updates, stopping the client an earlier call started; each fix only
	 * overwrites currentLatitude and currentLongtitude through MyLocationListener.
	 */
	private void initLocation(){
		// Stops the client from an earlier call before replacing it, so only one client keeps
		// delivering fixes.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		locationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(locationListener); 
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);//设置定位模式
		option.setCoorType(tempcoor);//坐标类型 gcj02
		option.setScanSpan(500);//设置发起定位请求的间隔时间为500ms
		option.setIsNeedAddress(false);//不需要地址信息
		option.setOpenGps(false);//不打开GPS
		mLocationClient.setLocOption(option);
		
		//调用LocationClient的start()方法，便可发起定位请求
		mLocationClient.start();
		//调用LocationClient的requestLocation()方法，可以发起一次定位请求，
		//该方法与start()方法不是互斥的
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
	}
	
	@Override
	protected void setListener() {
		pullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(int currentMode) {
				// A pull reloads from page 1 with the current filter.
				getDataFromService(true);
			}
		});
		adapter.setScrollCallback(new IScrollCallback() {
			@Override
			public void scroll2Top(ListView listView, int firstVisibleItem) {

			}

			@Override
			public void scroll2Bottom(ListView listView) {
				// Once the list holds at least totalsize entries, paging stops and the footer text
				// is cleared; e.g. 20 rows with totalsize 20 requests nothing more.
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
				scrollLeftView();
			}
		});
		rg_game.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				System.out.println("radiobutton--->" + checkedId);
				if (checkedId != currentPos) {
					// Maps the checked button to the type string sent to the server.
					switch (checkedId) {
					case R.id.rb_all:
						currentType = "all";
						break;
					case R.id.rb_timeId:
						currentType = "time";
						break;
					case R.id.rb_juliId:
						currentType = "dis";
						break;
					case R.id.rb_feiyongId:
						currentType = "site_fee";
						break;
					case R.id.rb_lansanrenzhiId:
						currentType = "1";
						break;
					case R.id.rb_wurenzhiId:
						// The wurenzhi button sends "2" for game type 1 and "3" for any other
						// type.
						if(MApplication.user.getGameType()==1){
							currentType = "2";
						}else{
							currentType = "3";
						}
						break;
					case R.id.rb_zuqirenzhiId:
						currentType = "4";
						break;
					case R.id.rb_zubarenzhiId:
						currentType = "5";
						break;
					case R.id.rb_zujiurenzhiId:
						currentType = "6";
						break;
					case R.id.rb_zushiyirenzhiId:
						currentType = "7";
						break;
					default:
						break;
					}
					// Changing the filter always restarts from page 1, dropping a load still in flight
					// for the old filter.
					MyRequestQueen.getQueenInstance().cancelAll(Sec_Baoming.this);
					// Volley delivers no response for a cancelled request, so refreshfinish would
					// never clear the flag for it.
					isrequesting = false;
					getDataFromService(true);
				}
				// Toggles the side panel after each selection, so picking a filter while it is
				// open closes it.
				scrollLeftView();
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {
		// Shows the refreshing indicator and hides the footer before the first page-1 load.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);
	}

	private void getDataFromService(final boolean isrefresh) {

		// Drops the call while a request is pending; the flag is cleared in refreshfinish, which
		// both the success and error paths call, and when a filter change cancels the request.
		if (isrequesting) {
			return;
		} else {
			isrequesting = true;
		}

		// A refresh restarts at page 1; a load-more moves on one page, e.g. from 2 to 3, and shows
		// the loading footer.
		if (isrefresh) {
			currentpage = 1;
		} else {
			currentpage++;
			listviewTip.showLoadMoreView();
		}
		BaoMingReq req = new BaoMingReq();
		req.setPageno(currentpage);
		req.setItem(MApplication.user.getGameType());
		req.setSearch("");
		req.setToken(MApplication.user.getToken());
		req.setType(currentType);
		// Coordinates go out only when both are non-zero, which is how a missing fix is told
		// apart; otherwise empty strings are sent.
		if(currentLatitude!=0&&currentLongtitude!=0){
			req.setLatitude(String.valueOf(currentLatitude));
			req.setLongitude(String.valueOf(currentLongtitude));
		}else{
			req.setLatitude("");
			req.setLongitude("");
		}
		
		
		req.request(new Response.Listener<BaseResponseEntity<BaoMingDao>>() {
			 @Override
			 public void onResponse(BaseResponseEntity<BaoMingDao> response) {
				 Log.d(TAG, response + "");
				 // Clears isrequesting before the rows change, so a scroll to the bottom caused by
				 // the new rows can start the next request.
				 refreshfinish();
				 if (response.getState()) {

					 totalsize = response.getTotalsize();
					 if (isrefresh) {

						 // A refresh adopts the response's list object itself, so later appends go
						 // into that list.
						 list = response.getData();
					 } else {
						 list.addAll(response.getData());
					 }

					 // An empty result hides the list and shows the no-data image in its place.
					 if(list.size()==0){
						 pullRefreshListView.setVisibility(View.GONE);
						 iv_wushuju.setVisibility(View.VISIBLE);
					 }else {
						 pullRefreshListView.setVisibility(View.VISIBLE);
						 iv_wushuju.setVisibility(View.GONE);
					 }
					 adapter.changeData(list);
				 } else {
					 // On a failed state the page counter rolls back so the same page is asked for
					 // next time; a refresh stays at 1.
					 if (!isrefresh) {
						 currentpage--;
					 }
					 MyToast.showToast(mContext, response.getMsg());
				 }

			 }
		 }, new Response.ErrorListener() {
			 @Override
			 public void onErrorResponse(VolleyError error) {
				 // A network error rolls the page back the same way before freeing the request
				 // slot.
				 if (!isrefresh) {
					 currentpage--;
				 }
				 refreshfinish();
			 }
		 }, this);
	}

	/**
	 * Shared end step of both response paths: it frees the request slot and stops the
	 * pull-to-refresh indicator.
	 */
	private void refreshfinish() {
		isrequesting = false;
		pullRefreshListView.onRefreshComplete();

	}

	/**
	 * Runs on each fix the client delivers, every 500 ms by the scan option, and only stores the
	 * coordinates, which take effect when the next request is built.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			currentLatitude = location.getLatitude();
			currentLongtitude = location.getLongitude();
			
		}

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The head-left menu button toggles the filter panel.
		case R.id.btn_head_left:
			scrollLeftView();
			
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the panel when isvisible is true and hides it otherwise, then flips the flag so calls
	 * alternate.
	 */
	private void scrollLeftView(){
		if(isvisible){//显示
			llayout_left.setVisibility(View.VISIBLE);
		}else{
			llayout_left.setVisibility(View.GONE);
		}
		isvisible = !isvisible;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

}

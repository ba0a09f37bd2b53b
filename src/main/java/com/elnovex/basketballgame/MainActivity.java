/*
 * Shows a paged list of games that the user can pull to refresh and that loads the next page when
 * scrolled to the bottom. getDataFromService does all the fetching, and the isrequesting flag lets
 * only one request run at a time. Setup also starts two side requests: one refreshes the stored
 * user from its token and one checks the server version, which may open an update dialog. Tapping
 * a game opens BattleDetailActivity, but only when the user's team is playing and the game is in
 * an allowed state. The header buttons open the mall, or the login or user centre screen.
 */
package com.elnovex.basketballgame;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.DwnloadUtil;
import com.framework.util.MyToast;
import com.framework.util.VersionManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.NewVersionView;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IScrollCallback;
import com.framework.widget.listview.LvFooterView;
import com.framework.widget.pulltorefresh.PullToRefreshBase;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.elnovex.basketballgame.http.request.GameListReq;
import com.elnovex.basketballgame.http.request.GetUserInfoReq;
import com.elnovex.basketballgame.http.request.VersionReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;
import com.elnovex.basketballgame.http.response.VersionRs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页（游戏列表）
 */
public class MainActivity extends BaseActivity {

	private PullToRefreshListView pullRefreshListView = null;
	private ListView listView = null;
	private CBaseAdapter adapter = null;
	private LvFooterView listviewTip = null;

	/**
	 * Refresh resets this to 1 and load-more raises it before the request is sent, then lowers it
	 * again on failure. For example, on page 2 a failed load-more goes 2 → 3 → 2, so the next
	 * scroll retries page 3.
	 */
	int currentpage = 1;// 当前页码
	/**
	 * Copied from each successful response; scroll2Bottom compares the list size against it to
	 * decide whether more pages exist.
	 */
	int totalsize = 0;// 数据总条数

	/**
	 * Set before a request starts and cleared only in refreshfinish, which both listeners call; a
	 * pull or scroll made while it is true is dropped, not queued.
	 */
	boolean isrequesting = false;// 判断视都处在请求数据

	/**
	 * Given to the adapter, but a refresh swaps in a new list object, so adapter.changeData must
	 * be called with it each time.
	 */
	List<GameInfo> list = new ArrayList<>();

	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.app_name);
		btn_head_left.setBackgroundResource(R.drawable.tab_home_pressed);
		btn_head_right.setBackgroundResource(R.drawable.tab_self_pressed);
		btn_head_right.setVisibility(View.VISIBLE);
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
		adapter = new CBaseAdapter(this, list, GameItem.class, listView, false);
		registerMessageReceiver();

		User user = MApplication.user;
		if (user != null) {
			Set<String> tagSet = new HashSet<String>();
			tagSet.add(user.getToken());
		}
		
		updateUserInfo();
		
		//检查更新
		updateApp();
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GameInfo model = list.get(position);
				// Needs an online user with a non-empty team id. Example: team id "7", team_zhu
				// "7", state 5 opens the detail screen; the same game with state 2 does nothing.
				if (model != null && User.isOnline()
						&& !TextUtils.isEmpty(MApplication.user.getUserteamId())) {
					// 本队须为主队或客队
					if (MApplication.user.getUserteamId().equals(
							model.team_zhu)
							|| MApplication.user.getUserteamId().equals(
									model.team_ke)) {
						// 仅状态为1或5时可进入
						if (model.state == 1 || model.state == 5) {
							skipActivity("gameinfo", model,
									BattleDetailActivity.class);
						}
					}
				}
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
				// Example: totalsize 25 with 25 rows loaded only clears the load-more text; with
				// 20 rows loaded it requests the next page.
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
		// Shows the refreshing indicator and hides the footer before the first load, which always
		// asks for page 1.
		pullRefreshListView.setRefreshingInternal(true);
		listviewTip.hideFooterView();
		getDataFromService(true);
	}

	/**
	 * isrefresh true restarts at page 1 and replaces the data; false asks for the next page and
	 * appends it.
	 */
	private void getDataFromService(final boolean isrefresh) {
		if (!isrequesting) {
			isrequesting = true;

			if (isrefresh)
				currentpage = 1;
			else {
				currentpage++;
				listviewTip.showLoadMoreView();
			}

			GameListReq req = new GameListReq();
			req.setPageno(currentpage);

			req.request(new Response.Listener<BaseResponseEntity<GameInfo>>() {

						@Override
						public void onResponse(
								BaseResponseEntity<GameInfo> response) {
							// Called before the state check so the flag and the indicator are
							// reset on success and on server-reported failure alike.
							refreshfinish();
							if (response.getState()) {
								totalsize = response.getTotalsize();
								if (isrefresh) {
									// A refresh replaces the whole list, so rows from pages loaded
									// earlier are dropped.
									list = response.getData();
								} else {
									list.addAll(response.getData());
								}
								adapter.changeData(list);
							} else {
								// 加载更多失败时回退页码
								if (!isrefresh)
									currentpage--;
								MyToast.showToast(mContext, response.getMsg());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Transport errors also undo the page increment, but they show no
							// toast, unlike server-reported failures.
							if (!isrefresh)
								currentpage--;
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

			skipActivity(MallActivity.class);
			break;
		case R.id.btn_head_right:
			// A user counts as logged in only when a user object exists and its user id is
			// non-empty.
			if (MApplication.user == null
					|| TextUtils.isEmpty(MApplication.user.getUserId())) {
				skipActivity(UserLoginActivity.class);
			} else {
				skipActivity(UserCenterActivity.class);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration made in setUpView; unregistering before super keeps the
		// receiver from outliving the activity.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority matters only for ordered broadcasts.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver's filter holds only this action, but the check still ignores any other
			// intent delivered to it.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
			}
		}
	}

	private MessageReceiver mMessageReceiver;
	
	//更新用户信息
	private void updateUserInfo(){
		// Runs only for a stored user that has a token; guests skip the request.
		if(MApplication.user != null && MApplication.user.getToken()!=null){
			GetUserInfoReq req = new GetUserInfoReq();
			req.setToken(MApplication.user.getToken());
			req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>(){

				@Override
				public void onResponse(BaseResponseEntity<UserLoginRs> response) {
					if(response.getState()){
						// On success the server's copy replaces the global user and is stored
						// through save2sp, so later screens see the updated fields.
						User user = response.getSingleDomain().convert2User();
						MApplication.user = user;
						user.save2sp(getApplicationContext());
						setTag(user.getToken());
					}
				}},new Response.ErrorListener(){

					@Override
					public void onErrorResponse(VolleyError error) {
						
					}},this);
		}
	}
	
	private void setTag(String token){
		Set<String> tagSet = new HashSet<String>();
		tagSet.add(token);
	}
	
	private void updateApp() {
		VersionReq req = new VersionReq();
		req.request(new Response.Listener<BaseResponseEntity<VersionRs>>(){

			@Override
			public void onResponse(BaseResponseEntity<VersionRs> response) {
				if(response.getState()){
					final VersionRs version = response.getSingleDomain();
					// The dialog opens only when VersionManager says the installed version is not
					// the latest one reported by the server.
					if (!VersionManager.isLastVersion(mContext,version.versions)) {
						NewVersionView downloadView = new NewVersionView(mContext,version);
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("版本更新")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setView(downloadView.getRootView())
								.setNegativeButton("取消", null);
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,int which) {
												try {
													// version.url is treated as a relative path and
													// appended to the fixed host; any exception while
													// starting the download shows a failure toast.
													DwnloadUtil.startDownloadManager(mContext,"https://api.example"+version.url,getString(R.string.app_name),"正在下载最新版本...");
												} catch (Exception e) {
													MyToast.showToast(mContext,"升级失败");
												}
											}

								});
						builder.show();
					}
				}
			}}, new Response.ErrorListener(){

				@Override
				public void onErrorResponse(VolleyError error) {
					// Version-check network errors are shown to the user as the raw Volley
					// message.
					MyToast.showToast(mContext,error.getMessage());
				}}, this);
	}
}

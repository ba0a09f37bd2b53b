/*
 * Fetches the team's account statement once, from setUpView, and lists it. The fetch is a Volley
 * JsonObjectRequest that sends the user token and team_id as query parameters, and a
 * ProgressDialog shows while it runs. When msg is "succ", each entry of data.info becomes a
 * Duizhangdan and a new DuizhangdanAdapter is set on the list. Any other msg is shown as a toast,
 * and a Volley error shows a network-error toast.
 */
package com.elnovex.basketballgame.second;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.util.MyToast;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Duizhangdan;
import com.elnovex.basketballgame.second.adapter.DuizhangdanAdapter;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战队账单界面
 */
public class Sec_Teamuser_Duizhangdan extends BaseActivity {
	private List<Duizhangdan> mList = new ArrayList<Duizhangdan>();	// 账单列表数据源
	private DuizhangdanAdapter mAdapter;		// 账单适配器
	private ListView listView;					// 账单列表
	private RequestQueue queue;
	private TextView tv_empty;
	private Map<String, String> map = new HashMap<String, String>();
	private List<String> add_times = new ArrayList<String>();
	ProgressDialog dialog ;
	@Override
	protected void initHead() {
		super.setHeadTitle("对账单");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_information);
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.user_information_listview);
		tv_empty = (TextView) findViewById(R.id.user_info_empty);
	}

	@Override
	protected void setUpView() {
		loadData();
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void processLogic() {
		
	}
	
	
	private void loadData() {
		// Empties the list first so that calling loadData again does not append the same entries
		// twice.
		mList.clear();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中，请稍候...");
		dialog.show();
		// These values are also put into the URL query string below, which is what the request
		// actually sends.
		map.put("token", MApplication.user.getToken());
		map.put("team_id", MApplication.userTeam.team_id);
		queue = VolleyUtils.getRequestQueue(this);
		String url = "http://court.example/two/teamdan/?token=" +MApplication.user.getToken() + "&team_id=" + MApplication.userTeam.team_id;
		// A null body makes this a GET request; the response arrives on the main thread, so the
		// views can be updated directly.
		JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {	
			//接口请求回来的数据
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("--------球队对账单数据-----------" + response);
				try {
					// Only the exact string "succ" counts as success. A missing msg key throws
					// JSONException, which is caught below.
					if(response.getString("msg").equals("succ")){
						JSONObject object = response.getJSONObject("data");
						String total = object.getString("total");
						JSONArray jsonArray = object.getJSONArray("info");
						// When total is "0" and info is empty, the loop below does nothing and the
						// adapter gets an empty list, so the empty view tv_empty is shown.
						if(total.equals("0") && jsonArray.length() == 0){
							dialog.dismiss();
						}
						// Each entry must have chuan_id, num, content and add_time. If a key is
						// missing, getString throws and control jumps to the catch, so the adapter
						// setup below is skipped.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject info = jsonArray.getJSONObject(i);
							Duizhangdan duizhangdan = new Duizhangdan();
							duizhangdan.setChuan_id(info.getString("chuan_id"));
							duizhangdan.setNum(info.getString("num"));
							duizhangdan.setContent(info.getString("content"));
							duizhangdan.setAdd_time(info.getString("add_time"));
							mList.add(duizhangdan);
						}
						mAdapter = new DuizhangdanAdapter(mList, Sec_Teamuser_Duizhangdan.this);
						listView.setAdapter(mAdapter);
						// tv_empty is shown whenever the adapter reports zero items.
						listView.setEmptyView(tv_empty);
						dialog.dismiss();
					} else {
						dialog.dismiss();
						MyToast.showToast(Sec_Teamuser_Duizhangdan.this, response.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				MyToast.showToast(Sec_Teamuser_Duizhangdan.this, "网络错误！");
			}
		});
		queue.add(request);
	}

}

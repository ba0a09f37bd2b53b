/*
 * Loads the first page of the logged-in user's messages and shows them in a list. setUpView
 * creates the list and calls loadData, which posts the token and page number through Volley. On a
 * successful response, each entry is parsed into a MessageBean and the list gets an
 * InformationItemView adapter. The progress dialog shown at the start is closed on both the
 * success path and the error path.
 */
package com.elnovex.basketballgame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.elnovex.basketballgame.http.response.MessageBean;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class InformationBox extends BaseActivity  {
	
    private ListView mListView;
    /**
     * Created in setUpView before loadData, because the response callback appends parsed beans to
     * it.
     */
    private ArrayList<MessageBean> mList;
    private InformationItemView mAdapter;
    /**
     * Holds the POST parameters for the message request.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private TextView tv_empty;

	
	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_information);
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_information);

	}

	@Override
	protected void findViewById() {
		mListView = (ListView) findViewById(R.id.user_information_listview);
		tv_empty=(TextView) findViewById(R.id.user_info_empty);

	}

	@Override
	protected void setUpView() {
		mList=new ArrayList<MessageBean>();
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
	
	
	private void loadDataN() {
		for (int i = 0; i < 10; i++) {
			MessageBean bean = new MessageBean();
			bean.setContent("您的球队嘿嘿向世界之队发起的挑战被拒绝,您预压的肉串已退回球队账户!");
			bean.setAdd_time("2014-12-08 18:38:46");
			mList.add(bean);
		}
	}
	
	private void loadData() {
		showProgressDialog("正在加载中....");
		// Calls getToken on MApplication.user directly, so the screen expects a logged-in user.
		map.put("token", MApplication.user.getToken());
		map.put("pageno", "1");
		RequestQueue mQueue = VolleyUtils.getRequestQueue(this);
		JsonObjectPostRequest mJsonObjectRequest = new JsonObjectPostRequest("http://server.example/two/message", new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						System.out.println("----onResponse----" + response.toString());
						try {
							int stat = response.getInt("stat");
							String msg = response.getString("msg");
							// Only stat 1 together with msg "succ" counts as success; otherwise no
							// adapter or empty view is set.
							if (stat == 1 && msg.equals("succ")) {
								JSONObject data = response.getJSONObject("data");
								// total is not used, but getInt still requires it: a missing or
								// non-numeric value throws JSONException, and no rows are shown.
								data.getInt("total");
								JSONArray array = data.getJSONArray("info");
								// Each entry must have all six keys, because getString throws on a
								// missing key. That jumps to the catch with no adapter set, though
								// beans parsed earlier stay in mList.
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject = array.getJSONObject(i);
									MessageBean gamePlayer = new MessageBean();
									gamePlayer.setMsg_id(jsonObject.getString("msg_id"));
									gamePlayer.setType(jsonObject.getString("type"));
									gamePlayer.setTitle(jsonObject.getString("title"));
									gamePlayer.setContent(jsonObject.getString("content"));
									gamePlayer.setIsread(jsonObject.getString("isread"));
									gamePlayer.setAdd_time(jsonObject.getString("add_time"));
									mList.add(gamePlayer);
								}
								mAdapter=new InformationItemView(InformationBox.this, mList);
								mListView.setAdapter(mAdapter);
								// The empty view appears when the info array has no entries.
								mListView.setEmptyView(tv_empty);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after success and after a caught JSONException, so the dialog
						// closes in both cases.
						closeProgressDialog();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						closeProgressDialog();
					}
				}, map);
		mQueue.add(mJsonObjectRequest);
	}


}

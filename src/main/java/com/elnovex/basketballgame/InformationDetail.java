/*
 * Shows the title and content of one message. setUpView reads msg_id from the launching intent,
 * and loadData posts it with the user's token through Volley. The response's data object fills the
 * two text views, and the progress dialog closes on both the success path and the error path.
 */
package com.elnovex.basketballgame;

import android.view.View;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息详情
 */
public class InformationDetail extends BaseActivity {

	private CircleImageView mImageView;
	private TextView mTitle;
	private TextView mContent;
	private Map<String, String> map=new HashMap<String, String>();

	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_information_detail);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_information_detail);

	}

	@Override
	protected void findViewById() {
		mImageView=(CircleImageView) findViewById(R.id.user_information_icon_header);
		mTitle=(TextView) findViewById(R.id.user_information_title);
		mContent=(TextView) findViewById(R.id.user_information_content);

	}

	@Override
	protected void setUpView() {
		// If the intent has no msg_id extra, this is null and goes into the request map as is.
		String msg_id=getIntent().getStringExtra("msg_id");
		loadData(msg_id);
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
	
	private void loadData(String msg_id) {
		showProgressDialog("正在加载中....");
		// Reads the token from MApplication.user directly, so a logged-in user is expected.
		map.put("token", MApplication.user.getToken());
		map.put("msg_id", msg_id);
		RequestQueue mQueue = VolleyUtils.getRequestQueue(this);
		JsonObjectPostRequest mJsonObjectRequest = new JsonObjectPostRequest("http://server.example/two/messagexiang", new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						// optJSONObject returns null when data is missing or not an object, and
						// the views then keep their layout text; optString gives "" for a missing
						// key.
						JSONObject data = response.optJSONObject("data");
						if (data != null) {
							mTitle.setText(data.optString("title"));
							mContent.setText(data.optString("content"));
						}
						// Closed whether or not data was present; the error listener below also
						// closes it.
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

/*
 * Builds the mall screen. A single POST returns a "data" object, and four arrays in it fill the
 * screen: "merchant" images become banner fragments in vp_mall2 with one indicator dot each, while
 * "sport", "quan" and "play" each fill a grid. Each grid keeps its own list of goods ids, kept in
 * the same order as its display lists, so a tapped grid position maps to an id for
 * Sec_GoodDetailsActivity. A second pager, vp_mall, holds two fixed fragment pages. Each recharge
 * button stores an amount in the static money field and then opens MyDialog, and the right header
 * button opens CartActivity.
 */
package com.elnovex.basketballgame;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.activity.BaseActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.elnovex.basketballgame.fragment.MallPlaces;
import com.elnovex.basketballgame.fragment.MallThings;
import com.elnovex.basketballgame.second.Sec_GoodDetailsActivity;
import com.elnovex.basketballgame.second.adapter.GridView_Play_Adapter;
import com.elnovex.basketballgame.second.adapter.GridView_Quan_Adapter;
import com.elnovex.basketballgame.second.adapter.GridView_Sport_Adapter;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;
import com.elnovex.basketballgame.second.custom.MyDialog;
import com.elnovex.basketballgame.second.custom.MyGridView;
import com.elnovex.basketballgame.second.custom.MyViewPager;
import com.elnovex.basketballgame.second.fragment.GuanggaoFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout layout;
	private Dialog dialog;

	private MyViewPager vp_mall;
	private ViewPager vp_mall2;
	/**
	 * Banner pages built from merchant images; index i here matches imageViews[i] and dot id i.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager_Adapter viewPager_Adapter;
	private MyGridView mgv_mall_sport;
	private GridView_Sport_Adapter sport_Adapter;
	private int j = 0;
	private int GuangGaoNO;
	private TextView tv_mall_chongzhi10, tv_mall_chongzhi50,
			tv_mall_chongzhi500;
	/**
	 * Sport grid lists: one entry per item, same index in chuans, goods_names, images and
	 * goods_id1.
	 */
	private List<String> chuans = new ArrayList<String>();
	private List<String> goods_names = new ArrayList<String>();
	private List<String> images = new ArrayList<String>();
	/**
	 * Quan grid lists, index-aligned with goods_id2 (not goods_id1) and mer_names1.
	 */
	private List<String> chuans1 = new ArrayList<String>();
	private List<String> goods_names1 = new ArrayList<String>();
	private List<String> images1 = new ArrayList<String>();
	private List<String> mer_names1 = new ArrayList<String>();

	/**
	 * Play grid lists, index-aligned with short2 and goods_id3.
	 */
	private List<String> chuans2 = new ArrayList<String>();
	private List<String> goods_names2 = new ArrayList<String>();
	private List<String> images2 = new ArrayList<String>();
	private List<String> short2 = new ArrayList<String>();
	private List<String> goods_id1 = new ArrayList<String>();
	private List<String> goods_id2 = new ArrayList<String>();
	private List<String> goods_id3 = new ArrayList<String>();
	 /**
	  * Merchant image paths, in array order, read back by index when the banner fragments are
	  * built.
	  */
	 private List<String> imgs = new ArrayList<String>();

	private ViewPager_Adapter adapter;
	private MyGridView mgv_mall_quan;
	private GridView_Quan_Adapter quan_Adapter;
	private MyGridView mgv_mall_play;
	private GridView_Play_Adapter play_Adapter;

	private int page = 0;
	private Message message;

	/**
	 * Created only inside the goods response, one per banner fragment.
	 */
	private ImageView[] imageViews;

	/**
	 * Static, so it is held at class level instead of per instance; set to the chosen amount just
	 * before the dialog opens.
	 */
	public static String money;

	@Override
	protected void initHead() {
		tv_head_title.setText("商城");
		btn_head_right.setText("已购买");
		btn_head_right.setVisibility(View.VISIBLE);
		btn_head_left.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity2_mall);
	}

	@Override
	protected void findViewById() {
		vp_mall2 = (ViewPager) findViewById(R.id.vp_mallId);
		layout = (LinearLayout) findViewById(R.id.ll_welcome_dotID);
		tv_mall_chongzhi10 = (TextView) findViewById(R.id.tv_mall_chongzhi10Id);
		tv_mall_chongzhi50 = (TextView) findViewById(R.id.tv_mall_chongzhi50Id);
		tv_mall_chongzhi500 = (TextView) findViewById(R.id.tv_mall_chongzhi500Id);
		mgv_mall_sport = (MyGridView) findViewById(R.id.mgv_mall_sportId);
		mgv_mall_quan = (MyGridView) findViewById(R.id.mgv_mall_quanId);
		mgv_mall_play = (MyGridView) findViewById(R.id.mgv_mall_playId);

	}

	@Override
	protected void setUpView() {
		initGridView();
		initViewPager();
	}

	/** 商城某物、商城某地两页 */
	private void initViewPager() {
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new MallThings());
		pages.add(new MallPlaces());
		// vp_mall is looked up here rather than in findViewById, so it is non-null only after
		// setUpView runs.
		vp_mall = (MyViewPager) findViewById(R.id.vp_mall2Id);
		adapter = new ViewPager_Adapter(getSupportFragmentManager(), pages);
		vp_mall.setAdapter(adapter);
	}

	private void initGridView() {
		// Volley delivers the listeners on the main thread, which lets the response handler touch
		// views directly.
		RequestQueue queue = VolleyUtils.getRequestQueue(this);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, "http://api.example/two/goods", (JSONObject) null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Any missing key or wrong type throws JSONException and parsing stops
							// there. Sections already parsed keep their adapters, and later
							// sections and the dots are never built.
							JSONObject jsonObject = (JSONObject) response.get("data");
							JSONArray merchantJsonArray = jsonObject.getJSONArray("merchant");
							for (int i = 0; i < merchantJsonArray.length(); i++) {
								JSONObject merchantJsonObject = merchantJsonArray
										.getJSONObject(i);
								imgs.add(merchantJsonObject.getString("img"));
							}
							// Example: three merchants give three banner fragments, each with the
							// fixed host prefixed to its image path.
							for (int i = 0; i < merchantJsonArray.length(); i++) {
								Fragment fragment = new GuanggaoFragment("http://api.example"+imgs.get(i));
								fragments.add(fragment);
							}
							
							viewPager_Adapter = new ViewPager_Adapter(
									getSupportFragmentManager(), fragments);
							vp_mall2.setAdapter(viewPager_Adapter);
							
							

							JSONArray sportArray = jsonObject.getJSONArray("sport");

							for (int i = 0; i < sportArray.length(); i++) {
								JSONObject sportJsonObject = sportArray
										.getJSONObject(i);
								// The four values are appended together so one index names one
								// item in every sport list; a missing field throws before any
								// value of that item is added.
								chuans.add(sportJsonObject.getString("chuan"));
								images.add(sportJsonObject.getString("image"));
								goods_names.add(sportJsonObject.getString("goods_name"));
								goods_id1.add(sportJsonObject.getString("goods_id"));
							}
							sport_Adapter = new GridView_Sport_Adapter(
									MallActivity.this, chuans,goods_names,
									images);

							mgv_mall_sport.setAdapter(sport_Adapter);

							JSONArray quanArray = jsonObject.getJSONArray("quan");

							for (int i = 0; i < quanArray.length(); i++) {
								JSONObject quanJsonObject = quanArray.getJSONObject(i);
								chuans1.add(quanJsonObject.getString("chuan"));
								goods_names1.add(quanJsonObject.getString("goods_name"));
								images1.add(quanJsonObject.getString("image"));
								mer_names1.add(quanJsonObject.getString("mer_name"));
								goods_id2.add(quanJsonObject.getString("goods_id"));
							}
							quan_Adapter = new GridView_Quan_Adapter(
									MallActivity.this, chuans1,
									goods_names1, images1,mer_names1);

							mgv_mall_quan.setAdapter(quan_Adapter);
							
							JSONArray playArray = jsonObject.getJSONArray("play");
							
							for (int i = 0; i < playArray.length(); i++) {
								JSONObject playJsonObject = playArray
										.getJSONObject(i);
								short2.add(playJsonObject.getString("short"));
								images2.add(playJsonObject.getString("image"));
								goods_names2.add(playJsonObject.getString("goods_name"));
								chuans2.add(playJsonObject.getString("chuan"));
								goods_id3.add(playJsonObject.getString("goods_id"));
							}
							play_Adapter = new GridView_Play_Adapter(
									MallActivity.this, chuans2, goods_names2,
									images2,short2);

							mgv_mall_play.setAdapter(play_Adapter);
							
							
							// 广告页指示点
							LinearLayout.LayoutParams layoutParams;

							// Example: three banners give dots with ids 0, 1 and 2, and only dot 0
							// starts focused.
							imageViews = new ImageView[fragments.size()];
							for (int i = 0; i < fragments.size(); i++) {
								imageViews[i] = new ImageView(MallActivity.this);
								layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);

								imageViews[i].setLayoutParams(layoutParams);
								// Padding and margins are raw pixel values, not scaled for screen
								// density.
								imageViews[i].setPadding(15, 0, 15, 0);

								imageViews[i].setId(i);
								// Both branches set the same right margin; only the first dot gets
								// the focused background.
								if (i == 0) {
									layoutParams
											.setMargins(0, 0, 15, 0);
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator_focused);
								} else {
									layoutParams
											.setMargins(0, 0, 15, 0);
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator_unfocused);
								}

								layout.addView(imageViews[i]);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		queue.add(jsonObjectRequest);

	}

	@Override
	protected void setListener() {
		tv_mall_chongzhi10.setOnClickListener(this);
		tv_mall_chongzhi50.setOnClickListener(this);
		tv_mall_chongzhi500.setOnClickListener(this);

		mgv_mall_sport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the grid position, which indexes goods_id1 because it was filled in the
				// same order as the sport adapter's lists.
				enterGoodDetails(arg2,goods_id1);

			}
		});

		mgv_mall_quan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				enterGoodDetails(arg2,goods_id2);
			}
		});
		mgv_mall_play.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				enterGoodDetails(arg2,goods_id3);
			}

		});

		vp_mall2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Example: with three dots and position 1, dot 1 turns focused and dots 0 and 2
				// unfocused.
				for (int i = 0; i < fragments.size(); i++) {
					if (i != position) {
						imageViews[i]
								.setBackgroundResource(R.drawable.page_indicator_unfocused);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.page_indicator_focused);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	protected void enterGoodDetails(int position,List<String> goods_ids) {
		Intent intent = new Intent(this, Sec_GoodDetailsActivity.class);
		// The detail screen receives only the id, under the key "goods_id".
		intent.putExtra("goods_id", goods_ids.get(position));
		startActivity(intent);
	}

	@Override
	protected void onClickEvent(View v) {
		// Each recharge button sets money to its own amount as a string before the dialog opens;
		// the header button opens the purchased-goods screen instead.
		switch (v.getId()) {
		case R.id.tv_mall_chongzhi10Id:
			money = "10";
			showMyDialog();
			break;
		case R.id.tv_mall_chongzhi50Id:
			money = "50";
			showMyDialog();
			break;
		case R.id.tv_mall_chongzhi500Id:
			money = "500";
			showMyDialog();
			break;
		case R.id.btn_head_right:
			skipActivity(CartActivity.class);
			break;
		default:
			break;
		}

	}

	private void showMyDialog() {
		// Builds a new dialog on every click; the field keeps only the most recent one.
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.show();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so key-up events get none of Activity's
		// own onKeyUp handling here.
		return false;
	}

	public Handler handler;
}

/*
 * Shows the details of one goods item. setUpView posts the launching goods_id and the logged-in
 * user's token to a details endpoint through the shared Volley queue. The response listener then
 * fills the text views, builds one image page and one dot indicator per image, and fills the
 * recommended-goods grid. The listener writes to views that findViewById assigns, so those lookups
 * have to happen before a response arrives. The lists filled from the "like" array share their
 * indices with the grid, and setListener relies on that to map a tapped cell to an id and reopen
 * this screen for it.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.adapter.GridView_Quan_Adapter;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;
import com.elnovex.basketballgame.second.fragment.GuanggaoFragment;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class Sec_GoodDetailsActivity extends BaseActivity {

	/**
	 * 传入商品id，返回详情接口
	 */
	private Map<String, String> goodDetailsMap = new HashMap<String, String>();
	private Intent intent;
	private GridView_Quan_Adapter quan_Adapter;
	/**
	 * One GuanggaoFragment per image, in the same order as images and imageViews, handed to the
	 * pager adapter once the loop ends.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager_Adapter viewPager_Adapter;
	private LinearLayout layout;
	/**
	 * Dot indicators, one per image. The array is created only when the response arrives, so it
	 * stays null until then.
	 */
	private ImageView[] imageViews;
	/**
	 * Relative image paths from the response; the host prefix is added only when the fragment is
	 * built.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * chuans1, goods_names1, images1 and mer_names1 are parallel lists, so entry i of each
	 * describes recommended item i.
	 */
	private List<String> chuans1 = new ArrayList<String>();
	private List<String> goods_names1 = new ArrayList<String>();
	private List<String> images1 = new ArrayList<String>();
	private List<String> mer_names1 = new ArrayList<String>();
	/**
	 * Ids of the recommended items, filled in the same order as the parallel lists but not given
	 * to the grid adapter; they are used only to resolve grid clicks.
	 */
	private List<String> goods_id2 = new ArrayList<String>();

	@SuppressWarnings("deprecation")
	@Override
	protected void initHead() {
		tv_head_title.setText("商品详情");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_gooddetails);
	}

	@Override
	protected void findViewById() {
		layout = (LinearLayout) findViewById(R.id.ll_welcome_dotID);
		vp_gooddetails = (ViewPager) findViewById(R.id.vp_gooddetailsId);
		tv_gd_goodsname = (TextView) findViewById(R.id.tv_gd_goodsnameId);
		tv_gd_short = (TextView) findViewById(R.id.tv_gd_shortId);
		tv_gd_num = (TextView) findViewById(R.id.tv_gd_numId);
		tv_gd_chuan = (TextView) findViewById(R.id.tv_gd_chuanId);
		tv_gd_miaoshu = (TextView) findViewById(R.id.tv_gd_miaoshuId);
		tv_gd_place = (TextView) findViewById(R.id.tv_gd_placeId);
		tv_gd_phonenum = (TextView) findViewById(R.id.tv_gd_phonenumId);
		tv_gd_remark = (TextView) findViewById(R.id.tv_gd_remarkId);
		mgv_gd_like = (GridView) findViewById(R.id.mgv_gd_likeId);

	}

	private TextView tv_gd_goodsname, tv_gd_short, tv_gd_phonenum,
			tv_gd_miaoshu, tv_gd_remark, tv_gd_place, tv_gd_num, tv_gd_chuan;
	private ViewPager vp_gooddetails;
	/**
	 * 推荐商品
	 */
	private GridView mgv_gd_like;

	@Override
	protected void setUpView() {
		intent = getIntent();
		String goods_id = intent.getStringExtra("goods_id");
		String token = MApplication.user.getToken();
		// The token comes from the current MApplication.user. The goods id comes from the intent's
		// "goods_id" extra and is null if that extra is absent.
		goodDetailsMap.put("token", token);
		goodDetailsMap.put("goods_id", goods_id);
		RequestQueue requestQueue = VolleyUtils.getRequestQueue(this);
		JsonObjectPostRequest request = new JsonObjectPostRequest(
				"http://shop.example/two/goodsxiang",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("---------商品详情接口------------"
								+ response.toString());

						try {
							// Most fields are read from data.info, but "num", "image" and "like"
							// sit directly under data.
							JSONObject jsonObject = (JSONObject) response
									.get("data");
							JSONObject infoJsonObject = jsonObject
									.getJSONObject("info");
							String type = infoJsonObject.getString("type");
							String chuan = infoJsonObject.getString("chuan");
							tv_gd_chuan.setText("需串币" + chuan);
							int num = jsonObject.getInt("num");
							tv_gd_num.setText("月销量" + num);
							String remark = infoJsonObject.getString("remark");
							String miaoshu = infoJsonObject
									.getString("miaoshu");
							tv_gd_miaoshu.setText(miaoshu);
							tv_gd_remark.setText("备注：" + remark);
							String goods_name = infoJsonObject
									.getString("goods_name");

							// Types "1" and "2" put the goods name on the headline and the short
							// text below it, and hide the address and phone. Type "3" puts the
							// merchant name on the headline, moves the goods name to the second
							// line and shows the address and phone. Any other type leaves those
							// four views as the layout set them.
							if (type.equals("1") | type.equals("2")) {
								tv_gd_goodsname.setText(goods_name);
								String gd_short = infoJsonObject
										.getString("short");
								tv_gd_short.setText(gd_short);
								tv_gd_phonenum.setVisibility(View.GONE);
								tv_gd_place.setVisibility(View.GONE);
							} else if (type.equals("3")) {
								tv_gd_short.setText(goods_name);
								String mer_name = infoJsonObject
										.getString("mer_name");
								tv_gd_goodsname.setText(mer_name);
								String address = infoJsonObject
										.getString("address");
								tv_gd_place.setText("地址：" + address);
								String tel = infoJsonObject.getString("tel");
								tv_gd_phonenum.setText("电话：" + tel);
							}
							JSONArray imageJsonArray = jsonObject
									.getJSONArray("image");

							// Sized to the image count, so an empty "image" array gives an empty
							// pager and no dots.
							imageViews = new ImageView[imageJsonArray.length()];

							for (int i = 0; i < imageJsonArray.length(); i++) {
								JSONObject imgJsonObject = imageJsonArray
										.getJSONObject(i);
								String img = imgJsonObject.getString("img");

								images.add(img);
								// While images starts empty, images.get(i) is the path just added,
								// so page i shows image i with the host prefix in front of it.
								Fragment fragment = new GuanggaoFragment(
										"http://shop.example"
												+ images.get(i));
								fragments.add(fragment);

								imageViews[i] = new ImageView(
										Sec_GoodDetailsActivity.this);
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								imageViews[i].setLayoutParams(layoutParams);
								// Padding of 15 px on each side plus a 15 px right margin spaces
								// the dots apart.
								imageViews[i].setPadding(15, 0, 15, 0);
								imageViews[i].setId(i);

								// Only the first dot gets the focused drawable, matching the
								// pager's first page.
								if (i == 0) {
									layoutParams.setMargins(0, 0, 15, 0);
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator_focused);
								} else {
									layoutParams.setMargins(0, 0, 15, 0);
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator_unfocused);
								}
								layout.addView(imageViews[i]);

							}

							// The adapter is attached only after every fragment has been added, so
							// the pager sees the full list at once.
							viewPager_Adapter = new ViewPager_Adapter(
									getSupportFragmentManager(), fragments);
							vp_gooddetails.setAdapter(viewPager_Adapter);
							JSONArray likeJsonArray = jsonObject
									.getJSONArray("like");
							// Each "like" entry has to carry chuan, goods_name, image, mer_name
							// and goods_id. A missing key stops the loop with a JSONException.
							for (int i = 0; i < likeJsonArray.length(); i++) {
								JSONObject likeJsonObject = likeJsonArray
										.getJSONObject(i);
								chuans1.add(likeJsonObject.getString("chuan"));
								goods_names1.add(likeJsonObject
										.getString("goods_name"));
								images1.add(likeJsonObject.getString("image"));
								mer_names1.add(likeJsonObject
										.getString("mer_name"));
								goods_id2.add(likeJsonObject
										.getString("goods_id"));
							}

							quan_Adapter = new GridView_Quan_Adapter(
									Sec_GoodDetailsActivity.this, chuans1,
									goods_names1, images1, mer_names1);
							mgv_gd_like.setAdapter(quan_Adapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, goodDetailsMap);
		requestQueue.add(request);
	}

	@Override
	protected void setListener() {
		// position indexes goods_id2, which was filled in the same order as the lists given to the
		// grid adapter.
		mgv_gd_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This screen finishes before the new one starts, so moving from item to item does
				// not stack details screens.
				Sec_GoodDetailsActivity.this.finish();
				Intent intent = new Intent(Sec_GoodDetailsActivity.this,
						Sec_GoodDetailsActivity.class);
				intent.putExtra("goods_id", goods_id2.get(position));
				startActivity(intent);

			}

		});

	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void processLogic() {

	}

}

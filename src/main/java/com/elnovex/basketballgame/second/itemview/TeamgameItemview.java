/*
 * Binds one list row for a team challenge (TeamGameDao) and lets the user send a response to it.
 * getItemView inflates the layout once and caches its views. refreshView binds the item at the
 * position, loads the zhu logo and its blurred left background, sets both column widths from the
 * screen height, and fills the text. It also attaches a click listener to iv_item_ke_logo that
 * posts the user's token, team id and the match id through a Volley queue, then toasts the reply.
 * The context from the first getItemView, and the map and queue fields, are shared by every click
 * on this instance.
 */
package com.elnovex.basketballgame.second.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.util.AppSizeUtils;
import com.framework.util.BitmapUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamGameDao;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamgameItemview implements IFillAdapterItem, View.OnClickListener{
	
	private View view = null;
	private Context context = null;
	private TeamGameDao itemdata = null;
	private ImageLoader imgLoader = null;
	/**
	 * Fetched again on every click rather than once.
	 */
	private RequestQueue queue;
	/**
	 * One map reused for every request; each click overwrites the same three keys, so it carries
	 * only the latest values.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	
	public TextView tv_item_type;
	public TextView tv_item_date;
	public TextView tv_item_loc;
	public TextView tv_item_member;
	public TextView tv_item_feiyong;
	public TextView tv_item_zhu_name;
	public TextView tv_item_zhu_fight;
	public TextView tv_item_zhu_sheng;
	public TextView tv_item_zhu_ping;
	public TextView tv_item_zhu_fu;
	public TextView tv_item_zhu_shuang;
	public TextView tv_item_ke_name;
	/**
	 * Despite its name, this is a TextView; it serves as the click target set in refreshView.
	 */
	public TextView iv_item_ke_logo;
	public TextView tv_item_ke_fight;
	public TextView tv_item_ke_sheng;
	public TextView tv_item_ke_ping;
	public TextView tv_item_ke_fu;
	public TextView tv_item_ke_shuang;
	public TextView tv_item_beizhu;
	public TextView tv_item_vs;
	public LinearLayout ll_swipe_itemview;
	public LinearLayout ll_bg_left;
	public LinearLayout ll_bg_right;
	public LinearLayout llayout_left;
	public LinearLayout llayout_right;
	public CircleImageView iv_item_zhu_logo;

	@Override
	public View getItemView(final Context context, int type) {
		// Inflation and lookups run once; later calls return the same view and keep the first
		// context.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.sec_item_teamgame, null);
			tv_item_loc = (TextView) view.findViewById(R.id.tv_item_loc);
			iv_item_zhu_logo = (CircleImageView) view.findViewById(R.id.iv_item_zhu_logo);
			tv_item_zhu_name = (TextView) view.findViewById(R.id.tv_item_zhu_name);
			ll_bg_right = (LinearLayout) view.findViewById(R.id.ll_bg_right);
			tv_item_ke_name = (TextView) view.findViewById(R.id.tv_item_ke_name);
			tv_item_ke_fu = (TextView) view.findViewById(R.id.tv_item_ke_fu);
			tv_item_ke_sheng = (TextView) view.findViewById(R.id.tv_item_ke_sheng);
			tv_item_zhu_sheng = (TextView) view.findViewById(R.id.tv_item_zhu_sheng);
			tv_item_zhu_shuang = (TextView) view.findViewById(R.id.tv_item_zhu_shuang);
			tv_item_zhu_fu = (TextView) view.findViewById(R.id.tv_item_zhu_fu);
			tv_item_beizhu = (TextView) view.findViewById(R.id.tv_item_beizhu);
			tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
			tv_item_type = (TextView) view.findViewById(R.id.tv_item_type);
			iv_item_ke_logo = (TextView) view.findViewById(R.id.iv_item_ke_logo);
			ll_bg_left = (LinearLayout) view.findViewById(R.id.ll_bg_left);
			tv_item_zhu_ping = (TextView) view.findViewById(R.id.tv_item_zhu_ping);
			tv_item_zhu_fight = (TextView) view.findViewById(R.id.tv_item_zhu_fight);
			tv_item_ke_fight = (TextView) view.findViewById(R.id.tv_item_ke_fight);
			llayout_right = (LinearLayout) view.findViewById(R.id.llayout_right);
			tv_item_ke_ping = (TextView) view.findViewById(R.id.tv_item_ke_ping);
			tv_item_vs = (TextView) view.findViewById(R.id.tv_item_vs);
			ll_swipe_itemview = (LinearLayout) view.findViewById(R.id.ll_swipe_itemview);
			llayout_left = (LinearLayout) view.findViewById(R.id.llayout_left);
			tv_item_ke_shuang = (TextView) view.findViewById(R.id.tv_item_ke_shuang);
			tv_item_member = (TextView) view.findViewById(R.id.tv_item_member);
			tv_item_feiyong = (TextView) view.findViewById(R.id.tv_item_feiyong);
			// No listeners are attached here; the only one is added in refreshView.
			imgLoader = ImageLoader.getInstance();
		}
		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent,
			BaseAdapter adapter) {
		// The row is rebound only for a non-null adapter whose item is a TeamGameDao.
		if (adapter != null) {
			if (adapter.getItem(position) instanceof TeamGameDao) {
				itemdata = (TeamGameDao) adapter.getItem(position);
				delBitmap();
				// 屏幕较矮时收窄左右两栏
				if (AppSizeUtils.getHeightPixels() < 850) {
					// The threshold is 850 pixels of screen height; for example, a height of 800
					// gives both columns a width of 20, while 900 gives 250.
					AppSizeUtils.changeWH(llayout_left, 20, ViewGroup.LayoutParams.MATCH_PARENT);
					AppSizeUtils.changeWH(llayout_right, 20, ViewGroup.LayoutParams.MATCH_PARENT);
				} else {
					AppSizeUtils.changeWH(llayout_left, 250, ViewGroup.LayoutParams.MATCH_PARENT);
					AppSizeUtils.changeWH(llayout_right, 250, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// delGone sets nothing; delVisible fills the texts.
				delGone();
				delVisible();
				// 点击应战
				iv_item_ke_logo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener is replaced on every refresh, and it reads the itemdata
						// field when clicked, so the request uses the item bound last.
						queue = VolleyUtils.getRequestQueue(context);
						// Token and team id come from the logged-in user; match_id comes from the
						// bound item.
						map.put("token", MApplication.user.getToken());
						map.put("team_id", MApplication.userTeam.getTeam_id());
						map.put("match_id", itemdata.match_id);
						JsonObjectPostRequest request = new JsonObjectPostRequest(
								"https://host.example/app/kechallenge", new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject response) {
										try {
											String msg = response.getString("msg");
											// A "msg" of "succ" shows the success toast, and any
											// other value is shown as is; a reply without "msg"
											// throws JSONException, which is only printed.
											if (msg.equals("succ")) {
												MyToast.showToast(context, "应战成功");
											} else {
												MyToast.showToast(context, msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {

									// A transport error gives the user no feedback.
									@Override
									public void onErrorResponse(VolleyError error) {
										
									}
								}, map);
						queue.add(request);
					}
				});
			}
			
		}
		
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position,
			long id) {
		
	}
	
	/**
	 * 加载图片
	 */
	private void delBitmap() {
		// Only the zhu logo is loaded; this row sets no ke image and no right background.
		imgLoader.displayImage("http://host.example" + itemdata.logo_zhu, iv_item_zhu_logo, ViewHelper.getTeamLogoImgOptions());
		imgLoader.loadImage("http://host.example" + itemdata.logo_zhu,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						BitmapDrawable bdone = new BitmapDrawable(BitmapUtil.fastblur(BitmapFactory.decodeResource(context.getResources(), R.drawable.sec_default_team_logo_one), 50));
						ll_bg_left.setBackground(bdone);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						BitmapDrawable bd = new BitmapDrawable(BitmapUtil.fastblur(bitmap, 50));
						ll_bg_left.setBackground(bd);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}
	
	/**
	 * Sets nothing; it is kept only because refreshView calls it.
	 */
	private void delGone() {
		
	}

	private void delVisible() {
		String stateStr = "";
		// With num 0 the row shows the no-response text; otherwise the count is inserted, so num 2
		// gives "已有2支球队应战".
		if (itemdata.num == 0) {
			stateStr = "还没有球队应战";
		} else {
			stateStr = "已有" + itemdata.num + "支球队应战";
		}
		tv_item_type.setText(stateStr);
		tv_item_zhu_name.setText(itemdata.name_zhu);
		tv_item_zhu_fight.setText("战斗力｜" + itemdata.fighting_zhu);
		tv_item_date.setText(itemdata.date);
		tv_item_loc.setText(itemdata.playground);
		tv_item_member.setText(itemdata.format);
		// The ke name field receives the item's chuan value as text.
		tv_item_ke_name.setText(String.valueOf(itemdata.chuan));
	}

	@Override
	public void onClick(View v) {
		// Neither getItemView nor refreshView registers this object as a listener, and the switch
		// has no cases, so it does nothing.
		switch (v.getId()) {
		}
	}
	

}

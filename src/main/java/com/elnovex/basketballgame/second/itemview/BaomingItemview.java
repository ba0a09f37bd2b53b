/*
 * Row view for BaoMingDao entries, driven by the framework adapter through IFillAdapterItem.
 * getItemView inflates and binds the row once per instance, and refreshView then fills it from the
 * item at a position: fee, format, distance, date, cover image and two strips of avatars from the
 * baoming and tibu lists. delButton sets the action button from the item's bao state, and that
 * button calls baoming or cancelBaoming. Those methods send a request and, on success, flip bao
 * and redraw the button if the row still shows the same item. The detail button opens
 * Sec_MatchDetails with the item's fields as intent extras.
 */
package com.elnovex.basketballgame.second.itemview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.BaoMingDao;
import com.elnovex.basketballgame.http.request.BaomingActionReq;
import com.elnovex.basketballgame.http.request.BaomingCancelActionReq;
import com.elnovex.basketballgame.second.Sec_MatchDetails;

import java.util.ArrayList;

public class BaomingItemview implements IFillAdapterItem {
	/**
	 * Bound once in getItemView and rewritten on every refreshView.
	 */
	public TextView tv_baoming_yibaoming, tv_baoming_yibaoming_total, btn_baoming_baoming, tv_baoming_tibu,
			tv_baoming_chuan, tv_baoming_format, tv_baoming_loc, tv_baoming_type, tv_baoming_place, btn_baoming_detail,
			tv_baoming_date;
	/**
	 * Cached, so every getItemView call after the first returns the same row, and each instance
	 * owns exactly one row.
	 */
	private View view = null;
	private Context context = null;
	/**
	 * The item most recently bound by refreshView; row reuse can change it while a request is
	 * still pending.
	 */
	private BaoMingDao itemdata = null;
	public ImageView iv_baoming_img;
	public LinearLayout hsv_baoming_yibaoming, hsv_baoming_tibu;
	private ImageLoader imgLoader = null;

	@Override
	public View getItemView(Context context, int style) {
		// Inflation and view lookup happen only on the first call; the context captured here is
		// later used to inflate avatars, show dialogs and start the detail activity.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.sec_item_baoming, null);
			imgLoader = ImageLoader.getInstance();
			tv_baoming_yibaoming = (TextView) view.findViewById(R.id.tv_baoming_yibaoming);
			tv_baoming_yibaoming_total = (TextView) view.findViewById(R.id.tv_baoming_yibaoming_total);
			btn_baoming_baoming = (TextView) view.findViewById(R.id.btn_baoming_baoming);
			tv_baoming_tibu = (TextView) view.findViewById(R.id.tv_baoming_tibu);
			tv_baoming_chuan = (TextView) view.findViewById(R.id.tv_baoming_chuan);
			tv_baoming_format = (TextView) view.findViewById(R.id.tv_baoming_format);
			btn_baoming_detail = (TextView) view.findViewById(R.id.btn_baoming_detail);
			tv_baoming_loc = (TextView) view.findViewById(R.id.tv_baoming_loc);
			tv_baoming_type = (TextView) view.findViewById(R.id.tv_baoming_type);
			tv_baoming_place = (TextView) view.findViewById(R.id.tv_baoming_place);
			tv_baoming_date = (TextView) view.findViewById(R.id.tv_baoming_date);
			iv_baoming_img = (ImageView) view.findViewById(R.id.iv_baoming_img);
			hsv_baoming_yibaoming = (LinearLayout) view.findViewById(R.id.hsv_baoming_yibaoming);
			hsv_baoming_tibu = (LinearLayout) view.findViewById(R.id.hsv_baoming_tibu);
		}
		return view;
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int posi, long id) {

	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter adapter) {
		// A null adapter or an item of another type leaves the row exactly as it was.
		if (adapter != null && adapter.getItem(position) instanceof BaoMingDao) {
			itemdata = ((BaoMingDao) adapter.getItem(position));
			tv_baoming_chuan.setText(String.valueOf(itemdata.site_fee));
			tv_baoming_format.setText(itemdata.format);
			// A dis of 0 hides the distance; any other value is shown followed by km, so 3 reads
			// as 3km.
			if (itemdata.dis == 0) {
				tv_baoming_loc.setVisibility(View.GONE);
			} else {
				tv_baoming_loc.setVisibility(View.VISIBLE);
				tv_baoming_loc.setText("距离我 " + itemdata.dis + "km");
			}
			tv_baoming_type.setText(itemdata.type);
			tv_baoming_place.setText(itemdata.playground);
			tv_baoming_date.setText(itemdata.date);
			// A null or empty image path falls back to default_bg; otherwise the path is appended
			// to the fixed host prefix.
			if (itemdata.image == null || itemdata.image.length() == 0) {
				iv_baoming_img.setImageResource(R.drawable.default_bg);
			} else {
				imgLoader.displayImage("http://api.example" + itemdata.image, iv_baoming_img,
						ViewHelper.getWallpaperOptions());
			}

			// The count and total sit in separate views, so with 4 entries and num 10 the row
			// reads 4 and /10.
			tv_baoming_yibaoming_total.setText("/" + itemdata.num);
			final ArrayList<BaoMingDao.Buser> yibaominglist = itemdata.baoming;
			final ArrayList<BaoMingDao.Buser> tibulist = itemdata.tibu;
			if (yibaominglist != null && yibaominglist.size() > 0) {
				// The strip persists across refreshes, so old avatars are removed first; otherwise
				// the previous item's faces would pile up.
				hsv_baoming_yibaoming.removeAllViews();
				tv_baoming_yibaoming.setText(String.valueOf(yibaominglist.size()));
				for (int i = 0; i < yibaominglist.size(); i++) {
					// One circle-image view is inflated and added for each entry in the list.
					View v = View.inflate(context, R.layout.sec_item_circleimg, null);
					CircleImageView iv = (CircleImageView) v.findViewById(R.id.civ);
					imgLoader.displayImage("http://api.example" + yibaominglist.get(i).icon, iv,
							ViewHelper.getFaceiconImgOptions());
					hsv_baoming_yibaoming.addView(v);
				}
			} else {
				// A null or empty list shows a count of 0 and clears the strip.
				tv_baoming_yibaoming.setText("0");
				hsv_baoming_yibaoming.removeAllViews();
			}

			// Same handling as the list above, applied to the tibu strip.
			if (tibulist != null && tibulist.size() > 0) {
				hsv_baoming_tibu.removeAllViews();
				tv_baoming_tibu.setText(String.valueOf(tibulist.size()));
				for (int i = 0; i < tibulist.size(); i++) {
					View v = View.inflate(context, R.layout.sec_item_circleimg, null);
					CircleImageView iv = (CircleImageView) v.findViewById(R.id.civ);
					imgLoader.displayImage("http://api.example" + tibulist.get(i).icon, iv,
							ViewHelper.getFaceiconImgOptions());
					hsv_baoming_tibu.addView(v);
				}
			} else {
				tv_baoming_tibu.setText("0");
				hsv_baoming_tibu.removeAllViews();
			}
			// Must run after itemdata is assigned, because it reads itemdata.bao.
			delButton();
			// The counts come from the lists captured at bind time, while the other extras are
			// read from itemdata when the click happens.
			btn_baoming_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Sec_MatchDetails.class);
					// A null list is passed as "0" rather than failing.
					intent.putExtra("baoming", String.valueOf(yibaominglist == null ? 0 : yibaominglist.size()));
					intent.putExtra("tibu", String.valueOf(tibulist == null ? 0 : tibulist.size()));
					intent.putExtra("data", itemdata.date);
					intent.putExtra("place", itemdata.playground);
					intent.putExtra("type", itemdata.type);
					intent.putExtra("chuan", String.valueOf(itemdata.site_fee));
					intent.putExtra("juli", itemdata.dis);
					intent.putExtra("jirenzhi", itemdata.format);
					intent.putExtra("zongrenshu", "/" + itemdata.num);
					intent.putExtra("imgUrl", itemdata.image);
					intent.putExtra("water", itemdata.water);
					intent.putExtra("referee", itemdata.referee);
					intent.putExtra("laladui", itemdata.laladui);
					intent.putExtra("beizhu", itemdata.remark);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 设置报名按钮状态
	 */
	private void delButton() {
		// A bao of 0 shows the sign-up style and calls baoming, while 1 and 2 both show the grey
		// cancel style and call cancelBaoming. Any other value keeps the text, style and listener
		// left from the row's previous binding.
		switch (itemdata.bao) {
		case 0:// 未报名
			btn_baoming_baoming.setText("报名");
			btn_baoming_baoming.setTextColor(Color.WHITE);
			btn_baoming_baoming.setBackgroundResource(R.drawable.sel_sec_btn_juce_normal);
			btn_baoming_baoming.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					baoming();
				}
			});
			break;
		case 1:// 已报名
			btn_baoming_baoming.setText("取消报名");
			btn_baoming_baoming.setTextColor(Color.BLACK);
			btn_baoming_baoming.setBackgroundResource(R.drawable.sec_btn_bg_gray_big);
			btn_baoming_baoming.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBaoming();
				}
			});
			break;
		case 2:
			btn_baoming_baoming.setText("取消报名");
			btn_baoming_baoming.setTextColor(Color.BLACK);
			btn_baoming_baoming.setBackgroundResource(R.drawable.sec_btn_bg_gray_big);
			btn_baoming_baoming.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBaoming();
				}
			});

			break;
		}
	}

	/**
	 * 报名
	 */
	private void baoming() {
		BaomingActionReq req = new BaomingActionReq();
		// 回答到时本行可能已换成别的约球
		final BaoMingDao item = itemdata;
		// The request is keyed by the item's id together with the user's token.
		req.setRate_id(itemdata.id);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				if (response.getState()) {
					CommonUtil.showInfoDialog(context, "恭喜报名成功！");
					// The captured item is updated, so its state stays correct in the list data
					// even if this row has been rebound.
					item.bao = 1;
					// The button is redrawn only if the row still shows this item; otherwise the
					// button now belongs to a different entry.
					if (item == itemdata) {
						delButton();
					}
				} else {
					// A failure reply shows the server message as a toast, and a network error
					// leaves the button unchanged.
					MyToast.showToast(context, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, this);
	}

	/**
	 * 取消报名
	 */
	private void cancelBaoming() {
		BaomingCancelActionReq req = new BaomingCancelActionReq();
		// The item is captured before the request for the same reason as in baoming, since the row
		// may be rebound before the reply arrives.
		final BaoMingDao item = itemdata;
		req.setRate_id(itemdata.id);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				if (response.getState()) {
					CommonUtil.showInfoDialog(context, "取消成功！");
					// Resetting bao to 0 makes the next delButton show the sign-up button again.
					item.bao = 0;
					// The redraw only happens while this row still displays the item that was
					// cancelled.
					if (item == itemdata) {
						delButton();
					}
				} else {
					MyToast.showToast(context, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, this);
	}
}

/*
 * Renders one shop goods row (image, name, price per unit, description) and lets a logged-in user
 * add that item to the cart. getItemView inflates and caches the row. refreshView binds the GoodRs
 * at the given position, installs the exchange button's click handler and redraws. A click checks
 * login and opens a quantity dialog, whose confirm button passes the typed text to addToCart.
 * addToCart validates the text and sends an AddCartReq carrying the user's token, then shows
 * either a success dialog or the server's message.
 */
package com.elnovex.basketballgame.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.AddCartReq;
import com.elnovex.basketballgame.http.response.CartlistRs;
import com.elnovex.basketballgame.http.response.GoodRs;

public class GoodsListItemView implements IFillAdapterItem {

	/**
	 * Inflated once by getItemView; this instance stays bound to that one view for its whole life.
	 */
	private View view = null;
	private Context context = null;
	/**
	 * Replaced by every refreshView. The click handler, the dialog title and the request all read
	 * this field when they run, so they act on the goods the row shows at click time.
	 */
	private GoodRs itemdata = null;

	private ImageLoader imgLoader = null;

	public ImageView iv_goods_duihuan;// 兑换
	public TextView tv_goods_name;
	public TextView tv_goods_price;
	public ImageView iv_goods_logo;
	public TextView tv_goods_desc;

	@Override
	public View getItemView(Context context, int flag) {
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.item_goods, null);

			iv_goods_duihuan = (ImageView) view.findViewById(R.id.iv_goods_duihuan);// 兑换
			tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
			tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
			iv_goods_logo = (ImageView) view.findViewById(R.id.iv_goods_logo);
			tv_goods_desc = (TextView) view.findViewById(R.id.tv_goods_desc);

			imgLoader = ImageLoader.getInstance();
		}

		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		if (base != null && base.getItem(position) instanceof GoodRs) {
			itemdata = (GoodRs) base.getItem(position);
			
			// Each refresh installs a fresh listener over the previous one, so a recycled row
			// never keeps a stale handler.
			iv_goods_duihuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A user who is not online gets only a toast, and no dialog opens.
					if (User.isOnline()) {
						addToCartDialog();
					} else {
						MyToast.showToast(context, "请先登录");
					}
				}
			});
			
			
			refresh();
		}

	}

	private void refresh() {
		
		// goods_img is appended directly to a fixed host prefix, with no separator added.
		String url = "http://img.example" + itemdata.goods_img;
		imgLoader.displayImage(url, iv_goods_logo, ViewHelper.getTeamLogoImgOptions());

		tv_goods_name.setText(itemdata.goods_name);

		// Shows the 串 amount followed by the unit: for example, chuan 20 and unit 个 give "20串/个".
		tv_goods_price.setText(itemdata.chuan + "串/" + itemdata.unit);

		tv_goods_desc.setText(itemdata.miaoshu);
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {

	}

	private void addToCartDialog() {
		// The EditText is built in code with its default input type, so any text can be typed.
		// addToCart does all of the checking.
		final EditText input = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入购买" + itemdata.goods_name + "的" + itemdata.unit + "数！").setIcon(R.drawable.icon_item_chuan).setView(input)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String num = input.getText().toString();

				// The raw text is passed on untrimmed. The dialog closes on the positive button,
				// so any validation toast appears after it is gone.
				addToCart(num);
			}
		});
		builder.show();
	}

	/**
	 * num is the typed quantity. It must parse as an int above zero: zero or less gives "输入有误",
	 * while empty, non-numeric or out-of-int-range text gives "请输入正确整数".
	 */
	private void addToCart(String num) {
		try {
			// Surrounding spaces also fail to parse, so " 5" ends in the catch just like "abc" or
			// "1.5".
			int count = Integer.parseInt(num);
			if (count <= 0) {
				MyToast.showToast(context, "输入有误，请确认");
				return;
			}

			AddCartReq req = new AddCartReq();
			// The token comes from the shared application user. The only gate on this path is the
			// login check made before the dialog opened.
			req.setToken(MApplication.user.getToken());
			req.setGoods_id(itemdata.goods_id);
			req.setNum(num);// 购买数量

			// The request is asynchronous. Its callbacks run later and use the stored context to
			// show the result.
			req.request(new Response.Listener<BaseResponseEntity<CartlistRs>>() {
				@Override
				public void onResponse(BaseResponseEntity<CartlistRs> response) {
					// A false state means the server refused the add. Its message is shown
					// unchanged in a toast.
					if (response.getState()) {
						CommonUtil.showInfoDialog(context, "加入购物车成功！");
					} else {
						MyToast.showToast(context, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}, this);

		} catch (NumberFormatException e) {
			MyToast.showToast(context, "请输入正确整数");
			e.printStackTrace();
		}
	}

}

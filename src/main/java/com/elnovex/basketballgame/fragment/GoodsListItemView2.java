/*
 * Shows one goods row from the item_goods2 layout, with image, name, price per unit and
 * description, and lets a logged-in user put a chosen quantity in the cart. The adapter calls
 * getItemView once to inflate and cache the row. It then calls refreshView per position to bind
 * the GoodRs and reattach the exchange button's handler. Clicking asks for a quantity in a dialog,
 * and addToCart checks it and sends an AddCartReq with the user's token. Success opens an info
 * dialog, a server refusal toasts its message, and a transport error shows a network toast.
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

public class GoodsListItemView2 implements IFillAdapterItem {

	/**
	 * Built once on the first getItemView call; every later call returns this same view.
	 */
	private View view = null;
	private Context context = null;
	/**
	 * Overwritten on each refreshView. The dialog and the request read it when they run, not when
	 * the listener was created.
	 */
	private GoodRs itemdata = null;
	
	private ImageLoader imgLoader = null;
	
	public ImageView iv_goods_duihuan;// 兑换
	public TextView  tv_goods_name;
	public TextView tv_goods_price;
	public ImageView iv_goods_logo;
	public TextView tv_goods_desc;
	

	@Override
	public View getItemView(Context context, int flag) {
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(
					R.layout.item_goods2, null);
			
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
			
			// A new listener replaces the old one on each bind, so a reused row always acts on its
			// current goods.
			iv_goods_duihuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A user who is offline only sees a toast asking them to log in.
					if(User.isOnline()){
						addToCartDialog();
					}else{
						MyToast.showToast(context, "请先登录");
					}
				}
			});
			
			refresh();
		}

	}

	private void refresh() {
		// The item's image path is joined straight onto a fixed host prefix, with nothing inserted
		// between them.
		String url = "http://img.example" + itemdata.goods_img;
		imgLoader.displayImage(url, iv_goods_logo, ViewHelper.getTeamLogoImgOptions());
		
		tv_goods_name.setText(itemdata.goods_name);
		
		// For example, chuan 50 with unit 瓶 is shown as "50串/瓶".
		tv_goods_price.setText(itemdata.chuan+"串/"+itemdata.unit);
		
		tv_goods_desc.setText(itemdata.miaoshu);
	}
	
	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		
	}

	private void addToCartDialog() {
		// A plain EditText accepts any characters, so all checking is left to addToCart.
		final EditText input = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入购买" + itemdata.goods_name+ "的"+itemdata.unit+"数！").setIcon(R.drawable.icon_item_chuan).setView(input)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is taken as typed, with no trimming, and the dialog has already closed
				// by the time any error toast shows.
				String num = input.getText().toString();
				
				addToCart(num);
			}
		});
		builder.show();
	}
	/*
	 * 购买商品数量
	 */
	private void addToCart(String num) {
		try {
			// Empty text, "abc", "1.5" and "3000000000" fail here and reach the catch. "0" and
			// "-2" parse and are refused just below.
			int count = Integer.parseInt(num);
			if (count <= 0) {
				MyToast.showToast(context, "输入有误，请确认");
				return;
			}

			AddCartReq req = new AddCartReq();
			// Reads the token from the shared application user. The login check before the dialog
			// is the only guard on this path.
			req.setToken(MApplication.user.getToken());
			req.setGoods_id(itemdata.goods_id);
			// The typed text is sent, not count; it has already parsed as a positive int.
			req.setNum(num);// 购买数量

			// Sent asynchronously; the listeners fire later and report through the stored context.
			req.request(new Response.Listener<BaseResponseEntity<CartlistRs>>() {
				@Override
				public void onResponse(BaseResponseEntity<CartlistRs> response) {
					// A false state means the server refused, and its message is shown as given.
					if (response.getState()) {
						CommonUtil.showInfoDialog(context, "加入购物车成功！");
					} else {
						MyToast.showToast(context, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Transport failures get a generic network toast, and nothing else is done.
					MyToast.showNetErrorToast(context);
				}
			}, this);

		} catch (NumberFormatException e) {
			MyToast.showToast(context, "请输入正确整数");
			e.printStackTrace();
		}
	}

}

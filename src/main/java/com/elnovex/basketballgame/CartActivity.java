/*
 * Shows the signed-in user's shopping cart and lets them change quantities, delete items and pay
 * for the whole cart. After the base activity inflates the layout and binds the views, setUpView
 * loads the cart from the server. The cart request, the delete request and the quantity request
 * all return a fresh cart, which is stored in data and redrawn through fillpage. The confirm
 * button checks the cart and the receiver fields, asks the user to confirm, and then sends the
 * order. A successful payment closes the screen.
 */
package com.elnovex.basketballgame;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.CommonUtil;
import com.framework.util.FormatTextUtil;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.http.request.AddCartReq;
import com.elnovex.basketballgame.http.request.BuyGoodsReq;
import com.elnovex.basketballgame.http.request.CartlistReq;
import com.elnovex.basketballgame.http.request.DeleteGoodsReq;
import com.elnovex.basketballgame.http.response.CartlistRs;
import com.elnovex.basketballgame.http.response.GoodRs;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity{
	
	
	private Button btn_confirm;
	private MyListView lv_goods;
	
	private EditText et_receiver_name;
	private EditText et_receiver_phone;
	private EditText et_receiver_addr;
	private EditText et_receiver_mark;
	
    private TextView tv_total_price;
    private TextView tv_no_obj;
    /**
     * Replaced with a new adapter each time fillpage gets a non-empty item list, rather than being
     * updated in place.
     */
    MyAdapter mAdapter;
	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_cart);
		
	}

	@Override
	protected void loadViewLayout() {
		
		setContentView(R.layout.activity_mycart);
	}

	@Override
	protected void findViewById() {
		
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		lv_goods=(MyListView) findViewById(R.id.lv_goods);
		et_receiver_mark=(EditText) findViewById(R.id.et_receiver_mark);
		et_receiver_phone=(EditText) findViewById(R.id.et_receiver_phone);
		et_receiver_name=(EditText) findViewById(R.id.et_receiver_name);
		tv_total_price=(TextView) findViewById(R.id.tv_total_price);
		tv_no_obj=(TextView) findViewById(R.id.tv_no_obj);
		
		et_receiver_addr=(EditText) findViewById(R.id.et_receiver_addr);
	}

	@Override
	protected void setUpView() {
		// The cart loads only if User.isOnline() is true; otherwise nothing is requested and data
		// stays null.
		getCart();
	}

	@Override
	protected void setListener() {
		btn_confirm.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}
    /**
     * The latest cart from the server, or null before the first successful response; confirm
     * validates against this, not against what the list shows.
     */
    CartlistRs data;
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			submitConfirm(data);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches the cart with the user's token; on success it stores and draws the cart, on a
	 * server-side failure it toasts the server message and keeps the old data.
	 */
	private void getCart(){
		if(User.isOnline()){
			final User user = MApplication.user;
			showProgressDialog("正在获取购物车信息");
			CartlistReq req=new CartlistReq();
			req.setToken(user.getToken());
			req.request(new Response.Listener<BaseResponseEntity<CartlistRs>>() {
				@Override
				public void onResponse(BaseResponseEntity<CartlistRs> response) {
					closeProgressDialog();
					if (response.getState()) {
						data=response.getSingleDomain();
						fillpage(response.getSingleDomain());
					} else {
						MyToast.showToast(mContext, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					closeProgressDialog();
					MyToast.showNetErrorToast(mContext);
					
				}
			}, this);
		}
	}

	/**
	 * Redraws everything from one cart response: the item list (or the empty-cart view), the
	 * total, and default receiver details.
	 */
	private void fillpage(CartlistRs rs) {
		if (rs != null) {
			ArrayList<CartlistRs> listcart=new ArrayList<CartlistRs>();
			ArrayList<GoodRs> list=rs.info;
			if(list!=null&&list.size()>0){
				fillListView(list);
			}else{
				tv_no_obj.setVisibility(View.VISIBLE);
				lv_goods.setVisibility(View.GONE);
			}
			// The total text is updated even when the cart is empty, so it matches the latest
			// response.
			tv_total_price.setText("共："+rs.total+"串");
			
			
			// Receiver fields are filled from the cart's saved address only while empty, so text
			// the user typed survives the refresh that follows each delete or quantity change.
			if(TextUtils.isEmpty(et_receiver_name.getText().toString())){
				et_receiver_name.setText(rs.addr.addressee);
			}
			if(TextUtils.isEmpty(et_receiver_phone.getText().toString())){
				et_receiver_phone.setText(rs.addr.tel);
			}
			if(TextUtils.isEmpty(et_receiver_addr.getText().toString())){
				et_receiver_addr.setText(rs.addr.address);
			}
			
		}
	 }
	
	private void fillListView(ArrayList<GoodRs> list){

		 mAdapter=new CartActivity.MyAdapter(CartActivity.this,
				list);
		 lv_goods.setAdapter(mAdapter);
		
	}
	
	
    
	/**
	 * Deletes only when the positive button is pressed; any other button just closes the dialog.
	 */
	private void deleteConfirm(final GoodRs rs){
		CommonUtil.showInfoDialog(this, "确实要删除"+rs.goods_name+"吗？", "提示", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(arg1==DialogInterface.BUTTON_POSITIVE){
					delete(rs);
				}
				
			}
		});
	}
	/**
	 * The server replies with the updated cart, which goes through the same store-and-redraw path
	 * as getCart.
	 */
	private void delete(final GoodRs rs){
		if (User.isOnline()) {
			final User user = MApplication.user;
			showProgressDialog("正在删除");
			DeleteGoodsReq req = new DeleteGoodsReq();
			req.setToken(user.getToken());
			req.setGoods_id(rs.goods_id);
			req.request(new Response.Listener<BaseResponseEntity<CartlistRs>>() {
				@Override
				public void onResponse(BaseResponseEntity<CartlistRs> response) {
					closeProgressDialog();
					if (response.getState()) {
						data=response.getSingleDomain();
						fillpage(response.getSingleDomain());
					} else {
						MyToast.showToast(mContext, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					closeProgressDialog();
					MyToast.showNetErrorToast(mContext);
				
					
				}
			}, this);
		}
	}
	
	/**
	 * The field values are read once, when the button is clicked, and the dialog callback sends
	 * those captured values even if the fields change while the dialog is open. For example, with
	 * rs.num 3 and rs.total 120, the dialog quotes 3 items and 120.
	 */
	private void submitConfirm(final CartlistRs rs){
		final String name=et_receiver_name.getText().toString();
		final String phone=et_receiver_phone.getText().toString();
		final String addr=et_receiver_addr.getText().toString();
		final String mark=et_receiver_mark.getText().toString();
		if(valdateInput( rs, name, phone, addr)){
			CommonUtil.showInfoDialog(this, "共有商品"+rs.num+"件，共需支付"+rs.total+"串，是否确定购买？", "提示", "确定", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(arg1==DialogInterface.BUTTON_POSITIVE){
						pay(name, phone, addr, mark);
					}
				}
			});
		}
	}
	
	/**
	 * Checks the fields in order: name, then phone, then address. Only the first failing field
	 * gets an error and focus. A null cart returns false with no message, and a cart with no items
	 * shows a toast instead.
	 */
	private boolean valdateInput(CartlistRs rs,String name,String phone,String addr) {
		boolean f = false;

		if (rs != null) {
			if(rs.info!=null&&rs.info.size()>0){
			if (StringUtil.isEmpty(name)) {
				et_receiver_name.setError("请输入收件人姓名");
				et_receiver_name.requestFocus();
			} else if (!FormatTextUtil
					.format(phone,
							"^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
				et_receiver_phone.requestFocus();
				et_receiver_phone.setError("手机号输入有误，请检查");
			} else if (StringUtil.isEmpty(addr)) {
				et_receiver_addr.setError("请输入收件地址");
				et_receiver_addr.requestFocus();
			} else {
				f = true;
			}
			}else{
				MyToast.showToast(this, "您的购物车为空，快去商城选购吧~");
			}
		}

		return f;
	}
	
	/**
	 * The order carries only the token and the receiver fields; the server decides which items are
	 * bought.
	 */
	private void pay(String name,String phone,String addr,String mark){
		if (User.isOnline()) {
			final User user = MApplication.user;
			showProgressDialog("正在支付");
			BuyGoodsReq req = new BuyGoodsReq();
			req.setToken(user.getToken());
			req.setAddress(addr);
			req.setAddressee(name);
			req.setMessage(mark);
			req.setTel(phone);
			req.request(new Response.Listener<BaseResponseEntity<String>>() {
				@Override
				public void onResponse(BaseResponseEntity<String> response) {
					closeProgressDialog();
					if (response.getState()) {
						MyToast.showToast(mContext, "支付成功！您的物品将会在一到二天内寄出，我们会将寄送进度发送至您手机……");
						finish();
					} else {
						MyToast.showToast(mContext, response.getMsg());
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					closeProgressDialog();
					MyToast.showNetErrorToast(mContext);
				
					
				}
			}, this);
		}
	}

	/**
	 * Sends a change of +1 or -1 for one item through the add-to-cart request. Unlike the other
	 * requests, it has no online check and reads the token from MApplication.user directly.
	 */
	private void changeGoodsNum(boolean isadd,String id) {
		showProgressDialog("请稍候...");
		AddCartReq req = new AddCartReq();
		req.setToken(MApplication.user.getToken());
		req.setGoods_id(id);
		req.setNum(isadd?"1":"-1");
		req.request(new Response.Listener<BaseResponseEntity<CartlistRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<CartlistRs> response) {
				closeProgressDialog();
				if (response.getState()) {
					data=response.getSingleDomain();
					fillpage(response.getSingleDomain());
				} else {
					MyToast.showToast(mContext, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				closeProgressDialog();
				MyToast.showNetErrorToast(mContext);
				
			}
		}, this);
	}
	
	/**
	 * Binds cart items to rows. Each row's buttons call back into the activity's delete and
	 * quantity methods.
	 */
	class MyAdapter extends BaseAdapter{
		
		private Context context;
		private List<GoodRs> list;
		private ImageLoader loader;
		
		public MyAdapter(Context context,List<GoodRs> list){
			this.context = context;
			this.list=list;
			loader=ImageLoader.getInstance();
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( int position, View convertView,ViewGroup parent) {
			final ItemView item;
			// Inflated rows keep their child views in an ItemView tag, so recycled rows skip the
			// lookups.
			if(convertView==null){
				item=new ItemView();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_cart_list, null);
				
				item.iv_goods_logo=(ImageView) convertView.findViewById(R.id.iv_goods_logo);
				item.tv_goods_add=(TextView) convertView.findViewById(R.id.tv_goods_add);
				item.tv_goods_num=(TextView) convertView.findViewById(R.id.tv_goods_num);
				item.tv_goods_name=(TextView) convertView.findViewById(R.id.tv_goods_name);
				item.tv_goods_reduce=(TextView) convertView.findViewById(R.id.tv_goods_reduce);
				item.tv_goods_price=(TextView) convertView.findViewById(R.id.tv_goods_price);
				item.tv_goods_delete=(TextView) convertView.findViewById(R.id.tv_goods_delete);
				convertView.setTag(item);
			}else{
			  item=(ItemView) convertView.getTag();
			}
			// The listeners below are replaced on every bind and capture this item, so a recycled
			// row acts on the item it now shows.
			final GoodRs value=list.get(position);
			// The item's image path is appended to a fixed host prefix to build the image address.
			loader.displayImage("http://media.example" +value.goods_img, item.iv_goods_logo);
			item.tv_goods_num.setText(String.valueOf(value.num));
			item.tv_goods_name.setText(value.goods_name);
			item.tv_goods_price.setText(value.chuan+"串/"+value.unit);
			
			item.tv_goods_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					deleteConfirm(value);
				}
			});
			
			item.tv_goods_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeGoodsNum(true,value.goods_id);
				}
			});
			
			item.tv_goods_reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The quantity cannot go below 1 from this button; removing an item has to go
					// through delete.
					if(value.num<=1){
						 MyToast.showToast(mContext, "最少一个");
					}else{
						changeGoodsNum(false,value.goods_id);
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Holds the views of one cart row so they can be reused.
	 */
	class ItemView {
		public ImageView iv_goods_logo;
		public TextView tv_goods_name;
		public TextView tv_goods_price;
		public TextView tv_goods_add;
		public TextView tv_goods_reduce;
		public TextView tv_goods_num;
		public TextView tv_goods_delete;
	}
}

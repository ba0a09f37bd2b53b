/*
 * Renders one merchant row in a list and lets a logged-in user send a typed count of chuan to that
 * merchant. getItemView inflates the row once and caches its child views, and refreshView then
 * fills them from the adapter item and wires the transfer icon, so getItemView must run first. A
 * click on the icon opens duiHuanDialog, whose confirm button hands the typed text to duiHuan,
 * which checks it and sends a DuiHuanReq. The dialog and the request both read itemdata, the item
 * most recently bound by refreshView.
 */
package com.elnovex.basketballgame;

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
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.http.request.DuiHuanReq;
import com.elnovex.basketballgame.http.response.MallListRs;

public class MallItemView implements IFillAdapterItem {

	private View view = null;

	private Context context = null;

	private MallListRs itemdata = null;

	public TextView tv_desc;

	public TextView tv_location;

	public ImageView iv_logo;

	public ImageView iv_zhuan;

	public TextView tv_time;

	public TextView tv_name;

	public TextView tv_phone;

	private ImageLoader imgLoader = null;

	@Override
	public View getItemView(Context mContext, int position) {
		// Inflation and lookups happen only on the first call, and later calls return the same
		// view, so each instance backs a single row. The saved context is used later for toasts
		// and dialogs.
		if (view == null) {
			this.context = mContext;
			view = LayoutInflater.from(mContext).inflate(R.layout.item_mall,
					null);
			tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			tv_location = (TextView) view.findViewById(R.id.tv_location);
			iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
			iv_zhuan = (ImageView) view.findViewById(R.id.iv_zhuan);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			imgLoader = ImageLoader.getInstance();

		}
		return view;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void refreshView(int position, ViewGroup parent,
			BaseAdapter mAdapter) {
		// Items that are not MallListRs leave the row showing whatever it was last bound to.
		if (mAdapter != null && mAdapter.getItem(position) instanceof MallListRs) {
			itemdata = (MallListRs) mAdapter.getItem(position);
			tv_desc.setText(itemdata.description);
			tv_location.setText(itemdata.address);
			tv_time.setText(itemdata.add_time);
			tv_name.setText(itemdata.mer_name);
			tv_phone.setText(itemdata.tel);
			// The image address is built by appending itemdata.img to a fixed host prefix.
			imgLoader.displayImage("http://server.example"
					+ itemdata.img, iv_logo, ViewHelper.getTeamLogoImgOptions());
			// Each refresh installs a new listener that replaces the old one. The handler reads
			// itemdata when clicked, so it acts on the latest bound item.
			iv_zhuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A user who is not logged in gets a toast and no dialog.
					if (!MApplication.user.isLogin()) {
						MyToast.showToast(context, "请先登录");
					} else {
						duiHuanDialog();
					}

				}
			});
		}
	}

	@Override
	public void onItemClick(CBaseAdapter mAdapter, int position, long id) {

	}

	/**
	 * The EditText is the dialog's only content, and the title names the merchant. The cancel
	 * button has a null listener, so it just closes the dialog.
	 */
	private void duiHuanDialog() {
		final EditText inputServer = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入支付给商家" + itemdata.mer_name + "的串数！")
				.setIcon(R.drawable.icon_item_chuan).setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						duiHuan(inputServer.getText().toString());
					}
				});
		builder.show();
	}

	private void duiHuan(String gold) {
		try {
			// For example, "5" passes, "0" or "-3" stop here with a toast, and "abc" or empty text
			// throws and is caught below. The request sends the original text gold, not goldNum.
			int goldNum = Integer.parseInt(gold);
			if (goldNum <= 0) {
				MyToast.showToast(context, "最少下注一个串");
				return;
			}
			DuiHuanReq mReq = new DuiHuanReq();
			mReq.setToken(MApplication.user.getToken());
			mReq.setChuan(gold);
			mReq.setMer_id(itemdata.mer_id);
			mReq.request(new Response.Listener<BaseResponseEntity<String>>() {

				@Override
				public void onResponse(BaseResponseEntity<String> arg0) {
					// Success shows an info dialog, failure shows the server's message, and a
					// network error shows a generic toast.
					if (arg0.getState()) {
						CommonUtil.showInfoDialog(context, "转账成功！");
					} else {
						MyToast.showToast(context, arg0.getMsg());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					MyToast.showNetErrorToast(context);
				}
			}, this);
		} catch (NumberFormatException e) {
			MyToast.showToast(context, "请输入正确整数");
			e.printStackTrace();
		}

	}

}

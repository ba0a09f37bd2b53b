/*
 * Fills one list row with a single ledger entry of 串, showing its amount and a sentence chosen by
 * the entry's type code. The adapter framework first calls getItemView, which inflates and caches
 * the row. It then calls refreshView with a position, which takes the ChuaninfoRs item at that
 * position and redraws both text views. Row clicks do nothing.
 */
package com.elnovex.basketballgame.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.ChuaninfoRs;

public class ChuaninfoItemView implements IFillAdapterItem {

	/**
	 * Inflated on the first getItemView call and returned unchanged afterwards, so each instance
	 * backs exactly one row view.
	 */
	private View view = null;
	private Context context = null;
	private ChuaninfoRs itemdata = null;

	private ImageLoader imgLoader = null;

	public TextView tv_chuan_zhu, tv_chuan_intro;

	@Override
	public View getItemView(Context context, int flag) {
		// Inflation and view lookups run only once; later calls ignore the context and flag they
		// are given.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.item_chuaninfo, null);

			tv_chuan_zhu = (TextView) view.findViewById(R.id.tv_chuan_zhu);
			tv_chuan_intro = (TextView) view.findViewById(R.id.tv_chuan_intro);

			imgLoader = ImageLoader.getInstance();
		}

		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		// With a null adapter or an item of another type, nothing is redrawn and the row keeps
		// whatever it last showed.
		if (base != null && base.getItem(position) instanceof ChuaninfoRs) {
			itemdata = (ChuaninfoRs) base.getItem(position);
			
			refresh();
		}

	}

	private void refresh() {
		
		// String.valueOf keeps the sign, so an amount of -20 is shown as "-20".
		tv_chuan_zhu.setText(String.valueOf(itemdata.num));
		
		// Negative amounts are drawn red, others in the layout's #333333 (a reused row may be red).
		if(itemdata.num<0){
			tv_chuan_zhu.setTextColor(Color.RED);
		} else {
			tv_chuan_zhu.setTextColor(0xff333333);
		}

		// Starts empty so that an unknown type code clears the intro instead of leaving a reused
		// row's old sentence.
		String text = "";
		switch (itemdata.type) {
		case 0:// 注册成功，赠送10串！
			// The amount is concatenated exactly as stored. A negative num under any type
			// therefore shows its minus sign inside the sentence.
			text = "注册成功，赠送"+itemdata.num+"串！";
			break;
		case 1:// 创建球队成功，赠送90串！
			text = "创建球队成功，赠送"+itemdata.num+"串！";
			break;
		case 2:// 投注成功，预扣除20串！
			text = "投注成功，预扣除"+itemdata.num+"串！";
			break;
		case 3:// 投注约战未举行，退回肉串2串！
			text = "投注约战未举行，退回肉串"+itemdata.num+"串！";
			break;
		case 4:// 投注约战成功，获得肉串120串！
			text = "投注约战成功，获得肉串"+itemdata.num+"串！";
			break;
		case 5:// 消费肉串，转账至商家20串！
			text = "消费肉串，转账至商家"+itemdata.num+"串！";
			break;
		case 6:// 充值成功，获得肉串500串！
			text = "充值成功，获得肉串"+itemdata.num+"串！";
			break;
		case 7:// 官方活动，赠送肉串1000串！
			text = "官方活动，赠送肉串"+itemdata.num+"串！";
			break;
		case 8:// 提取现金，扣除肉串100串！
			text = "提取现金，扣除肉串"+itemdata.num+"串！";
			break;
		case 9:// 购买商品，扣除肉串300串！
			text = "购买商品，扣除肉串"+itemdata.num+"串！";
			break;
		default:
			break;
		}
		
		tv_chuan_intro.setText(text);
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {

	}

}

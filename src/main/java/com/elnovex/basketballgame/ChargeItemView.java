/*
 * A list adapter that shows charge plans, one row per ChargeListRs, with each row's name, amount
 * and price. A row's background colour depends on its plan name. Its charge button sends that
 * row's price, name, amount and rate id to the CallBack given in the constructor.
 */
package com.elnovex.basketballgame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovex.basketballgame.http.response.ChargeListRs;

import java.util.ArrayList;

public class ChargeItemView extends BaseAdapter{

	private Context mContext;
	private ArrayList<ChargeListRs> chargeListRs;
	private CallBack callBack;
	
	public ChargeItemView(Context context,ArrayList<ChargeListRs> chargeListRs,CallBack callBack){
		mContext = context;
		this.chargeListRs = chargeListRs;
		this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		return chargeListRs.size();
	}

	@Override
	public Object getItem(int position) {
		return chargeListRs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		// Rows are reused: new rows cache their views in a ViewHolder tag, and recycled rows fetch
		// it back.
		ViewHolder holder = null;
		if (converView == null) {
			converView = LayoutInflater.from(mContext).inflate(R.layout.item_charge, parent, false);
			holder = new ViewHolder();
			holder.tv_type = (TextView) converView.findViewById(R.id.user_charge_type);
			holder.tv_chuan = (TextView) converView.findViewById(R.id.user_charge_chuan);
			holder.tv_money = (TextView) converView.findViewById(R.id.user_charge_money);
			holder.tv_charge = (TextView) converView.findViewById(R.id.user_charge);
			holder.linearLayout = (LinearLayout) converView.findViewById(R.id.user_charge_linearlayout);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
	    
	    holder.tv_type.setText(chargeListRs.get(position).getRate_name());
	    holder.tv_chuan.setText(chargeListRs.get(position).getChuan());
	    holder.tv_money.setText(chargeListRs.get(position).getRmb());
	    //根绝套餐单位 赋予不同的颜色
	    if(chargeListRs.get(position).getRate_name().equals("套餐B")){
	    	// The match is an exact, case-sensitive equals on the rate name, so any other spelling
	    	// falls through to the last branch.
	    	holder.linearLayout.setBackground(new ColorDrawable(0xffeaffe8));
	    }else if(chargeListRs.get(position).getRate_name().equals("套餐C")){
	    	holder.linearLayout.setBackground(new ColorDrawable(0xffe5fcff));
	    }else{
	    	// 重用的行回到布局的底色
	    	holder.linearLayout.setBackground(new ColorDrawable(0xfffff5e6));
	    }
	    
	    // A new listener is set on every bind and captures the final position, so a recycled row
	    // reports the plan it currently shows. The arguments are passed in the order CallBack
	    // declares: rmb, name, chuan, rate_id.
	    holder.tv_charge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.setResult(chargeListRs.get(position).getRmb(), 
						chargeListRs.get(position).getRate_name()  , 
						chargeListRs.get(position).getChuan() , 
						chargeListRs.get(position).getRate_id() );
			}
		});
		return converView;
	}
    /**
     * 数据填充
     * rmb 充值金额
     * name 名字
     * chuan 所给串数
     * rate_id 费率id
     */
	interface CallBack{
		public void setResult(String rmb,String name,String chuan,String rate_id);
	}
	
	/**
	 * Static, so it holds no reference to the adapter.
	 */
	static class ViewHolder{
		LinearLayout linearLayout;
		TextView tv_type;
		TextView tv_chuan;
		TextView tv_money;
		TextView tv_charge;
	}
}

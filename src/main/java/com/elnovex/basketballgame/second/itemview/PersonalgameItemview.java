/*
 * Shows one game row of a personal betting list and lets the user place a stake on either side of
 * the game. getItemView inflates the row once and looks up its widgets. refreshView binds the
 * current GameInfo and calls delBitmap, delGone, delVisible and delButton in that order, because
 * each of them reads itemdata. Tapping a logo opens the team center for that side. Tapping an
 * enabled bet button opens an input dialog, whose result goes to xiaZhu, which sends an XiaZhuReq
 * and, on success, adds the stake to the local counters.
 */
package com.elnovex.basketballgame.second.itemview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.AppSizeUtils;
import com.framework.util.BitmapUtil;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.XiaZhuReq;
import com.elnovex.basketballgame.second.Sec_TeamCenter;

/**
 * 个人中心：竞猜页面item
 */
public class PersonalgameItemview implements IFillAdapterItem, View.OnClickListener {
	/**
	 * Inflated once on the first getItemView call and returned unchanged afterwards, so the fields
	 * below always point into this same view.
	 */
	private View view = null;
	private Context context = null;
	/**
	 * The game currently bound to the row, replaced on every successful refreshView. Click
	 * handlers read it at click time, so they act on whatever game the row shows when the tap
	 * happens.
	 */
	private GameInfo itemdata = null;
	private ImageLoader imgLoader = null;
	
	public CircleImageView iv_item_zhu_logo,iv_item_ke_logo;	/*logo*/
	public LinearLayout ll_bg_left,ll_bg_right;		/*模糊背景*/
	public LinearLayout llayout_left,llayout_right;			/*容器*/
	public LinearLayout ll_swipe_itemview;			/*滑动容器*/
	public TextView 
		tv_item_zhu_name,tv_item_ke_name,
		tv_item_type,tv_item_date,tv_item_member,tv_item_loc,
		tv_item_vs,
		tv_item_zhu_sheng,tv_item_zhu_ping,tv_item_zhu_fu,
		tv_item_ke_sheng,tv_item_ke_ping,tv_item_ke_fu,
		tv_item_zhu_chuan,tv_item_ke_chuan,tv_item_zhu_fight,
		tv_item_ke_fight,tv_item_zhu_shuang,tv_item_ke_shuang;
	public TextView btn_item_xiazhu_zhu,btn_item_xiazhu_ke;	/*下注按钮*/

	@Override
	public View getItemView(Context context, int position) {
		// Only the first call inflates the layout and stores the context. Later calls return the
		// cached view and ignore the context they are given.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.sec_item_personalgame, null);
			
			tv_item_ke_ping =  (TextView) view.findViewById(R.id.tv_item_ke_ping);
			tv_item_member =  (TextView) view.findViewById(R.id.tv_item_member);
			tv_item_ke_fight =  (TextView) view.findViewById(R.id.tv_item_ke_fight);
			iv_item_ke_logo =  (CircleImageView) view.findViewById(R.id.iv_item_ke_logo);
			ll_swipe_itemview =  (LinearLayout) view.findViewById(R.id.ll_swipe_itemview);
			btn_item_xiazhu_ke =  (TextView) view.findViewById(R.id.btn_item_xiazhu_ke);
			llayout_left =  (LinearLayout) view.findViewById(R.id.llayout_left);
			ll_bg_left =  (LinearLayout) view.findViewById(R.id.ll_bg_left);
			tv_item_ke_shuang =  (TextView) view.findViewById(R.id.tv_item_ke_shuang);
			tv_item_zhu_sheng =  (TextView) view.findViewById(R.id.tv_item_zhu_sheng);
			tv_item_ke_sheng =  (TextView) view.findViewById(R.id.tv_item_ke_sheng);
			tv_item_date =  (TextView) view.findViewById(R.id.tv_item_date);
			iv_item_zhu_logo =  (CircleImageView) view.findViewById(R.id.iv_item_zhu_logo);
			ll_bg_right =  (LinearLayout) view.findViewById(R.id.ll_bg_right);
			btn_item_xiazhu_zhu =  (TextView) view.findViewById(R.id.btn_item_xiazhu_zhu);
			tv_item_ke_chuan =  (TextView) view.findViewById(R.id.tv_item_ke_chuan);
			tv_item_zhu_fight =  (TextView) view.findViewById(R.id.tv_item_zhu_fight);
			tv_item_ke_name =  (TextView) view.findViewById(R.id.tv_item_ke_name);
			tv_item_ke_fu =  (TextView) view.findViewById(R.id.tv_item_ke_fu);
			tv_item_zhu_ping =  (TextView) view.findViewById(R.id.tv_item_zhu_ping);
			tv_item_vs =  (TextView) view.findViewById(R.id.tv_item_vs);
			tv_item_zhu_fu =  (TextView) view.findViewById(R.id.tv_item_zhu_fu);
			tv_item_zhu_shuang =  (TextView) view.findViewById(R.id.tv_item_zhu_shuang);
			tv_item_loc =  (TextView) view.findViewById(R.id.tv_item_loc);
			llayout_right =  (LinearLayout) view.findViewById(R.id.llayout_right);
			tv_item_type =  (TextView) view.findViewById(R.id.tv_item_type);
			tv_item_zhu_chuan =  (TextView) view.findViewById(R.id.tv_item_zhu_chuan);
			tv_item_zhu_name =  (TextView) view.findViewById(R.id.tv_item_zhu_name);
			
			// Logo listeners are attached once here. The bet buttons get this listener only from
			// delButton, and only when the state is 3.
			imgLoader = ImageLoader.getInstance();
			
			iv_item_ke_logo.setOnClickListener(this);
			iv_item_zhu_logo.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter adapter) {
		// If the adapter is null or the item is not a GameInfo, nothing is rebound and the row
		// keeps the previous game's data.
		if (adapter != null && adapter.getItem(position) instanceof GameInfo) {
			itemdata = (GameInfo) adapter.getItem(position);
			// itemdata is assigned before these calls because all four del methods read it.
			delBitmap();
			// Screens under 850 pixels high give both side containers 20 instead of 250 for the
			// first size argument. For example, a height of 800 takes the 20 branch, and 1280
			// takes the 250 branch.
			if (AppSizeUtils.getHeightPixels()<850) {
				AppSizeUtils.changeWH(llayout_left,20,ViewGroup.LayoutParams.MATCH_PARENT);
				AppSizeUtils.changeWH(llayout_right,20,ViewGroup.LayoutParams.MATCH_PARENT);
			}else {
				AppSizeUtils.changeWH(llayout_left,250,ViewGroup.LayoutParams.MATCH_PARENT);
				AppSizeUtils.changeWH(llayout_right,250,ViewGroup.LayoutParams.MATCH_PARENT);
			}
			delGone();
			delVisible();
			delButton();
		}
	}

	private void refresh() {
		
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		
	}
	
	private void delBitmap(){
		// displayImage fills the round logos directly. The separate loadImage calls below fetch
		// the same URLs again to get a Bitmap for the blurred backgrounds.
		imgLoader.displayImage("http://img.example"+itemdata.logo_zhu, iv_item_zhu_logo, ViewHelper.getTeamLogoImgOptions());
		// 加载url 显示图片，并设置显示图片配置
		imgLoader.displayImage("http://img.example"+itemdata.logo_ke, iv_item_ke_logo, ViewHelper.getTeamLogoImgTwoOptions());
		imgLoader.loadImage("http://img.example"+itemdata.logo_zhu, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// If the zhu logo fails to load, the bundled default logo is blurred with the same
				// argument 50, so the left side still gets a background.
				Bitmap bone = BitmapFactory.decodeResource(context.getResources(), R.drawable.sec_default_team_logo_one);
				BitmapDrawable bdone = new BitmapDrawable(BitmapUtil.fastblur(bone, 50)); 
				ll_bg_left.setBackground(bdone);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				BitmapDrawable bd = new BitmapDrawable(BitmapUtil.fastblur(bitmap, 50)); 
				// The left background comes from the zhu logo. The right background comes from the
				// ke logo in the second listener.
				ll_bg_left.setBackground(bd);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});

		imgLoader.loadImage("http://img.example"+itemdata.logo_ke, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// The ke side falls back to a different default drawable than the zhu side.
				Bitmap btwo = BitmapFactory.decodeResource(context.getResources(), R.drawable.sec_default_team_logo_two);
				BitmapDrawable bdone = new BitmapDrawable(BitmapUtil.fastblur(btwo, 50)); 
				ll_bg_right.setBackground(bdone);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				BitmapDrawable bd = new BitmapDrawable(BitmapUtil.fastblur(bitmap, 50)); 
				ll_bg_right.setBackground(bd);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
	}
	
	private void delGone(){
		// Each count is converted with String.valueOf, because setText with an int would be read
		// as a resource id.
		tv_item_zhu_sheng.setText(String.valueOf(itemdata.win_zhu));
		tv_item_zhu_ping.setText(String.valueOf(itemdata.ping_zhu));
		tv_item_zhu_fu.setText(String.valueOf(itemdata.fail_zhu));
		tv_item_zhu_shuang.setText(String.valueOf(itemdata.shuang_zhu));
		
		tv_item_ke_sheng.setText(String.valueOf(itemdata.win_ke));
		tv_item_ke_ping.setText(String.valueOf(itemdata.ping_ke));
		tv_item_ke_fu.setText(String.valueOf(itemdata.fail_ke));
		tv_item_ke_shuang.setText(String.valueOf(itemdata.shuang_ke));
	}
	
	private void delVisible(){
		// The chuan totals are drawn only here, so the changes made in xiaZhu show up only after
		// the next refreshView.
		tv_item_zhu_chuan.setText(String.valueOf(itemdata.num_zhu));
		tv_item_ke_chuan.setText(String.valueOf(itemdata.num_ke));
		String stateStr;
		// Only states 3, 4 and 5 have their own label. Any other value, including 0, gets the
		// default label.
		switch (itemdata.state) {
		case 3:
			stateStr = "可下注";
			break;
		case 4:
			stateStr = "进行中";
			break;
		case 5:
			stateStr = "已结束";
			break;
		default:
			stateStr = "失败";
			break;
		}
		tv_item_type.setText(stateStr);
		
		tv_item_zhu_name.setText(itemdata.name_zhu);
		tv_item_ke_name.setText(itemdata.name_ke);
		// The fighting value is appended to a fixed prefix. A value of 80 shows the prefix
		// followed by 80.
		tv_item_zhu_fight.setText("战斗力｜"+itemdata.fighting_zhu);
		tv_item_ke_fight.setText("战斗力｜"+itemdata.fighting_ke);
		tv_item_date.setText(itemdata.date);
		tv_item_loc.setText(itemdata.playground);
		tv_item_member.setText(itemdata.format);
	}
	
	private void delButton(){
		// A stake of zero or below always shows the not-bet text. State 3 is the only case that
		// keeps a background and attaches the click listener. All other states clear the
		// background and set clickable to false.
		switch (itemdata.state) {
		case 0:
			btn_item_xiazhu_zhu.setBackground(null);
			btn_item_xiazhu_ke.setBackground(null);
			
			btn_item_xiazhu_zhu.setClickable(false);
			btn_item_xiazhu_ke.setClickable(false);
			
			// In states 0 and 5 and in the default branch, a positive stake shows winchuan instead
			// of betchuan. For example, betchuan_zhu 2 with winchuan_zhu 6 shows the won text
			// followed by 6.
			if (itemdata.betchuan_zhu <= 0) {
				btn_item_xiazhu_zhu.setText("未押注");
			}else {
				btn_item_xiazhu_zhu.setText("获得肉串"+itemdata.winchuan_zhu);
			}
			if (itemdata.betchuan_ke <= 0) {
				btn_item_xiazhu_ke.setText("未押注");
			}else {
				btn_item_xiazhu_ke.setText("获得肉串"+itemdata.winchuan_ke);
			}
			
			break;
		case 3:
			// In state 3 the background tells the sides apart: the normal drawable means no stake
			// yet, and the yellow drawable means the side already has betchuan_zhu or betchuan_ke.
			if (itemdata.betchuan_zhu <= 0) {
				btn_item_xiazhu_zhu.setBackgroundResource(R.drawable.sel_sec_btn_juce_normal);
				btn_item_xiazhu_zhu.setText("下注");
			}else {
				btn_item_xiazhu_zhu.setBackgroundResource(R.drawable.sec_btn_bg_yellow_big);
				btn_item_xiazhu_zhu.setText("已下注 "+itemdata.betchuan_zhu);
			}

			if (itemdata.betchuan_ke <= 0) {
				btn_item_xiazhu_ke.setBackgroundResource(R.drawable.sel_sec_btn_juce_normal);
				btn_item_xiazhu_ke.setText("下注");
			}else {
				btn_item_xiazhu_ke.setBackgroundResource(R.drawable.sec_btn_bg_yellow_big);
				btn_item_xiazhu_ke.setText("已下注 "+itemdata.betchuan_ke);
			}
			
			btn_item_xiazhu_zhu.setOnClickListener(this);
			btn_item_xiazhu_ke.setOnClickListener(this);
			
			break;
		case 4:
			btn_item_xiazhu_zhu.setBackground(null);
			btn_item_xiazhu_ke.setBackground(null);
			
			btn_item_xiazhu_zhu.setClickable(false);
			btn_item_xiazhu_ke.setClickable(false);
			
			if (itemdata.betchuan_zhu <= 0) {
				btn_item_xiazhu_zhu.setText("未押注");
			}else {
				// In state 4 a positive stake shows the amount already bet, because winnings are
				// not shown until a later state.
				btn_item_xiazhu_zhu.setText("已下注 "+itemdata.betchuan_zhu);
			}
			if (itemdata.betchuan_ke <= 0) {
				btn_item_xiazhu_ke.setText("未押注");
			}else {
				btn_item_xiazhu_ke.setText("已下注 "+itemdata.betchuan_ke);
			}
			
			break;
			
		case 5:
			btn_item_xiazhu_zhu.setBackground(null);
			btn_item_xiazhu_ke.setBackground(null);
			
			btn_item_xiazhu_zhu.setClickable(false);
			btn_item_xiazhu_ke.setClickable(false);
			
			if (itemdata.betchuan_zhu <= 0) {
				btn_item_xiazhu_zhu.setText("未押注");
			}else {
				btn_item_xiazhu_zhu.setText("获得肉串"+itemdata.winchuan_zhu);
			}
			if (itemdata.betchuan_ke <= 0) {
				btn_item_xiazhu_ke.setText("未押注");
			}else {
				btn_item_xiazhu_ke.setText("获得肉串"+itemdata.winchuan_ke);
			}
			
			break;
		default:
			btn_item_xiazhu_zhu.setBackground(null);
			btn_item_xiazhu_ke.setBackground(null);
			
			btn_item_xiazhu_zhu.setClickable(false);
			btn_item_xiazhu_ke.setClickable(false);
			
			if (itemdata.betchuan_zhu <= 0) {
				btn_item_xiazhu_zhu.setText("未押注");
			}else {
				btn_item_xiazhu_zhu.setText("获得肉串"+itemdata.winchuan_zhu);
			}
			if (itemdata.betchuan_ke <= 0) {
				btn_item_xiazhu_ke.setText("未押注");
			}else {
				btn_item_xiazhu_ke.setText("获得肉串"+itemdata.winchuan_ke);
			}
			
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The same listener serves both logos and both bet buttons.
		switch (v.getId()) {
		case R.id.iv_item_zhu_logo:
			Intent intent = new Intent();
			intent.setClass(context,Sec_TeamCenter.class);//点击logo，进入球队中心
			// The team center receives the side's team id under the extra key "teamid".
			intent.putExtra("teamid", itemdata.team_zhu);
			context.startActivity(intent);
			break;
		case R.id.iv_item_ke_logo:
			intent = new Intent();
			intent.setClass(context,Sec_TeamCenter.class);//点击logo，进入球队中心
			intent.putExtra("teamid", itemdata.team_ke);
			context.startActivity(intent);
			break;

		case R.id.btn_item_xiazhu_zhu:
			// true selects the zhu side and false the ke side. This flag decides the title, the
			// bet code and which counters grow.
			xiaZhuDialog(true);	
			break;
		case R.id.btn_item_xiazhu_ke:
			xiaZhuDialog(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog title uses the chosen side's team name. Cancel uses a null listener, so it only
	 * closes the dialog. Confirm passes the raw text to xiaZhu.
	 */
	private void xiaZhuDialog(final boolean isZhu){
		String teamName;
		if (isZhu) {
			teamName = itemdata.name_zhu;
		}else {
			teamName = itemdata.name_ke;
		}
		// A new EditText is created for every dialog, so earlier input never carries over.
		final EditText inputServer = new EditText(context);
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("请输入下注"+teamName+"的串数！")
	    .setIcon(R.drawable.icon_item_chuan)
	    .setView(inputServer).setNegativeButton("取消", null);
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            xiaZhu(isZhu, inputServer.getText().toString());
	           }
	        });
	    builder.show();
	}
	
	private void xiaZhu(final boolean isZhu, String gold){
		try {
			// parseInt throws NumberFormatException for empty text, non-digits or values beyond
			// the int range, such as "abc" or "3000000000". The catch below turns that into a
			// toast, and no request is sent.
			final int goldNum = Integer.parseInt(gold);
			// Zero and negative stakes are rejected locally, before any request is built.
			if (goldNum<=0) {
				MyToast.showToast(context, "最少下注一个串");
			}else {
				final XiaZhuReq req = new XiaZhuReq();
				// the row may show another game when the answer comes
				final GameInfo item = itemdata;
				req.setMatch_id(itemdata.match_id);
				req.setToken(MApplication.user.getToken());
				// The bet code is "1" for the zhu side and "2" for the ke side.
				req.setBet(isZhu?"1":"2");
				// The request carries the text as typed, while goldNum is used only for the local
				// counters.
				req.setChuan(gold);
				req.request(new Response.Listener<BaseResponseEntity<String>>(){
					@Override
					public void onResponse(BaseResponseEntity<String> response) {
						// On success, the local counters grow by the stake, e.g. betchuan_zhu 5
						// plus 3 gives 8. Only the buttons are redrawn here, and only while the row
						// still shows this game, so the chuan totals update on the next refreshView.
						if (response.getState()) {
							CommonUtil.showInfoDialog(context, "恭喜下注成功！");
							if (isZhu) {
								item.num_zhu = item.num_zhu+goldNum;
								item.betchuan_zhu = item.betchuan_zhu+goldNum;
							}else {
								item.num_ke = item.num_ke+goldNum;
								item.betchuan_ke = item.betchuan_ke+goldNum;
							}
							// Reference equality checks whether the row still shows the game that
							// was bet on. Otherwise the buttons are left to the next refreshView.
							if (item == itemdata) {
								delButton();
							}
						}else {
							// When the response state is false, the server message is shown and no
							// counter is changed.
							MyToast.showToast(context, response.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					
					// On a network error nothing is shown and the local counters stay unchanged.
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				}, this);
			}
		} catch (NumberFormatException e) {
			// Shown for any text parseInt rejects. The stack trace is also printed.
			MyToast.showToast(context, "请输入正确整数");
			e.printStackTrace();
		}
		
	}

}

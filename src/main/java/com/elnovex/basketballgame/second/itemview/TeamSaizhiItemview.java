/*
 * Binds one list row for a match between a zhu team and a ke team, and lets the user open either
 * team's page or place a chuan bet on one side. getItemView inflates the layout once, caches every
 * child view, and routes logo and bet-button clicks to onClick. refreshView then takes the
 * TeamSaizhiInfo at the given position and fills the row through delBitmap, delGone and
 * delVisible. A bet runs from xiaZhuDialog to xiaZhu, which sends a XiaZhuReq and, on success,
 * adds the amount to the item and redraws. getItemView must run before refreshView, because the
 * context and view fields stay null until then.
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
import com.framework.util.BitmapUtil;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.TeamSaizhiInfo;
import com.elnovex.basketballgame.http.request.XiaZhuReq;
import com.elnovex.basketballgame.second.Sec_TeamCenter;

/**
 * itemdata is replaced on every matching refreshView, so code that runs later, such as clicks and
 * network replies, sees whichever item was bound last.
 */
public class TeamSaizhiItemview implements IFillAdapterItem, View.OnClickListener {

	/**
	 * Null until the first getItemView; after that it acts as the marker that inflation has
	 * already happened.
	 */
	private View view = null;
	/**
	 * Captured only on the first getItemView call; dialogs, toasts, intents and the fallback logo
	 * decoding all use it.
	 */
	private Context context = null;
	/**
	 * Null before the first refreshView with a TeamSaizhiInfo item.
	 */
	private TeamSaizhiInfo itemdata = null;
	private ImageLoader imgLoader = null;

	public LinearLayout ll_swipe_itemview;
	public TextView tv_item_vs;
	public TextView tv_item_type;
	public TextView tv_item_date;
	public TextView tv_item_loc;
	public TextView tv_item_member;
	public TextView tv_item_zhu_name;
	public TextView tv_item_zhu_chuan;
	public TextView tv_item_zhu_fight;
	public TextView tv_item_zhu_sheng;
	public TextView tv_item_zhu_ping;
	public TextView tv_item_zhu_fu;
	public TextView tv_item_zhu_shuang;
	public TextView btn_item_xiazhu_zhu;
	public TextView tv_item_ke_name;
	public TextView tv_item_ke_chuan;
	public TextView tv_item_ke_fight;
	public TextView tv_item_ke_sheng;
	public TextView tv_item_ke_ping;
	public TextView tv_item_ke_fu;
	public TextView tv_item_ke_shuang;
	public TextView btn_item_xiazhu_ke;
	public LinearLayout ll_bg_left;
	public LinearLayout ll_bg_right;
	public LinearLayout llayout_left;
	public LinearLayout llayout_right;
	public CircleImageView iv_item_zhu_logo;
	public CircleImageView iv_item_ke_logo;

	@Override
	public View getItemView(final Context context, int type) {
		// Inflation and view lookups run once per instance; later calls return the same view and
		// keep the context from the first call.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.sec_item_personalgame, null);
			tv_item_ke_ping = (TextView) view.findViewById(R.id.tv_item_ke_ping);
			tv_item_member = (TextView) view.findViewById(R.id.tv_item_member);
			tv_item_ke_fight = (TextView) view.findViewById(R.id.tv_item_ke_fight);
			iv_item_ke_logo = (CircleImageView) view.findViewById(R.id.iv_item_ke_logo);
			ll_swipe_itemview = (LinearLayout) view.findViewById(R.id.ll_swipe_itemview);
			btn_item_xiazhu_ke = (TextView) view.findViewById(R.id.btn_item_xiazhu_ke);
			llayout_left = (LinearLayout) view.findViewById(R.id.llayout_left);
			ll_bg_left = (LinearLayout) view.findViewById(R.id.ll_bg_left);
			tv_item_ke_shuang = (TextView) view.findViewById(R.id.tv_item_ke_shuang);
			tv_item_zhu_sheng = (TextView) view.findViewById(R.id.tv_item_zhu_sheng);
			tv_item_ke_sheng = (TextView) view.findViewById(R.id.tv_item_ke_sheng);
			tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
			iv_item_zhu_logo = (CircleImageView) view.findViewById(R.id.iv_item_zhu_logo);
			ll_bg_right = (LinearLayout) view.findViewById(R.id.ll_bg_right);
			btn_item_xiazhu_zhu = (TextView) view.findViewById(R.id.btn_item_xiazhu_zhu);
			tv_item_ke_chuan = (TextView) view.findViewById(R.id.tv_item_ke_chuan);
			tv_item_zhu_fight = (TextView) view.findViewById(R.id.tv_item_zhu_fight);
			tv_item_ke_name = (TextView) view.findViewById(R.id.tv_item_ke_name);
			tv_item_ke_fu = (TextView) view.findViewById(R.id.tv_item_ke_fu);
			tv_item_zhu_ping = (TextView) view.findViewById(R.id.tv_item_zhu_ping);
			tv_item_vs = (TextView) view.findViewById(R.id.tv_item_vs);
			tv_item_zhu_fu = (TextView) view.findViewById(R.id.tv_item_zhu_fu);
			tv_item_zhu_shuang = (TextView) view.findViewById(R.id.tv_item_zhu_shuang);
			tv_item_loc = (TextView) view.findViewById(R.id.tv_item_loc);
			llayout_right = (LinearLayout) view.findViewById(R.id.llayout_right);
			tv_item_type = (TextView) view.findViewById(R.id.tv_item_type);
			tv_item_zhu_chuan = (TextView) view.findViewById(R.id.tv_item_zhu_chuan);
			tv_item_zhu_name = (TextView) view.findViewById(R.id.tv_item_zhu_name);
			imgLoader = ImageLoader.getInstance();
			// Listeners are attached once here rather than per refresh; onClick tells the four
			// views apart by id.
			iv_item_ke_logo.setOnClickListener(this);
			iv_item_zhu_logo.setOnClickListener(this);
			btn_item_xiazhu_zhu.setOnClickListener(this);
			btn_item_xiazhu_ke.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent,
			BaseAdapter adapter) {
		// The row is rebound only for a non-null adapter whose item is a TeamSaizhiInfo; otherwise
		// it keeps showing the previous item.
		if (adapter != null) {
			if (adapter.getItem(position) instanceof TeamSaizhiInfo) {
				itemdata = (TeamSaizhiInfo) adapter.getItem(position);
				delBitmap();
				delGone();
				delVisible();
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
		// Each logo path from the item is appended to a fixed server prefix; displayImage puts the
		// logo into its circle view, while the loadImage calls below fetch the same image again so
		// it can be blurred into a side background.
		imgLoader.displayImage("http://host.example" + itemdata.logo_zhu,
				iv_item_zhu_logo, ViewHelper.getTeamLogoImgOptions());
		imgLoader.displayImage("http://host.example" + itemdata.logo_ke,
				iv_item_ke_logo, ViewHelper.getTeamLogoImgTwoOptions());
		// The zhu logo becomes the blurred left background (radius 50); if loading fails, the
		// bundled default logo is blurred instead, and a cancelled load leaves the old background
		// in place.
		imgLoader.loadImage("http://host.example" + itemdata.logo_zhu,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						BitmapDrawable bdone = new BitmapDrawable(BitmapUtil
								.fastblur(BitmapFactory.decodeResource(context
										.getResources(),
										R.drawable.sec_default_team_logo_one),
										50));
						ll_bg_left.setBackground(bdone);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						BitmapDrawable bd = new BitmapDrawable(
								BitmapUtil.fastblur(bitmap, 50));
						ll_bg_left.setBackground(bd);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
		// Mirrors the left-side logic for the ke logo on the right panel, using the second default
		// logo on failure.
		imgLoader.loadImage("http://host.example" + itemdata.logo_ke,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						BitmapDrawable bone = new BitmapDrawable(BitmapUtil
								.fastblur(BitmapFactory.decodeResource(context
										.getResources(),
										R.drawable.sec_default_team_logo_two),
										50));
						ll_bg_right.setBackground(bone);

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						BitmapDrawable bdone = new BitmapDrawable(
								BitmapUtil.fastblur(bitmap, 50));
						ll_bg_right.setBackground(bdone);

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}

	/**
	 * Writes both sides' four counts as plain numbers via String.valueOf.
	 */
	private void delGone() {
		tv_item_zhu_sheng.setText(String.valueOf(itemdata.win_zhu));
		tv_item_zhu_ping.setText(String.valueOf(itemdata.ping_zhu));
		tv_item_zhu_fu.setText(String.valueOf(itemdata.fail_zhu));
		tv_item_zhu_shuang.setText(String.valueOf(itemdata.shuang_zhu));
		tv_item_ke_sheng.setText(String.valueOf(itemdata.win_ke));
		tv_item_ke_ping.setText(String.valueOf(itemdata.ping_ke));
		tv_item_ke_fu.setText(String.valueOf(itemdata.fail_ke));
		tv_item_ke_shuang.setText(String.valueOf(itemdata.shuang_ke));
	}

	/**
	 * 显示切换view的数据
	 */
	private void delVisible() {
		// Also called after a successful bet, so the updated chuan counts appear without a full
		// refresh.
		tv_item_zhu_chuan.setText(String.valueOf(itemdata.num_zhu));
		tv_item_ke_chuan.setText(String.valueOf(itemdata.num_ke));
		// The default label is the same as for code 0, so any code other than 3, 4 or 5 shows it;
		// for example, state 3 shows the open-for-betting label, and state 7 shows the same text
		// as state 0.
		String stateStr = "失败";
		switch (itemdata.state) {
		case 4:
			stateStr = "进行中";
			break;
		case 0:
			stateStr = "失败";
			break;
		case 5:
			stateStr = "已结束";
			break;
		case 3:
			stateStr = "可下注";
			break;
		}
		tv_item_type.setText(stateStr);
		tv_item_zhu_name.setText(itemdata.name_zhu);
		tv_item_ke_name.setText(itemdata.name_ke);
		tv_item_zhu_fight.setText("战斗力｜" + itemdata.fighting_zhu);
		tv_item_ke_fight.setText("战斗力｜" + itemdata.fighting_ke);
		tv_item_date.setText(itemdata.date);
		tv_item_loc.setText(itemdata.playground);
		tv_item_member.setText(itemdata.format);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_item_zhu_logo:
			Intent intent = new Intent();
			intent.setClass(context, Sec_TeamCenter.class);
			// The team id is read from itemdata at click time, so it belongs to the item bound
			// last.
			intent.putExtra("teamid", itemdata.team_zhu);
			context.startActivity(intent);
			break;
		case R.id.iv_item_ke_logo:
			Intent intent2 = new Intent();
			intent2.setClass(context, Sec_TeamCenter.class);
			intent2.putExtra("teamid", itemdata.team_ke);
			context.startActivity(intent2);
			break;
		case R.id.btn_item_xiazhu_zhu:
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
	 * 下注的dialog
	 */
	private void xiaZhuDialog(final boolean isZhu) {
		// The team name is used only in the dialog title; isZhu is what decides the side in the
		// request.
		String teamName;
		if (isZhu) {
			teamName = itemdata.name_zhu;
		} else {
			teamName = itemdata.name_ke;
		}
		// The text is read only when the confirm button is pressed; cancel closes the dialog
		// without sending anything.
		final EditText inputServer = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入下注" + teamName + "的串数！")
				.setIcon(R.drawable.icon_item_chuan).setView(inputServer)
				.setNegativeButton("取消", null);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				xiaZhu(isZhu, inputServer.getText().toString());
			}
		});
		builder.show();
	}
	/**
	 * 下注，校验输入的串数后提交，显示服务器的回答
	 */
	private void xiaZhu(final boolean isZhu, final String gold){
		try {
			// Empty text, non-digits, or a value beyond int range throws NumberFormatException and
			// shows the integer toast; zero or a negative number shows the minimum toast. No
			// request is sent in either case; for example, "3" is sent, while "0" and "abc" are
			// not.
			final int goldNum = Integer.parseInt(gold);
			if (goldNum <= 0) {
				MyToast.showToast(context, "最少下注一个串");
			} else {
				XiaZhuReq req = new XiaZhuReq();
				// 回答到时本行可能已换成别的比赛
				final TeamSaizhiInfo item = itemdata;
				req.setMatch_id(String.valueOf(itemdata.match_id));
				req.setToken(MApplication.user.getToken());
				// Side code "1" means zhu and "2" means ke; the server gets the original string,
				// while goldNum is only used locally.
				req.setBet(isZhu ? "1" : "2");
				req.setChuan(gold);
				req.request(new Response.Listener<BaseResponseEntity<String>>() {
					@Override
					public void onResponse(BaseResponseEntity<String> response) {
						// On success, the snapshot's count grows by goldNum; for example, num_zhu
						// 10 plus a bet of 3 gives 13. Otherwise the server's message is shown as
						// a toast.
						if (response.getState()) {
							CommonUtil.showInfoDialog(context, "恭喜下注成功！");
							if (isZhu) {
								item.num_zhu = item.num_zhu + goldNum;
							} else {
								item.num_ke = item.num_ke + goldNum;
							}
							// The view is redrawn only if the row still shows the same item
							// object; a rebound row is left alone.
							if (item == itemdata) {
								delVisible();
							}
						} else {
							MyToast.showToast(context, response.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					// A transport error leaves both the item and the view unchanged.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, this);
			}
		} catch (NumberFormatException e) {
			MyToast.showToast(context, "请输入正确整数");
			e.printStackTrace();
		}
	}
}

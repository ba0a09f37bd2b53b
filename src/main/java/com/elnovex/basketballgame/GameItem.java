/*
 * Binds one list row to a GameInfo match and handles the actions that row offers. getItemView
 * inflates the layout once and caches its child views. refreshView takes the GameInfo at the given
 * index from the adapter, and refresh() redraws the row from it according to state. Clicks on the
 * logos open TeamDetailActivity, and the yingzhan icon leads through showConfirm to a YingZhanReq.
 * The chuan counts lead through xiaZhuDialog to a XiaZhuReq. A successful response changes
 * itemdata in place and calls refresh() again. getItemView must run before refreshView, because
 * refresh() uses the views it binds.
 */
package com.elnovex.basketballgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.elnovex.basketballgame.http.request.XiaZhuReq;
import com.elnovex.basketballgame.http.request.YingZhanReq;

/** 游戏Item */
public class GameItem implements IFillAdapterItem, View.OnClickListener {

	public RelativeLayout rl_topinfo;
	public LinearLayout ll_idel;

	public TextView tv_time, tv_chuan_zhu, tv_name_zhu, tv_chuan_ke,
			tv_name_ke, tv_score, tv_location, tv_name_zhu_idle, tv_intro,
			tv_chuan;
	public ImageView iv_logo_zhu, iv_logo_ke, iv_logo_zhu_idle, iv_yingzhan;

	public RelativeLayout rl_otherstate;
	/**
	 * Cached row view; while it is non-null, getItemView skips inflation and returns it, so every
	 * other view field is bound only once per instance.
	 */
	private View view = null;
	private Context context = null;
	/**
	 * Set by refreshView; click handlers and request callbacks all read and change this object, so
	 * they act on the match most recently bound to this row.
	 */
	private GameInfo itemdata = null;
	private ImageLoader imgLoader = null;


	// 获取item视图
	public View getItemView(Context context, int type) {
		// The context is stored only on the first call, so toasts, dialogs and activity launches
		// later use that first context.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(
					R.layout.item_game_wait, null);
			this.tv_chuan = (TextView) view.findViewById(R.id.tv_chuan);
			this.rl_topinfo = (RelativeLayout) view
					.findViewById(R.id.rl_topinfo);
			this.rl_otherstate = (RelativeLayout) view
					.findViewById(R.id.rl_otherstate);
			this.iv_yingzhan = (ImageView) view.findViewById(R.id.iv_yingzhan);
			this.tv_time = (TextView) view.findViewById(R.id.tv_time);
			this.tv_name_zhu_idle = (TextView) view
					.findViewById(R.id.tv_name_zhu_idle);
			this.tv_chuan_zhu = (TextView) view.findViewById(R.id.tv_chuan_zhu);
			this.tv_name_zhu = (TextView) view.findViewById(R.id.tv_name_zhu);
			this.tv_intro = (TextView) view.findViewById(R.id.tv_intro);
			this.tv_location = (TextView) view.findViewById(R.id.tv_location);
			this.ll_idel = (LinearLayout) view.findViewById(R.id.ll_idel);
			/** 客队 */
			this.iv_logo_ke = (ImageView) view.findViewById(R.id.iv_logo_ke);
			this.tv_chuan_ke = (TextView) view.findViewById(R.id.tv_chuan_ke);

			/** 主队 */
			this.iv_logo_zhu_idle = (ImageView) view
					.findViewById(R.id.iv_logo_zhu_idle);
			this.iv_logo_zhu = (ImageView) view.findViewById(R.id.iv_logo_zhu);

			this.tv_score = (TextView) view.findViewById(R.id.tv_score);
			this.tv_name_ke = (TextView) view.findViewById(R.id.tv_name_ke);

			this.imgLoader = ImageLoader.getInstance();
		}

		return view;
	}

	// 刷新item视图
	public void refreshView(int index, ViewGroup parent, BaseAdapter adapter) {

		if (adapter == null) {
			return;
		}

		// If the item is not a GameInfo, itemdata and the views keep whatever was bound before.
		if (adapter.getItem(index) instanceof GameInfo)
			itemdata = (GameInfo) adapter.getItem(index);
		else
			return;

		refresh();
	}

	private void refresh() {

		tv_time.setText(itemdata.match_time);
		tv_location.setText(itemdata.address);
		tv_chuan.setText(String.valueOf(itemdata.chuan));
		
		// State 1 shows the idle layout with only the zhu side and the yingzhan icon; every other
		// state hides it and shows both sides.
		switch (itemdata.state) {
		case 1:
			ll_idel.setVisibility(View.VISIBLE);
			rl_otherstate.setVisibility(View.GONE);
			iv_yingzhan.setVisibility(View.VISIBLE);
			imgLoader.displayImage(
					"http://server.example" + itemdata.logo_zhu,
					iv_logo_zhu_idle, ViewHelper.getFaceiconImgOptions());

			tv_name_zhu_idle.setText(itemdata.name_zhu);
			// A new listener is set on each refresh, replacing the previous one; it checks
			// MApplication.user and isLogin before asking for confirmation.
			iv_yingzhan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					User user = MApplication.user;
					if (MApplication.user == null || !user.isLogin()) {
						MyToast.showToast(context, "请先登录");
						return;
					}

					showConfirm();

				}
			});
			// Passing this sends the click to onClick, which routes by view id.
			iv_logo_zhu_idle.setOnClickListener(this);
			break;

		default:

			ll_idel.setVisibility(View.GONE);
			rl_otherstate.setVisibility(View.VISIBLE);
			iv_yingzhan.setVisibility(View.GONE);
			// 主队
			imgLoader.displayImage("http://server.example"
					+ itemdata.logo_zhu, iv_logo_zhu,
					ViewHelper.getFaceiconImgOptions());
			iv_logo_zhu.setOnClickListener(this);
			tv_name_zhu.setText(itemdata.name_zhu);
			// The shown count is chuan plus num_zhu; for example, chuan 5 and num_zhu 12 display
			// 17.
			tv_chuan_zhu.setText(String
					.valueOf(itemdata.chuan + itemdata.num_zhu));

			// 客队
			imgLoader.displayImage("http://server.example"
					+ itemdata.logo_ke, iv_logo_ke,
					ViewHelper.getFaceiconImgOptions());
			iv_logo_ke.setOnClickListener(this);
			tv_name_ke.setText(itemdata.name_ke);
			tv_chuan_ke.setText(String.valueOf(itemdata.chuan + itemdata.num_ke));

			break;
		}

		// Only state 5 shows the score string; all other states show "VS".
		if (itemdata.state != 5)
			tv_score.setText("VS");
		else
			tv_score.setText(itemdata.score);

		// This second switch sets the status text. State 3 is the only branch that attaches click
		// listeners to the two chuan counts.
		switch (itemdata.state) {
		case 1:
			tv_intro.setText("初始化");
			break;
		case 2:
			tv_intro.setText("等待中");
			break;
		case 3:
			tv_intro.setText("点击串可下注");
			tv_chuan_zhu.setOnClickListener(this);
			tv_chuan_ke.setOnClickListener(this);
			break;
		case 4:
			tv_intro.setText("进行中");
			break;
		case 5:
			tv_intro.setText("已结束");
			break;

		default:
			break;
		}

		// States 1 and 3 get the yellow top background; all others get the white one.
		if (itemdata.state == 1 || itemdata.state == 3)
			rl_topinfo.setBackgroundResource(R.drawable.bg_yellow_top);
		else
			rl_topinfo.setBackgroundResource(R.drawable.bg_white_down);
	}

	/**
	 * Left empty; clicks are handled by the listeners set on individual views in refresh().
	 */
	@Override
	public void onItemClick(CBaseAdapter adapter, int index, long id) {
	}

	/** 显示询问窗口：是否同意预压串并应战 */
	private void showConfirm() {

		// 确认信息
		if (!User.isOnline()) {
			MyToast.showToast(context, "请先登录");
			return;
		}

		// The message quotes itemdata.chuan. Only the positive button leads to yingzhan(); any
		// other button does nothing.
		CommonUtil.showInfoDialog(context, "是否同意预压" + itemdata.chuan + "支串，并应战",
				"提示", "确定", "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							yingzhan();
							break;
						}
					}
				});
	}

	private void yingzhan() {

		// The request carries the current match_id and the logged-in user's token.
		YingZhanReq req = new YingZhanReq();
		req.setMatch_id(itemdata.match_id);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<String>>() {

			@Override
			public void onResponse(BaseResponseEntity<String> response) {

				// On success, the match is updated locally and the row redrawn, so it leaves the
				// idle layout without reloading the list. On failure, the server's message is
				// shown as a toast.
				if (response.getState()) {
					CommonUtil.showInfoDialog(context, "恭喜应战成功，请等待对方确认！");
					yingZhanSuccess();
					refresh();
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

	/** 应战成功后更新比赛数据 */
	private void yingZhanSuccess() {

		User user = MApplication.user;
		// If there is no user, itemdata is left unchanged, and the caller's refresh() redraws the
		// same state.
		if (user != null) {

			// Moves the match to state 2 and fills the ke side from the current user's team.
			// num_ke copies num_zhu, so both sides then show the same chuan total.
			itemdata.state = 2;
			itemdata.logo_ke = user.getTeamlogo();
			itemdata.member_ke = user.getUserteamMembers();
			itemdata.name_ke = user.getUserteamName();
			itemdata.num_ke = itemdata.num_zhu;
			itemdata.team_ke = user.getUserteamId();

		}

	}

	@Override
	public void onClick(View v) {

		// Both the iv_logo_zhu and iv_logo_zhu_idle ids open the zhu team; the two chuan counts
		// open the bet dialog only when User.isOnline() is true.
		switch (v.getId()) {
		case R.id.iv_logo_zhu:
			skip(true);
			break;
		case R.id.tv_chuan_zhu:

			if (!User.isOnline()) {
				MyToast.showToast(context, "请先登录");
				return;
			}

			xiaZhuDialog(true);
			break;
		case R.id.iv_logo_ke:
			skip(false);
			break;
		case R.id.tv_chuan_ke:

			if (!User.isOnline()) {
				MyToast.showToast(context, "请先登录");
				return;
			}

			xiaZhuDialog(false);
			break;
		case R.id.iv_logo_zhu_idle:
			skip(true);
			break;

		}

	}

	/** 是否主队 */
	private void skip(boolean isZhu) {

		Intent intent = new Intent(context, TeamDetailActivity.class);
		// The team id sent in the extra is chosen by isZhu.
		intent.putExtra("team_id", isZhu ? itemdata.team_zhu : itemdata.team_ke);
		context.startActivity(intent);
	}

	/** isZhu是否是主队 */
	private void xiaZhuDialog(final boolean isZhu) {

		String teamName;
		if (isZhu)
			teamName = itemdata.name_zhu;
		else
			teamName = itemdata.name_ke;

		// The typed text is passed on unchecked; xiaZhu parses and validates it.
		final EditText inputServer = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入下注" + teamName + "的串数！")
				.setIcon(R.drawable.icon_item_chuan).setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				xiaZhu(isZhu, inputServer.getText().toString());
			}
		});
		builder.show();
	}

	/** isZhu是否是主队，gold 下注串数 */
	private void xiaZhu(final boolean isZhu, String gold) {

		try {
			// Empty text, non-digits or values beyond int range throw NumberFormatException, which
			// the catch below turns into a toast.
			final int goldNum = Integer.parseInt(gold);
			
			// Zero and negative amounts, such as "-3", are rejected before any request is sent.
			if (goldNum <= 0) {
				MyToast.showToast(context, "最少下注一个串");
				return;
			}

			XiaZhuReq req = new XiaZhuReq();
			req.setMatch_id(itemdata.match_id);
			req.setToken(MApplication.user.getToken());
			// bet is "1" for the zhu side and "2" for the ke side. chuan is sent as the raw text,
			// so "05" goes out as "05" while 5 is added locally.
			req.setBet(isZhu ? "1" : "2");
			req.setChuan(gold);
			req.request(new Response.Listener<BaseResponseEntity<String>>() {

				@Override
				public void onResponse(BaseResponseEntity<String> response) {

					if (response.getState()) {
						CommonUtil.showInfoDialog(context, "恭喜下注成功！");
						// The local total grows by the parsed amount; for example, num_zhu 12 plus
						// a bet of 3 becomes 15, and refresh() then shows chuan + 15.
						if (isZhu)
							itemdata.num_zhu = itemdata.num_zhu + goldNum;
						else
							itemdata.num_ke = itemdata.num_ke + goldNum;

						refresh();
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

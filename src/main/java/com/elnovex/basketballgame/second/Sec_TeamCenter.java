/*
 * Shows one team's page. setUpView reads the "teamid" extra and requests TeamCenterReq with the
 * user's token. A successful reply is kept in mResponse and handed to fillPage, which builds the
 * two-page ViewPager (logo, name and fighting on the first page, description on the second), fills
 * the record text views, blurs the logo into the header background and sets the follow button.
 * Team accounts get the challenge button and personal accounts the personal row. The follow button
 * sends SubscibeReq and flips the cached subscibe flag; the sponsor, challenge and all-matches
 * buttons open other screens with the team id or the "teaminfo" extra passed on.
 */
package com.elnovex.basketballgame.second;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.BitmapUtil;
import com.framework.util.CommonUtil;
import com.framework.util.LogUtils;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.CommentDao;
import com.elnovex.basketballgame.http.request.SubscibeReq;
import com.elnovex.basketballgame.http.request.TeamCenterReq;
import com.elnovex.basketballgame.http.response.TeamCenterRs;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队中心
 */
public class Sec_TeamCenter extends BaseActivity {
	private ViewPager contentPager;
	private List<View> pageViews;

	private ImageView iv_roundone, iv_roundtwo;
	private TextView sec_head_left;
	private TextView sec_btn_zhengchuan, sec_btn_guanzhu, sec_btn_tiaozhan;
	private LinearLayout sec_ll_personaluser;
	private TextView tv_center_sheng, tv_center_ping, tv_center_fu, sec_head_right, tv_center_shuangyue, tv_center_age,
			tv_center_place, tv_saishi_all;

	/**
	 * Set from each successful load, even when the body is null; the follow button does nothing
	 * while this is null.
	 */
	private TeamCenterRs mResponse;
	/**
	 * Cached by fillButton, after a load or a follow reply; the sponsor button reads the team name
	 * from it.
	 */
	private TeamCenterRs rs;
	private String teamId;
	/**
	 * Shared image loader, used for both the first-page logo and the blurred header background.
	 */
	ImageLoader imgLoader = ImageLoader.getInstance();
	private RelativeLayout rl_center_topbg;
	/** 用于接受球队详情中传过来的数据 */
	private  TeamDetailRs itemdata;

	@Override
	protected void initHead() {
		// The common header is hidden; this layout supplies its own sec_head_left and
		// sec_head_right views.
		head_layout.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_teamcenter);
	}

	@Override
	protected void findViewById() {
		sec_btn_guanzhu = (TextView) this.findViewById(R.id.sec_btn_guanzhu);
		sec_head_right = (TextView) findViewById(R.id.sec_head_right);
		iv_roundtwo = (ImageView) this.findViewById(R.id.iv_roundtwo);
		contentPager = (ViewPager) this.findViewById(R.id.contentPager);
		sec_btn_tiaozhan = (TextView) findViewById(R.id.sec_btn_tiaozhan);
		sec_ll_personaluser = (LinearLayout) findViewById(R.id.sec_ll_personaluser);
		iv_roundone = (ImageView) this.findViewById(R.id.iv_roundone);
		sec_head_left = (TextView) this.findViewById(R.id.sec_head_left);
		sec_btn_zhengchuan = (TextView) this.findViewById(R.id.sec_btn_zhengchuan);
		tv_center_sheng = (TextView) findViewById(R.id.tv_center_sheng);
		tv_center_ping = (TextView) findViewById(R.id.tv_center_ping);
		tv_center_fu = (TextView) findViewById(R.id.tv_center_fu);
		tv_center_shuangyue = (TextView) findViewById(R.id.tv_center_shuangyue);
		tv_center_age = (TextView) findViewById(R.id.tv_center_age);
		tv_center_place = (TextView) findViewById(R.id.tv_center_place);
		tv_saishi_all = (TextView) findViewById(R.id.qiuduisaishi_all);
		rl_center_topbg = (RelativeLayout) findViewById(R.id.rl_center_topbg);
	}

	@SuppressLint("NewApi")
	@Override
	protected void setUpView() {
		teamId = getIntent().getStringExtra("teamid");
		// The request is asynchronous, so the visibility branch below runs before any reply fills
		// the page.
		getDataFromServer(teamId);
		// Team accounts see only the challenge button; personal accounts see only the personal
		// row.
		if (MApplication.user.isTeamuser()) {
			sec_ll_personaluser.setVisibility(View.GONE);
			sec_btn_tiaozhan.setVisibility(View.VISIBLE);
		} else {
			sec_ll_personaluser.setVisibility(View.VISIBLE);
			sec_btn_tiaozhan.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListener() {
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the two indicator dots in step with the visible page.
				changeProgress(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		sec_btn_guanzhu.setOnClickListener(this);
		sec_btn_tiaozhan.setOnClickListener(this);
		sec_btn_zhengchuan.setOnClickListener(this);
		sec_head_left.setOnClickListener(this);
		sec_head_right.setOnClickListener(this);
		tv_saishi_all.setOnClickListener(this);

	}

	/**
	 * Page 0 lights the first dot and page 1 the second; any other index falls back to the page-0
	 * look.
	 */
	private void changeProgress(int pro) {
		switch (pro) {
		case 0:
			iv_roundone.setImageResource(R.drawable.sec_icon_round_yellow);
			iv_roundtwo.setImageResource(R.drawable.sec_icon_round_gray);
			break;
		case 1:
			iv_roundone.setImageResource(R.drawable.sec_icon_round_gray);
			iv_roundtwo.setImageResource(R.drawable.sec_icon_round_yellow);
			break;
		default:
			iv_roundone.setImageResource(R.drawable.sec_icon_round_yellow);
			iv_roundtwo.setImageResource(R.drawable.sec_icon_round_gray);
			break;
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.sec_head_left:
			finish();
			break;
		case R.id.sec_btn_zhengchuan:
			// 跳转到征集赞助界面
			Intent intent = new Intent(Sec_TeamCenter.this, Sec_Zengchuan.class);
			// rs is only set once team data has loaded (in fillButton); before that the tap does nothing.
			if (rs == null) {
				break;
			}
			// Forwards the loaded team name as "team" and the id from this screen's intent as
			// "team_id".
			intent.putExtra("team", rs.info.team_name);
			intent.putExtra("team_id", teamId);
			startActivity(intent);
			break;
		case R.id.sec_btn_guanzhu:
			// mResponse stays null until the first successful load; before that the tap does nothing.
			if (mResponse != null) {
				guanzhu(mResponse);
			}
			break;
		case R.id.sec_btn_tiaozhan:
			// 跳转到创建约战页面
			Intent intent2 = new Intent(Sec_TeamCenter.this, Sec_CreateBattle.class);
			// "teaminfo" is read from this screen's own intent at click time and forwarded
			// unchanged, together with an "intent" extra of 2.
			itemdata = (TeamDetailRs)getIntent().getSerializableExtra("teaminfo");
			intent2.putExtra("teaminfo", itemdata);
			 intent2.putExtra("intent",2);
			startActivity(intent2);
			break;
		case R.id.qiuduisaishi_all:
			// 个人账号没有自己的球队，看这个球队的全部比赛
			skipActivity("team_ta", teamId, MApplication.user.isTeamuser() ? Sec_Saishi.class : Sec_TeamSaishi.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	private void getDataFromServer(String teamId) {
		TeamCenterReq req = new TeamCenterReq();
		req.setTeam_id(teamId);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<TeamCenterRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<TeamCenterRs> response) {
				// A false state shows a generic toast and logs the server message; transport
				// errors toast Volley's own message instead.
				if (response.getState()) {
					mResponse = response.getSingleDomain();
					fillPage(response.getSingleDomain());
				} else {
					MyToast.showToast(mContext, "网络错误！");
					LogUtils.logD(response.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyToast.showToast(mContext, error.getMessage());
			}
		}, this);
	}

	/**
	 * 填充页面数据
	 * 
	 * @param rs
	 */
	private void fillPage(TeamCenterRs rs) {
		// A successful reply with no body leaves every view as it was.
		if (rs != null) {
			fillViewPager(rs);
			fillData(rs);
			fillButton(rs);
		}
	}

	/**
	 * 填充关注按钮
	 * 
	 * @param rs
	 */
	private void fillButton(TeamCenterRs rs) {
		this.rs = rs;
		// Only a flag of 1 changes the button, showing the followed text and disabling it; any
		// other value leaves the text and enabled state as they were.
		if (rs.info.subscibe == 1) {
			sec_btn_guanzhu.setText("已关注");
			sec_btn_guanzhu.setEnabled(false);
		}
	}

	/**
	 * 填充数据
	 */
	private void fillData(TeamCenterRs rs) {
		tv_center_sheng.setText(String.valueOf(rs.info.win));
		tv_center_ping.setText(String.valueOf(rs.info.ping));
		tv_center_fu.setText(String.valueOf(rs.info.fail));
		tv_center_shuangyue.setText(String.valueOf(rs.info.shuang));
		tv_center_age.setText(rs.info.age);
		tv_center_place.setText(rs.info.area);
		ArrayList<CommentDao> daolist = rs.comment;
		if (daolist != null && daolist.size() > 0) {
			String text = "";
			for (int i = 0; i < daolist.size(); i++) {
				text = text + daolist.get(i).xiang + "(" + daolist.get(i).num + ")    ";
			}
		}
	}

	/**
	 * 填充viewpager
	 * 
	 * @param rs
	 */
	private void fillViewPager(TeamCenterRs rs) {
		// A fresh list is built on each load, and the adapter reads pageViews lazily through
		// getCount and instantiateItem, so the list must be filled before setPagerAdapter.
		pageViews = new ArrayList<View>();
		pageViews.add(getViewone(rs));
		pageViews.add(getViewtwo(rs));
		setPagerAdapter();
		delBackground(rs);
	}

	/**
	 * 获得viewpager中的第一页view
	 * 
	 * @param rs
	 * @return
	 */
	private View getViewone(TeamCenterRs rs) {
		View view = View.inflate(this, R.layout.sec_pager_view_teamlogo, null);// 第一页队徽
		CircleImageView iv_center_img = (CircleImageView) view.findViewById(R.id.iv_center_img);
		TextView tv_center_name = (TextView) view.findViewById(R.id.tv_center_name);
		TextView tv_center_fight = (TextView) view.findViewById(R.id.tv_center_fight);
		// The logo URL is the fixed host prefix plus the relative path in rs.info.logo;
		// delBackground loads the same URL.
		imgLoader.displayImage("http://basketball.example" + rs.info.logo, iv_center_img, ViewHelper.getTeamLogoImgOptions());
		tv_center_name.setText(rs.info.team_name);
		tv_center_fight.setText("战斗力 ｜ " + rs.info.fighting);
		return view;
	}

	/**
	 * 获得viewpager中的第二页view
	 * 
	 * @param rs
	 * @return
	 */
	private View getViewtwo(TeamCenterRs rs) {// 第二页球队信息
		View view = View.inflate(this, R.layout.sec_pager_teamcontent, null);
		TextView tv_center_remark = (TextView) view.findViewById(R.id.tv_center_remark);
		// A null or empty description shows the default text instead.
		tv_center_remark.setText(TextUtils.isEmpty(rs.info.miaoshu) ? "队长很懒，暂无简介" : rs.info.miaoshu);
		return view;
	}

	/**
	 * 添加viewpager的adapter
	 */
	@SuppressLint("NewApi")
	private void setPagerAdapter() {
		contentPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page's view is its own key, so identity comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes by position from the same list instantiateItem added from, so both calls
				// must see the same pageViews.
				container.removeView(pageViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}
		});
	}

	/**
	 * 获取球队头像，模糊处理作为background显示
	 * @param rs
	 */
	@SuppressLint("NewApi")
	private void delBackground(final TeamCenterRs rs) {
		// Success blurs the loaded logo with radius 50; failure blurs the bundled default team
		// logo instead, so the header gets a background either way.
		imgLoader.loadImage("http://basketball.example" + rs.info.logo, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				Bitmap fastblur = BitmapUtil.fastblur(
						BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sec_default_team_logo_one), 50);
				BitmapDrawable bdone = new BitmapDrawable(fastblur);
				rl_center_topbg.setBackground(bdone);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				Bitmap bitmap = BitmapUtil.fastblur(arg2, 50);
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				rl_center_topbg.setBackground(bd);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});
	}
	
	/**
	 * 关注球队
	 * 
	 * @param rs
	 */
	private void guanzhu(final TeamCenterRs rs) {
		SubscibeReq req = new SubscibeReq();
		req.setToken(MApplication.user.getToken());
		req.setTeam_id(teamId);

		req.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				if (response.getState()) {
					String msg = null;
					// Toggles the cached flag: 0 becomes 1 with a follow message, any other value
					// becomes 0 with an unfollow message.
					if (rs.info.subscibe == 0) {
						rs.info.subscibe = 1;
						msg = "关注成功！";
					} else {
						rs.info.subscibe = 0;
						msg = "取消关注成功！";
					}
					CommonUtil.showInfoDialog(Sec_TeamCenter.this, msg);
					// Re-caches rs and updates the button from the new flag.
					fillButton(rs);
				} else {
					MyToast.showToast(mContext, response.getMsg());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}

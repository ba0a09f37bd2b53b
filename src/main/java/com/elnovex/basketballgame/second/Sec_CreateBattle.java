/*
 * Collects the details of a new match and posts them to the server: either an open game (type 1)
 * or a challenge against one chosen team (type 2), as set by the "intent" extra. The base
 * activity's setup hooks read that type, fill in the opposing team's card in challenge mode and
 * attach one click handler to every control. onClickEvent sends each click to a picker: two
 * date-time dialogs, area and venue lists loaded from the server, and fixed lists for payment
 * method and format. The picks are kept in fields. createBattle turns the time fields into
 * yyyyMMddHHmm strings, runs panduanParams, and only if that passes posts the shared params map.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.framework.util.ViewHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamDao;
import com.elnovex.basketballgame.http.response.TeamDetailRs;
import com.elnovex.basketballgame.second.until.DateTimePickDialogUtil;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 创建约战或发起挑战
 * 
 * 
 */
public class Sec_CreateBattle extends BaseActivity {
	private TextView sec_battle_remark;
	private TextView btn_sec_create;
	private EditText sec_battle_loc, sec_battle_format, sec_battle_saizhi,
			sec_battle_qiuchang, sec_battle_else, sec_battle_paytype,
			sec_battle_payment, sec_battle_time, sec_battle_endtime;
	/**
	 * Read from the "intent" extra; 1 means an open match and 2 a challenge, while -1 (missing
	 * extra) leaves the title and button text untouched and hides the team card.
	 */
	private int battleType;
	private Button sec_battle_water, sec_battle_caipan, sec_battle_deng;
	private Intent intent;
	private LinearLayout ll_teaminfo;

	private LinearLayout teaminfo;
	private TextView tv_item_zhu_fu, tv_sec_teamfight, tv_item_zhu_shuang,
			tv_item_zhu_ping, tv_item_zhu_sheng, tv_sec_teamname;
	private CircleImageView iv_sec_rank_logo;
	// 请求队列
	private RequestQueue queue;
	/**
	 * Shared by selectQiuchang and createBattle; each clears it before filling it, so one
	 * request's keys do not leak into the other.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	// ImageLoader
	ImageLoader imgLoader = null;
	TeamDetailRs rs = null;
	/**
	 * area holds the chosen area's id, not its display name; selectQiuchang uses it as the key
	 * into the server's playground object. nowdate is only filled by panduanParams and is then
	 * passed to the time pickers as their initial value.
	 */
	private String area = "", nowdate;
	// 所有的地区id、地区名称、球场名字、球场id
	private List<String> ids = new ArrayList<String>(),
			areas = new ArrayList<String>(), names = new ArrayList<String>(),
			pgids = new ArrayList<String>();
	/**
	 * Venue id from the venue dialog; "0" marks the free-text "more venues" entry and an empty
	 * string means no venue was picked.
	 */
	private String pgid = "";
	/**
	 * Becomes true only once an area is picked, and never goes back to false; it gates both the
	 * venue picker and validation.
	 */
	private boolean isOnclick = false;
	TeamDao dao = null;
	/**
	 * Each flag pairs with the "1"/"0" string below it; both start as "on", and every tap on the
	 * matching button flips the two together.
	 */
	private boolean youshui = true;
	private boolean youcaipan = true;
	private boolean youdeng = true;
	private String shui = "1";
	private String caipan = "1";
	private String deng = "1";
	/**
	 * Filled just before submission: start and end by createBattle, chuan by panduanParams, and
	 * format and payment by their pickers.
	 */
	private String chuan, start, end, format, payment;

	@Override
	protected void initHead() {
		intent = getIntent();
		// Must run before findViewById and setUpView, which both branch on battleType.
		battleType = intent.getIntExtra("intent", -1);
		if (battleType == 1) {// 约战
			setHeadTitle("发起比赛");
		} else if (battleType == 2) {// 发起挑战
			// 设置title
			setHeadTitle("发起挑战");
		}
		imgLoader = ImageLoader.getInstance();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_createbattle);
	}

	@Override
	protected void findViewById() {
		// 负
		tv_item_zhu_fu = (TextView) findViewById(R.id.tv_item_zhu_fu);
		// 请选择地区
		sec_battle_loc = (EditText) findViewById(R.id.sec_battle_loc);
		// 请选择支付方式
		sec_battle_paytype = (EditText) findViewById(R.id.sec_battle_paytype);
		btn_sec_create = (TextView) findViewById(R.id.btn_sec_create);
		sec_battle_remark = (TextView) findViewById(R.id.sec_battle_remark);
		sec_battle_payment = (EditText) findViewById(R.id.sec_battle_payment);
		// 有灯
		sec_battle_deng = (Button) findViewById(R.id.sec_battle_deng);
		sec_battle_water = (Button) findViewById(R.id.sec_battle_water);

		// 挑战显示
		tv_sec_teamname = (TextView) findViewById(R.id.tv_sec_teamname);// 队名
		tv_item_zhu_sheng = (TextView) findViewById(R.id.tv_item_zhu_sheng);// 胜
		sec_battle_caipan = (Button) findViewById(R.id.sec_battle_caipan);// 裁判
		// 比赛时间
		sec_battle_time = (EditText) findViewById(R.id.sec_battle_time);
		iv_sec_rank_logo = (CircleImageView) findViewById(R.id.iv_sec_rank_logo);// 队logo
		tv_item_zhu_shuang = (TextView) findViewById(R.id.tv_item_zhu_shuang);// 双
		tv_sec_teamfight = (TextView) findViewById(R.id.tv_sec_teamfight);// 战斗力
		tv_item_zhu_ping = (TextView) findViewById(R.id.tv_item_zhu_ping);// 平
		// 队伍信息
		ll_teaminfo = (LinearLayout) findViewById(R.id.ll_teaminfo);
		sec_battle_format = (EditText) findViewById(R.id.sec_battle_format);
		// 比赛结束时间
		sec_battle_endtime = (EditText) findViewById(R.id.sec_battle_endtimeId);
		// 球场、其他选填
		sec_battle_qiuchang = (EditText) findViewById(R.id.sec_battle_qiuchangId);
		sec_battle_else = (EditText) findViewById(R.id.sec_battle_elseId);
		sec_battle_saizhi = (EditText) findViewById(R.id.sec_battle_saizhiId);
		// teamInfo
		teaminfo = (LinearLayout) findViewById(R.id.ll_teaminfo);

		// Only button text depends on the mode here; the team card is handled in setUpView.
		if (battleType == 1) {// 约战
			btn_sec_create.setText("创   \t \t建");
		} else if (battleType == 2) {// 发起挑战
			btn_sec_create.setText("挑    \t\t战");
		}

	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setUpView() {
		dao = MApplication.userTeam;
		// Only read in challenge mode, where the caller is expected to pass the opponent's
		// TeamDetailRs; it supplies the card contents and later the team_ke parameter.
		rs = (TeamDetailRs) getIntent().getSerializableExtra("teaminfo");
		if (battleType == 2) {
			teaminfo.setVisibility(View.VISIBLE);
			// The logo field is a path appended to the server base address.
			imgLoader.displayImage("http://app.example" + rs.logo,
					iv_sec_rank_logo, ViewHelper.getTeamLogoImgOptions());
			tv_sec_teamname.setText(rs.team_name);
			tv_sec_teamfight.setText("战斗力 ｜ " + rs.fighting);
			tv_item_zhu_sheng.setText(String.valueOf(rs.win));
			tv_item_zhu_ping.setText(String.valueOf(rs.ping));
			tv_item_zhu_fu.setText(String.valueOf(rs.fail));
			tv_item_zhu_shuang.setText(String.valueOf(rs.shuang));
			// Also registered in setListener, so the second registration simply replaces the first
			// with the same listener.
			sec_battle_paytype.setOnClickListener(this);
		} else {
			teaminfo.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListener() {
		// The queue must exist before any click can fire a request, so it is obtained here
		// together with the listener setup.
		queue = VolleyUtils.getRequestQueue(this);
		sec_battle_time.setOnClickListener(this);
		sec_battle_endtime.setOnClickListener(this);
		sec_battle_loc.setOnClickListener(this);
		btn_sec_create.setOnClickListener(this);
		sec_battle_qiuchang.setOnClickListener(this);
		sec_battle_paytype.setOnClickListener(this);
		sec_battle_saizhi.setOnClickListener(this);
		sec_battle_water.setOnClickListener(this);
		sec_battle_caipan.setOnClickListener(this);
		sec_battle_deng.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.sec_battle_time: {
			// nowdate is empty until panduanParams has run once, so the first picker opens with
			// whatever the helper does for no initial time.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, nowdate);
			dateTimePicKDialog.dateTimePicKDialog(sec_battle_time);
		}
			break;
		case R.id.sec_battle_endtimeId: {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, nowdate);
			dateTimePicKDialog.dateTimePicKDialog(sec_battle_endtime);
		}
			break;
		case R.id.sec_battle_loc:// 选择地区
			selectArea();
			break;
		case R.id.sec_battle_qiuchangId:// 选择球场
			// Venue lists are keyed by area id, so without an area the field only shows an error
			// instead of opening a dialog.
			if (!isOnclick) {
				sec_battle_qiuchang.setFocusable(true);
				sec_battle_qiuchang.setError("请您先选择地区");
			} else {
				selectQiuchang();
			}
			break;
		case R.id.sec_battle_paytype:// 选择支付方式
			selectPaytype();
			break;
		case R.id.sec_battle_saizhiId:
			selectFormat();
			break;
		case R.id.sec_battle_caipan:// 是否有裁判
			// Reads the current state before flipping it: tapping while "on" switches to the off
			// drawable, black text and "0"; tapping again restores the on look and "1".
			if (youcaipan) {
				sec_battle_caipan.setBackgroundResource(R.drawable.btn_off);
				sec_battle_caipan.setText("无裁判");
				sec_battle_caipan.setTextColor(Color.BLACK);
				caipan = "0";
			} else {
				sec_battle_caipan.setBackgroundResource(R.drawable.btn_on);
				sec_battle_caipan.setText("有裁判");
				sec_battle_caipan.setTextColor(Color.WHITE);
				caipan = "1";
			}
			youcaipan = !youcaipan;
			break;
		case R.id.sec_battle_water:// 是否有水
			if (youshui) {
				sec_battle_water.setBackgroundResource(R.drawable.btn_off);
				sec_battle_water.setText("木有水");
				sec_battle_water.setTextColor(Color.BLACK);
				shui = "0";
			} else {
				sec_battle_water.setBackgroundResource(R.drawable.btn_on);
				sec_battle_water.setText("有水");
				sec_battle_water.setTextColor(Color.WHITE);
				shui = "1";
			}
			youshui = !youshui;
			break;
		case R.id.sec_battle_deng:// 是否有灯
			if (youdeng) {
				sec_battle_deng.setBackgroundResource(R.drawable.btn_off);
				sec_battle_deng.setText("木有灯");
				sec_battle_deng.setTextColor(Color.BLACK);
				deng = "0";
			} else {
				sec_battle_deng.setBackgroundResource(R.drawable.btn_on);
				sec_battle_deng.setText("有灯");
				sec_battle_deng.setTextColor(Color.WHITE);
				deng = "1";
			}
			youdeng = !youdeng;
			break;
		case R.id.btn_sec_create:// 确认创建
			createBattle();
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * 选择地区
	 * 
	 */
	private void selectArea() {
		// POST with no body; the response's data array gives parallel id and area lists, which are
		// rebuilt on every call so repeated taps do not pile up entries.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				"http://app.example/two/arealist", (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject object) {
						try {
							ids.clear();
							areas.clear();
							JSONArray data = object.getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject object2 = data.getJSONObject(i);
								ids.add(object2.getString("id"));
								areas.add(object2.getString("area"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Sec_CreateBattle.this);
						builder.setIcon(R.drawable.app_icon);
						builder.setTitle("请选择地区");
						// 地区id
						final String[] idArray = new String[ids.size()], areaArray = new String[areas
								.size()];
						for (int i = 0; i < idArray.length; i++) {
							idArray[i] = ids.get(i);
						}
						for (int i = 0; i < areaArray.length; i++) {
							areaArray[i] = areas.get(i);
						}
						// Item 0 is only pre-checked; area, the field text and isOnclick change
						// only when the user actually taps an entry.
						builder.setSingleChoiceItems(areaArray, 0,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										sec_battle_loc.setText(areaArray[which]);
										area = idArray[which];
										isOnclick = true;
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		queue.add(request);
	}

	/**
	 * 
	 * 选择球场
	 * 
	 */
	private void selectQiuchang() {
		// Sends the user's game type as "item"; the response groups venues by area id under
		// data.playground.
		params.clear();
		params.put("item", String.valueOf(MApplication.user.getGameType()));
		final JsonObjectPostRequest request = new JsonObjectPostRequest(
				"http://app.example/two/area",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject object) {
						names.clear();
						pgids.clear();
						JSONObject data;
						try {
							data = object.getJSONObject("data");
							JSONObject object2 = data
									.getJSONObject("playground");
							// Picks the venue array for the area id chosen in selectArea; if that
							// key is absent a JSONException is thrown and no dialog appears.
							JSONArray array = object2.getJSONArray(area);
							for (int i = 0; i < array.length(); i++) {
								JSONObject object3 = array.getJSONObject(i);
								names.add(object3.getString("name"));
								pgids.add(object3.getString("pgid"));
							}
							// A trailing "more venues" choice with pgid "0" is always appended, so
							// the list has at least one entry even for an area with no venues.
							names.add("更多球场");
							pgids.add("0");
							AlertDialog.Builder builder = new AlertDialog.Builder(
									Sec_CreateBattle.this);
							builder.setIcon(R.drawable.app_icon);
							builder.setTitle("请选择球场");
							// 球场id
							final String[] nameArray = new String[names.size()], pgidArray = new String[pgids
									.size()];
							for (int i = 0; i < nameArray.length; i++) {
								nameArray[i] = names.get(i);
							}
							for (int i = 0; i < pgidArray.length; i++) {
								pgidArray[i] = pgids.get(i);
							}
							builder.setSingleChoiceItems(nameArray, 0,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											pgid = pgidArray[which];
											// Choosing the extra entry clears the field and sets a
											// hint so the user can type a venue name; pgid stays
											// "0" in that case.
											if (nameArray[which].equals("更多球场")) {
												sec_battle_qiuchang.setText("");
												sec_battle_qiuchang
														.setHint("您可以自己编辑");
											} else {
												sec_battle_qiuchang
														.setText(nameArray[which]);
											}
											dialog.dismiss();
										}
									});
							builder.create().show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, params);
		queue.add(request);

	}

	/**
	 * 
	 * 选择支付方式
	 * 
	 */
	private void selectPaytype() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle("请选择付费方式");
		// Display labels and codes are matched by index; for example "AA制" at index 2 stores
		// payment "2".
		final String[] items = new String[] { "无费用", "发起方付款", "AA制", "应战方付款",
				"输方付款", "赢方付款" };
		final String[] payments = new String[] { "0", "1", "2", "3", "4", "5" };
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sec_battle_paytype.setText("付费方式：" + items[which]);
				payment = payments[which];
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 选择赛制
	 * 
	 */
	private void selectFormat() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle("请选择赛制");
		// Only game types 1 and 2 open a dialog; for any other type the builder is never shown and
		// format stays unchanged.
		if (MApplication.user.getGameType() == 1) {// 篮球
			final String[] items = new String[] { "3人制", "5人制" };
			final String[] formats = new String[] { "1", "2" };
			builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sec_battle_saizhi.setText(items[which]);
					format = formats[which];
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else if (MApplication.user.getGameType() == 2) {
			final String[] items = new String[] { "5人制", "7人制", "8人制", "9人制",
					"11人制" };
			// Codes continue from the first list (1 and 2), so 5人制 is "1" for game type 1 but "3"
			// for game type 2.
			final String[] formats = new String[] { "3", "4", "5", "6", "7" };
			builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sec_battle_saizhi.setText(items[which]);
					format = formats[which];
					dialog.dismiss();
				}
			});
			builder.create().show();
		}

	}

	/**
	 * 
	 * 创建比赛
	 * 
	 */
	private void createBattle() {

		params.clear();
		String item = String.valueOf(MApplication.user.getGameType());
		String stime = sec_battle_time.getText().toString();
		if (!StringUtil.isEmpty(stime)) {
			// Keeps only the digits of a time laid out like "yyyy年MM月dd日 HH:mm": year at 0–4,
			// month at 5–7, day at 8–10, hour at 12–14, minute at 15–17, giving a 12-digit
			// yyyyMMddHHmm string that orders the same as the time.
			start = stime.substring(0, 4) + stime.substring(5, 7)
					+ stime.substring(8, 10) + stime.substring(12, 14)
					+ stime.substring(15, 17);
		}
		String etime = sec_battle_endtime.getText().toString();
		// If the field is empty, end keeps the value from the previous attempt (null at first);
		// panduanParams then falls back to 0 for its own comparison.
		if (!StringUtil.isEmpty(etime)) {
			end = etime.substring(0, 4) + etime.substring(5, 7)
					+ etime.substring(8, 10) + etime.substring(12, 14)
					+ etime.substring(15, 17);
		}
		String qiuchang = sec_battle_qiuchang.getText().toString().trim();
		String more = sec_battle_else.getText().toString().trim();
		String site_fee = sec_battle_payment.getText().toString().trim();
		// The trimmed values above are read before validation, but params is filled and the
		// request sent only if every check passes.
		if (panduanParams()) {
			params.put("item", item);
			params.put("token", MApplication.user.getToken());// user token
			params.put("start", start);
			params.put("end", end);
			params.put("area", area);
			params.put("pgid", pgid);
			params.put("address", qiuchang);
			// The optional notes are sent only when the user typed something.
			if (!StringUtil.isEmpty(more)) {
				params.put("more", more);
			}
			params.put("format", format);
			params.put("site_fee", site_fee);
			params.put("payment", payment);
			params.put("chuan", chuan);
			params.put("referee", caipan);
			params.put("water", shui);
			params.put("light", deng);
			params.put("team_zhu", MApplication.userTeam.team_id);
			
			// Only a challenge names the opposing team; an open match is sent with just the home
			// team id.
			if(battleType ==2){
				params.put("team_ke", rs.team_id);
			}
			JsonObjectPostRequest request = new JsonObjectPostRequest(
					"http://app.example/two/match",
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String msg = response.getString("msg");
								String stat = response.getString("stat");
								// Success needs both msg "succ" and stat "1"; any other reply
								// shows the server's msg as the toast.
								if (msg.equals("succ") && stat.equals("1")) {
									if (battleType == 2) {
										MyToast.showToast(
												Sec_CreateBattle.this, "发起比赛成功，请等待对方回应");
									} else {
										MyToast.showToast(
												Sec_CreateBattle.this,
												"创建比赛成功，请等待对手应战");
									}
								} else {
									MyToast.showToast(Sec_CreateBattle.this,
											msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							MyToast.showToast(Sec_CreateBattle.this, "网络错误！");
						}
					}, params);
			queue.add(request);
		}

	}

	/**
	 * 判断控件是否为空
	 */
	private boolean panduanParams() {

		/* 时间 */
		chuan = sec_battle_format.getText().toString().trim();// 预押串
		// Formats the current time with the same pattern the substring offsets in createBattle
		// expect, so now and the chosen times compare as numbers of the same shape.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date date = new Date();
		nowdate = sdf.format(date);
		String nowstring = nowdate.substring(0, 4) + nowdate.substring(5, 7)
				+ nowdate.substring(8, 10) + nowdate.substring(12, 14)
				+ nowdate.substring(15, 17);
		long now = Long.parseLong(nowstring);
		// An empty time field leaves its value at 0, so a missing start fails the first check (now
		// > 0) and a missing end fails the second whenever a start is set.
		long thetime = 0l, theend = 0l; // 发起时间、结束时间
		if (!StringUtil.isEmpty(sec_battle_time.getText().toString())) {
			thetime = Long.parseLong(start);// 开始时间
		}
		if (!StringUtil.isEmpty(sec_battle_endtime.getText().toString())) {
			theend = Long.parseLong(end);// 结束时间
		}
		// Checks run in a fixed order and only the first failure gets an error; for example, an
		// end time earlier than the start is reported before a missing area.
		if (now > thetime) {
			sec_battle_time.setFocusable(true);
			sec_battle_time.setError("比赛开始时间不合理");
		} else if (thetime > theend) {
			sec_battle_endtime.requestFocus();
			sec_battle_endtime.setError("比赛结束时间不合理");
		} else if (now > theend) {
			sec_battle_endtime.requestFocus();
			sec_battle_endtime.setError("比赛结束时间不合理");
		} else if (!isOnclick) {
			sec_battle_loc.requestFocus();
			sec_battle_loc.setError("请您先选择地区");
		} else if (StringUtil.isEmpty(sec_battle_qiuchang.getText().toString()
				.trim())) {
			sec_battle_qiuchang.requestFocus();
			sec_battle_qiuchang.setError("请您先选择地区");
		} else if (StringUtil.isEmpty(sec_battle_payment.getText().toString()
				.trim())) {
			sec_battle_payment.requestFocus();
			sec_battle_payment.setError("请您输入比赛费用");
		} else if (StringUtil.isEmpty(sec_battle_paytype.getText().toString()
				.trim())) {
			sec_battle_paytype.requestFocus();
			sec_battle_paytype.setError("请您选择付费方式");
		} else if (StringUtil.isEmpty(chuan)) { // 预押
			sec_battle_format.requestFocus();
			sec_battle_format.setError("请您输入预押串，可输入0");
		} else if (Long.parseLong(chuan) > dao.chuan) { // 预押
			sec_battle_format.requestFocus();
			sec_battle_format.setError("串币不足，请充值");
		} else if (StringUtil.isEmpty(sec_battle_saizhi.getText().toString()
				.trim())) {
			sec_battle_saizhi.requestFocus();
			sec_battle_saizhi.setError("请您选择赛制");
		} else if (StringUtil.isEmpty(sec_battle_saizhi.getText().toString()
				.trim())) {
			sec_battle_saizhi.requestFocus();
			sec_battle_saizhi.setError("请您选择赛制");
		} else {
			// True only when every field passed; callers read false as "an error is already shown
			// on a field".
			return true;
		}
		return false;
	}

}

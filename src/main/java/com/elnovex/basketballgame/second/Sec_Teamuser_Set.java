/*
 * Edits the current team's profile: it prefills name, age band, area and description from the
 * shared MApplication.userTeam, lets the user pick an age band from a fixed list and an area from
 * a list fetched from the server, and posts the edited values when Save is tapped. Age and area
 * are sent as ids, not labels: ageId is the 1-based position in ages, and areaId is the server id
 * matching the chosen area name. After the save reply, the returned data is copied back into the
 * shared team object so other screens see the change.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamDao;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改战队资料
 * 
 */
public class Sec_Teamuser_Set extends BaseActivity {

	// 年龄 地区输入框
	private EditText et_single_age;
	private EditText et_single_place;
	private EditText et_single_jianjie;
	// 球队昵称
	private EditText et_single_teamname;

	private RequestQueue queue;
	// token team_id team_name age area miaoshu(选填)
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * ids and areas are parallel lists filled from the same response, so index i in one matches
	 * index i in the other; selectArea clears both before each refill.
	 */
	private List<String> ids = new ArrayList<String>();
	private List<String> areas = new ArrayList<String>();

	/**
	 * Starts as the stored team's area_id in setUpView and is replaced only when an area is picked
	 * in the dialog.
	 */
	private String areaId;// 地区
	/**
	 * A 1-based index into ages as a string, e.g. picking the third entry gives "3"; it stays null
	 * if the stored age matches no label and none is picked.
	 */
	private String ageId;
	// 对象 存储信息
	private TeamDao xiugaiziliao = MApplication.userTeam;
	// 年龄段
	private String[] ages = new String[] { "18岁以下", "18-25岁", "25-30岁", "30-35岁",
			"35-40岁", "40-45岁", "45岁以上" };

	@Override
	protected void initHead() {
		super.setHeadTitle("修改球队资料");
		// 右侧“保存”按钮
		btn_head_right.setVisibility(View.VISIBLE);
		btn_head_right.setText("保存");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_userteam_set);
	}

	@Override
	protected void findViewById() {
		et_single_age = (EditText) findViewById(R.id.et_single_ageId);
		et_single_teamname = (EditText) findViewById(R.id.et_single_teamnameId);
		et_single_jianjie = (EditText) findViewById(R.id.et_single_jianjieId);
		et_single_place = (EditText) findViewById(R.id.et_single_placeId);
		et_single_age.setText(MApplication.userTeam.age);
		// Recovers the id from the stored label by exact match; e.g. a stored age equal to ages[1]
		// gives ageId "2".
		for (int i = 0; i < ages.length; i++) {
			if (MApplication.userTeam.age.equals(ages[i])) {
				ageId = String.valueOf(i + 1);
			}
		}
		et_single_place.setText(MApplication.userTeam.area);
		if (!StringUtil.isEmpty(this.xiugaiziliao.getMiaoshu())) {
			et_single_jianjie.setText(xiugaiziliao.getMiaoshu());
		}
	}

	@Override
	protected void setUpView() {
		if (!StringUtil.isEmpty(MApplication.userTeam.team_name)) {
			et_single_teamname.setText(MApplication.userTeam.getTeam_name());
		}
		queue = VolleyUtils.getRequestQueue(this);
		// Keeping the existing id means a save without opening the area dialog resends the current
		// area.
		areaId = MApplication.userTeam.area_id;
	}

	@Override
	protected void setListener() {
		et_single_age.setOnClickListener(this);
		et_single_place.setOnClickListener(this);
		// This view has no case in onClickEvent, so its clicks fall to default and do nothing.
		et_single_jianjie.setOnClickListener(this);
		btn_head_right.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.et_single_ageId:
			selectAgeDialog();
			break;

		case R.id.et_single_placeId:
			selectArea();
			break;

		case R.id.btn_head_right:

			changeTeam();
			break;
		default:
			break;
		}
	}

	/**
	 * 网络请求地区列表，然后显示地区列表
	 */
	private void selectArea() {
		// The response must hold a "data" array whose objects have "id" and "area" strings.
		JsonObjectRequest arearequest = new JsonObjectRequest(
				Request.Method.POST, "http://basketball.example/two/arealist", (JSONObject) null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							ids.clear();
							areas.clear();
							JSONArray jsonArray = response.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray
										.getJSONObject(i);
								ids.add(object.getString("id"));
								areas.add(object.getString("area"));
							}
						} catch (JSONException e) {
							// If parsing fails partway, the lists keep the entries read so far and
							// the dialog still opens with them.
							e.printStackTrace();
						}
						// 创建对话框，让用户选择地区
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Sec_Teamuser_Set.this);
						builder.setIcon(R.drawable.app_icon);
						builder.setTitle("请选择地区");
						// Copied into final arrays so the anonymous listener can use them; they
						// keep this snapshot even if a later fetch clears the lists.
						final String[] idss = new String[ids.size()];
						final String[] areass = new String[areas.size()];
						for (int i = 0; i < idss.length; i++) {
							idss[i] = ids.get(i);
						}
						for (int i = 0; i < areass.length; i++) {
							areass[i] = areas.get(i);
						}
						// The first entry is preselected whatever the current area is; a pick sets
						// both the shown text and areaId from the same index.
						builder.setSingleChoiceItems(areass, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										et_single_place.setText(areass[which]);
										/**
										 * 转换成id
										 */
										areaId = idss[which];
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
		queue.add(arearequest);
	}

	/**
	 * 选择年龄
	 */
	private void selectAgeDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle("请选择年龄");
		builder.setSingleChoiceItems(ages, 0,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						et_single_age.setText(ages[which]);
						// which is 0-based while the server ids are 1-based.
						ageId = String.valueOf(which + 1);
						dialog.dismiss();
					}

				});
		builder.create().show();
	}

	/**
	 * 传递修改的数据到服务器
	 */
	private void changeTeam() {
		// The map is a field reused across saves, so each key is overwritten on every tap.
		map.put("token", MApplication.user.getToken());
		map.put("team_id", MApplication.userTeam.team_id);
		map.put("team_name", et_single_teamname.getText().toString().trim());
		map.put("age", ageId);
		map.put("area", areaId);
		// The description is sent only when it is nonblank after trimming.
		if (!StringUtil.isEmpty(et_single_jianjie.getText().toString().trim())) {
			map.put("miaoshu", et_single_jianjie.getText().toString().trim());
		}
		JsonObjectPostRequest request = new JsonObjectPostRequest(
				"http://basketball.example/two/teammod", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// data is read before msg and stat, so a reply without "data" throws
							// here and shows no toast.
							JSONObject data = response.getJSONObject("data");
							String msg = response.getString("msg");
							String stat = response.getString("stat");
							// Success needs both msg "succ" and stat "1"; it closes this screen
							// and opens Sec_Main.
							if (msg.equals("succ") && stat.equals("1")) {
								MyToast.showToast(Sec_Teamuser_Set.this, "修改成功");
								finish();
								skipActivity(Sec_Main.class);
							} else {
								MyToast.showToast(Sec_Teamuser_Set.this, "修改失败");
							}

							// These reads run on both branches; every read comes before the first
							// setter, so a missing key throws and none of the shared fields are
							// updated.
							String team_name = data
									.getString("team_name");
							String area = data
									.getString("area");
							String area_id = data
									.getString("area_id");
							String age = data.getString("age");
							String miaoshu = data.getString("miaoshu");
							MApplication.userTeam.setAge(age);
							MApplication.userTeam.setArea_id(area_id);
							MApplication.userTeam.setArea(area);
							MApplication.userTeam.setTeam_name(team_name);
							xiugaiziliao.setMiaoshu(miaoshu);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, map);
		queue.add(request);
	}
}

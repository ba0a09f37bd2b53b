/*
 * Edits the user's nickname, birthday and area, and posts them to the server's user-modify
 * endpoint. setUpView fills the fields from MApplication.user and keeps the user's area id.
 * Tapping the birthday opens a date picker. Tapping the place fetches the area list and shows a
 * single-choice dialog that sets the place text and areaId. The head's save button builds psMap
 * and posts it. On success, the response's data updates the shared user and Sec_Main opens.
 * showError shows a tip row whenever the birthday's year falls outside the last hundred years.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.elnovex.basketballgame.second.until.DatePickDialogUtil;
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
 * 个人设置
 * 
 * 
 */
public class Sec_Personal_Setting extends BaseActivity {

    private EditText et_personal_name, et_personal_birthday, et_personal_place;
    private LinearLayout ll_setting_tip;
    private DatePickDialogUtil datePicKDialog;
    /**
     * birthday holds the compact yyyyMMdd form sent to the server; place holds the place text,
     * checked only for emptiness.
     */
    private String birthday, place;
    private RequestQueue queue;
    /**
     * Area id sent as "location"; it starts as the user's own id and is replaced when an area is
     * picked.
     */
    private String areaId;
    private String ageId;
    /**
     * Request parameters, reused across saves; each save overwrites the same four keys.
     */
    private Map<String, Object> psMap = new HashMap<String, Object>();
    private static final String TAG = Sec_Personal_Setting.class.getSimpleName();
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * ids and areas are parallel lists filled from the area response, so index i in both describes
	 * the same area.
	 */
	private List<String> ids = new ArrayList<String>();
	private List<String> areas = new ArrayList<String>();


    @Override
    protected void initHead() {
        super.setHeadTitle("修改个人资料");
        super.setHeadRight("保存");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_personal_setting);
    }

    @Override
    protected void findViewById() {
        et_personal_name = (EditText) findViewById(R.id.et_personal_nameId);
        et_personal_birthday = (EditText) findViewById(R.id.et_personal_birthdayId);
        et_personal_place = (EditText) findViewById(R.id.et_personal_placeId);
        ll_setting_tip = (LinearLayout) findViewById(R.id.ll_setting_tipId);
    }

    @Override
    protected void setUpView() {
        et_personal_name.setText(MApplication.user.getUserNickname());
        et_personal_birthday.setText(MApplication.user.getBirthday());
        et_personal_place.setText(MApplication.user.getLocation());
        areaId = MApplication.user.getArea_id();
        et_personal_place.setOnClickListener(this);
        btn_head_right.setOnClickListener(this);
        queue = VolleyUtils.getRequestQueue(Sec_Personal_Setting.this);
    }

    @Override
    protected void setListener() {
        et_personal_birthday.setOnClickListener(this);

    }

    @Override
    protected void onClickEvent(View view) {
        // A fresh date picker, seeded with the field's current text, is built on every click
        // whatever view was clicked, and the tip is re-evaluated before dispatching.
        datePicKDialog = new DatePickDialogUtil(Sec_Personal_Setting.this, et_personal_birthday.getText().toString()
                .trim());
        showError();
        switch (view.getId()) {
        case R.id.et_personal_birthdayId:
            datePicKDialog.dateTimePicKDialog(et_personal_birthday);
            showError();
            break;
        case R.id.et_personal_placeId:
        	selectArea();
        	
            break;
        case R.id.btn_head_right:
            showError();
            /**
             * 点击事件后做的操作
             */
            
            String birthdayText = et_personal_birthday.getText().toString().trim();
            
            if(!StringUtil.isEmpty(birthdayText)){
                // Expects at least ten characters in the yyyy年MM月dd日 form and keeps only the
                // digits. For example, "1995年03月07日" becomes "19950307".
                birthday = birthdayText.substring(0, 4) + birthdayText.substring(5, 7) + birthdayText.substring(8, 10);
                                
                place = et_personal_place.getText().toString();
                // With a birthday present, an empty place shows the 请完善信息 toast. An empty birthday
                // makes the save button do nothing.
                if(!StringUtil.isEmpty(birthdayText) && !StringUtil.isEmpty(place)){
                    String nickname = et_personal_name.getText().toString().trim();
                    psMap.put("token", MApplication.user.getToken());
                    psMap.put("nickname", nickname);
                    psMap.put("birthday", birthday);
                    // location carries the area id (picked in the area dialog, else the user's
                    // own), not the place name shown in the field.
                    psMap.put("location", areaId);
                   
                    
                    
                    // Posts psMap as form parameters through JsonObjectPostRequest on the shared
                    // queue.
                    JsonObjectPostRequest request = new JsonObjectPostRequest("http://api.example/two/usermod", new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, response.toString());
							try {
								// The server returns the birthday in epoch seconds, scaled to
								// milliseconds for dateFormat. For example, in a UTC time zone,
								// 946684800 becomes 2000年01月01日.
								JSONObject jsonObject = response.getJSONObject("data");
								String birthdaystrString = jsonObject.getString("birthday");
								MApplication.user.setBirthday(dateFormat(Long.valueOf(birthdaystrString)*1000));
								MApplication.user.setLocation(jsonObject.getString("location"));
								MApplication.user.setArea_id(jsonObject.getString("area_id"));
								MApplication.user.setUserNickname(jsonObject.getString("nickname"));
								
								MyToast.showToast(Sec_Personal_Setting.this, "修改成功");
								skipActivity(Sec_Main.class);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}, new Response.ErrorListener() {

						// Save failures are ignored, with no toast.
						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					}, psMap);
                    queue.add(request);
                }else{
                    MyToast.showToast(this, "请完善信息");
                }
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Fetches the area list with an empty POST body, then shows it as a single-choice dialog whose
     * pick sets both the place text and areaId.
     */
    private void selectArea(){
    	JsonObjectRequest areaRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/two/arealist", (JSONObject) null, new Response.Listener<JSONObject>() {

    		public void onResponse(JSONObject response) {
    			int i = 0;
    			try {
    				// Cleared first, so repeated taps don't append duplicate areas.
    				ids.clear();
    				areas.clear();
    				JSONArray jsonArray = response.getJSONArray("data");
    				for(i =0;i < jsonArray.length() ; i++){
    					JSONObject areaJsonObject = jsonArray.getJSONObject(i);
    					ids.add(areaJsonObject.getString("id"));
    					areas.add(areaJsonObject.getString("area"));
    					
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
    			AlertDialog.Builder builder = new AlertDialog.Builder(Sec_Personal_Setting.this);
    			builder.setIcon(R.drawable.app_icon);
    			builder.setTitle("请选择地区");
    			// Copied into arrays because the dialog takes a String array and the click
    			// listener needs final references.
    			final String[]  areass = new String[areas.size()];
    			final String[]  idss = new String[ids.size()];
    			for (i = 0;i < idss.length;i++){
    				idss[i] = ids.get(i);
    			}
    			for (i = 0;i < areass.length;i++){
    				areass[i] = areas.get(i);
    			}
    			
    			// The first area appears preselected, but areaId changes only when an item is
    			// actually clicked.
    			builder.setSingleChoiceItems(areass, 0, new DialogInterface.OnClickListener() {
    				
    				@Override
    				public void onClick(DialogInterface arg0, int arg1) {
    					et_personal_place.setText(areass[arg1]);
    					// The id at the same index as the chosen label becomes the area sent on
    					// save.
    					areaId = idss[arg1];
    					arg0.dismiss();
    				}
    			});
    			builder.create().show();
    		}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
    	queue.add(areaRequest);
 
    }
    
    /**
     * Takes the current year from today's formatted date and the first four characters of the
     * birthday field. If the current year is Y, years Y-99 through Y-1 hide the tip, while Y
     * itself or anything at or below Y-100 shows it. An empty field leaves the tip as it was.
     */
    private void showError() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String nowYear = sdf.format(new Date());
        int nowYearNum = Integer.parseInt(nowYear.substring(0, 4));
        if (!StringUtil.isEmpty(et_personal_birthday.getText().toString())) {
            String currentYear = et_personal_birthday.getText().toString().trim().substring(0, 4);
            int currentYearNum = Integer.parseInt(currentYear);
            if (currentYearNum < nowYearNum && currentYearNum > nowYearNum - 100) {
                ll_setting_tip.setVisibility(View.GONE);
            } else {
                ll_setting_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void processLogic() {

    }
    
    /**
     * Formats epoch milliseconds as yyyy年MM月dd日 in the device's default time zone, the same form
     * the field and showError expect.
     */
    private String dateFormat(long date){
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(date);
	}
}

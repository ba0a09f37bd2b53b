/*
 * Screen for creating a team from a typed name, a region and an age bracket chosen from lists the
 * server sends, and an optional logo from the album or camera. processLogic loads the option lists
 * into areaage. simpleDialog then uses getItems for the labels and stores the chosen id in area or
 * age. For the logo, setHeadImg starts the album (18) or the camera (17), and onActivityResult
 * sends both into a crop (19) whose bitmap is shown, tagged on the image view and written to
 * headfile. The header's right button reads the name and calls createTeam, which validates with
 * valdateInput and posts a multipart form.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.LogUtils;
import com.framework.util.MyToast;
import com.framework.util.PathUtil;
import com.framework.util.StringUtil;
import com.framework.util.TakePhotoUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.AreaAgeReq;
import com.elnovex.basketballgame.http.response.AreaAgeRs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sec_CreateTeam extends BaseActivity{

	private static final String TAG = Sec_CreateTeam.class.getSimpleName();
	
	private EditText
			et_createteam_loc,
			et_createteam_name,
			et_createteam_age;
	private CircleImageView
			iv_createteam_logo;
	
	/**
	 * Static, so it is shared across instances: the camera writes its photo here, the cropped logo
	 * overwrites it, and createTeam uploads it.
	 */
	public static File headfile = new File(PathUtil.getImageCachePath()+ "default_user_team_img.jpg");

	
	/**
	 * Filled only when the header's right button is tapped, just before createTeam reads it.
	 */
	private String 
		teamName
		;
	@Override
	protected void initHead() {
		super.setHeadTitle("创建球队");
		super.setHeadRight("完成");
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_createteam);
	}

	@Override
	protected void findViewById() {
		et_createteam_loc = (EditText) findViewById(R.id.et_createteam_loc);
		et_createteam_name = (EditText) findViewById(R.id.et_createteam_name);
		iv_createteam_logo = (CircleImageView) findViewById(R.id.iv_createteam_logo);
		et_createteam_age = (EditText) findViewById(R.id.et_createteam_age);
	}

	@Override
	protected void setUpView() {
	}
	
	@Override
	protected void setListener() {
		et_createteam_loc.setOnClickListener(this);
		et_createteam_age.setOnClickListener(this);
		iv_createteam_logo.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_createteam_logo:
			setHeadImg();
			break;
		case R.id.et_createteam_loc:
			simpleDialog(1);
			break;
		case R.id.et_createteam_age:
			simpleDialog(2);
			break;
		case R.id.btn_head_right:
			// Captured here because valdateInput checks this field, not the EditText.
			teamName = et_createteam_name.getText().toString().trim();
			createTeam();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Options are requested once per screen start; until a successful reply arrives, getItems
		// returns null and neither picker opens.
		getAreaAge();
	}
	
	/**
	 * Stays null after a failed or error response, which keeps the region and age pickers closed.
	 */
	AreaAgeRs areaage =null;
	/**
	 * -1 means nothing has been chosen yet; valdateInput rejects it, and a pick replaces it with
	 * the server's id for that entry.
	 */
	int area = -1;
	int age = -1;
	private void getAreaAge() {
		AreaAgeReq req = new AreaAgeReq();
		req.setId(2);
		req.request(new Response.Listener<BaseResponseEntity<AreaAgeRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<AreaAgeRs> response) {
				closeProgressDialog();
				
				if(response.getState()){
					areaage = response.getSingleDomain();
				}else{
					MyToast.showToast(mContext, "网络错误！");
					LogUtils.logD(response.getMsg());
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				closeProgressDialog();
				MyToast.showToast(mContext, "网络错误！");
				LogUtils.logD(error.getMessage());
			}

		}, this);
	}
	/**
	 * type 1 picks a region and type 2 an age bracket; any other type leaves the title empty, and
	 * getItems returns null, so no dialog appears.
	 */
	public void simpleDialog(final int type) {
		String title = "";
		switch (type) {
		case 1:
			title = "选择地区";
			break;
		case 2:
			title = "选择年龄段";
			break;
		}
		final String[] items = getItems(type);
		if (items != null) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setIcon(R.drawable.app_icon);
			builder.setTitle(title);
			// Row 0 only looks selected; area and age stay -1 until the user actually taps a row.
			int selectItem = 0;
			builder.setSingleChoiceItems(items, selectItem,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							switch (type) {
							case 1:
								// which indexes the same list getItems used, so the label shown
								// and the id stored belong to the same entry.
								area = areaage.area.get(which).id;
								et_createteam_loc.setText(areaage.area.get(which).area);
								break;
							case 2:
								age = areaage.age.get(which).id;
								et_createteam_age.setText(areaage.age.get(which).age);
								break;

							}
							// Dismissing on the first tap makes the single-choice list act like a
							// plain pick list.
							dialog.dismiss();
						}
					});

			builder.create().show();
		}
	}
	
	/**
	 * Copies labels in list order, so position i matches entry i. It returns null before options
	 * load or for an unknown type, and an empty server list gives an empty array.
	 */
	private String[] getItems(int type){
		String[] items = null;
		if(areaage !=null){
			switch (type) {
			case 1:
				List<AreaAgeRs.AreaRs> areaList = areaage.area;
				items = new String[areaList.size()];
				for (int i = 0; i < areaList.size(); i++) {
					items[i] = areaList.get(i).area;
				}
				break;
			case 2:
				List<AreaAgeRs.AgeRs> ageList = areaage.age;
				items = new String[ageList.size()];
				for (int i = 0; i < ageList.size(); i++) {
					items[i] = ageList.get(i).age;
				}
				break;

			default:
				break;
			}
		}
		return items;
		
	}

	/**
	 * 设置球队Logo
	 */
	public void setHeadImg() {
		// Index 0 opens the album and 1 the camera; "取消" and any other index just close the
		// dialog.
		new AlertDialog.Builder(this).setTitle("设置Logo").setItems(new String[] { "从相册选择", "拍照", "取消" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				System.out.println("arg1--->"+arg1);
				switch (arg1) {
				case 0:
					TakePhotoUtil.photoFromAlbum(Sec_CreateTeam.this,
							18);
					break;
				case 1:
					TakePhotoUtil.takePhotoByCamera(Sec_CreateTeam.this, headfile.getAbsolutePath(), 17);
					break;

				default:
					dialog.dismiss();
					break;
				}
			}
		}).show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 拍照
			if (requestCode == 17) {
				// The crop starts only if the camera really wrote a non-empty file.
				if (headfile.exists() && headfile.length() > 0) {
					TakePhotoUtil.startPhotoZoom(this, headfile.getAbsolutePath(), 19);
				}
			}

			// 相册选取
			if (requestCode == 18) {
				if (data != null) {
					Uri uri = data.getData();
					TakePhotoUtil.startPhotoZoom(this, uri, 19);
				}
			}

			// 图像处理
			if (requestCode == 19) {
				// The crop returns its bitmap in the extras under "data"; without it the logo is
				// left unchanged.
				if (data == null)
					return;
				Bundle extras = data.getExtras();
				Log.d(TAG, extras + "");
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					Log.d(TAG, photo + "");
					if (photo == null)
						return;

					// The tag marks that a logo was accepted; createTeam and the cancel branch
					// below both test it.
					iv_createteam_logo.setTag(photo);
					iv_createteam_logo.setImageBitmap(photo);
					try {
						FileOutputStream out = new FileOutputStream(headfile);
						// PNG is lossless, so the quality value 100 has no effect.
						photo.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			// 已设好的Logo还要上传，不删
			if (iv_createteam_logo.getTag() == null && headfile!=null && headfile.exists() && headfile.length()>0) {
				headfile.delete();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Does nothing if validation fails; otherwise it posts token, name, the chosen area and age
	 * ids, and the user's game type.
	 */
	private void createTeam(){
		if(valdateInput()){
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", MApplication.user.getToken());
			params.addBodyParameter("team_name", teamName);
			params.addBodyParameter("area", String.valueOf(area));
			params.addBodyParameter("age", String.valueOf(age));
			params.addBodyParameter("item", String.valueOf(MApplication.user.getGameType()));
			if(iv_createteam_logo.getTag() != null){
				params.addBodyParameter("logo", headfile);
			}else{
				// With no logo set, the field is still sent, as an empty string.
				params.addBodyParameter("logo", "");
			}
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/two/createteam", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					MyToast.showToast(mContext, "创建失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						String msg = json.getString("msg");
						// Success is judged only by msg being "succ"; it then opens the team list
						// and closes this screen. Any other msg is shown as is, and a reply
						// without msg only prints a stack trace.
						if(msg.equals("succ")){
							MyToast.showToast(mContext, "创建成功");
							skipActivity(Sec_Personal_Myteam.class);
							finish();
						}else{
							MyToast.showToast(mContext, msg);
						}
						Log.d(TAG, msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Checks name, then area, then age, and stops at the first failure; it returns true only when
	 * all three pass.
	 */
	private boolean valdateInput(){
		boolean valid = false;
		
		if(StringUtil.isEmpty(teamName)){
			et_createteam_name.setError("请输入球队名");
			et_createteam_name.requestFocus();
		}else  if(area == -1){
			et_createteam_name.setError("请选择地区");
			et_createteam_name.requestFocus();
		}else  if(age == -1){
			et_createteam_name.setError("请选择年龄段");
			et_createteam_name.requestFocus();
		}else{
			valid = true;
		}
		
		return valid;
	}
}

/*
 * Personal center screen that shows the cached user's avatar, nickname and gold, blurs the avatar
 * into the header background, and then refreshes that user from the server. Row clicks open other
 * screens, show a toast or exit. Tapping the avatar starts a choose-or-shoot flow whose results
 * return to onActivityResult as request codes 17 (camera), 18 (album) and 19 (crop). A crop result
 * is written to headfile and sent by FileUploadTask as a multipart POST, and the returned head URL
 * then replaces the user's. headfile is the shared hand-off between the camera, the crop save and
 * the upload.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.BitmapUtil;
import com.framework.util.MyToast;
import com.framework.util.PathUtil;
import com.framework.util.TakePhotoUtil;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elnovex.basketballgame.ChargeActivity;
import com.elnovex.basketballgame.InformationBox;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.RankActivity;
import com.elnovex.basketballgame.http.parser.CommonParser;
import com.elnovex.basketballgame.http.request.GetUserInfoReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;
import com.elnovex.basketballgame.second.custom.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Sec_Personal_Center extends BaseActivity {

	private LinearLayout ll_per_center_set,ll_per_center_guanzhu,ll_per_center_xiazhu,ll_per_center_mall
	,ll_per_center_msg,ll_per_center_baoming,ll_head_bg;
	private TextView btn_sec_exit,tv_per_center_recharge,  tv_per_center_gold,tv_per_center_name,iv_xiaoxi;
	private CircleImageView iv_per_center_head;
	/**
	 * Same path the camera writes to and the crop result is saved to; the upload task reads both
	 * its length and its bytes from here.
	 */
	File headfile = new File(PathUtil.getImageCachePath()+"default_user_head_img.jpg");
	private BadgeView badgeView;

	@Override
	protected void initHead() {
		super.setHeadTitle("个人中心");
		btn_head_left.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_personal_center);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Skips the superclass onKeyUp entirely and reports every key-up as unhandled.
		return false;
	}

	@Override
	protected void findViewById() {
		ll_per_center_set = (LinearLayout) findViewById(R.id.ll_per_center_set);
		ll_per_center_guanzhu = (LinearLayout) findViewById(R.id.ll_per_center_guanzhu);
		ll_per_center_xiazhu = (LinearLayout) findViewById(R.id.ll_per_center_xiazhu);
		btn_sec_exit = (TextView) findViewById(R.id.btn_sec_exit);
		ll_per_center_mall = (LinearLayout) findViewById(R.id.ll_per_center_mall);
		ll_per_center_msg = (LinearLayout) findViewById(R.id.ll_per_center_msg);
		ll_per_center_baoming = (LinearLayout) findViewById(R.id.ll_per_center_baoming);
		ll_head_bg = (LinearLayout) findViewById(R.id.ll_head_bg);
		tv_per_center_recharge = (TextView) findViewById(R.id.tv_per_center_recharge);
		iv_per_center_head = (CircleImageView) findViewById(R.id.iv_per_center_head);
		tv_per_center_gold = (TextView) findViewById(R.id.tv_per_center_gold);
		tv_per_center_name = (TextView) findViewById(R.id.tv_per_center_name);
		iv_xiaoxi = (TextView) findViewById(R.id.iv_xiaoxiId);
		
	}

	@Override
	protected void setUpView() {
		// The cached user is drawn first, then updateUserInfo asks the server for a fresh copy and
		// redraws when the reply arrives.
		User u = MApplication.user;
		initUserInfo(u);
		updateUserInfo();//更新用户信息
	}
	
	private void initUserInfo(User u){
		ImageLoader imgLoader = ImageLoader.getInstance();
		// The user's head URL is appended to the fixed server base. The same address is loaded
		// twice: once into the circular view and once below as the source for the blurred header
		// backdrop.
		imgLoader.displayImage("http://app-server.example"+u.getUserHeadurl(), iv_per_center_head, ViewHelper.getFaceiconImgOptions());
		// A null nickname shows the literal placeholder "UserName".
		tv_per_center_name.setText(u.getUserNickname()==null?"UserName":u.getUserNickname());
		tv_per_center_gold.setText(String.valueOf(u.getUserGold()));
		imgLoader.loadImage("http://app-server.example"+u.getUserHeadurl(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// If the avatar fails to load, the bundled default team logo is blurred with the
				// same radius of 50 instead, so the header still gets a background.
				BitmapDrawable bdone = new BitmapDrawable(BitmapUtil.fastblur(BitmapFactory.decodeResource(getResources(),
						R.drawable.sec_default_team_logo_one), 50));
				ll_head_bg.setBackground(bdone);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				BitmapDrawable	bd = new BitmapDrawable(BitmapUtil.fastblur(loadedImage, 50));
				ll_head_bg.setBackground(bd);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		
	}

	@Override
	protected void setListener() {
		ll_per_center_set.setOnClickListener(this);
		ll_per_center_guanzhu.setOnClickListener(this);
		ll_per_center_xiazhu.setOnClickListener(this);
		ll_per_center_mall.setOnClickListener(this);
		ll_per_center_msg.setOnClickListener(this);
		ll_per_center_baoming.setOnClickListener(this);
		btn_sec_exit.setOnClickListener(this);
		tv_per_center_recharge.setOnClickListener(this);
		iv_per_center_head.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// Dispatches by view id; an id with no case does nothing.
		switch (v.getId()){
		case R.id.iv_per_center_head:
			setHeadImg();
			break;
		case R.id.btn_sec_exit:
			MApplication.exit();
			break;
		case R.id.tv_per_center_recharge:
			skipActivity(ChargeActivity.class);
			break;
		case R.id.ll_per_center_baoming:
			// The same RankActivity serves two rows, told apart only by the "type" extra:
			// "typeone" here and "typetwo" below.
			skipActivity("type", "typeone", RankActivity.class);
			break;
		case R.id.ll_per_center_xiazhu:
			skipActivity("type", "typetwo", RankActivity.class);
			break;
		case R.id.ll_per_center_msg:
			skipActivity(InformationBox.class);
			break;
		case R.id.ll_per_center_guanzhu:
			skipActivity(Sec_guanzhu.class);
			break;
		case R.id.ll_per_center_mall:
			MyToast.showToast(this, "敬请期待");
			break;
		case R.id.ll_per_center_set:
			skipActivity(Sec_PersonSet.class);
			break;
		}
	}

	@Override
	protected void processLogic() {
		
	}
	
	/**更新用户信息的网络请求*/
	private void updateUserInfo(){
		// Skipped when no user or token is cached, so the screen then keeps only what initUserInfo
		// already showed.
		if(MApplication.user!=null && MApplication.user.getToken()!=null){
			GetUserInfoReq req = new GetUserInfoReq();
			req.setToken(MApplication.user.getToken());
			req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>() {
				@Override
				public void onResponse(BaseResponseEntity<UserLoginRs> response) {
					// Only a successful state replaces the user. A failed state, or a network
					// error (whose listener is empty), leaves both the cached user and the screen
					// unchanged.
					if(response.getState()){
						User user = response.getSingleDomain().convert2User();
						// The new user is stored globally, persisted and tagged by token before
						// being redrawn, so any later reader of MApplication.user sees the same
						// data the screen shows.
						MApplication.user = user;
						user.save2sp( getApplicationContext() );
						MApplication.setTag(user.getToken());
						initUserInfo(user);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					
				}
			}, this);
		}
	}
	
	public void setHeadImg(){
			/*** 跳出窗口 选择获取方式 ****/
			new AlertDialog.Builder(Sec_Personal_Center.this)
					.setTitle("设置头像")
					.setItems(new String[] { "选择手机中的照片", "拍照", "取消" },
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									System.out.println("arg1--->" + which);
									switch (which) {
									case 0:// 从相册中选择照片作为头像进行裁剪
										// Request code 18 routes the album result to the album
										// branch of onActivityResult.
										TakePhotoUtil.photoFromAlbum(Sec_Personal_Center.this, 18);
										break;
									case 1:// 拍照进行裁剪
										// The camera writes straight to headfile's path with
										// request code 17, which is why that branch checks the
										// file rather than the returned intent.
										TakePhotoUtil.takePhotoByCamera(Sec_Personal_Center.this,PathUtil.getImageCachePath()+ "default_user_head_img.jpg" , 17);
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
			// Success for the camera is judged by a non-empty file at headfile's path; the crop
			// step is then started on that file with code 19.
			if (requestCode == 17 && headfile.exists() && headfile.length()>0 ) {
				TakePhotoUtil.startPhotoZoom(this,PathUtil.getImageCachePath()+"default_user_head_img.jpg", 19);
			}
			if (requestCode == 18 && data != null) {
				// The album result is a content Uri, and its DATA column gives the filesystem path
				// that the crop step needs.
				Uri uri = data.getData();
				Cursor cursor = this.getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
				TakePhotoUtil.startPhotoZoom(this,f.getAbsolutePath(), 19);
			}
			// The crop result arrives as a Bitmap under the "data" extra. A missing intent,
			// missing extras or missing bitmap ends handling without a message.
			if (requestCode == 19) { // 裁剪图片头像
				if (data == null) {
					return;
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						if (photo == null) {
							return;
						}
						iv_per_center_head.setImageBitmap(photo);
						try {
							FileOutputStream out = new FileOutputStream(headfile);
							// Written as PNG into headfile. PNG is lossless, so the quality value
							// of 100 has no effect.
							photo.compress(Bitmap.CompressFormat.PNG, 100,out);
							out.close();
							// The token is the only text form field sent with the image.
							Map<String, String> params = new HashMap<String, String>();
							params.put("token", MApplication.user.getToken());
							// The task is created only after the file is closed, because
							// FileUploadTask reads headfile.length() when it is constructed.
							FileUploadTask task = new FileUploadTask();
							task.execute(params);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// The superclass still receives every result, whichever branch ran.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Reads until end of stream in 1024-byte passes, collects the bytes in memory and closes the
	 * input. An empty stream gives an empty array.
	 */
	public static byte[] readInputStream(java.io.InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ( (len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}
	
	/**
	 * Opens a dialog whose amount field swaps its right-hand icon on every edit, while the
	 * left-hand icon always stays the same.
	 */
	private void showDia(){
		Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.sec_xiazhu);
		dialog.show();
		final EditText et_chuan = (EditText) dialog.findViewById(R.id.et_chuan);
		et_chuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				 Drawable chuan = getResources().getDrawable(R.drawable.sec_icon_chuan_red_little);
				 chuan.setBounds(0, 0, chuan.getMinimumWidth(), chuan.getMinimumHeight());
				 Drawable face_red = getResources().getDrawable(R.drawable.icon_face_red);
				 Drawable face_gray = getResources().getDrawable(R.drawable.icon_face_gray);
				 face_red.setBounds(0, 0, face_red.getMinimumWidth(), face_red.getMinimumHeight());
				 face_gray.setBounds(0, 0, face_gray.getMinimumWidth(), face_gray.getMinimumHeight());
				try {
					 // For example, "5" parses to 5 and shows the red face. "0" and "-3" show the
					 // gray face, and "" or "abc" throw NumberFormatException and also show gray.
					 int b =	Integer.parseInt(String.valueOf(s));
					 System.out.println("b--->"+b);
					 if(b>0){
						 et_chuan.setCompoundDrawables(chuan, null,face_red, null);
					 }else{
						 et_chuan.setCompoundDrawables(chuan, null,face_gray, null);
					 }
				} catch (NumberFormatException e) {
					et_chuan.setCompoundDrawables(chuan, null,face_gray, null);
					e.printStackTrace();
				}catch (Resources.NotFoundException e) {
					et_chuan.setCompoundDrawables(chuan, null,face_gray, null);
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Uploads headfile as multipart/form-data. Each map entry becomes a text part, the file
	 * follows as the "logo" part, and the closing boundary ends the body. The result is the body
	 * on HTTP 200, an error text with the status code otherwise, and stays empty if the file is
	 * empty or an exception is thrown before the status code is read.
	 */
	class FileUploadTask extends AsyncTask<Object, Integer, String>{
		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		DataInputStream inputStream = null;
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		/**
		 * Captured when the task is constructed, not when it runs.
		 */
		long totalSize = headfile.length();
		
		@Override
		protected void onPreExecute() {
			// No progress dialog is shown for an empty file, matching the early empty return in
			// doInBackground; onPostExecute closes the dialog either way.
			if(totalSize>0){
				showProgressDialog("正在上传……");
			}
		}
		
		@Override
		protected String doInBackground(Object... params) {
			if(totalSize<=0){
				return "";
			}
			@SuppressWarnings("unchecked")
			HashMap<String,String> paramter = (HashMap<String,String>) params[0];
			
			String result = "";
			long length = 0;
			int  maxBufferSize = 10 * 1024;
			try {
				URL url = new URL("http://app-server.example/two/logouser");
				connection = (HttpURLConnection) url.openConnection();
				// Chunked streaming sends the body without a precomputed Content-Length, in chunks
				// of up to 128 KiB.
				connection.setChunkedStreamingMode(128 * 1024);// 128K
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "utf-8");
				connection.setRequestProperty("Content-Type","multipart/form-data;" + "boundary=" + boundary);
				outputStream = new DataOutputStream(connection.getOutputStream());
				if (paramter != null) {
					String  key_value = "";
					for (Map.Entry<String, String> entry : paramter.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						// only the keys are logged, the values may hold the token
						key_value += key+" ,"; 
						
						// Each text part is a "--" plus boundary line, a Content-Disposition line
						// naming the field, a blank line, the value, and a closing CRLF.
						outputStream.writeBytes(twoHyphens + boundary + end);
						outputStream.writeBytes("Content-Disposition: form-data; name=\""+ key +"\"" + end);
						outputStream.writeBytes(end);
						outputStream.writeBytes(value);
						outputStream.writeBytes(end);
					}
					System.out.println("key_value============"+key_value);
				}
				// Add the head imgae
				outputStream.writeBytes(twoHyphens + boundary + end);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"logo\";filename=\""+ PathUtil.getFileName(headfile.getAbsolutePath())+"\"" + end);
				outputStream.writeBytes(end);
				
				FileInputStream fileInputStream = new FileInputStream(headfile);
				int available = fileInputStream.available();
				System.out.println("available========"+available);
				// Reads at most 10 KiB per pass, sized by available(). For example, a 25 000-byte
				// file goes out as 10 240, 10 240 and 4 520 bytes, with progress 40, 81 and 100
				// percent. Once available() reaches 0, the read asks for 0 bytes and returns 0,
				// which ends the loop.
				int bufferSize = Math.min(available, maxBufferSize);
				System.out.println("bufferSize==========="+bufferSize);
				byte[] buffer = new byte[bufferSize];
				int bytes = fileInputStream.read(buffer, 0, bufferSize);
				System.out.println("bytes大小================"+bytes);
				while (bytes > 0) {
					outputStream.write(buffer, 0, bytes);
					length += bytes;
					// Each chunk is followed by a half-second pause, so the 25 000-byte example
					// spends at least 1.5 s sleeping.
					Thread.sleep(500);
					int percent = (int) (length * 100 / totalSize);
					publishProgress(percent, (int) length);
					bufferSize = Math.min(fileInputStream.available(),maxBufferSize);
					bytes = fileInputStream.read(buffer, 0, bufferSize);
					System.out.println("bytes大小while================"+bytes);
				}
				outputStream.writeBytes(end);
				
				// The trailing "--" after the boundary marks the last part.
				outputStream.writeBytes(twoHyphens + boundary + twoHyphens+ end);
				publishProgress(100, (int) length);
				// Reading the status code completes the request and waits for the server's reply.
				int code = connection.getResponseCode();
				System.out.println("连接状态代码="+code);
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					byte[] data = readInputStream(is);
					result = new String(data, "utf-8");
					System.out.println("result:"+result);
					is.close();
				}else{
					result = "服务器错误，错误代码："+code;
				}
				fileInputStream.close();
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			try {
				// If parsing throws JSONException, only the stack trace is printed and no toast
				// appears.
				BaseResponseEntity<String> response = new CommonParser().parseJSON(result);
				if (response != null && response.getState()) {
					// On success, the message field carries the new head URL path. It is saved,
					// and initUserInfo then redraws the screen with the server base prepended.
					MApplication.user.setUserHeadurl(response.getMsg());
					MApplication.user.save2sp(mContext);
					MyToast.showToast(mContext, "上传成功！");
					initUserInfo(MApplication.user);
				}else{
					MyToast.showNetErrorToast(mContext);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}

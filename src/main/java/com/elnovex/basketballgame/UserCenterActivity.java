/*
 * Shows the logged-in user's nickname and gold, buttons that open other screens, and a ViewPager
 * of four fragments kept in step with a three-button RadioGroup. onStart fills the name and gold
 * from MApplication.user, then asks the server for fresh values and saves the user it returns.
 * onActivityResult runs a photo flow: a camera result (17) or a gallery pick (18) goes to
 * TakePhotoUtil.startPhotoZoom with request 19. The cropped bitmap is shown in the MyTeamInfo
 * fragment, written to headfile, and uploaded by FileUploadTask as multipart form data. Logout
 * clears the saved preferences and puts an empty User in MApplication.user.
 */
package com.elnovex.basketballgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.adapter.BasePageAdapter;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.PathUtil;
import com.framework.util.TakePhotoUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.fragment.MyBattleInfo;
import com.elnovex.basketballgame.fragment.MyChuanInfo;
import com.elnovex.basketballgame.fragment.MyRoatInfo;
import com.elnovex.basketballgame.fragment.MyTeamInfo;
import com.elnovex.basketballgame.http.parser.CommonParser;
import com.elnovex.basketballgame.http.request.GetUserInfoReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UserCenterActivity extends BaseActivity {
	TextView tv_usercenter_name;
	TextView tv_center_chuan;
	TextView tv_usercenter_recharge;
	TextView tv_usercenter_exit;

	ViewPager rank_pager;
	private RadioGroup radiogroup;
	private RadioButton radio_1, radio_2,radio_3;

	Button btn_startgame;
	Button btn_buy;

	ArrayList<Fragment> mFragment = new ArrayList<Fragment>();
	List<String> tabs = new ArrayList<String>();
	MyBattleInfo myBattle;
	MyRoatInfo myRoat;
	MyTeamInfo myTeam;
	MyChuanInfo myChuan;
	BasePageAdapter adapter;
	User user;
	

	/**
	 * Fixed image path used three ways: the camera result is checked here, the cropped bitmap is
	 * written here, and FileUploadTask uploads it from here.
	 */
	File headfile = new File(PathUtil.getImageCachePath()+"default_user_head_img.jpg");
	
	
	
	@Override
	protected void initHead() {

		tv_head_title.setText(R.string.title_userinfo);
		// The right header button opens RankActivity through onClickEvent.
		btn_head_right.setText("排行榜");
		btn_head_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_usercenter);
	}

	@Override
	protected void findViewById() {
		tv_usercenter_name = (TextView) findViewById(R.id.tv_usercenter_name);
		tv_center_chuan = (TextView) findViewById(R.id.tv_center_chuan);
		btn_startgame = (Button) findViewById(R.id.btn_startgame);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		tv_usercenter_exit = (TextView) findViewById(R.id.btn_sec_exit);
		tv_usercenter_recharge = (TextView) findViewById(R.id.tv_per_center_recharge);
		tv_usercenter_exit.setVisibility(View.VISIBLE);
		tv_usercenter_recharge.setVisibility(View.VISIBLE);
		btn_startgame.setVisibility(View.VISIBLE);
		btn_buy.setVisibility(View.VISIBLE);
		// setFlags replaces the paint's existing flags, leaving only the underline flag set; the
		// same holds for the recharge link below.
		tv_usercenter_exit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_usercenter_recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		rank_pager = (ViewPager) findViewById(R.id.rank_pager);

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio_1 = (RadioButton) findViewById(R.id.radio_1);
		radio_2 = (RadioButton) findViewById(R.id.radio_2);
		radio_3 = (RadioButton) findViewById(R.id.radio_3);
	}

	@Override
	protected void setUpView() {
		initRadio();
		// 初始化rank_pager选项卡内容栏
		initPager();

	}

	@Override
	protected void setListener() {
		btn_startgame.setOnClickListener(this);
		tv_center_chuan.setOnClickListener(this);
		tv_usercenter_exit.setOnClickListener(this);
		tv_usercenter_recharge.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// The gold text and the header button are matched by view id; the other views are matched
		// by reference.
		if (v.getId() == R.id.tv_center_chuan) {
			skipActivity(GoldActivity.class);
		} else if (v == tv_usercenter_exit) {
			exit();
		} else if (v == tv_usercenter_recharge) {
			skipActivity(ChargeActivity.class);
		} else if (v == btn_startgame) {
			skipActivity(StartGameActivity.class);
		} else if (v == btn_buy) {
			skipActivity(MallActivity.class);
		} else if (v.getId() == R.id.btn_head_right) {
			// Passes RankActivity.TYPE_RANK under the "type" extra.
			skipActivity("type", RankActivity.TYPE_RANK, RankActivity.class);
		}
	}

	private void exit() {
		CommonUtil.showInfoDialog(UserCenterActivity.this, "确定要注销当前账号吗？", "提示",
				"确定", "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button logs out; any other button leaves the session
						// as it is.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							// The user is replaced with an empty User rather than null.
							MApplication.user = new User();
							SharedPreferences sp = getSharedPreferences(
									"samaranch_user_config", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							// clear removes every key in the "samaranch_user_config" preferences,
							// and commit writes the change at once, before the activity finishes.
							editor.clear();
							editor.commit();
							setTag("");
							finish();
						}
					}
				});
	}

	private void setTag(String tagname) {
		Set<String> tag = new HashSet<String>();
		tag.add(tagname);
	}

	/**
	 * 选项卡点击事件处理
	 */
	private void initRadio() {
		// Maps each radio id to page 0, 1 or 2. The fourth page has no button.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				System.out.println("arg1============="+arg1);
				// This listener and onPageSelected call each other: radiogroup.check fires this
				// listener, which then sets the page that is already showing.
				switch (arg1) {
				case R.id.radio_1:
					rank_pager.setCurrentItem(0);
					break;
				case R.id.radio_2:
					rank_pager.setCurrentItem(1);
					break;
				case R.id.radio_3:
					rank_pager.setCurrentItem(2);
					break;
				}
			}

			
		});
	}

	/**
	 * 初始化rank_pager选项卡内容栏
	 */
	private void initPager() {
		// Insertion order fixes the page indices, from 0 for MyTeamInfo to 3 for MyChuanInfo.
		// myTeam is kept in a field because the crop result sets its image.
		mFragment.add(myTeam = new MyTeamInfo());
		mFragment.add(myRoat = new MyRoatInfo());
		mFragment.add(myBattle = new MyBattleInfo());
		mFragment.add(myChuan = new MyChuanInfo());

		tabs.add("所有人");
		tabs.add("好友");

		adapter = new BasePageAdapter(UserCenterActivity.this, tabs, mFragment);
		rank_pager.setAdapter(adapter);
		rank_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				System.out.println("pageselected"+index);
				switch (index) {
				case 0:
					radiogroup.check(R.id.radio_1);
					break;
				case 1:
					radiogroup.check(R.id.radio_2);
					break;
				// Index 3 has no case, so moving to the last page leaves the previous radio button
				// checked.
				case 2:
					radiogroup.check(R.id.radio_3);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				System.out.println("pagestatechange"+arg0);
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onStart() {
		// When the user is not online the texts stay as the layout defines them and no request is
		// sent.
		if (User.isOnline()) {
			user = MApplication.user;
			tv_usercenter_name.setText(user.getUserNickname());
			tv_center_chuan.setText(""+user.getUserGold());
			updateUserInfo();
		}
		super.onStart();
	}

	/** 更新当前用户数据 */
	private void updateUserInfo() {
		if (MApplication.user != null) {
			// With no token, no refresh request is sent.
			if (MApplication.user.getToken() != null) {
				GetUserInfoReq getUserInfoReq = new GetUserInfoReq();
				getUserInfoReq.setToken(MApplication.user.getToken());
				getUserInfoReq.request(
						new Response.Listener<BaseResponseEntity<UserLoginRs>>() {
							@Override
							public void onResponse(
									BaseResponseEntity<UserLoginRs> response) {
								// On success the global user is replaced and saved, and both texts
								// are updated. A false state or a network error leaves the shown
								// values as they are.
								if (response.getState()) {
									User user = response.getSingleDomain()
											.convert2User();
									MApplication.user = user;
									user.save2sp(getApplicationContext());
									tv_usercenter_name.setText(user.getUserNickname());
									tv_center_chuan.setText(""+user.getUserGold());
									
								} 
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

							}
						}, UserCenterActivity.this);
			}
		} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == RESULT_OK){
    	  // The camera is expected to have written into headfile; a missing or empty file skips
    	  // the crop step.
    	  if(requestCode==17){//如果是照相返回
    		  if(headfile.exists()&&headfile.length()>0){
    			  TakePhotoUtil.startPhotoZoom(this,PathUtil.getImageCachePath()+ "default_user_head_img.jpg", 19);
    		  }
    	  }
    	  // The gallery URI is turned into a file path through the content resolver's "_data"
    	  // column, then sent to the crop step.
    	  if(requestCode==18 && data != null){ //如果是从相册选择返回
    		  Uri uri = data.getData();
    		  Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
    		  cursor.moveToFirst();
    		  File f = new File(cursor.getString(cursor.getColumnIndex("_data")));
    		  TakePhotoUtil.startPhotoZoom(this, f.getAbsolutePath(), 19);
    	  }
    	  // The crop step returns the bitmap in the extras under "data"; with no data, no extras
    	  // or no bitmap, nothing happens.
    	  if(requestCode==19){//如果是剪切返回
    			
    			if (data ==null) { 
    			return;
    			} 
    			Bundle extras = data.getExtras();
    			if (extras != null) {
    			Bitmap photo = extras.getParcelable("data");
    			if (photo == null) {
    			return;
    			}
    			
    			// The image is saved and uploaded only when the MyTeamInfo fragment exists.
    			if (myTeam != null) {
    				System.out.println("不为null");
    				myTeam.setImg(photo);
    				
    				try {
    					// PNG is lossless, so the quality value of 100 has no effect. The bitmap
    					// must be written before the task is created, because the task reads
    					// headfile's length when it is constructed.
    					photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(headfile));
    			
    					HashMap<String, String> params = new HashMap<String, String>();  
    					// The token is the only text field sent with the image.
    					params.put("token", MApplication.user.getToken());  
	    				FileUploadTask task = new FileUploadTask();
						task.execute(params);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
    				
    				
    				
    			}
    			}
    	  }
      }

		// Every result, handled or not, also reaches the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	/**
	 * Reads the stream to its end in 1024-byte chunks, closes both streams, and returns all bytes
	 * read.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{ 
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(); 
		byte[] buffer = new byte[1024]; 
		int len = -1; 
		while( (len = inStream.read(buffer))!= -1){ 
		outSteam.write(buffer, 0, len); 
		} 
		outSteam.close(); 
		inStream.close(); 
		return outSteam.toByteArray(); 
	} 
	
	/**
	 * Uploads headfile together with a map of form fields as a multipart POST on a background
	 * thread. onPostExecute parses the reply and stores its message as the user's team logo.
	 */
	class FileUploadTask extends AsyncTask<Object, Integer , String> {

		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		DataInputStream inputStream = null;
		String end = "\r\n";
		String twoHyphens = "--";
		/**
		 * Each part opens with "--" + boundary + CRLF, and the body ends with "--" + boundary +
		 * "--" + CRLF.
		 */
		String boundary = "*****";
		/**
		 * Taken once when the task is created; an empty file makes both onPreExecute and
		 * doInBackground do nothing.
		 */
		long totalSize = headfile.length();//图片大小	

		
		@Override
		protected void onPreExecute() {
			if(totalSize>0){
				showProgressDialog("正在上传……");
				// 显示进度条
				}
		}
		
		@Override
		protected String doInBackground(Object... params) {
			// For an empty file the empty string is still passed to onPostExecute for parsing.
			if (totalSize <= 0) {
				return "";
			}

			// params[0] must be a HashMap of String to String, as onActivityResult passes.
			HashMap<String, String> paramter = (HashMap) params[0];
			long count = 0;
			String result = "";
			int bufferSize = 10240;
			 // 文件上传字符串拼装
			try {
				connection = (HttpURLConnection) new URL("http://server.example/app/createteam").openConnection();
				// Chunked streaming sends the body in 128 KB chunks without buffering it whole, so
				// no Content-Length is needed.
				connection.setChunkedStreamingMode(128 * 1024);
				// 设置输入输出流及长链接，不用缓存
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				// 设置header 主要是设置multipart以及boundary
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "utf-8");
				connection.setRequestProperty("Content-Type",
						"multipart/form-data;" + "boundary=" + boundary);
				// 拆包输出流 即流按照multipart格式拼起来
				outputStream = new DataOutputStream(
						connection.getOutputStream());

				// 请求参数部分
				if (paramter != null) {
					String key_value = "";
					// Each field becomes one part: the boundary line, a Content-Disposition header
					// naming the field, a blank line, the value, then CRLF.
					for (Map.Entry<String, String> entry : paramter.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						key_value += key + " ,";
						outputStream.writeBytes(twoHyphens + boundary + end);
						outputStream
								.writeBytes("Content-Disposition: form-data; "
										+ "name=\"" + key + "\"" + end);
						outputStream.writeBytes(end);
						outputStream.writeBytes(value);
						outputStream.writeBytes(end);
					}
					System.out.println("key_value============" + key_value);
				}

				// 文件部分
				outputStream.writeBytes(twoHyphens + boundary + end);
				// The file part uses the form name "logo" and headfile's own file name.
				outputStream.writeBytes("Content-Disposition: form-data; "
						+ "name=\"logo\";filename=\""
						+ PathUtil.getFileName(headfile.getAbsolutePath()) + "\"" + end);
				outputStream.writeBytes(end);

				// 文件内容部分
				// prepare for stream for file
				FileInputStream fileInputStream = new FileInputStream(
						headfile);
				// available() is used as the bytes left, and each chunk is capped at 10240. For a
				// 25000-byte file the chunks are 10240, 10240 and 4520, and progress goes 40, 81,
				// 100.
				int available = fileInputStream.available();
				System.out.println("available========" + available);
				bufferSize = Math.min(available, bufferSize);// Math.min方法返回其中较小的一个值
				System.out.println("bufferSize===========" + bufferSize);
				byte[] buffer = new byte[bufferSize];
				int bytes = fileInputStream.read(buffer, 0, bufferSize);
				System.out.println("bytes大小================" + bytes);
				
				while (bytes > 0) {
					outputStream.write(buffer, 0, bufferSize);
					
					count += bufferSize;
					// Each chunk adds a 500 ms pause, so the 25000-byte example sleeps for about
					// 1.5 s.
					Thread.sleep(500);
					int progress=(int)(count*100/totalSize);
					
					publishProgress(progress,(int)count);
					
					bufferSize = Math.min(fileInputStream.available(), 10240);
					// At end of file bufferSize becomes 0, so read returns 0 (or -1) and the loop
					// stops.
					bytes = fileInputStream.read(buffer, 0, bufferSize);
					System.out.println("bytes大小while================" + bytes);
				}
				outputStream.writeBytes(end);
				// The closing delimiter ends the multipart body.
				outputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);

			publishProgress(100,(int)count);
			// 请求返回结果

				int res = connection.getResponseCode();
				System.out.println("连接状态代码=" + res);
				if (res == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					byte[] b = readInputStream(is);
					result = new String(b, "utf-8");
					System.out.println("result:" + result);
					is.close();
				} else {
					// A status other than 200 yields this message, and onPostExecute parses it
					// like a normal reply.
					result = "服务器错误，错误代码：" + res;
				}
				fileInputStream.close();
				outputStream.flush();
				outputStream.close();
				return result;
			} catch (Exception e) {
			}

			// Any exception ends up here and returns whatever result holds at that point, which is
			// empty unless the response was already read.
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed before parsing, whatever the outcome.
			closeProgressDialog();
			try {
				BaseResponseEntity<String> response =new CommonParser().parseJSON(result);
				// On success the response message becomes the team logo and the user is saved
				// again.
				if(response!=null&&response.getState()){
					
					MApplication.user.setTeamlogo(response.getMsg());
					MApplication.user.save2sp(mContext);
					
					MyToast.showToast(mContext, "上传成功！");
					
				}else{
					// A null response or a false state shows the network-error toast; a
					// JSONException from the parser is only printed.
					MyToast.showNetErrorToast(mContext);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}

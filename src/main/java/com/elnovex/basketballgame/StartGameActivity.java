/*
 * Screen for proposing a match, where the user picks a time, types an address and a chuan count,
 * and submits. Tapping the time field opens picktime, which writes the formatted date and time
 * into tv_start_time. Tapping the start button reads all three fields, runs validate, and only if
 * it passes sends a StartGameReq through startGame. A progress dialog covers the request, and the
 * screen finishes only on a successful reply.
 */
package com.elnovex.basketballgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.http.request.StartGameReq;

import java.util.Calendar;

public class StartGameActivity extends BaseActivity  {

	private TextView tv_start_time;
	private EditText et_start_chuan;
	private EditText et_start_addr;
	private Button btn_start;
	
	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_startgame);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_startgame);

	}

	@Override
	protected void findViewById() {
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		et_start_chuan = (EditText) findViewById(R.id.et_start_chuan);
		et_start_addr = (EditText) findViewById(R.id.et_start_addr);
		btn_start = (Button) findViewById(R.id.btn_start);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void setListener() {
		// The activity itself is the listener for both views, and onClickEvent tells them apart by
		// view id.
		tv_start_time.setOnClickListener(this);
		btn_start.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_start_time:
			picktime();
			break;
		case R.id.btn_start:
			String time=tv_start_time.getText().toString();
			String addr=et_start_addr.getText().toString();
			String chuan=et_start_chuan.getText().toString();
			if(validate(time,addr,chuan)){
				startGame(time,addr,chuan);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: time, then address, then chuan. The first failure sets an error on its
	 * field and returns false. Because chuan only has to parse, "0" or "-2" pass while "" or "1.5"
	 * fail.
	 */
	private boolean validate(String time,String addr,String chuan){
		if(TextUtils.isEmpty(time)){
			tv_start_time.setError("请选择时间");
			return false;
		}else if(TextUtils.isEmpty(addr)){
			et_start_addr.setError("请填写约战地址");
			et_start_addr.requestFocus();
			return false;
		}else{
			try {
				// The parsed value is discarded; this is only a format check, and the raw string
				// is what gets sent.
				Integer.parseInt(chuan);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				et_start_chuan.setError("请输入正规数字");
				et_start_chuan.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	private void startGame(String time,String addr,String chuan){
		// Both callbacks close this dialog, so it never stays up after a reply or an error.
		showProgressDialog("正在发起对战...");
		StartGameReq mReq=new StartGameReq();
		mReq.setToken(MApplication.user.getToken());
		mReq.setMatch_time(time);
		mReq.setChuan(chuan);
		mReq.setAddress(addr);
		mReq.request(new Response.Listener<BaseResponseEntity<String>>() {

			@Override
			public void onResponse(BaseResponseEntity<String> arg0) {
				closeProgressDialog();
				if(arg0.getState()){
					MyToast.showToast(mContext, "发起对战成功，请等待其他球队应战！");
					// The screen closes only on success. A server failure keeps the screen and its
					// inputs so the user can retry.
					finish();
				}else{
					MyToast.showToast(mContext, arg0.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only closes the progress dialog, with no message to the user.
				closeProgressDialog();
			}
		}, this);
	}

	@Override
	protected void processLogic() {

	}
	
	public void picktime() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.pick_time, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.time_picker);
		dialog.setView(view);
		// Both pickers start at the current system time.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// 获取实例时为当前系统时间
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		// setCalendarViewShown only exists from API 14, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			datePicker.setCalendarViewShown(false);
		}
		// 24-hour mode keeps the picker's hour in 0–23, matching HOUR_OF_DAY and the "%02d" hour
		// format below.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

		dialog.setTitle("选取起始时间");
		dialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(DialogInterface dialog, int which) {
				// DatePicker months are 0-based, hence the +1. Date, hour and minute are
				// zero-padded, so 9:05 is written as "09:05".
				StringBuffer sb=new StringBuffer();
				sb.append(String.format("%d-%02d-%02d",
	                                datePicker.getYear(),
	                                datePicker.getMonth()+1,
	                                datePicker.getDayOfMonth()));
	            
	            sb.append(" ").append(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
	            // The text ends up as "yyyy-MM-dd HH:mm", which validate only checks for emptiness
	            // before it is sent as match_time.
	            tv_start_time.setText(sb);
				dialog.cancel();
			}
		});
		dialog.create().show();
	}


}

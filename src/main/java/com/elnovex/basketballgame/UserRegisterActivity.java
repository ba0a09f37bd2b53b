/*
 * Registration screen with an SMS code step. The resend button checks the phone number, starts a
 * 60-second countdown that disables the button, and requests a code. The submit button checks
 * phone, password, code and nickname, then sends a register request. A successful reply becomes
 * the current user, is stored in MApplication.user and through save2sp, and the screen finishes.
 * The countdown timer is created once, reused for later resends and cancelled in onDestroy.
 */
package com.elnovex.basketballgame;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.FormatTextUtil;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.http.request.GetCaptchaReq;
import com.elnovex.basketballgame.http.request.UserRegisterReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;

/**
 * <p>
 * Description: 用户注册
 * </p>
 */

public class UserRegisterActivity extends BaseActivity {

	/******************************控件成员********************************************/
	private EditText login_setpwd_newpwd_et;
	private EditText login_setpwd_nickname_et;
	private EditText login_setpwd_phoneno_et;
	private EditText login_setpwd_verifycode_et;
	private Button login_setpwd_resend;
	private Button login_setpwd_opt_btn;
	/**
	 * Created lazily by startCount, reused for every later countdown, and set back to null in
	 * onDestroy.
	 */
	mCount mcount=null;
	

	/******************************变量成员********************************************/
	private static int totleseconds = 60;

	@Override
	protected void initHead()
	{
		tv_head_title.setText(R.string.title_register);
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void findViewById()
	{
	  login_setpwd_newpwd_et=(EditText) findViewById(R.id.login_setpwd_newpwd_et);
	  login_setpwd_nickname_et=(EditText) findViewById(R.id.login_setpwd_nickname_et);
	  login_setpwd_phoneno_et=(EditText) findViewById(R.id.login_setpwd_phoneno_et);
	  login_setpwd_verifycode_et=(EditText) findViewById(R.id.login_setpwd_verifycode_et);
	  login_setpwd_resend=(Button) findViewById(R.id.login_setpwd_resend);
	  login_setpwd_opt_btn=(Button) findViewById(R.id.login_setpwd_opt_btn);
	}

	@Override
	protected void setUpView()
	{}

	@Override
	protected void setListener()
	{
	  login_setpwd_opt_btn.setOnClickListener(this);
	  login_setpwd_resend.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.login_setpwd_opt_btn:
				//提交注册信息到服务器
				String phoneNo=login_setpwd_phoneno_et.getText().toString();
				String code=login_setpwd_verifycode_et.getText().toString();
				String password=login_setpwd_newpwd_et.getText().toString();
				String nickname=login_setpwd_nickname_et.getText().toString();
				
				if(validate(phoneNo,code,password,nickname)){
					// The argument order differs from validate: password comes before code,
					// matching registerFromServer's parameters.
					registerFromServer(phoneNo,password,code,nickname);
				}
				break;
			case R.id.login_setpwd_resend:
				//获取验证码
				{
				String phone= login_setpwd_phoneno_et.getText().toString();
				// This pattern is wider than the login one. Both 14 and 17 accept any third digit,
				// and 15 accepts any digit but 4: 15412345678 is refused while 15012345678 passes.
				if (!FormatTextUtil.format(phone,
						"^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
					login_setpwd_phoneno_et.requestFocus();
					login_setpwd_phoneno_et.setError("手机号输入有误，请检查");
				}else{
					// The countdown starts before the request and neither callback stops it, so
					// the button stays disabled for the full 60 seconds even if the request fails.
					startCount();
					getCodeFromServer(phone,"");
				}
				}
				break;
		}
	}

	
	private boolean validate(String phoneNo,String code,String password,String nickname){
		// Checks stop at the first failure in the order phone, password, code, nickname, so only
		// that field gets the error and focus.
		boolean flag=false;
		  
		if (!FormatTextUtil.format(phoneNo,
				"^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
			login_setpwd_phoneno_et.requestFocus();
			login_setpwd_phoneno_et.setError("手机号输入有误，请检查");
		}  else if (StringUtil.isEmpty(password))
		{
			login_setpwd_newpwd_et.setError(getString(R.string.login_enterpwd));
			login_setpwd_newpwd_et.requestFocus();
		} else if (StringUtil.isEmpty(code))
		{
			login_setpwd_verifycode_et.setError(getString(R.string.login_entercode));
			login_setpwd_verifycode_et.requestFocus();
		} else if (StringUtil.isEmpty(nickname))
		{
			login_setpwd_nickname_et.setError("请填写您的昵称");
			login_setpwd_nickname_et.requestFocus();
		} else
		{
			flag = true;
		}
		
		return flag;
	}
	
	@Override
	protected void processLogic()
	{}
	
	
	 //--------------------------注册请求
	  private  void registerFromServer(String username, String userpwd, String code, String nickname)
	  {
	    	showProgressDialog("正在注册");
			 // Unlike the login and code requests, this one receives its endpoint address in the
			 // constructor.
			 UserRegisterReq req = new UserRegisterReq("https://app.example/two/register");
			 req.setTel(username);
			 req.setPassword(userpwd);
			 req.setCode(code);
			 req.setNickname(nickname);
			 req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>(){
				 @Override
				 public void onResponse(BaseResponseEntity<UserLoginRs> response)
				 {    closeProgressDialog();
					 if(response.getState()){
						  User user = response.getSingleDomain().convert2User();
						  MApplication.user = user; 
						  user.save2sp(getApplicationContext());
						 finish();
					 } else {
						  MyToast.showToast(mContext, response.getMsg());
					 }
				 }
			 }, new Response.ErrorListener(){
				 @Override
				 public void onErrorResponse(VolleyError error)
				 {
					 closeProgressDialog();
					 MyToast.showToast(mContext,error.getMessage());
				 }
			 },this);
		  
	  }
	  //------------------验证码请求
	  private void getCodeFromServer(String phone, String typestr){
			showProgressDialog("正在获取验证码...");
			 GetCaptchaReq req = new GetCaptchaReq();
			 req.setPhonenumber(phone);
			 // The only caller in this class passes an empty string for the type.
			 req.setType(typestr);
			 req.request(new Response.Listener<BaseResponseEntity<String>>(){
				 @Override
				 public void onResponse(BaseResponseEntity<String> response)
				 {
					 closeProgressDialog();
					 if(response.getState()){
						 MyToast.showToast(mContext, "获取验证码成功，请查询短信");
					 } else {
						 MyToast.showToast(mContext, response.getMsg());
					 }
				 }
			 }, new Response.ErrorListener(){
				 @Override
				 public void onErrorResponse(VolleyError error)
				 {
					 // Only the dialog is closed here; no toast is shown for a network error,
					 // unlike in the register request.
					 closeProgressDialog();
				 }
			 },this);
			
		}
	  /**
	   * 开始验证码倒计时
	   */
	  private void startCount(){
		  
		  // Built on the first resend and reused; start() on the same timer runs the full 60
		  // seconds again.
		  if (mcount==null) {
			  mcount= new mCount(totleseconds * 1000, 1000);
		}
		 
		  // The label is set to 60 at once, because the first onTick may already show a lower
		  // value.
		  login_setpwd_resend.setText(getString(R.string.login_setpwd_resend,
					totleseconds));
		  // The button stays unclickable until onFinish, which blocks repeated code requests
		  // during the countdown.
		  login_setpwd_resend.setClickable(false);
			mcount.start();
	  }
	  
		@Override
		public void onDestroy() {
			// Cancelling stops pending tick or finish callbacks from updating the button of a
			// destroyed activity.
			if (mcount!=null) {
				mcount.cancel();
				mcount = null;
			}
			super.onDestroy();
		}
		
		class mCount extends CountDownTimer {
			public mCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			 
			@Override
			public void onFinish() {// 计时完毕时触发
				login_setpwd_resend.setText("重新获取");
				login_setpwd_resend.setClickable(true);
			}
			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				// Integer division floors the remaining time: 59400 ms shows as 59, and 999 ms
				// shows as 0.
				int seconds = (int) (millisUntilFinished / 1000);
				login_setpwd_resend.setText(getString(R.string.login_setpwd_resend,
						seconds));
			}
			
		}
}

/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password, and
 * then signs in with it. The send-code button checks the phone number, starts a 60-second
 * countdown that keeps the button disabled and requests a code of type "find". The head-right
 * button checks all three fields and posts them as a form map. When the reply's stat is "1", login
 * stores the returned user in MApplication.user and moves on to the main screen.
 */
package com.elnovex.basketballgame.second;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.FormatTextUtil;
import com.framework.util.LogUtils;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.GetCaptchaReq;
import com.elnovex.basketballgame.http.request.UserLoginReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Sec_ChangePassword extends BaseActivity {
	private EditText sec_regist_pwd, sec_regist_code, sec_regist_phonenum;
	private CheckBox sec_regist_eye;
	private Button sec_regist_sendcode;
	/**
	 * Countdown length in seconds; the timer runs totleseconds * 1000 ms with one tick per second.
	 */
	private static int totleseconds = 60;
	private RequestQueue requestQueue;
	/**
	 * Form fields tel, password and code for the reset POST; each submit writes the same three
	 * keys again.
	 */
	private Map<String,String> changePasswords = new HashMap<String, String>();

	@Override
	protected void initHead() {
		super.setHeadTitle("找回密码");
		btn_head_right.setVisibility(View.VISIBLE);
		btn_head_right.setText("完成");
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.sec_act_changepassword);
	}

	@Override
	protected void findViewById() {
		sec_regist_pwd = (EditText) findViewById(R.id.sec_regist_pwd);
		sec_regist_code = (EditText) findViewById(R.id.sec_regist_code);
		sec_regist_phonenum = (EditText) findViewById(R.id.sec_regist_phonenum);
		sec_regist_sendcode = (Button) findViewById(R.id.sec_regist_sendcode);
		sec_regist_eye = (CheckBox) findViewById(R.id.sec_regist_eye);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void setListener() {
		// Checked shows the password as plain text, unchecked masks it, and the cursor is then put
		// after the last character.
		sec_regist_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sec_regist_pwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					sec_regist_pwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				sec_regist_pwd.setSelection(sec_regist_pwd.getText().length());
			}
		});
		sec_regist_sendcode.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.sec_regist_sendcode:
			String phone = sec_regist_phonenum.getText().toString();
			// The pattern takes 11 digits starting with 13, 14, 15 (not 154), 17 or 18 (not 183 or
			// 184); e.g. 13812345678 passes and 15412345678 fails.
			if (!FormatTextUtil
					.format(phone,
							"^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
				sec_regist_phonenum.requestFocus();
				sec_regist_phonenum.setError("手机号输入有误，请检查");
			} else {
				// The countdown starts before the code request returns, so the button stays
				// disabled for the full count whatever the reply.
				startCount();
				getCodeFromServer(phone, "find");
			}

			break;
		case R.id.btn_head_right:
			String phoneNo = sec_regist_phonenum.getText().toString();
			String code = sec_regist_code.getText().toString();
			String password = sec_regist_pwd.getText().toString();
			// Only a valid phone with a non-empty password and code reaches the POST; validate
			// marks the first bad field.
			if (validate(phoneNo, code, password)) {
				/**
				 * 找回密码接口调用，参数如下：
				 */
				changePasswords.put("tel", phoneNo);
				changePasswords.put("password", password);
				changePasswords.put("code", code);
				//Volley实现POST请求
				requestQueue = VolleyUtils.getRequestQueue(this);
				// The reply is read as JSON: stat "1" means the password was changed, and anything
				// else shows the reply's msg.
				JsonObjectPostRequest changePasswordRequest = new JsonObjectPostRequest(
						"https://api.example/repassword", new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonObject) {
								// 密码改好后再登录
								if ("1".equals(jsonObject.optString("stat"))) {
									login(phoneNo, password);
								} else {
									MyToast.showToast(mContext, jsonObject.optString("msg"));
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						MyToast.showToast(mContext, "网络错误！");
					}
				}, changePasswords);

				requestQueue.add(changePasswordRequest);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交登录
	 */
	private void login(String phoneNo, String password) {
		UserLoginReq req = new UserLoginReq();
		req.setTel(phoneNo);
		req.setPassword(password);
		req.setComefrom("android");
		// On success the returned user replaces MApplication.user, this screen closes and the main
		// screen opens; a failed state is only logged.
		req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<UserLoginRs> response) {
				closeProgressDialog();
				if (response.getState()) {
					MApplication.user = response.getSingleDomain().convert2User();

					finish();
					skipActivity(Sec_Main.class);

				} else {
					LogUtils.logD(response.getMsg());
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				closeProgressDialog();

				MyToast.showToast(mContext, error.getMessage());

			}

		}, this);
	}

	/**
	 * Checks phone, then password, then code, and stops at the first failure with the error and
	 * focus on that field.
	 */
	private boolean validate(String phoneNo, String code, String password) {
		if (!FormatTextUtil
				.format(phoneNo,
						"^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
			sec_regist_phonenum.requestFocus();
			sec_regist_phonenum.setError("手机号输入有误，请检查");
			return false;
		} else if (StringUtil.isEmpty(password)) {
			sec_regist_pwd.setError(getString(R.string.login_enterpwd));
			sec_regist_pwd.requestFocus();
			return false;
		} else if (StringUtil.isEmpty(code)) {
			sec_regist_code.setError(getString(R.string.login_entercode));
			sec_regist_code.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Created on the first send and reused, so each later start runs a fresh 60-second count.
	 */
	private mCount mcount;

	/**
	 * Greys out and disables the button, shows the resend text with 60 seconds and starts the
	 * timer; onFinish enables the button again.
	 */
	private void startCount() {
		if (mcount == null) {
			mcount = new mCount(totleseconds * 1000, 1000);
		}
		sec_regist_sendcode.setBackgroundResource(R.drawable.sec_sendcode_ed_btn);
		sec_regist_sendcode.setText(getString(R.string.login_setpwd_resend,
				totleseconds));
		sec_regist_sendcode.setClickable(false);
		mcount.start();
	}

	/**
	 * 倒计时类
	 */
	class mCount extends CountDownTimer {
		public mCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Clears the count text, restores the send button's look and makes it clickable again.
		 */
		@Override
		public void onFinish() {
			sec_regist_sendcode.setText("");
			sec_regist_sendcode.setBackgroundResource(R.drawable.sec_sendcode_btn);
			sec_regist_sendcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, rounded down; e.g. 59500 ms shows 59.
			int count = (int) (millisUntilFinished / 1000);
			sec_regist_sendcode.setText(getString(
					R.string.login_setpwd_resend, count));
		}

	}

	/**
	 * Requests an SMS code for the phone with typestr sent as the request type; a progress dialog
	 * covers the request and is closed on both outcomes.
	 */
	private void getCodeFromServer(String phone, String typestr) {
		showProgressDialog("正在获取验证码...");
		GetCaptchaReq getReq = new GetCaptchaReq();
		getReq.setPhonenumber(phone);
		getReq.setType(typestr);
		getReq.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				closeProgressDialog();
				if (response.getState()) {
					MyToast.showToast(mContext, "获取验证码成功，请查询短信");
				} else {
					MyToast.showToast(mContext, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				closeProgressDialog();
			}

		}, this);
	}

	@Override
	protected void processLogic() {

	}
}

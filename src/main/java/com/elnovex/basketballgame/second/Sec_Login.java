/*
 * Login screen. Tapping login trims both fields, checks the phone number against a mobile-number
 * pattern and the password for emptiness, then sends a UserLoginReq. On success, the returned user
 * replaces MApplication.user and Sec_Main opens in place of this screen. The register and
 * forgot-password buttons open their own screens. Click handling is dispatched by view id in
 * onClickEvent.
 */
package com.elnovex.basketballgame.second;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.LogUtils;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.UserLoginReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sec_Login extends BaseActivity {
	private Button sec_login_btn, sec_login_register;
	private TextView sec_login_forgetpwd;
	private EditText sec_login_phonenum, sec_login_pwd;

	@Override
	protected void initHead() {
		btn_head_left.setVisibility(View.GONE);
		tv_head_title.setBackgroundResource(R.drawable.sec_default_title);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_act_login);
	}

	@Override
	protected void findViewById() {
		sec_login_forgetpwd = (TextView) findViewById(R.id.sec_login_forgetpwd);
		sec_login_btn = (Button) findViewById(R.id.sec_login_btn);
		sec_login_phonenum = (EditText) findViewById(R.id.sec_login_phonenum);
		sec_login_pwd = (EditText) findViewById(R.id.sec_login_pwd);
		sec_login_register = (Button) findViewById(R.id.sec_login_register);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void setListener() {
		// All three views use the activity itself as their click listener, so onClickEvent has to
		// have a case for each id.
		sec_login_register.setOnClickListener(this);
		sec_login_btn.setOnClickListener(this);
		sec_login_forgetpwd.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.sec_login_btn:
			login();
			break;
		case R.id.sec_login_register:
			skipActivity(Sec_Register.class);
			break;
		case R.id.sec_login_forgetpwd:
			skipActivity(Sec_ChangePassword.class);
			break;
		}
	}

	public void login() {
		// Trimming means surrounding spaces are ignored, and a password of only spaces becomes an
		// empty string.
		String username = sec_login_phonenum.getText().toString().trim();
		String userpwd = sec_login_pwd.getText().toString().trim();
		if (valdateInput(username, userpwd)) {
			LoginFromServer(username, userpwd);
		}
	}

	/**
	 * 验证输入的合法性
	 *
	 * @param inputName
	 * @param inputPwd
	 * @return boolean
	 */
	public boolean valdateInput(String inputName, String inputPwd) {
		boolean valid = false;
		// 以1开头数字
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-2,5-9])|(147)|(170)|(178)|(177))\\d{8}$");// 验证手机号
		Matcher m = p.matcher(inputName);
			// The phone is checked first, so the password is checked only when the phone is valid,
			// and at most one field shows an error at a time.
			if (m.matches()) {
				if (StringUtil.isEmpty(inputPwd)) {
					sec_login_pwd.setError(getString(R.string.login_enterpwd));
					sec_login_pwd.requestFocus();
					valid = false;
				}else {
					valid = true;
				}
			}else {
				sec_login_phonenum.requestFocus();
				sec_login_phonenum.setError("手机号输入有误，请检查");
				valid = false;
			}
			
		return valid;
	}

	/**
	 * 从服务器端验证用户名和密码
	 *
	 * @param username
	 * @param userpwd
	 */
	public void LoginFromServer(String username, String userpwd) {
		// Both listeners close this dialog, whether the response is a success, a rejection or a
		// network error.
		showProgressDialog("正在登录");

		UserLoginReq req = new UserLoginReq();
		req.setTel(username);
		req.setPassword(userpwd);
		req.setComefrom("android");
		req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<UserLoginRs> response) {
				closeProgressDialog();
				// Any response whose state is false shows the same wrong-password toast; the
				// server's message goes only to the debug log.
				if (response.getState()) {
					// Other screens read MApplication.user, so it must be set before Sec_Main
					// opens. finish() then removes the login screen from the back stack.
					MApplication.user=response.getSingleDomain().convert2User();
					skipActivity(Sec_Main.class);
					finish();
				} else {
					MyToast.showToast(mContext, "密码输入错误！");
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

	@Override
	protected void processLogic() {

	}

}

/*
 * Registers a new account from a phone number, an SMS code, a password and a nickname. The
 * send-code button checks the phone format, starts a 60-second countdown that disables the button,
 * and asks the server for a code. The head-right button runs validate and, when every field
 * passes, posts the registration. On success the returned user becomes the global MApplication
 * user and is kept through save2sp, then this screen closes and Sec_SelectPro opens. The countdown
 * timer is created once, reused on later sends, and cancelled in onDestroy.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.FormatTextUtil;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.GetCaptchaReq;
import com.elnovex.basketballgame.http.request.UserRegisterReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;

public class Sec_Register extends BaseActivity {

    private EditText sec_regist_phonenum;
    private EditText sec_regist_pwd;
    private TextView sec_regist_paper;
    private EditText sec_regist_code;
    private EditText sec_regist_nickname;
    /**
     * sec_regist_eye toggles password visibility, and sec_regist_agree must be checked before
     * registration is allowed.
     */
    private CheckBox sec_regist_eye, sec_regist_agree;
    private Button sec_regist_sendcode;

    @Override
    protected void initHead() {
        super.setHeadTitle("注册新用户");
        super.setHeadRight("完成");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_register);
    }

    @Override
    protected void findViewById() {
        sec_regist_paper = (TextView) findViewById(R.id.sec_regist_paper);
        sec_regist_pwd = (EditText) findViewById(R.id.sec_regist_pwd);
        sec_regist_code = (EditText) findViewById(R.id.sec_regist_code);
        sec_regist_nickname = (EditText) findViewById(R.id.sec_regist_nickname);
        sec_regist_phonenum = (EditText) findViewById(R.id.sec_regist_phonenum);
        sec_regist_agree = (CheckBox) findViewById(R.id.sec_regist_agree);
        sec_regist_sendcode = (Button) findViewById(R.id.sec_regist_sendcode);
        sec_regist_eye = (CheckBox) findViewById(R.id.sec_regist_eye);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setListener() {
        sec_regist_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sec_regist_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    sec_regist_pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Changing the transformation method can move the cursor, so it is placed back at
                // the end of the typed text.
                sec_regist_pwd.setSelection(sec_regist_pwd.getText().length());
            }
        });
        // The activity itself is the listener, and the button's id is handled in onClickEvent.
        sec_regist_sendcode.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.sec_regist_sendcode:
                String phone = sec_regist_phonenum.getText().toString();
                // Accepts 11-digit numbers that start with 13, 14, 15, 17 or 18, with some third
                // digits excluded after 15 and 18. For example, a number starting 154 or 183
                // fails.
                if (!FormatTextUtil.format(phone,
                        "^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
                    sec_regist_phonenum.requestFocus();
                    sec_regist_phonenum.setError("手机号输入有误，请检查");
                    break;
                }
                // The countdown starts before the request is sent, so the button stays locked even
                // if the request fails.
                startCount();
                // The code type is sent as an empty string.
                getCodeFromServer(phone, "");
                break;
            case R.id.btn_head_right:
                String phoneNo = sec_regist_phonenum.getText().toString();
                String code = sec_regist_code.getText().toString();
                String password = sec_regist_pwd.getText().toString();
                String nickname = sec_regist_nickname.getText().toString();
                // validate stops at the first bad field, marks it with an error and focuses it.
                // Fields are checked in this order: phone, password, nickname, code, then the
                // agreement box.
                if (validate(phoneNo, code, password, nickname)) {
                    registerFromServer(phoneNo, password, code, nickname);
                }
                break;
            default:
                break;
        }
    }

    private boolean validate(String phoneNo, String code, String password, String nickname) {
        boolean isValidate = false;
        if (!FormatTextUtil.format(phoneNo,
                "^((13[0-9])|(15[^4,\\D])|(18[0-2,5-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
            sec_regist_phonenum.requestFocus();
            sec_regist_phonenum.setError("手机号输入有误，请检查");
        } else if (StringUtil.isEmpty(password)) {
            sec_regist_pwd.setError(getString(R.string.login_enterpwd));
            sec_regist_pwd.requestFocus();
        } else if (StringUtil.isEmpty(nickname)) {
            sec_regist_nickname.setError("请填写您的昵称");
            sec_regist_nickname.requestFocus();
        } else if (StringUtil.isEmpty(code)) {
            sec_regist_code.setError(getString(R.string.login_entercode));
            sec_regist_code.requestFocus();
        } else if (!sec_regist_agree.isChecked()) {
            sec_regist_agree.setError("请阅读并同意约串使用条款");
            sec_regist_agree.requestFocus();
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    private void registerFromServer(String username, String userpwd, String code, String nickname) {
        showProgressDialog("正在登录");
        UserRegisterReq req = new UserRegisterReq("http://two.app.example/two/register");
        req.setTel(username);
        req.setPassword(userpwd);
        req.setCode(code);
        req.setNickname(nickname);

        req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>() {
            @Override
            public void onResponse(BaseResponseEntity<UserLoginRs> response) {
                closeProgressDialog();
                if (response.getState()) {

                    // The response's single domain object is turned into a User, made the shared
                    // MApplication user and stored with save2sp before the screen is left.
                    User user = response.getSingleDomain().convert2User();

                    MApplication.user = user;
                    user.save2sp(getApplicationContext());

                    // finish() removes this screen from the back stack; Sec_SelectPro is then
                    // opened with the extra yuechuan set to "1".
                    finish();
                    Intent intent = new Intent(Sec_Register.this, Sec_SelectPro.class);
                    intent.putExtra("yuechuan", "1");
                    startActivity(intent);
                } else {
                    MyToast.showToast(mContext, response.getMsg());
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

    private void getCodeFromServer(String phone, String typestr) {
        showProgressDialog("正在获取验证码...");
        GetCaptchaReq req = new GetCaptchaReq();
        req.setPhonenumber(phone);
        req.setType(typestr);
        req.request(new Response.Listener<BaseResponseEntity<String>>() {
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
                // Only the dialog is closed on a network error, and the countdown keeps running,
                // so the button cannot be pressed again until the countdown ends.
                closeProgressDialog();
            }
        }, this);
    }

    @Override
    protected void processLogic() {
    }

    mCount mcount = null;
    /**
     * Countdown length in seconds; startCount turns it into 60 * 1000 = 60000 ms with a tick every
     * 1000 ms.
     */
    private static int totleseconds = 60;

    /**
     * Drives the resend button: each tick shows the remaining whole seconds, and onFinish restores
     * the idle look and makes the button clickable again.
     */
    class mCount extends CountDownTimer {
        public mCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {

            // The text is cleared, leaving the background drawable to show the idle button.
            sec_regist_sendcode.setText("");
            sec_regist_sendcode.setBackgroundResource(R.drawable.sec_sendcode_btn);
            sec_regist_sendcode.setClickable(true);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows 59.
            int count = (int) (millisUntilFinished / 1000); // 倒计时时长
            sec_regist_sendcode.setText(getString(R.string.login_setpwd_resend, count));
        }
    }

    private void startCount() {
        // Built once and reused, since the button stays unclickable until onFinish runs.
        if (mcount == null) {// 获取验证码60秒倒计时
            mcount = new mCount(totleseconds * 1000, 1000);
        }
        sec_regist_sendcode.setBackgroundResource(R.drawable.sec_sendcode_ed_btn);
        // Shows the full count at once and disables the button until onFinish re-enables it.
        sec_regist_sendcode.setText(getString(R.string.login_setpwd_resend, totleseconds));
        sec_regist_sendcode.setClickable(false);
        mcount.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending callbacks, so onTick and onFinish do not touch the button after
        // the activity is destroyed.
        if (mcount != null) {
            mcount.cancel();
            mcount = null;
        }
        super.onDestroy();
    }
}

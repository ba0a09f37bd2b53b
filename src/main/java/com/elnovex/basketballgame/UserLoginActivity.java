/*
 * Phone-number login screen. The submit click reads and trims both fields and checks them locally;
 * only if they pass does it send a login request. A successful reply becomes the shared current
 * user in MApplication.user, is saved with save2sp, and closes the screen. A failed state or a
 * network error is shown as a toast instead. Either register control opens UserRegisterActivity
 * and closes this screen, and the progress dialog opened before the request is closed in both
 * callbacks.
 */
package com.elnovex.basketballgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.MyToast;
import com.framework.util.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.http.request.UserLoginReq;
import com.elnovex.basketballgame.http.response.UserLoginRs;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Description: 用户登录界面
 * </p>
 */

public class UserLoginActivity extends BaseActivity
{

    /******************************控件成员********************************************/
    private Button btn_login_submit;

    private Button btn_login_register;

    private EditText et_login_username;

    private TextView tv_login_register;

    private EditText et_login_userpwd;


    @Override
    protected void initHead()
    {
        tv_head_title.setText(R.string.title_login);
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.activity_userlogin);
    }

    @Override
    protected void findViewById()
    {
        btn_login_submit = (Button)findViewById(R.id.btn_login_submit);
        btn_login_register = (Button)findViewById(R.id.btn_login_register);

        et_login_username = (EditText)findViewById(R.id.et_login_username);
        
        tv_login_register = (TextView)findViewById(R.id.tv_login_register);

        et_login_userpwd = (EditText)findViewById(R.id.et_login_userpwd);
    }

    @Override
    protected void setUpView()
    {}

    @Override
    protected void setListener()
    {
        btn_login_submit.setOnClickListener(this);
        btn_login_register.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v)
    {
        // The button and the text link do the same thing here; finish() removes the login screen
        // so it does not stay under the registration screen.
        switch (v.getId())
        {
            case R.id.btn_login_submit:
                // 登录
                login();
                break;
            case R.id.btn_login_register:
                // 注册
                skipActivity(UserRegisterActivity.class);
                finish();
                break;
            case R.id.tv_login_register:
                // 注册
                skipActivity(UserRegisterActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic()
    {}

    private void login()
    {
        // Both values are trimmed, so a password made only of spaces becomes empty and fails the
        // emptiness check.
        String userName = et_login_username.getText().toString().trim();
        String password = et_login_userpwd.getText().toString().trim();
        if (valdateInput(userName, password))
        {
            LoginFromServer(userName, password);
        }
    }

    /******************************输入验证********************************************/

    private boolean valdateInput(String inputName, String inputPwd)
    {
        // Checks run in order and stop at the first failure, so only one field gets an error and
        // focus at a time; flag stays false unless every check passes.
        boolean flag = false;

        // The name must be 11 digits: one of the listed three-digit prefixes plus 8 more digits.
        // For example, 13812345678 matches (138 then 8 digits). 18312345678 does not, since 3 is
        // outside the 18 class [0-2,5-9], and a 10-digit number fails the 8-digit tail.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-2,5-9])|(147)|(170)|(178)|(177))\\d{8}$");
        Matcher matcher = pattern.matcher(inputName);

        if (!matcher.matches())
        {
            et_login_username.requestFocus();
            et_login_username.setError("手机号输入有误，请检查");
        } else if (StringUtil.isEmpty(inputPwd))
        {
            et_login_userpwd.setError(getString(R.string.login_enterpwd));
            et_login_userpwd.requestFocus();
        } else
        {
            flag = true;
        }
        return flag;
    }

    //--------------登录请求-----------------------
    private  void LoginFromServer(String username, String userpwd)
	  {
    	// The dialog stays up until one of the two callbacks below closes it.
    	showProgressDialog("正在登录");
    	UserLoginReq req = new UserLoginReq();
		  req.setTel(username);
		  req.setPassword(userpwd);
		  req.setComefrom("android");
		  req.request(new Response.Listener<BaseResponseEntity<UserLoginRs>>()
		  {
			 @Override
			 public void onResponse(BaseResponseEntity<UserLoginRs> response)
			 {
				 closeProgressDialog();
				 
				 // getState() alone decides success; on failure the server's own message is shown.
				 if(response.getState()){
				  User user = response.getSingleDomain().convert2User();
				  MApplication.user = user;  
				  
				   // The application context is used for saving because this activity finishes
				   // right after.
				   user.save2sp(getApplicationContext());
					  
					  setTag(user.getToken());
					   finish();
				 
				 } else {
					 MyToast.showToast(mContext, response.getMsg());
				 }
			 }
		  }, new Response.ErrorListener(){
			 @Override
			 public void onErrorResponse(VolleyError error) {
				// The dialog is closed on error as well, so a failed request does not leave it
				// showing.
				closeProgressDialog();
			 	MyToast.showToast(mContext,error.getMessage());
			 }
		  },this);
	  }
    
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
    /**
     * 将登录用户的信息存入sp
     * @param user
     */
	private void saveUser(User user) {
		user.save2sp(this);
		MApplication.user = user;
	}
	/**
	 * 将令牌放入标签集合
	 * @param input
	 */
	private void setTag(String input){
		Set<String> set = new HashSet<String>();
		set.add(input);
	}

}

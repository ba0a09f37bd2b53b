/*
 * Lets the user pick one of two options and sends the pick to the server. initHead reads the
 * "yuechuan" extra, which sets the header title and right-button text and later decides where the
 * screen goes after saving. Tapping ll_one or ll_two shows one check image and hides the other.
 * The header's right button sends type with the user's token through ChooseItemReq, and a
 * successful reply stores type as the user's game type and saves the user before moving on.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.ChooseItemReq;

public class Sec_SelectPro extends BaseActivity {
	private LinearLayout ll_two;
	private ImageView iv_typeone, iv_typetwo;
	private LinearLayout ll_one;
	private Intent intent;
	/**
	 * Mode from the launching intent: "1" is the profile setup flow and "2" the switch flow; any
	 * other value sets no header text and does nothing after a successful save.
	 */
	private String yuechuan;
	/**
	 * Starts at -1, so pressing the right button before tapping a row sends -1 as the item.
	 */
	private int type = -1;
	private boolean isOnClick = false;

	@Override
	protected void initHead() {
		intent = getIntent();
		yuechuan = intent.getStringExtra("yuechuan");
		if (yuechuan.equals("1")) {
			super.setHeadTitle("完善资料");
			super.setHeadRight("下一步");
		} else if (yuechuan.equals("2")) {
			super.setHeadTitle("切换运动项目");
			super.setHeadRight("完成");
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_selectpro);
	}

	@Override
	protected void findViewById() {
		ll_two = (LinearLayout) this.findViewById(R.id.ll_two);
		iv_typeone = (ImageView) this.findViewById(R.id.iv_typeone);
		iv_typetwo = (ImageView) this.findViewById(R.id.iv_typetwo);
		ll_one = (LinearLayout) this.findViewById(R.id.ll_one);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void setListener() {
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_one:
			type = 1;
			iv_typeone.setVisibility(View.VISIBLE);
			iv_typetwo.setVisibility(View.GONE);
			type = 2;
			break;
		case R.id.ll_two:
			type = 2;
			iv_typeone.setVisibility(View.GONE);
			iv_typetwo.setVisibility(View.VISIBLE);
			type = 1;
			break;
		case R.id.btn_head_right:
			getDataFromServer();

			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	private void getDataFromServer() {
		ChooseItemReq req = new ChooseItemReq();
		req.setToken(MApplication.user.getToken());
		req.setItem(type);
		req.request(new Response.Listener<BaseResponseEntity<String>>() {
			@Override
			public void onResponse(BaseResponseEntity<String> response) {
				if (response.getState()) {
					User user = MApplication.user;
					// type is read when the reply arrives, not when the request was sent.
					user.setGameType(type);
					user.save2sp(mContext);

					// Mode "1" continues to Sec_ChooseUserType; mode "2" closes this screen and
					// opens Sec_Main.
					if (yuechuan.equals("1")) {
						skipActivity(Sec_ChooseUserType.class);
						finish();
					} else if (yuechuan.equals("2")) {
						finish();
						skipActivity(Sec_Main.class);
					}
				} else {
					MyToast.showToast(mContext, "您没有切换运动项目");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, this);

	}
}

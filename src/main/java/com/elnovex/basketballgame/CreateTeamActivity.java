/*
 * A form for creating a team: a team name plus a list of player names added one at a time through
 * a dialog. Added names are kept in members, and the member text view is rebuilt from that list
 * after every change. The header's right button sends the name and the displayed member text. On
 * success, the returned data is merged into the current user, which is saved and replaces the
 * global user before the screen closes.
 */
package com.elnovex.basketballgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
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
import com.elnovex.basketballgame.http.request.CreateTeamReq;
import com.elnovex.basketballgame.http.response.CreateTeamRs;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamActivity extends BaseActivity{
	
	private EditText et_username;
	private TextView team_members;
	private TextView team_add;
	private TextView team_delete;
	
	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_createteam);
		// The header's right button acts as the create button; its click is handled in
		// onClickEvent.
		btn_head_right.setText("创建");
		btn_head_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_createteam);
		
	}

	@Override
	protected void findViewById() {
		et_username=(EditText) findViewById(R.id.et_username);
		team_members=(TextView) findViewById(R.id.team_members);
		team_add=(TextView) findViewById(R.id.team_add);
		team_delete=(TextView) findViewById(R.id.team_delete);
		
	}

	@Override
	protected void setUpView() {
		
	}

	@Override
	protected void setListener() {
		team_add.setOnClickListener(this);
		team_delete.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		
		case R.id.team_add:
			showDia();
			break;
		case R.id.team_delete:
			// This is the members list field. The String named members declared further down this
			// switch is only in scope after its declaration.
			members.clear();
			show();
			break;
		case R.id.btn_head_right:
			String name=et_username.getText().toString();
	    	// Sends the member text as shown on screen, built from the list by show(), not the
	    	// list itself.
	    	String members=team_members.getText().toString();
	    	// Only the team name is required; an empty member list still creates the team.
	    	if(TextUtils.isEmpty(name)){
	    		MyToast.showToast(mContext, "请输入球队名称");
	    		return ;
	    	}
	    	
	    	createTeam(name, members);
			break;
		}
	}
	private void createTeam(String name,String members){
		showProgressDialog("正在创建");
		CreateTeamReq req=new CreateTeamReq();
		req.setMember(members);
		req.setTeam_name(name);
		req.setToken(MApplication.user.getToken());
		req.request(new Response.Listener<BaseResponseEntity<CreateTeamRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<CreateTeamRs> response) {
				closeProgressDialog();
				if(response.getState()){
					 User user=MApplication.user;
					 // The response is merged into the current user and becomes MApplication.user,
					 // and is then saved with save2sp so the new team data persists.
					 user=response.getSingleDomain().convert2User(user);
					 MApplication.user=user;
					 user.save2sp(mContext);
					 finish();
				}else{
					MyToast.showToast(mContext, response.getMsg());
				}
			}
		}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					closeProgressDialog();
					// Unlike the cart screen, a network error shows the error's own message.
					MyToast.showToast(mContext, error.getMessage());
				}
		}, this);
	}
	
	/**
	 * Asks for one player name. Empty input is ignored, while repeated names are added again.
	 */
	private void showDia(){
		final EditText inputServer = new EditText(this);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入球员名称").setIcon(R.drawable.icon_item_chuan)
				.setView(inputServer).setNegativeButton("取消", null);
		builder.setPositiveButton("确实", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String member=inputServer.getText().toString();
				if(!TextUtils.isEmpty(member)){
					members.add(member);
					show();
				}
			}
		});
		builder.show();
		
	}
	
	/**
	 * Player names in the order added; cleared only by the delete control.
	 */
	List<String> members=new ArrayList<String>();

	private void show(){
		team_members.setText(StringUtil.split(",", members));
	}
}

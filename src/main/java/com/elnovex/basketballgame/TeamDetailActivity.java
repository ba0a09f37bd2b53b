/*
 * Shows one team's details, fetched using the "team_id" intent extra. setUpView stores the id, and
 * processLogic sends a TeamDetailReq only when the id is non-empty. On success, fillpage writes
 * the returned fields into the labels, the logo and the header title. processLogic depends on
 * setUpView having already stored team_id.
 */
package com.elnovex.basketballgame;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.MyToast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.http.request.TeamDetailReq;
import com.elnovex.basketballgame.http.response.TeamDetailRs;

public class TeamDetailActivity extends BaseActivity {

	private TextView tv_members;

	private TextView tv_teamid;
	private TextView tv_teamfail;
	private TextView tv_teamwin;
	private TextView tv_teamname;
	private TextView tv_teamleader;
	private ImageView iv_teamlogo;

	private String team_id;
	private ImageLoader imgLoader = null;

	@Override
	protected void initHead() {
		tv_head_title.setText(R.string.title_teamdetail);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_teamdetail);

	}

	@Override
	protected void findViewById() {
		tv_members = (TextView) findViewById(R.id.tv_members);
		tv_teamleader = (TextView) findViewById(R.id.tv_teamleader);
		tv_teamid = (TextView) findViewById(R.id.tv_teamid);
		tv_teamfail = (TextView) findViewById(R.id.tv_teamfail);
		iv_teamlogo = (ImageView) findViewById(R.id.iv_teamlogo);
		tv_teamwin = (TextView) findViewById(R.id.tv_teamwin);
		tv_teamname = (TextView) findViewById(R.id.tv_teamname);
	}

	@Override
	protected void setUpView() {
		team_id = getIntent().getStringExtra("team_id");
		System.out.println("teamid----->" + team_id);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {
		// With a missing or empty id, no request is sent and the layout's default texts stay on
		// screen.
		if (!TextUtils.isEmpty(team_id)) {
			getTeamDetail();
		}
	}

	private void getTeamDetail() {

		showProgressDialog("正在获取球队信息...");
		TeamDetailReq mreq = new TeamDetailReq();
		mreq.setTeam_id(team_id);
		mreq.request(new Response.Listener<BaseResponseEntity<TeamDetailRs>>() {

			@Override
			public void onResponse(BaseResponseEntity<TeamDetailRs> arg0) {
				closeProgressDialog();
				if (arg0.getState()) {
					// getSingleDomain returns the one TeamDetailRs carried by the reply.
					fillpage(arg0.getSingleDomain());
				} else {
					MyToast.showToast(mContext, arg0.getMsg());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only closes the progress dialog and shows no message.
				closeProgressDialog();

			}
		}, this);
		
	}

	private void fillpage(TeamDetailRs rs) {
		// The image loader is only obtained here, so it is unset until the first successful reply.
		imgLoader = ImageLoader.getInstance();
		tv_teamid.setText("球队ID：" + rs.team_id);
		// The member text is shown as is, while the other fields get Chinese labels and, for wins
		// and losses, a games unit.
		tv_members.setText(rs.member);
		tv_teamleader.setText("队长：" + rs.nickname);
		tv_teamfail.setText("负：" + rs.fail + "场");
		tv_teamwin.setText("胜：" + rs.win + "场");
		tv_teamname.setText("球队名称：" + rs.team_name);
		// The header title is replaced with the team name, overriding the string set in initHead.
		tv_head_title.setText(rs.team_name);
		// The logo address is built by appending rs.logo to a fixed host prefix.
		imgLoader.displayImage("http://server.example" + rs.logo,
				iv_teamlogo);
	}

}

/*
 * Lists the teams returned for the logged-in user, each labelled creator or admin, and lets the
 * user switch their account to one of them. processLogic fetches the list with GuanliReq. A
 * successful response fills data, sets a fresh mAdapter on the list, and hides the create-team row
 * when any team has member 1. Each row's switch button calls convert2Team, which sends
 * UsertoTeamReq, stores the returned team in the shared user, saves it, re-initialises the app
 * user, and opens Sec_Main while finishing this screen. mAdapter reads data directly, so it is
 * only attached after data is assigned.
 */
package com.elnovex.basketballgame.second;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.MyListView;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamDao;
import com.elnovex.basketballgame.http.request.GuanliReq;
import com.elnovex.basketballgame.http.request.UsertoTeamReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的战队界面
 * 
 */
public class Sec_Personal_Myteam extends BaseActivity {

    private MyListView mylistview;
    /**
     * Null until the first successful response; mAdapter.getCount dereferences it, which is why
     * the adapter is created only in the response handler.
     */
    private List<TeamDao> data = null;
    private ImageLoader imgLoader = null;
    private RelativeLayout rl_create; // 创建战队

    /**
     * Collects each team's member value in response order; it is appended to on each success and
     * read back by index in the same loop.
     */
    private List<Integer> teamOwners = new ArrayList<Integer>();

    @Override
    protected void initHead() {
        setHeadTitle("切换球队账号");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_personal_myteam);
    }

    @Override
    protected void findViewById() {
        mylistview = (MyListView) findViewById(R.id.mylistview);
        rl_create = (RelativeLayout) findViewById(R.id.rl_create);

    }

    @Override
    protected void setUpView() {
        imgLoader = ImageLoader.getInstance();
    }

    @Override
    protected void setListener() {
        rl_create.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.rl_create:
            // Opens Sec_CreateTeam; this row is hidden when the user already has a team with
            // member 1.
            skipActivity(Sec_CreateTeam.class);
            break;

        default:
            break;
        }
    }

    @Override
    protected void processLogic() {
        getDataFromServer();
    }

    // 从服务器得到数据
    private void getDataFromServer() {
        GuanliReq req = new GuanliReq();
        req.setToken(MApplication.user.getToken());
        req.setItem(MApplication.user.getGameType());
        req.request(new Response.Listener<BaseResponseEntity<TeamDao>>() {

            @Override
            public void onResponse(BaseResponseEntity<TeamDao> response) {
                if (response.getState()) {
                    data = response.getData();
                    // A new adapter is attached on every successful response rather than reusing
                    // one.
                    mylistview.setAdapter(new mAdapter());
                    // Any team whose member is 1 hides the create row. For example, members [2, 1,
                    // 2] hide it at i = 1, while [2, 2] leave it visible.
                    for (int i = 0; i < data.size(); i++) {
                        teamOwners.add(data.get(i).member);
                        if (teamOwners.get(i) == 1) {
                            rl_create.setVisibility(View.GONE);
                        }
                    }
                } else {
                    MyToast.showToast(mContext, response.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            // Network errors are ignored, so the list simply stays empty.
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        }, this);

    }

    /**
     * Renders one row per entry of data, numbering rows by position; getItem returns the position
     * itself, not the TeamDao.
     */
    class mAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // Inflates the row only when no recycled view is given, and caches its child lookups
            // in the tag for reuse.
            ViewHolder viewHolder;
            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = LayoutInflater.from(mContext).inflate(R.layout.sec_rank_fight, null);
                viewHolder.tv_sec_teamfight = (TextView) arg1.findViewById(R.id.tv_sec_teamfight);
                viewHolder.iv_sec_rank_logo = (CircleImageView) arg1.findViewById(R.id.iv_sec_rank_logo);
                viewHolder.tv_sec_teamname = (TextView) arg1.findViewById(R.id.tv_sec_teamname);
                viewHolder.btn_sec_challenge = (TextView) arg1.findViewById(R.id.btn_sec_challenge);
                viewHolder.tv_sec_rank_num = (TextView) arg1.findViewById(R.id.tv_sec_rank_num);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }

            final TeamDao itemdata = data.get(arg0);
            // A null or empty logo falls back to the default drawable; otherwise the relative path
            // is appended to a fixed host and loaded with the team-logo image options.
            if (itemdata.logo == null || itemdata.logo.length() == 0) {
                viewHolder.iv_sec_rank_logo.setImageResource(R.drawable.header_logo);
            } else {
                imgLoader.displayImage("http://api.example" + itemdata.logo, viewHolder.iv_sec_rank_logo,
                        ViewHelper.getTeamLogoImgOptions());
            }
            // The rank label is the 1-based position, so the first row shows "1".
            viewHolder.tv_sec_rank_num.setText(String.valueOf(arg0 + 1));
            viewHolder.tv_sec_teamname.setText(itemdata.team_name);
            // member 1 shows 创建人 (creator); every other value shows 管理员 (admin).
            if (itemdata.member == 1) {
                viewHolder.tv_sec_teamfight.setText("创建人");
            } else {
                viewHolder.tv_sec_teamfight.setText("管理员");
            }
            viewHolder.btn_sec_challenge.setText("切换");
            // The listener is rebuilt on every bind and captures this row's itemdata, so a
            // recycled view switches to the team it currently shows.
            viewHolder.btn_sec_challenge.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                   convert2Team(itemdata.team_id);
                   
                }
            });
            return arg1;
        }

    }

    /**
     * Holds the row's child views so getView skips repeated findViewById calls.
     */
    class ViewHolder { // 战队信息的id
        public CircleImageView iv_sec_rank_logo;
        public TextView tv_sec_teamname;
        public TextView tv_sec_teamfight;
        public TextView tv_sec_rank_num;
        public TextView btn_sec_challenge;

    }

    /**
     * Shows a progress dialog that both callbacks close, then asks the server to make the given
     * team the user's current account.
     */
    private void convert2Team(String teamid) {
        showProgressDialog("正在转换");
        UsertoTeamReq req = new UsertoTeamReq();
        req.setToken(MApplication.user.getToken());
        req.setTeamid(teamid);
        req.request(new Response.Listener<BaseResponseEntity<String>>() {

            @Override
            public void onResponse(BaseResponseEntity<String> response) {

                closeProgressDialog();
                if (response.getState()) {
                    // On success, the response message carries the team string, which becomes the
                    // user's current team.
                    String team = response.getMsg();
                    System.out.println("jsonString--->" + team);
                    // Updates the shared MApplication.user in place and saves it with save2sp
                    // before MApplication.initUser is called.
                    User user = MApplication.user;
                    user.setTeamuser(true);
                    user.setCurrentTeam(team);
                    user.save2sp(mContext);
                    MApplication.initUser();

                    // Finishes after opening Sec_Main, so back does not return to this list.
                    skipActivity(Sec_Main.class);
                    finish();
                } else {
                    MyToast.showToast(mContext, response.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; no message is shown.
                closeProgressDialog();
            }
        }, this);

    }

}

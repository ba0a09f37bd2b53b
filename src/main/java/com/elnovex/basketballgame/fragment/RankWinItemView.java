/*
 * Builds and fills one row of the win ranking: team logo, rank number, team name, fighting value
 * and one action button. getItemView inflates the row once and caches its child views. refreshView
 * then binds the TeamDetailRs at a position and calls refresh to pick the button label for the
 * signed-in user. Tapping the logo opens the team center. The button either opens battle creation
 * for team users or toggles a subscription through SubscibeReq, whose success flips
 * itemdata.subscibe and relabels the button. The click handlers read itemdata and context, so
 * refreshView must have bound a row before a click is handled.
 */
package com.elnovex.basketballgame.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.bean.BaseResponseEntity;
import com.framework.util.CommonUtil;
import com.framework.util.MyToast;
import com.framework.util.ViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.request.SubscibeReq;
import com.elnovex.basketballgame.http.response.TeamDetailRs;
import com.elnovex.basketballgame.second.Sec_CreateBattle;
import com.elnovex.basketballgame.second.Sec_TeamCenter;

public class RankWinItemView implements IFillAdapterItem, View.OnClickListener {


    public TextView btn_sec_challenge;
    public CircleImageView iv_sec_rank_logo;
    public TextView tv_sec_rank_num, tv_sec_teamfight, tv_sec_teamname;
    /**
     * Cached row root; getItemView inflates only while it is null, so one instance keeps returning
     * the same view.
     */
    private View view = null;
    private Context context = null;
    /**
     * Row currently bound; each refreshView overwrites it, and onClick and the subscription
     * callback read it later.
     */
    private TeamDetailRs itemdata = null;
    private ImageLoader imgLoader = null;

    public RankWinItemView() {
    }

    /**
     * 功能描述：初始化界面数据
     */
    @Override
    public View getItemView(Context context, int flag) {
        // context and imgLoader are captured only on first inflation; later calls keep the first
        // context.
        if (view == null) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(R.layout.sec_rank_fight, null);
            imgLoader = ImageLoader.getInstance();
            iv_sec_rank_logo = (CircleImageView) view.findViewById(R.id.iv_sec_rank_logo);
            btn_sec_challenge = (TextView) view.findViewById(R.id.btn_sec_challenge);
            tv_sec_rank_num = (TextView) view.findViewById(R.id.tv_sec_rank_num);
            tv_sec_teamname = (TextView) view.findViewById(R.id.tv_sec_teamname);
            tv_sec_teamfight = (TextView) view.findViewById(R.id.tv_sec_teamfight);
        }
        return view;
    }


    @Override
    public void onItemClick(CBaseAdapter adapter, int position, long id) {

    }


    /**
     * 功能描述：刷新item数据
     */
    @Override
    public void refreshView(int position, ViewGroup parent, BaseAdapter base) {


        // When the adapter is null or the item is not a TeamDetailRs, nothing is rebound and the
        // earlier content stays.
        if (base != null && base.getItem(position) instanceof TeamDetailRs) {
            itemdata = (TeamDetailRs) base.getItem(position);
            // The item's logo path is joined onto a fixed base address and loaded with the
            // team-logo display options.
            imgLoader.displayImage("http://api.example"
                    + itemdata.logo, iv_sec_rank_logo, ViewHelper
                    .getTeamLogoImgOptions());
            // The rank shown is the position plus one, so position 0 reads 1.
            tv_sec_rank_num.setText(String.valueOf(position + 1));
            tv_sec_teamname.setText(itemdata.team_name);
            tv_sec_teamfight.setText("战斗力 ｜ " + itemdata.fighting);
            // This object listens for both views, and onClick tells them apart by view id.
            btn_sec_challenge.setOnClickListener(this);
            iv_sec_rank_logo.setOnClickListener(this);
            refresh();
        }
    }

    /**
     * 功能描述：按钮点击监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_sec_rank_logo:
                Intent intent = new Intent();
                intent.setClass(context,
                        Sec_TeamCenter.class);
                intent.putExtra("teamid", itemdata.team_id);
                intent.putExtra("teaminfo", itemdata);
                context.startActivity(intent);
                break;
            case R.id.btn_sec_challenge:

                // Team users go to battle creation with this team as "teaminfo" and the "intent"
                // extra set to 2; other users follow or unfollow the team instead.
                if (MApplication.user.isTeamuser()) {
                    Intent intent2 = new Intent(context,
                            Sec_CreateBattle.class);
                    intent2.putExtra("teaminfo", itemdata);
                    intent2.putExtra("intent", 2);
                    context.startActivity(intent2);
                } else {
                    guanzhu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：刷新按钮显示状态
     */
    private void refresh() {

        // For a team user the challenge label is set only when this row is a different team; for
        // the user's own team no label is set here.
        if (MApplication.user.isTeamuser()) {

            if (!MApplication.userTeam.team_id.equals(itemdata.team_id))
                btn_sec_challenge.setText("挑战");

        } else {


            // subscibe 0 gives the follow label, and any other value the unfollow label.
            if (itemdata.subscibe == 0) {
                btn_sec_challenge.setText("关注");
            } else {
                btn_sec_challenge.setText("取消关注");
            }

        }

    }

    /**
     * 功能描述：队伍关注
     */
    private void guanzhu() {
        // Sends the user token and this row's team id; the same request serves both follow and
        // unfollow, and the local state is decided by flipping subscibe on success.
        SubscibeReq req = new SubscibeReq();
        req.setToken(MApplication.user.getToken());
        req.setTeam_id(itemdata.team_id);
        req.request(new Response.Listener<BaseResponseEntity<String>>() {

            @Override
            public void onResponse(BaseResponseEntity<String> response) {

                if (response.getState()) {
                    String msg = "";
                    // Example: subscibe 0 becomes 1 with the follow message, and 1 becomes 0 with
                    // the unfollow message; refresh then relabels the button to match.
                    if (itemdata.subscibe == 0) {
                        itemdata.subscibe = 1;
                        msg = "关注成功！";
                    } else {
                        itemdata.subscibe = 0;
                        msg = "取消关注成功！";
                    }
                    CommonUtil.showInfoDialog(context, msg);
                    refresh();
                } else {
                    // A failed state leaves subscibe and the label unchanged and shows the
                    // server's msg.
                    MyToast.showToast(context, response.getMsg());
                }

            }
        }, new Response.ErrorListener() {

            // Transport errors leave itemdata and the button as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, this);
    }
}

/*
 * For team users, requests page 1 of the match records between the user's team and the team named
 * in the team_ta intent extra, and shows them in a list. setUpView builds the POST fields, sends
 * one request through the shared Volley queue, and parses the JSON reply into TeamUserSaishiDemo
 * rows. Rows whose state is "0" are dropped, and an empty-result image replaces the list when no
 * rows remain. For other users no request is made and the layout stays as loaded.
 */
package com.elnovex.basketballgame.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamUserSaishiDemo;
import com.elnovex.basketballgame.second.adapter.TeamSaishiAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_Saishi extends BaseActivity {

    private ListView lv_saishi;

    private RequestQueue queue;
    private TeamSaishiAdapter adapter;
    private ImageView iv_wushuju;
    /**
     * POST form fields for the request, cleared before they are filled.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Sent as pageno; it stays at 1, since only one request is made.
     */
    private int currentpage = 1;
    /**
     * Rows shown by the adapter; they are cleared at the start of each response so a reply never
     * adds to old rows.
     */
    private List<TeamUserSaishiDemo> teamUserSaishiDemos = new ArrayList<>();

    @Override
    protected void initHead() {
        super.setHeadTitle("全部比赛");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_saishi);
    }

    @Override
    protected void findViewById() {
        iv_wushuju = (ImageView) findViewById(R.id.iv_wushuju);
        lv_saishi = (ListView) findViewById(R.id.lv_main);
    }

    @Override
    protected void setUpView() {
        // VolleyUtils supplies the queue, and the request is sent only when queue.add runs at the
        // end.
        queue = VolleyUtils.getRequestQueue(this);

        // Only team users have a userTeam to read from; for anyone else no request is built.
        if (MApplication.user.isTeamuser()) {
            map.clear();
            map.put("item", String.valueOf(MApplication.userTeam.item));
            map.put("team_me", MApplication.userTeam.team_id);
            // getStringExtra returns null when the starting intent lacks team_ta, and that null
            // goes into the map as-is.
            map.put("team_ta", getIntent().getStringExtra("team_ta"));
            map.put("pageno", String.valueOf(currentpage));

            JsonObjectPostRequest req = new JsonObjectPostRequest("http://two.app.example/two/teamall",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject response) {

                            System.out.println("------球队赛事----1111111------" + response.toString());
                            try {
                                teamUserSaishiDemos.clear();
                                JSONObject jsonObject = response.getJSONObject("data");

                                // getString, getJSONObject and getJSONArray throw JSONException
                                // when a key is missing; the rest of the parsing is then skipped
                                // and the views are left as they were.
                                String total = jsonObject.getString("total");
                                JSONArray jsonArray = jsonObject.getJSONArray("info");

                                // This first visibility choice uses the raw total and array
                                // length; the check after the loop decides again from the filtered
                                // rows, and that later result is the one that lasts.
                                if (
                                        total.equals("0")
                                                &&
                                                jsonArray.length() == 0

                                        ) {
                                    iv_wushuju.setVisibility(View.VISIBLE);
                                    lv_saishi.setVisibility(View.GONE);
                                } else {
                                    iv_wushuju.setVisibility(View.GONE);
                                    lv_saishi.setVisibility(View.VISIBLE);
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject infoJsonObject = jsonArray.getJSONObject(i);
                                    TeamUserSaishiDemo demo = new TeamUserSaishiDemo();
                                    demo.setPlayground(infoJsonObject.getString("playground"));
                                    demo.setChuan(infoJsonObject.getString("chuan"));
                                    demo.setDate(infoJsonObject.getString("date"));
                                    demo.setFormat(infoJsonObject.getString("format"));
                                    demo.setName_zhu(infoJsonObject.getString("name_zhu"));
                                    demo.setName_ke(infoJsonObject.getString("name_ke"));

                                    demo.setFail_zhu(infoJsonObject.getString("fail_zhu"));
                                    demo.setFighting_ke(infoJsonObject.getString("fighting_ke"));
                                    demo.setFighting_zhu(infoJsonObject.getString("fighting_zhu"));
                                    demo.setState(infoJsonObject.getString("state"));
                                    // Rows whose state is "0" are left out. For example, an array
                                    // whose three rows have states "0", "1" and "2" shows two
                                    // rows.
                                    if(!infoJsonObject.getString("state").equals("0")) {
                                        teamUserSaishiDemos.add(demo);
                                    }
                                }

                                // Visibility is decided from the filtered count, so a reply whose
                                // rows all have state "0" still shows the empty image.
                                if (teamUserSaishiDemos.size() == 0) {
                                    iv_wushuju.setVisibility(View.VISIBLE);
                                    lv_saishi.setVisibility(View.GONE);
                                } else {
                                    iv_wushuju.setVisibility(View.GONE);
                                    lv_saishi.setVisibility(View.VISIBLE);
                                }
                                // A new adapter over the filtered rows is built and attached on
                                // each response.
                                adapter = new TeamSaishiAdapter(Sec_Saishi.this
                                        , teamUserSaishiDemos);

                                adapter.notifyDataSetChanged();

                                lv_saishi.setAdapter(adapter);


                            } catch (
                                    JSONException e
                                    )

                            {
                                e.printStackTrace();

                            }

                        }

                    },
                    new

                            Response.ErrorListener()

                            {
                                // Errors are not shown, and the screen keeps its layout as loaded.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                            },

                    map
            );

            queue.add(req);

        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void processLogic() {

    }

}

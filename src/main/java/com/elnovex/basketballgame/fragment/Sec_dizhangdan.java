/*
 * Loads the signed-in user's statement entries in one POST and shows them in a plain ListView.
 * onCreateView finds the list and the empty-view text and then calls loadData. loadData shows a
 * progress dialog, posts the token through JsonObjectPostRequest on the shared Volley queue,
 * parses data.info into Duizhangdan objects and sets a fresh DuizhangdanAdapter. The success and
 * error callbacks both end by dismissing the dialog. There is no paging or pull-to-refresh;
 * loading happens once each time the view is created.
 */
package com.elnovex.basketballgame.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.util.MyToast;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnovex.basketballgame.second.until.VolleyUtils;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.Duizhangdan;
import com.elnovex.basketballgame.second.adapter.DuizhangdanAdapter;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的对账单
 */

public class Sec_dizhangdan extends BaseFragment {
    private ListView listView;
    private DuizhangdanAdapter mAdapter;
    private ProgressDialog dialog;
    /**
     * mList collects the parsed rows, and toList is the copy the adapter is given.
     */
    private List<Duizhangdan> mList = new ArrayList<Duizhangdan>();
    private List<Duizhangdan> toList = new ArrayList<Duizhangdan>();
    private TextView tv_empty;
    /**
     * POST parameters, reused across calls; put replaces any earlier token.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public Sec_dizhangdan() {
        this.tag = "Sec_dizhangdan";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.activity_information, null);
        listView = (ListView) v.findViewById(R.id.user_information_listview);
        tv_empty = (TextView) v.findViewById(R.id.user_info_empty);
        loadData();
        return v;
    }

    /**
     * 功能描述：加载数据
     */
    private void loadData() {
        // Both lists are emptied before the request and again when the response arrives, so no
        // stale rows mix with new ones.
        mList.clear();
        toList.clear();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载中，请稍候...");
        dialog.show();
        // The token is the only parameter sent.
        map.put("token", MApplication.user.getToken());
        RequestQueue queue = VolleyUtils.getRequestQueue(getActivity());

        JsonObjectPostRequest request = new JsonObjectPostRequest(
                "http://api.example/two/centerdan",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("----------球员对账单-------" + response);
                        try {

                            toList.clear();
                            mList.clear();
                            // Only a msg equal to "succ" is parsed; any other msg leaves both
                            // lists empty and sets no adapter, and the dialog is still closed
                            // below.
                            if (response.getString("msg").equals("succ")) {
                                JSONObject jsonObject = response.getJSONObject("data");
                                String total = jsonObject.getString("total");
                                JSONArray jsonArray = jsonObject.getJSONArray("info");

                                // With a total of "0" and no entries the dialog closes early; the
                                // dismiss after parsing runs anyway.
                                if (total.equals("0") && jsonArray.length() == 0) {
                                    dialog.dismiss();
                                }
                                // Each info entry must carry chuan_id, num, content and add_time;
                                // a missing key throws JSONException before the adapter is set, so
                                // none of the rows are shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject infoJsonObject = jsonArray.getJSONObject(i);
                                    Duizhangdan duizhangdan = new Duizhangdan();

                                    duizhangdan.setChuan_id(infoJsonObject
                                            .getString("chuan_id"));
                                    duizhangdan.setNum(infoJsonObject.getString("num"));
                                    duizhangdan.setContent(infoJsonObject
                                            .getString("content"));
                                    duizhangdan.setAdd_time(infoJsonObject
                                            .getString("add_time"));
                                    System.out.println("---setAdd_time-----" + infoJsonObject
                                            .getString("add_time"));
                                    mList.add(duizhangdan);
                                }
                                // The adapter is rebuilt around toList on every successful load
                                // instead of being notified.
                                toList.addAll(mList);
                                mAdapter = new DuizhangdanAdapter(toList, getActivity());
                                listView.setAdapter(mAdapter);
                                // tv_empty is shown whenever toList holds no rows.
                                listView.setEmptyView(tv_empty);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Reached after both a successful parse and a caught JSONException.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog closes and a generic network-error toast
                        // appears; no adapter is set.
                        dialog.dismiss();
                        MyToast.showNetErrorToast(getActivity());
                    }
                }, map);
        queue.add(request);
    }


}

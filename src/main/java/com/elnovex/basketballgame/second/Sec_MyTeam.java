/*
 * Shows the signed-in user's team page and lets the user change the team logo. The page has two
 * swipeable views, one with the logo, name, fighting value and the "chuan" count and one with the
 * team description, plus match stats, a blurred copy of the logo as the header background, and a
 * fan badge. setUpView reads MApplication.userTeam into dao and builds the pages, then posts
 * team_id to the teamfans endpoint; the reply fills the badge and the parallel nicknames and
 * fansUrls lists that the fans row passes on. Tapping the logo starts album pick (18) or camera
 * capture (17); both lead to a crop (19), whose bitmap is written to headfile and sent by
 * FileUploadTask as a multipart POST. The exit button turns the team-user flag off and returns to
 * Sec_Main.
 */
package com.elnovex.basketballgame.second;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.BaseResponseEntity;
import com.framework.bean.User;
import com.framework.util.BitmapUtil;
import com.framework.util.MyToast;
import com.framework.util.PathUtil;
import com.framework.util.TakePhotoUtil;
import com.framework.util.ViewHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamDao;
import com.elnovex.basketballgame.http.parser.CommonParser;
import com.elnovex.basketballgame.second.custom.BadgeView;
import com.elnovex.basketballgame.second.until.JsonObjectPostRequest;
import com.elnovex.basketballgame.second.until.VolleyUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_MyTeam extends BaseActivity {
    private ViewPager contentPager;
    private TextView sec_head_right, sec_head_left, tv_center_ping, tv_center_sheng, tv_center_fu, tv_center_shuangyue;
    private ImageView iv_roundone, iv_roundtwo, iv_fans;// 队伍粉丝
    private TextView iv_fans_go;
    private RelativeLayout rl_fans, rl_center_topbg, rl_recharge, rl_info, rl_record;
    private TextView btn_sec_exit;
    private CircleImageView iv_center_img, civ_fans;

    private List<View> pageViews;

    /**
     * Body parameters for the fan request; setUpView fills it with only team_id.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Taken from MApplication.userTeam in setUpView; when it is null, fillPage builds no pages and
     * no stats.
     */
    TeamDao dao = null;

    private ImageLoader imgLoader = ImageLoader.getInstance();

    private RequestQueue queue;

    /**
     * Count badge drawn on the fan box background; it is set up in findViewById and its text and
     * visibility come from the fan reply.
     */
    private BadgeView badge;

    // 粉丝昵称和头像地址的集合
    private List<String> nicknames = new ArrayList<>();
    /**
     * Filled in step with nicknames, so index i of both lists describes the same fan; each icon
     * path gets the server host in front of it.
     */
    private List<String> fansUrls = new ArrayList<>();

    @Override
    protected void initHead() {
        head_layout.setVisibility(View.GONE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_myteam);
    }

    @Override
    protected void findViewById() {
        contentPager = (ViewPager) findViewById(R.id.contentPager);
        sec_head_right = (TextView) findViewById(R.id.sec_head_right);
        rl_fans = (RelativeLayout) findViewById(R.id.rl_fans);
        rl_center_topbg = (RelativeLayout) findViewById(R.id.rl_center_topbg);
        sec_head_left = (TextView) findViewById(R.id.sec_head_left);
        tv_center_ping = (TextView) findViewById(R.id.tv_center_ping);
        rl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        iv_roundtwo = (ImageView) findViewById(R.id.iv_roundtwo);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);//设置
        btn_sec_exit = (TextView) findViewById(R.id.btn_sec_exit);
        iv_roundone = (ImageView) findViewById(R.id.iv_roundone);//顶部团队介绍和队长小圆点
        tv_center_shuangyue = (TextView) findViewById(R.id.tv_center_shuangyue);
        tv_center_sheng = (TextView) findViewById(R.id.tv_center_sheng);//胜
        tv_center_fu = (TextView) findViewById(R.id.tv_center_fu);//负
        civ_fans = (CircleImageView) findViewById(R.id.civ_fansId);//粉丝未读圆圈
        iv_fans = (ImageView) findViewById(R.id.iv_fansId);//粉丝方框背景
        iv_fans_go = (TextView) findViewById(R.id.iv_fans_goId);//粉丝
        //角标
        badge = new BadgeView(this, iv_fans);
        badge.setTextSize(10);
        badge.setTextColor(Color.WHITE);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(5);
        badge.setBadgeBackgroundColor(Color.parseColor("#ff0000"));
    }

    @Override
    protected void setUpView() {
        // Read here rather than in findViewById, so the pages always show the team held by
        // MApplication at setup time.
        dao = MApplication.userTeam;
        fillPage();
        map.put("team_id", MApplication.userTeam.team_id);
        queue = VolleyUtils.getRequestQueue(Sec_MyTeam.this);
        // The reply is expected to carry data.total, a count as a string, and data.info, an array
        // of objects with nickname and icon fields.
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest("http://api.game.example/two/teamfans", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    String total = data.getString("total");
                    badge.setText(total);
                    // The count is compared as text, so only the exact string "0" hides the badge
                    // and the unread circle; civ_fans visibility later decides whether the fans
                    // row opens the fan list.
                    if (total.equals("0")) {
                        badge.hide();
                        civ_fans.setVisibility(View.GONE);
                    } else {
                        civ_fans.setVisibility(View.VISIBLE);
                        badge.show();
                    }
                    // The lists are appended to and never cleared, so each reply adds its fans
                    // after any already stored.
                    JSONArray info = data.getJSONArray("info");
                    for (int i = 0; i < info.length(); i++) {
                        JSONObject infoJsonObject = info.getJSONObject(i);
                        nicknames.add(infoJsonObject.getString("nickname"));
                        fansUrls.add("http://api.game.example" + infoJsonObject.getString("icon"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the badge and unread circle keep the state they had before
            // the request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        queue.add(jsonObjectPostRequest);
    }

    @Override
    protected void setListener() {
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the two indicator dots in step with the visible page.
                changeProgress(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_sec_exit.setOnClickListener(this);
        rl_info.setOnClickListener(this);//设置
        rl_record.setOnClickListener(this);
        rl_fans.setOnClickListener(this);//粉丝
        rl_recharge.setOnClickListener(this);
    }

    /**
     * Only position 1 lights the second dot; position 0 and any other value light the first, which
     * matches the two pages the adapter holds.
     */
    private void changeProgress(int pro) {
        switch (pro) {
            case 0:
                iv_roundone.setImageResource(R.drawable.sec_icon_round_yellow);
                iv_roundtwo.setImageResource(R.drawable.sec_icon_round_gray);
                break;
            case 1:
                iv_roundone.setImageResource(R.drawable.sec_icon_round_gray);
                iv_roundtwo.setImageResource(R.drawable.sec_icon_round_yellow);
                break;
            default:
                iv_roundone.setImageResource(R.drawable.sec_icon_round_yellow);
                iv_roundtwo.setImageResource(R.drawable.sec_icon_round_gray);
                break;
        }
    }

    private void fillPage() {
        if (dao != null) {
            fillViewPager();
            fillData();
        }
    }

    //对战信息
    private void fillData() {
        tv_center_sheng.setText(String.valueOf(dao.win));
        tv_center_ping.setText(String.valueOf(dao.ping));
        tv_center_fu.setText(String.valueOf(dao.fail));
        tv_center_shuangyue.setText(String.valueOf(dao.shuang));
    }

    /**
     * pageViews must be filled before setPagerAdapter, because the adapter reads the list for its
     * count and views; getViewone also sets iv_center_img, which the crop result writes into
     * later.
     */
    private void fillViewPager() {
        pageViews = new ArrayList<>();
        pageViews.add(getViewone());
        pageViews.add(getViewtwo());
        setPagerAdapter();
        delBackground();
    }

    /**
     * Loads the same logo URL as the first page and blurs it with radius 50 for the header; if
     * loading fails, the bundled default team logo is blurred the same way, so the header always
     * ends up with a background.
     */
    private void delBackground() {
        imgLoader.loadImage("http://api.game.example" + dao.logo, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Bitmap decodeResource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sec_default_team_logo_one);
                Bitmap fastblur = BitmapUtil.fastblur(decodeResource, 50);
                BitmapDrawable bdone = new BitmapDrawable(fastblur);
                rl_center_topbg.setBackground(bdone);
            }


            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Bitmap fastblur = BitmapUtil.fastblur(bitmap, 50);
                BitmapDrawable bd = new BitmapDrawable(fastblur);
                rl_center_topbg.setBackground(bd);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Inflates the first page, keeps its logo view in iv_center_img and routes logo taps through
     * onClickEvent to setHeadImg.
     */
    @SuppressWarnings("deprecation")
    private View getViewone() {
        View view = View.inflate(this, R.layout.sec_pager_view_teamlogo, null);
        iv_center_img = (CircleImageView) view.findViewById(R.id.iv_center_img);
        TextView tv_center_name = (TextView) view.findViewById(R.id.tv_center_name);
        TextView tv_center_fight = (TextView) view.findViewById(R.id.tv_center_fight);
        TextView tv_center_chuan = (TextView) view.findViewById(R.id.tv_center_chuan);
        imgLoader.displayImage("http://api.game.example" + dao.logo, iv_center_img, ViewHelper.getTeamLogoImgOptions());
        tv_center_name.setText(dao.getTeam_name());
        tv_center_fight.setText("战斗力 ｜ " + dao.fighting);
        tv_center_chuan.setVisibility(View.VISIBLE);
        tv_center_chuan.setText(String.valueOf(dao.chuan));
        iv_center_img.setOnClickListener(this);
        return view;
    }

    private View getViewtwo() {
        View view = View.inflate(this, R.layout.sec_pager_teamcontent, null);
        TextView tv_center_remark = (TextView) view.findViewById(R.id.tv_center_remark);
        // An empty or null description falls back to a fixed "no introduction" message.
        tv_center_remark.setText(TextUtils.isEmpty(dao.miaoshu) ? "队长很懒，暂无简介" : dao.miaoshu);
        return view;
    }

    /**
     * The adapter never inflates: instantiateItem adds the stored view for the position and
     * returns that same view as the key, isViewFromObject checks identity, and destroyItem removes
     * it, so both pages are reused as the user swipes.
     */
    private void setPagerAdapter() {
        contentPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position));
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                skipActivity(Sec_Teamuser_Set.class);
                break;
            case R.id.rl_record:
                skipActivity(Sec_Teamuser_Records.class);
                break;
            case R.id.rl_fans:
                // The unread circle is shown only when the fan count was not "0", so this opens
                // the fan list only after a reply with fans.
                if (civ_fans.getVisibility() == View.VISIBLE) {
                    // 跳至队伍粉丝
                    Intent intent = new Intent(this, Sec_Teamuser_Fans.class);
                    // The lists are cast to Serializable and passed under the keys "nicknames" and
                    // "fansUrls" for the fan screen to read.
                    intent.putExtra("nicknames", (Serializable) nicknames);
                    intent.putExtra("fansUrls", (Serializable) fansUrls);
                    startActivity(intent);
                } else {
                    MyToast.showToast(this, "对不起，木有球迷");
                }
                break;
            case R.id.rl_recharge:
                skipActivity(Sec_Teamuser_Duizhangdan.class);
                break;
            case R.id.btn_sec_exit:
                // Leaving team mode: the flag is cleared and saved, the shared user is
                // re-initialised, and finish removes this page so back does not return to it.
                User user = MApplication.user;
                user.setTeamuser(false);
                user.save2sp(mContext);
                MApplication.initUser();
                skipActivity(Sec_Main.class);
                finish();
                break;
            case R.id.iv_center_img:
                setHeadImg();
                break;
        }
    }

    @Override
    protected void processLogic() {
    }


    /**************************
     * 换头像的方法
     *************************************/
    File headfile = new File(PathUtil.getImageCachePath() + "default_user_head_img.jpg");

    /**
     * Dialog item 0 opens the album with request code 18, item 1 the camera with 17 writing to the
     * headfile path, and item 2 just closes the dialog.
     */
    public void setHeadImg() {
        new AlertDialog.Builder(this).setTitle("设置头像")
                .setItems(new String[]{"选择手机中的照片", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        System.out.println("arg1--->" + arg1);
                        switch (arg1) {
                            case 0:
                                TakePhotoUtil.photoFromAlbum(Sec_MyTeam.this, 18);
                                break;
                            case 1:
                                TakePhotoUtil.takePhotoByCamera(Sec_MyTeam.this,
                                        PathUtil.getImageCachePath() + "default_user_head_img.jpg", 17);
                                break;
                            default:
                                arg0.dismiss();
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each request code feeds the next step: 17 and 18 both start a crop with code 19, and 19
        // saves and uploads the cropped bitmap.
        if (resultCode == RESULT_OK) { // 此处的 RESULT_OK 是系统自定义常量

            // The camera result is used only when the capture file exists and is not empty.
            if (requestCode == 17 && headfile.exists() && headfile.length() > 0) {
                TakePhotoUtil.startPhotoZoom(this,
                        PathUtil.getImageCachePath() + "default_user_head_img.jpg",
                        19);
            }
            if (requestCode == 18 && data != null) {
                Uri photoUri = data.getData();

                // Turns the album content URI into a file path through its "_data" column, because
                // the crop step is given a path.
                Cursor cursor = getContentResolver().query(photoUri, null, null,
                        null, null);
                cursor.moveToFirst();
                File file = new File(cursor.getString(cursor
                        .getColumnIndex("_data")));

                TakePhotoUtil.startPhotoZoom(this, file.getAbsolutePath(), 19);
            }
            // The crop result comes back as a bitmap under the "data" extra; a missing intent or
            // bitmap ends the flow without upload.
            if (requestCode == 19) {
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    if (photo == null) {
                        return;
                    }
                    iv_center_img.setImageBitmap(photo);
                    try {
                        // The stream is closed before the upload task is created, because the task
                        // reads headfile's length when it is constructed.
                        FileOutputStream out = new FileOutputStream(headfile);
                        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("token", MApplication.user.getToken());
                        params.put("team_id", MApplication.userTeam.getTeam_id());
                        new FileUploadTask().execute(params);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, closes both streams and returns all bytes,
     * so the caller gets the whole response body.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Posts headfile with the token and team_id as a multipart/form-data body; totalSize is taken
     * once at construction, and a size of 0 means no dialog and an empty result without any
     * request.
     */
    class FileUploadTask extends AsyncTask<Object, Integer, String> {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        DataInputStream inputStream = null;

        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        long totalSize = headfile.length();

        @Override
        protected void onPreExecute() {
            if (totalSize > 0) {
                showProgressDialog("正在上传……");
            }
        }

        @Override
        protected String doInBackground(Object... params) {
            String responseFromServer = "";
            if (totalSize <= 0) {
                return responseFromServer;
            }
            @SuppressWarnings("unchecked")
            HashMap<String, String> paramter = (HashMap<String, String>) params[0];
            long uploadFileSize = 0;
            int maxBufferSize = 10 * 1024;
            String urlServer = "http://api.game.example/two/logoteam";
            try {
                URL url = new URL(urlServer);
                connection = (HttpURLConnection) url.openConnection();
                // Chunked streaming in 128 KiB pieces lets the body be sent without knowing its
                // full length first.
                connection.setChunkedStreamingMode(1024 * 128);

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "utf-8");
                connection.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=" + boundary);
                outputStream = new DataOutputStream(connection.getOutputStream());
                if (paramter != null) {
                    String key_value = "";
                    // Each parameter becomes its own part: a boundary line, a Content-Disposition
                    // header with the key, a blank line, the value and a CRLF.
                    for (Map.Entry<String, String> entry : paramter.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        key_value += key + "=" + value + " ,";

                        outputStream.writeBytes(twoHyphens + boundary + end);
                        outputStream.writeBytes("Content-Disposition: form-data; name=\""
                                + key + "\"" + end);
                        outputStream.writeBytes(end);

                        outputStream.writeBytes(value);
                        outputStream.writeBytes(end);
                    }
                }

                // The file part is named "logo" and carries the cache file's name as its filename.
                outputStream.writeBytes(twoHyphens + boundary + end);
                outputStream
                        .writeBytes("Content-Disposition: form-data; name=\"logo\";filename=\""
                                + PathUtil.getFileName(headfile.getAbsolutePath()) + "\"" + end);
                outputStream.writeBytes(end);

                FileInputStream fileInputStream = new FileInputStream(headfile);
                // Chunks are at most 10 KiB; for a 25,000-byte file the reads are 10240, 10240 and
                // 4520 bytes, then available is 0, so a zero-length read ends the loop.
                int bytesAvailable = fileInputStream.available();
                System.out.println("available========" + bytesAvailable);
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                System.out.println("bufferSize===========" + bufferSize);
                byte[] buffer = new byte[bufferSize];

                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                System.out.println("bytes大小================" + bytesRead);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    uploadFileSize += bytesRead;
                    Thread.sleep(500);
                    // uploadFileSize is a long, so the multiplication does not overflow; after the
                    // first 10240 of 25,000 bytes this gives 1,024,000 / 25,000 = 40 percent,
                    // though onProgressUpdate does nothing with these values.
                    int pro = (int) ((uploadFileSize * 100) / totalSize);
                    publishProgress(pro, (int) uploadFileSize);

                    bufferSize = Math.min(fileInputStream.available(),
                            maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    System.out.println("bytes大小while================" + bytesRead);
                }
                // The closing boundary ends with two extra hyphens to mark the end of the
                // multipart body.
                outputStream.writeBytes(end);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens
                        + end);

                publishProgress(100, (int) uploadFileSize);

                // Reading the status completes the request; only 200 has its body read as UTF-8,
                // and any other code becomes an error message holding that code.
                int serverResponseCode = connection.getResponseCode();
                System.out.println("连接状态代码=" + serverResponseCode);

                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    byte[] data = readInputStream(is);
                    responseFromServer = new String(data, "utf-8");
                    is.close();
                } else {
                    responseFromServer = "服务器错误，错误代码："
                            + serverResponseCode;
                }

                fileInputStream.close();

                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
            }
            return responseFromServer;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Parses the result with CommonParser; on a true state the message is stored as the team
         * logo and the user is saved, while a false state or null parse shows the network error
         * toast.
         */
        @Override
        protected void onPostExecute(String result) {
            closeProgressDialog();
            try {
                BaseResponseEntity<String> data = new CommonParser().parseJSON(result);
                if (data != null && data.getState()) {
                    MApplication.userTeam.setLogo(data.getMsg());
                    MApplication.user.save2sp(mContext);
                    MyToast.showToast(mContext, "上传成功！");
                } else {
                    MyToast.showNetErrorToast(mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

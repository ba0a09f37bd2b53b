/*
 * Shows one match's details, read entirely from the extras of the Intent that started the
 * activity: a cover image, distance, signup counts, date, place, type, notes, and yes/no flags for
 * water, referee and the 拉拉队. findViewById stores each view in a field, and setUpView then copies
 * the extras into those fields, so setUpView needs findViewById to have run first. The listener,
 * click and logic hooks are empty.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.activity.BaseActivity;
import com.framework.util.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;

/**
 * 第二界面 比赛详情页
 *
 */
public class Sec_MatchDetails extends BaseActivity {
	// 定义数据成员
	private ImageLoader imgLoader;
	private Intent intent;
	private ImageView iv_md_img;
	private TextView tv_md_juli,tv_md_jirenzhi;
	private TextView tv_baoming_renshu,tv_baoming_zongrenshu,tv_baoming_tibu,tv_baoming_data,tv_baoming_place,tv_baoming_type,tv_baoming_chuan;
	private TextView tv_md_caipan,tv_md_beizhu,tv_md_water,tv_md_laladui;	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_matchdetails);
	}

	@Override
	protected void initHead() {
		super.setHeadTitle("比赛详情");		
	}

	@Override
	protected void findViewById() {
		// 比赛简介	
		iv_md_img=(ImageView)findViewById(R.id.iv_md_imgId);
		tv_md_juli=(TextView)findViewById(R.id.tv_md_juliId);			
		tv_md_jirenzhi=(TextView)findViewById(R.id.tv_md_jirenzhiId);
		
		// 报名信息
		tv_baoming_renshu=(TextView)findViewById(R.id.tv_baoming_renshuId);			//报名人数
		tv_baoming_zongrenshu=(TextView)findViewById(R.id.tv_baoming_zongrenshuId);		//总共人数
		tv_baoming_tibu=(TextView)findViewById(R.id.tv_md_tibuId);
		tv_baoming_data=(TextView)findViewById(R.id.tv_baoming_dataId);
		tv_baoming_place=(TextView)findViewById(R.id.tv_baoming_placeId);
		tv_baoming_type=(TextView)findViewById(R.id.tv_baoming_typeId);
		tv_baoming_chuan=(TextView)findViewById(R.id.tv_baoming_chuanId);
		
		// 比赛备注
		tv_md_beizhu=(TextView)findViewById(R.id.tv_md_beizhuId);
		tv_md_caipan=(TextView)findViewById(R.id.tv_md_caipanId);
		tv_md_water=(TextView)findViewById(R.id.tv_md_waterId);
		tv_md_laladui=(TextView)findViewById(R.id.tv_md_laladuiId);
		
	}	

	@Override
	protected void setListener() {

}

	@Override
	protected void setUpView() {		
		
		//get提取数据
		intent=getIntent();
		String imgUrl=intent.getStringExtra("imgUrl");
		String baoming=intent.getStringExtra("baoming");
		String tibu=intent.getStringExtra("tibu");
		String data=intent.getStringExtra("data");
		String place=intent.getStringExtra("place");
		String type=intent.getStringExtra("type");
		String chuan=intent.getStringExtra("chuan");
		// A missing extra defaults to 0, the same value that hides the distance label below. A
		// real zero distance and an absent one therefore look the same.
		int juli=intent.getIntExtra("juli", 0);
		String jirenzhi=intent.getStringExtra("jirenzhi");
		String zongrenshu=intent.getStringExtra("zongrenshu");
		
		//备注信息
		int water=intent.getIntExtra("water", 0);
    	int referee=intent.getIntExtra("referee", 0);
    	int laladui=intent.getIntExtra("laladui", 0);
    	String beizhu=intent.getStringExtra("beizhu");
    	
    		if(water==1){
    			tv_md_water.setText("有");
    		}else{
    			tv_md_water.setText("无");
    		}
    		
    		if(referee==1){
    			tv_md_caipan.setText("有");
    		}else{
    			tv_md_caipan.setText("无");
    		}
    		
    		if(laladui==1){
    			tv_md_laladui.setText("有");
    		}else{
    			tv_md_laladui.setText("无");
    		}
    		
    		// Any string extra that was not supplied arrives as null.
    		tv_md_beizhu.setText(beizhu);
		
    		
		//图片链接
		imgLoader=ImageLoader.getInstance();	
				
		// The extra holds only a path, which is appended to a fixed host. A null or empty path
		// shows the bundled default_bg drawable instead of loading anything.
		if (imgUrl!=null&&imgUrl.length()!=0) {
			imgLoader.displayImage("http://app.example"+imgUrl,iv_md_img,
			ViewHelper.getWallpaperOptions());
		}else{
			iv_md_img.setImageResource(R.drawable.default_bg);				
		}		

		//set值
		if (juli==0) {	
			//距离0隐藏
			tv_md_juli.setVisibility(View.GONE);
		}else{
			tv_md_juli.setVisibility(View.VISIBLE);
			// For example, juli=3 gives "距离我 3km". The label is made visible again here because
			// the other branch sets it to GONE.
			tv_md_juli.setText("距离我 "+juli+"km");//距离
		}			
		tv_baoming_place.setText(place);//地点
		tv_baoming_data.setText(data);//日期
		tv_baoming_type.setText(type);//类型
		tv_baoming_renshu.setText(baoming);//数量
		tv_baoming_zongrenshu.setText(zongrenshu);//总人数
		tv_md_jirenzhi.setText(jirenzhi);
		tv_baoming_tibu.setText(tibu);
		tv_baoming_chuan.setText(chuan);
			
	}

	@Override
	protected void onClickEvent(View v) {

}

	/**
	 * There is no loading here; every value shown comes from the Intent in setUpView.
	 */
	@Override
	protected void processLogic() {
	
	}
	
}

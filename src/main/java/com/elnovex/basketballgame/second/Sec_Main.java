/*
 * Tab container. The tabs' content activities depend on whether MApplication.user is a team user.
 * Two radio groups act as tab bars, only one of them visible for each kind of account, and
 * checking a button switches the tab by its tag. onStart rebuilds the tabs when
 * MApplication.isNeedChange is set. Pressing back twice within four seconds broadcasts an exit
 * action and finishes the activity.
 */
package com.elnovex.basketballgame.second;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.framework.MApplication;
import com.framework.util.LogUtils;
import com.framework.widget.CustomTabHost;
import com.elnovex.basketballgame.R;

public class Sec_Main extends TabActivity{
	private static final String TAG = "Sec_Main";
	
	private RadioGroup group,grouptwo;
	private	TabHost.TabSpec tabone,tabtwo,tabthree,tabfour;

	protected CustomTabHost tabHost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		group = (RadioGroup) findViewById(R.id.main_radio);
		grouptwo = (RadioGroup) findViewById(R.id.main_radio_two);
		tabHost = (CustomTabHost) findViewById(android.R.id.tabhost);
		// initWidget uses group, grouptwo and tabHost, so these three lookups have to come first.
		initWidget();//调用初始化构件方法
		Log.i(TAG, "onCreate");
	}
	/**
	 * 初始化构件
	 */
	private void initWidget() {
		initTab();
		tabHost.addTab(tabone);
		tabHost.addTab(tabtwo);
		tabHost.addTab(tabthree);
		tabHost.addTab(tabfour);
		// On the first call the radio check here happens before setListener attaches listeners, so
		// it selects a button without going through onCheckedChanged.
		delVisible();
		setListener();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogUtils.logE("back");
			back();
			return true;
		default:
			return false;
		}
	}
	
	private final long MAX_BACK_INTERVAL = 4000;
	private long lastClickBack = 0;

	public void back() {
		long now =System.currentTimeMillis(); 
		// With lastClickBack at 0, a press at now=10000 gives a gap of 10000, which is over 4000,
		// so the time is only stored. A second press at 12500 gives a gap of 2500 and exits. A gap
		// of exactly 4000 also exits.
		if((now -lastClickBack)>MAX_BACK_INTERVAL){ 
			   lastClickBack=now; 
			}else{  
				// The broadcast action is the package name plus ".ExitListenerReceiver".
				Intent i=new Intent(getPackageName()+".ExitListenerReceiver");
				sendBroadcast(i);
			   finish(); 
			}
	}
	
	
	@Override
	protected void onStart() {
		Log.i(TAG, "onStart");
		if(MApplication.isNeedChange){
			// 账号类型变了：清掉已加的标签，按新类型重建
			tabHost.clearAllTabs();
			// tabfour is nulled so initTab decides again whether the new account kind gets a
			// fourth tab. The other three specs are reused with new content. The flag is cleared
			// so that later onStart calls skip the rebuild.
			tabfour = null;
			initWidget();
			MApplication.isNeedChange=false;
		}
		
		super.onStart();
	}
	
	private void delVisible(){
		// Team users get grouptwo, which has cases for only three buttons; all other users get
		// group, with four.
		if(MApplication.user.isTeamuser()){
			group.setVisibility(View.GONE);
			grouptwo.setVisibility(View.VISIBLE);
			grouptwo.check(R.id.radiotwo_button0);
		}else {
			group.setVisibility(View.VISIBLE);
			grouptwo.setVisibility(View.GONE);
			group.check(R.id.radio_button0);
		}

	}
	
	private void initTab(){
		
		// Each spec is created once and reused, but its content intent is reassigned on every
		// call, so a rebuild picks up the current account kind.
		if (tabone==null) {
			tabone = tabHost.newTabSpec("tabone").setIndicator("tabone");
		}
		if (tabtwo==null) {
			tabtwo = tabHost.newTabSpec("tabtwo").setIndicator("tabtwo");
		}
		if (tabthree==null) {
			tabthree = tabHost.newTabSpec("tabthree").setIndicator("tabthree");
		}
		if (tabfour==null) {
			if (!MApplication.user.isTeamuser()) {
				tabfour = tabHost.newTabSpec("tabfour").setIndicator("tabfour");
			}
		}
		
		
		// Team users get Sec_Teamgame, Sec_RankN and Sec_MyTeam. Other users get Sec_Baoming,
		// Sec_Personal_Game, Sec_RankN and Sec_Personal_Center.
		if (MApplication.user.isTeamuser()) {
			tabone.setContent(new Intent(this, Sec_Teamgame.class));
		}else {
			tabone.setContent(new Intent(this, Sec_Baoming.class));
		}
		if (MApplication.user.isTeamuser()) {
			tabtwo.setContent(new Intent(this, Sec_RankN.class));
		}else {
			 tabtwo.setContent(new Intent(this, Sec_Personal_Game.class));
		}
		if (MApplication.user.isTeamuser()) {
			tabthree.setContent(new Intent(this, Sec_MyTeam.class));
		}else {
			tabthree.setContent(new Intent(this, Sec_RankN.class));
		}
		if (!MApplication.user.isTeamuser()) {
			tabfour.setContent(new Intent(this, Sec_Personal_Center.class));
		}
		
		
		
	}

	private void setListener() {
		// The two groups share one listener class because their button ids differ, so one switch
		// serves both.
		group.setOnCheckedChangeListener(new mListener());
		grouptwo.setOnCheckedChangeListener(new mListener());
	}

	class mListener implements RadioGroup.OnCheckedChangeListener {

		
		
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			switch (checkedId) {
			case R.id.radio_button0:
				tabHost.setCurrentTabByTag("tabone");
				break;
			case R.id.radio_button1:
				tabHost.setCurrentTabByTag("tabtwo");
				break;
			case R.id.radio_button2:
				tabHost.setCurrentTabByTag("tabthree");
				break;
			// Only group has a button mapped to "tabfour".
			case R.id.radio_button3:
				tabHost.setCurrentTabByTag("tabfour");
				break;
			case R.id.radiotwo_button0:
				tabHost.setCurrentTabByTag("tabone");
				break;
			case R.id.radiotwo_button1:
				tabHost.setCurrentTabByTag("tabtwo");
				break;
			case R.id.radiotwo_button2:
				tabHost.setCurrentTabByTag("tabthree");
				break;
			// Ids not listed leave the current tab unchanged.
			default:
				break;
			}
		}
	}
	

}

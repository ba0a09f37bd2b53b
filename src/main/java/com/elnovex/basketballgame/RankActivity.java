package com.elnovex.basketballgame;

import android.app.Service;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.fragment.RankChuan;
import com.elnovex.basketballgame.fragment.RankWin;
import com.elnovex.basketballgame.fragment.Sec_dizhangdan;
import com.elnovex.basketballgame.fragment.Sec_yazhuzhong;
import com.elnovex.basketballgame.fragment.Sec_yibaoming;
import com.elnovex.basketballgame.fragment.Sec_yijiesu;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;

import java.util.ArrayList;

/**
 * Pager tabs whose content depends on the "type" extra. TYPE_ONE shows the signup lists,
 * TYPE_TWO shows the betting records and TYPE_RANK the two rankings.
 */
public class RankActivity extends BaseActivity {
	public static final String TYPE_ONE = "typeone";

	public static final String TYPE_TWO = "typetwo";

	/** 排行榜：胜场榜、串榜（个人中心右上角） */
	public static final String TYPE_RANK = "typerank";

	private ViewPager rank_pager;

	private RadioGroup radiogroup;

	private RadioButton radio_1;

	private RadioButton radio_2;

	private RadioButton radio_3;

	private ViewPager_Adapter adapter2;

	private ArrayList<Fragment> mFragment = new ArrayList<Fragment>();

	/**
	 * Any value other than the three constants leaves the title, radio texts and pager adapter
	 * unset, because initPage matches neither branch.
	 */
	String type = TYPE_ONE;
	
	
	/**
	 * These instances exist from construction but are only added to the pager for TYPE_TWO.
	 */
	private Sec_dizhangdan dizhangdan=new Sec_dizhangdan();
 
	private Sec_yazhuzhong yazhuzhong=new Sec_yazhuzhong();

	private Sec_yijiesu yijiesu=new Sec_yijiesu();
	
	
	private LocationClient mLocationClient = null;
	private MyLocationListener locationListener;
	private Vibrator mVibrator ;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	/**
	 * Both stay 0 until the first location callback arrives. The signup pages read them on each
	 * request.
	 */
	public double currentLatitude = 0,currentLongtitude=0;


	@Override
	protected void initHead() {
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_usercenter);
	}

	@Override
	protected void findViewById() {
		rank_pager = (ViewPager) findViewById(R.id.rank_pager);

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);

		radio_1 = (RadioButton) findViewById(R.id.radio_1);

		radio_2 = (RadioButton) findViewById(R.id.radio_2);

		radio_3 = (RadioButton) findViewById(R.id.radio_3);

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		initLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume starts a new client
		mLocationClient.stop();
	}

	@Override
	protected void setUpView() {
		initLocation();
		String mType = getIntent().getStringExtra("type");
		if (mType == null) {
			mType = TYPE_ONE;
		}
		type = mType;
		initPage();
		initRadio();
	}

	/**
	 * Each call stops the previous LocationClient, then builds, registers and starts a new one. It
	 * runs from setUpView and also from every onResume.
	 */
	private void initLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		 mLocationClient = new LocationClient(this.getApplicationContext()); 
		locationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(locationListener);
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		// The coordinates reported in currentLatitude and currentLongtitude use this coordinate
		// type.
		option.setCoorType(tempcoor);
		option.setScanSpan(500);
		option.setIsNeedAddress(false);
		option.setOpenGps(false);
		
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		
		
		// An explicit request is made only after the client reports it has started.
		if (mLocationClient != null && mLocationClient.isStarted()){
			mLocationClient.requestLocation();
		}
	}

	
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Every fix overwrites these fields; the signup pages read them when they request.
			currentLatitude=location.getLatitude();
			currentLongtitude=location.getLongitude();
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

	private void initRadio() {
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids map to pages as radio_1→0, radio_2→1 and radio_3→2. This must match
				// the reverse mapping in onPageSelected.
				switch (checkedId) {
				case R.id.radio_1:
					rank_pager.setCurrentItem(0);
					break;
				case R.id.radio_2:
					rank_pager.setCurrentItem(1);
					break;
				case R.id.radio_3:
					rank_pager.setCurrentItem(2);
					break;
				}
			}

		});
	}

	/**
	 * Appends to mFragment without clearing it, so a second call would give six pages. The
	 * Sec_yibaoming pages read the coordinates again on each request, as the fix may come later.
	 */
	private void initPager(boolean sign) {

		if (sign) {
			mFragment.add(new Sec_yibaoming("baoming",currentLatitude,currentLongtitude));
			mFragment.add(new Sec_yibaoming("tibu",currentLatitude,currentLongtitude));
			mFragment.add(new Sec_yibaoming("finish",currentLatitude,currentLongtitude));
		} else {
			mFragment.add(yazhuzhong);
			mFragment.add(yijiesu);
			mFragment.add(dizhangdan);
		}
		adapter2 = new ViewPager_Adapter(getSupportFragmentManager(),
				mFragment);
		rank_pager.setAdapter(adapter2);
		rank_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				System.out.println("pageselected" + arg0);
				// Checking a radio here fires onCheckedChanged, which sets the page that is
				// already current.
				switch (arg0) {
				case 0:
					radiogroup.check(R.id.radio_1);
					break;
				case 1:
					radiogroup.check(R.id.radio_2);

					break;
				case 2:
					radiogroup.check(R.id.radio_3);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				System.out.println("pagestatechange" + arg0);

			}

		});

	}

	private void initPage() {
		// type is never null here, because setUpView replaces a missing extra with TYPE_ONE.
		if (type.equals(TYPE_ONE)) {
			setHeadTitle("比赛报名");
			radio_1.setText("已报名");
			radio_2.setText("替补");
			radio_3.setText("已结束");
			initPager(true);

		} else if (type.equals(TYPE_TWO)) {
			setHeadTitle("下注纪录");
			radio_1.setText("押注中");
			radio_2.setText("已结束");
			radio_3.setText("对账单");
			initPager(false);
		} else if (type.equals(TYPE_RANK)) {
			setHeadTitle("排行榜");
			radio_1.setText("胜场榜");
			radio_2.setText("串榜");
			radio_3.setVisibility(View.GONE);
			mFragment.add(new RankWin());
			mFragment.add(new RankChuan());
			rank_pager.setAdapter(new ViewPager_Adapter(getSupportFragmentManager(), mFragment));
		}
	}
}

/*
 * Shows a two-page ViewPager of inflated layouts, a team logo page and a team content page, with a
 * pair of dot images that mark the current page. setUpView inflates both pages into pageViews and
 * then builds a PagerAdapter over that list. setListener hooks page selection to changeProgress,
 * which swaps the dot images. The header bar is hidden.
 */
package com.elnovex.basketballgame.second;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;

import java.util.ArrayList;
import java.util.List;

public class Sec_Teamuser_Center extends BaseActivity {
	
	private LinearLayout sec_ll_personaluser;
	
	private Button sec_btn_guanzhu;
	private Button sec_btn_tiaozhan;
	private Button sec_btn_zhengchuan;
	private TextView sec_head_left;
	private TextView sec_head_right;
	
	private ImageView iv_roundone;
	private ImageView iv_roundtwo;
	
	private ViewPager contentPager;
	/**
	 * Fixed list of the inflated pages. Its order is the page order, and the adapter reads both
	 * the count and the views from it.
	 */
	private List<View> pageViews;
	
	@Override
	protected void initHead() {
		head_layout.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_teamuser_center);
	}

	@Override
	protected void findViewById() {
		sec_btn_guanzhu = (Button) findViewById(R.id.sec_btn_guanzhu);
		sec_head_right = (TextView) findViewById(R.id.sec_head_right);
		iv_roundtwo = (ImageView) findViewById(R.id.iv_roundtwo);
		contentPager = (ViewPager) findViewById(R.id.contentPager);
		sec_btn_tiaozhan = (Button) findViewById(R.id.sec_btn_tiaozhan);
		sec_ll_personaluser = (LinearLayout) findViewById(R.id.sec_ll_personaluser);
		iv_roundone = (ImageView) findViewById(R.id.iv_roundone);
		sec_head_left = (TextView) findViewById(R.id.sec_head_left);
		sec_btn_zhengchuan = (Button) findViewById(R.id.sec_btn_zhengchuan);
	}

	@Override
	protected void setUpView() {
		pageViews = new ArrayList<View>();
		pageViews.add(getViewone());
		pageViews.add(getViewtwo());
		
		// Must run after pageViews is filled, because getCount and instantiateItem read from the
		// list.
		setPagerAdapter();
	}

	private void setPagerAdapter() {
		contentPager.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page View itself as the key, so an identity check is
				// enough to match a view to its key.
				return view == object;
			}
			
			@Override
			public int getCount() {
				return pageViews.size();
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same View instances are reused. destroyItem detaches them, so adding one
				// again later does not fail because it already has a parent.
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
	protected void setListener() {
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				changeProgress(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	private void changeProgress(int pro) {
		// Page 0 turns the first dot yellow and page 1 turns the second dot yellow; any other
		// index falls back to the page-0 look.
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

	@Override
	protected void onClickEvent(View v) {
	}
	
	//第一页
	private View getViewone(){
		// Inflated with no parent; the ViewPager supplies layout params when the page is added.
		return View.inflate(Sec_Teamuser_Center.this, R.layout.sec_pager_view_teamlogo, null);
	}
	//第二页
	private View getViewtwo(){
		return View.inflate(Sec_Teamuser_Center.this, R.layout.sec_pager_teamcontent, null);
	}
	@Override
	protected void processLogic() {

		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false without calling super, so any key-up handling in BaseActivity is skipped.
		return false;
	}

}

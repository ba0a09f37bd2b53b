/*
 * Shows four ranking pages in a ViewPager, each a RankFragment built with the same address and a
 * different ranking-type code, and keeps a four-button RadioGroup in step with the pager. Checking
 * a button moves the pager to the matching page, and swiping to a page checks the matching button,
 * so button order and page order must match. setUpView builds the pages and registers both
 * listeners, and the other lifecycle hooks do nothing.
 */
package com.elnovex.basketballgame.second;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.framework.activity.BaseActivity;
import com.framework.adapter.BasePageAdapter;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.fragment.RankFragment;

import java.util.ArrayList;

public class Sec_RankN extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    private ViewPager rankPager;
    private RadioGroup rankGroup;
    private RadioButton radioButton_01;
    private RadioButton radioButton_02;
    private RadioButton radioButton_03;
    private RadioButton radioButton_04;

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabs = new ArrayList<String>();
    private BasePageAdapter adapter;

    /**
     * Type codes passed to RankFragment.getInstance, one per page, in the same order as the radio
     * buttons.
     */
    private static final int FIGHT = 1;
    private static final int MEDALS = 2;
    private static final int WIN = 3;
    private static final int FOLLOWERS = 4;

    @Override
    protected void initHead() {
        super.setHeadTitle("排行榜");
        btn_head_left.setVisibility(View.GONE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_rankn);
    }

    @Override
    protected void findViewById() {
        rankPager = (ViewPager) findViewById(R.id.rankn_pager);
        rankGroup = (RadioGroup) findViewById(R.id.rankn_radiogroup);
        radioButton_01 = (RadioButton) findViewById(R.id.rankn_radio_1);
        radioButton_02 = (RadioButton) findViewById(R.id.rankn_radio_2);
        radioButton_03 = (RadioButton) findViewById(R.id.rankn_radio_3);
        radioButton_04 = (RadioButton) findViewById(R.id.rankn_radio_4);
    }

    @Override
    protected void setUpView() {
        fragments = new ArrayList<Fragment>();
        // The page index is the list position: FIGHT is page 0, MEDALS page 1, WIN page 2 and
        // FOLLOWERS page 3. onCheckedChanged and onPageSelected both depend on this order.
        fragments.add(RankFragment.getInstance("http://soccer.app.example/rankings", FIGHT));
        fragments.add(RankFragment.getInstance("http://soccer.app.example/rankings", MEDALS));
        fragments.add(RankFragment.getInstance("http://soccer.app.example/rankings", WIN));
        fragments.add(RankFragment.getInstance("http://soccer.app.example/rankings", FOLLOWERS));
        // tabs is still empty when it is handed to the adapter, and nothing here fills it.
        adapter = new BasePageAdapter(this, tabs, fragments);
        rankPager.setAdapter(adapter);
        rankGroup.setOnCheckedChangeListener(this);
        rankPager.setOnPageChangeListener(this);
        // With four pages no page is more than three away from the current one, so a limit of 3
        // keeps every page's fragment alive while the user switches tabs.
        rankPager.setOffscreenPageLimit(3);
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to its page index; any other id leaves the pager where it is.
        switch (checkedId) {
            case R.id.rankn_radio_1:
                rankPager.setCurrentItem(0);
                break;
            case R.id.rankn_radio_2:
                rankPager.setCurrentItem(1);
                break;
            case R.id.rankn_radio_3:
                rankPager.setCurrentItem(2);
                break;
            case R.id.rankn_radio_4:
                rankPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reverse of onCheckedChanged: a swipe to page N checks button N+1, so the checked button
        // follows the visible page.
        switch (position) {
            case 0:
                rankGroup.check(R.id.rankn_radio_1);
                break;
            case 1:
                rankGroup.check(R.id.rankn_radio_2);
                break;
            case 2:
                rankGroup.check(R.id.rankn_radio_3);
                break;
            case 3:
                rankGroup.check(R.id.rankn_radio_4);
                break;
            default:
                break;
        }
    }

}

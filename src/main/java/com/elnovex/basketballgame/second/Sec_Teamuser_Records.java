/*
 * Shows a team's match records as four swipeable pages kept in sync with a four-button RadioGroup.
 * setUpView fills the page list in the same order as RADIOS, building three pages from factory
 * methods with different URLs and one directly. setListener links both directions: checking a
 * button moves the pager, and swiping to a page checks its button. fragments must be filled before
 * the adapter is attached, since the adapter reads that list.
 */
package com.elnovex.basketballgame.second;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.framework.MConstants;
import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.adapter.ViewPager_Adapter;
import com.elnovex.basketballgame.second.fragment.Sec_Faqi;
import com.elnovex.basketballgame.second.fragment.Sec_Tiaozhan;
import com.elnovex.basketballgame.second.fragment.Sec_Yingzhan;
import com.elnovex.basketballgame.second.fragment.Sec_Yueqiujieshu;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队约战记录：发起、挑战、应战、已结束四页
 */
public class Sec_Teamuser_Records extends BaseActivity {
	/**
	 * Entry i must match page i of fragments, so adding a page means adding a button id at the
	 * same index.
	 */
	private static final int[] RADIOS = { R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4 };
	private RadioGroup radiogroup;
	private ViewPager vp_teamuser_record;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void initHead() {
		setHeadTitle("约战记录");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_teamuser_records);
	}

	@Override
	protected void findViewById() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		vp_teamuser_record = (ViewPager) findViewById(R.id.vp_teamuser_recordId);
	}

	@Override
	protected void setUpView() {
		fragments.add(Sec_Faqi.getInstance(MConstants.url_faqixx));
		fragments.add(Sec_Tiaozhan.getInstance(MConstants.url_tiaozhanxx));
		fragments.add(Sec_Yingzhan.getInstance(MConstants.url_yingzhanxx));
		// The fourth page takes no URL, unlike the three above it.
		fragments.add(new Sec_Yueqiujieshu());
		vp_teamuser_record.setAdapter(new ViewPager_Adapter(getSupportFragmentManager(), fragments));
	}

	@Override
	protected void setListener() {
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The loop looks for the checked id; if nothing matches, such as the -1 RadioGroup
				// reports when cleared, the page stays where it is.
				for (int i = 0; i < RADIOS.length; i++) {
					if (RADIOS[i] == checkedId) {
						vp_teamuser_record.setCurrentItem(i);
					}
				}
			}
		});
		vp_teamuser_record.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position indexes RADIOS, so the pager must not hold more pages than RADIOS has
				// ids. The check fires onCheckedChanged above, which sets the pager to the page it
				// already shows.
				radiogroup.check(RADIOS[position]);
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void processLogic() {
	}
}

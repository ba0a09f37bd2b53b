/*
 * Shows a list of match rows, each with date, venue and format text plus a horizontal pager of
 * three pages: a static left page, a middle page filled from the row's teams, and a static right
 * page. getView builds the three pages fresh on every call and stores them in the shared views
 * field. It then creates a MyPageAdapter, which copies that field's reference, so the list must be
 * assigned before the adapter is made. Each pager opens on the middle page.
 */
package com.elnovex.basketballgame.second.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.domain.TeamUserSaishiDemo;
import com.elnovex.basketballgame.second.custom.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamSaishiAdapter extends BaseAdapter {
	private Context context;
	private List<TeamUserSaishiDemo> teamUserSaishiDemos;
	/**
	 * Child views of the latest middle page built by getMidView. Each call overwrites them, so
	 * they only point into the last row bound.
	 */
	private TextView tv_item_type;
	private TextView tv_item_ke_chuan;
	private TextView tv_item_ke_name;
	private CircleImageView iv_item_ke_logo;
	private TextView tv_item_ke_fight;
	private TextView btn_item_xiazhu_ke;

	private TextView tv_item_zhu_name;
	private CircleImageView iv_item_zhu_logo;
	private TextView tv_item_zhu_fight;
	private TextView btn_item_xiazhu_zhu;

	private TextView tv_item_zhu_chuan;

	public TeamSaishiAdapter(Context context, List<TeamUserSaishiDemo> teamUserSaishiDemos) {
		this.context = context;
		this.teamUserSaishiDemos = teamUserSaishiDemos;
	}

	@Override
	public int getCount() {
		return teamUserSaishiDemos.size();
	}

	@Override
	public Object getItem(int position) {
		return teamUserSaishiDemos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	/**
	 * Page list for the row currently being bound. It is replaced on every getView and read once
	 * by the next MyPageAdapter constructed.
	 */
	private List<View> views = new ArrayList<View>();
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept in a field and swapped on each call; the page listener below captures
		// the pager in a final local instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_team_saishi, null);
			holder.tv_item_date = (TextView) convertView.findViewById(R.id.tv_item_date);
			holder.tv_item_loc = (TextView) convertView.findViewById(R.id.tv_item_loc);
			holder.tv_item_member = (TextView) convertView.findViewById(R.id.tv_item_member);
			holder.mvp_team_saishi = (MyViewPager) convertView.findViewById(R.id.mvp_saishiId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The middle page is inflated and filled per call, while the left and right pages are
		// plain inflated layouts with no data set on them.
		View ViewC = getMidView(position);
		View ViewL = View.inflate(context, R.layout.leftview, null);
		View ViewR = View.inflate(context, R.layout.rightview, null);

		// A new list per row is needed because MyPageAdapter grabs this reference when
		// constructed. Reusing one list would make every row's pager serve the same page views.
		views = new ArrayList<View>();
		views.add(ViewL);
		views.add(ViewC);
		views.add(ViewR);
		adapter = new MyPageAdapter();

		adapter.notifyDataSetChanged();
		holder.mvp_team_saishi.setAdapter(adapter);
		// Index 1 is the middle page, so each row opens on its match details with the left and
		// right pages one swipe away.
		holder.mvp_team_saishi.setCurrentItem(1);
		// 监听只翻本行的翻页
		final MyViewPager pager = holder.mvp_team_saishi;
		holder.mvp_team_saishi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int page, float offset, int offsetPixels) {
			}

			@Override
			public void onPageSelected(int step) {
				pager.setCurrentItem(step);
			}
		});
		holder.tv_item_date.setText(teamUserSaishiDemos.get(position).getDate());
		holder.tv_item_loc.setText(teamUserSaishiDemos.get(position).getPlayground());
		holder.tv_item_member.setText(teamUserSaishiDemos.get(position).getFormat());
		return convertView;
	}

	/**
	 * Serves a fixed list of page views; the pager is handed the View objects themselves, so
	 * isViewFromObject is an identity check.
	 */
	class MyPageAdapter extends PagerAdapter {
		// 每行的翻页只用本行的三页
		private List<View> views = TeamSaishiAdapter.this.views;

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page by position from the same list that instantiateItem added it from.
			container.removeView(views.get(position));
		}
	}

	private MyPageAdapter adapter;

	/**
	 * Inflates a fresh middle page and fills the guest and home names and fighting values from the
	 * row's item; a fighting value appears as "战斗力 | " followed by the number.
	 */
	private View getMidView(int position) {

		View ViewC = View.inflate(context, R.layout.midview, null);
		tv_item_ke_chuan = (TextView) ViewC.findViewById(R.id.tv_item_ke_chuan);
		tv_item_ke_fight = (TextView) ViewC.findViewById(R.id.tv_item_ke_fight);
		tv_item_ke_name = (TextView) ViewC.findViewById(R.id.tv_item_ke_name);
		tv_item_type = (TextView) ViewC.findViewById(R.id.tv_item_type);

		tv_item_zhu_name = (TextView) ViewC.findViewById(R.id.tv_item_zhu_name);
		tv_item_zhu_fight = (TextView) ViewC.findViewById(R.id.tv_item_zhu_fight);
		tv_item_zhu_chuan = (TextView) ViewC.findViewById(R.id.tv_item_zhu_chuan);

		tv_item_ke_chuan.setText(teamUserSaishiDemos.get(position).getChuan());

		tv_item_ke_fight.setText("战斗力 | " + teamUserSaishiDemos.get(position).getFighting_ke());
		tv_item_ke_name.setText(teamUserSaishiDemos.get(position).getName_ke());

		tv_item_zhu_name.setText(teamUserSaishiDemos.get(position).getName_zhu());
		tv_item_zhu_fight.setText("战斗力 | " + teamUserSaishiDemos.get(position).getFighting_zhu());

		if (teamUserSaishiDemos.get(position).getState().equals("")) {
		}

		return ViewC;
	}

	static class ViewHolder {
		TextView tv_item_date;
		TextView tv_item_loc;
		TextView tv_item_member;
		MyViewPager mvp_team_saishi;
	}

}

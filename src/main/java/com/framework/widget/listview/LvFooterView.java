/*
 * Footer for a ListView showing an empty-state image and text, or a loading or end row. It adds
 * itself as a non-selectable footer and stores a DataSetObserver in the list's tag, so a
 * CBaseAdapter built afterwards registers it. Each data change then shows the empty tip only when
 * the adapter is empty and hides the loading row.
 */
package com.framework.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.basketballgame.R;

/**
 * 列表底部：列表为空时显示空图和提示，加载下一页时显示“正在加载”
 */
public class LvFooterView {

	private ListView listView;
	private View nocontent;
	private View loadmore;
	private View progressbar;
	private TextView loadmoreTip;

	/** CBaseAdapter 挂上同一列表时注册它 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// With a footer, getAdapter returns a HeaderViewListAdapter whose isEmpty checks the
			// wrapped adapter, so the footer itself does not count as data.
			nocontent.setVisibility(listView.getAdapter().isEmpty() ? View.VISIBLE
					: View.GONE);
			// Every data change hides the loading row; callers show it again for the next page.
			loadmore.setVisibility(View.GONE);
		}
	};

	public LvFooterView(Context context, ListView listView, int emptyDrawableRes,
			int tipStringRes) {
		this.listView = listView;
		View footer = View.inflate(context, R.layout.zfw_lv_footerview, null);
		nocontent = footer.findViewById(R.id.lvtip_nocontent);
		loadmore = footer.findViewById(R.id.lvtip_loadmore);
		progressbar = footer.findViewById(R.id.loadmore_progressbar);
		loadmoreTip = (TextView) footer.findViewById(R.id.loadmore_tip);
		((ImageView) footer.findViewById(R.id.no_contents_icon))
				.setImageResource(emptyDrawableRes);
		((TextView) footer.findViewById(R.id.no_contents)).setText(tipStringRes);
		// Both parts start hidden, so nothing shows before the first load.
		hideFooterView();
		// false makes the footer unselectable, so taps on it do not reach the item click listener.
		listView.addFooterView(footer, null, false);
		// CBaseAdapter 按这个键找到 observer
		listView.setTag(R.id.lvtip_nocontent, observer);
	}

	public void hideFooterView() {
		nocontent.setVisibility(View.GONE);
		loadmore.setVisibility(View.GONE);
	}

	public void showLoadMoreView() {
		// Spinner and load_more text while a page loads.
		loadmore.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.VISIBLE);
		loadmoreTip.setText(R.string.load_more);
	}

	/** 没有下一页时调用方传 "" */
	public void setLoadMoreText(String text) {
		// Text replaces the spinner; "" leaves an empty row showing.
		loadmore.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.GONE);
		loadmoreTip.setText(text);
	}
}

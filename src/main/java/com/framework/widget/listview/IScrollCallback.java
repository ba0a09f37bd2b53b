package com.framework.widget.listview;

import android.widget.ListView;

/**
 * 列表滚动停下时的回调
 */
public interface IScrollCallback {

	/** 停在顶部 */
	void scroll2Top(ListView listView, int firstVisibleItem);

	/** 停在底部（最后一项可见），用来加载下一页 */
	void scroll2Bottom(ListView listView);
}

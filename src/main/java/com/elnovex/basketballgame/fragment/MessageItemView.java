/*
 * Binds one list row to a message entry. getItemView inflates the row layout once and caches its
 * views. refreshView takes the MessageListRs at the given position from the adapter and draws it.
 * onItemClick marks the bound entry as read and redraws it. The row background follows the isread
 * flag, and the numeric type code picks the label.
 */
package com.elnovex.basketballgame.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.MessageListRs;

public class MessageItemView implements IFillAdapterItem {
	private View view = null;
	private Context context = null;
	private MessageListRs itemdata = null;
	private ImageLoader imgLoader = null;
	public TextView tv_msg_title;
	public TextView tv_msg_type;
	public TextView tv_msg_content;
	public TextView tv_msg_time;
	RelativeLayout rl_top;

	@Override
	public View getItemView(Context context, int flag) {
		// Inflating and finding views happen only on the first call. Later calls return the cached
		// view, so one instance always backs a single row view.
		if (view == null) {
			this.context = context;
			view = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
			tv_msg_type = (TextView) view.findViewById(R.id.tv_msg_type);
			tv_msg_content = (TextView) view
					.findViewById(R.id.tv_msg_content);
			tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
			rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
			imgLoader = ImageLoader.getInstance();
		}
		return view;
	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		// If the item is missing or is not a MessageListRs, the row is left as it was and itemdata
		// keeps its previous entry.
		if (base != null && base.getItem(position) instanceof MessageListRs) {
			itemdata = (MessageListRs) base.getItem(position);
			refresh();
		}
	}

	private void refresh() {
		// An isread value of 1 gets the read background. Any other value, such as 0, gets the
		// unread one.
		if (itemdata.isread == 1) {
			rl_top.setBackgroundResource(R.drawable.bg_white_down);
		}else{
			rl_top.setBackgroundResource(R.drawable.bg_yellow_top);
		}
		tv_msg_title.setText(itemdata.title);

		tv_msg_content.setText(itemdata.content);

		tv_msg_time.setText(itemdata.add_time);
		
		String type="消息";
		// Codes 0 to 3 each map to their own label. Any other code, for example 7, keeps the
		// default label set just above.
		switch (itemdata.type) {
		case 0:
			type="系统消息";
			break;
		case 1:
			type="应战消息";
			break;
		case 2:
			type="同意/拒绝消息";
			break;
		case 3:
			type="发串消息";
			break;
		}
		tv_msg_type.setText(type);
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		// Depends on refreshView having set itemdata first. The flag is changed only on this local
		// object before the row is redrawn.
		itemdata.isread=1;
		refresh();
	}
}

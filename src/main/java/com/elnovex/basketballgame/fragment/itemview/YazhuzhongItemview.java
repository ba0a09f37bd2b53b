/*
 * A list item view for CBaseAdapter showing one bet record: two team logos, both names, a date, a
 * betchuan value and which side was bet on. getItemView inflates sec_item_yazhuzhong once and
 * caches its child views in fields. refreshView then fills them from the BetRecordlistRs at the
 * given position. getItemView must run before refreshView, because the views and the image loader
 * are only set there.
 */
package com.elnovex.basketballgame.fragment.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.framework.util.ViewHelper;
import com.framework.widget.listview.CBaseAdapter;
import com.framework.widget.listview.IFillAdapterItem;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.BetRecordlistRs;

/**
 * 总共独立一个类，实现IFillAdapterItem接口
 */
public class YazhuzhongItemview implements IFillAdapterItem {
	/**
	 * Public references to the child views, found in getItemView; they stay null until it has run.
	 */
	public CircleImageView iv_item_yazhu_logo_ke,
	/**logo主*/iv_item_yazhu_logo_zhu;
	public TextView tv_item_yazhu_yiya, tv_item_yazhu_vs, tv_item_yazhu_name_ke,
	tv_item_yazhu_chuan, tv_item_yazhu_date, tv_item_yazhu_name_zhu;

	private View view = null;
	private Context context = null;
	private BetRecordlistRs itemdata = null;
	private ImageLoader imgLoader = null;

	public YazhuzhongItemview() {

	}

	@Override
	public View getItemView(Context context, int flag) {

		// Inflates only on the first call; later calls return the same view and ignore both
		// context and flag.
		if (view == null) {

			// 获得新的context和imgloader，并且inflate范例视图。
			this.context = context;
			this.imgLoader = ImageLoader.getInstance();
			view = LayoutInflater.from(context).inflate(R.layout.sec_item_yazhuzhong, null);
			iv_item_yazhu_logo_ke = (CircleImageView) view.findViewById(R.id.iv_item_yazhu_logo_ke);
			tv_item_yazhu_yiya = (TextView) view.findViewById(R.id.tv_item_yazhu_yiya);
			iv_item_yazhu_logo_zhu = (CircleImageView) view.findViewById(R.id.iv_item_yazhu_logo_zhu);
			tv_item_yazhu_vs = (TextView) view.findViewById(R.id.tv_item_yazhu_vs);
			tv_item_yazhu_name_ke = (TextView) view.findViewById(R.id.tv_item_yazhu_name_ke);
			tv_item_yazhu_chuan = (TextView) view.findViewById(R.id.tv_item_yazhu_chuan);
			tv_item_yazhu_date = (TextView) view.findViewById(R.id.tv_item_yazhu_date);
			tv_item_yazhu_name_zhu = (TextView) view.findViewById(R.id.tv_item_yazhu_name_zhu);
        }
        return view;

    }

    /**在这儿，我们需要根据服务器给出的数据内容以及业务逻辑，处理控件的最终效果。
    */
	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {

		// Items that are not BetRecordlistRs leave the view untouched, so it keeps whatever it
		// showed before.
		if (base != null && base.getItem(position) instanceof BetRecordlistRs) {
			itemdata = (BetRecordlistRs) base.getItem(position);

			// Logo paths from the record are relative and get the server host prefixed. The two
			// logos are loaded asynchronously with different display options.
			imgLoader.displayImage("http://game-server.example"+itemdata.getLogo_zhu(), iv_item_yazhu_logo_zhu,
					ViewHelper.getTeamLogoImgOptions());
			
			imgLoader.displayImage("http://game-server.example"+itemdata.getLogo_ke(), iv_item_yazhu_logo_ke,
					ViewHelper.getTeamLogoImgTwoOptions());
			tv_item_yazhu_date.setText(itemdata.getDate());
			tv_item_yazhu_name_zhu.setText(itemdata.getName_zhu());
			tv_item_yazhu_name_ke.setText(itemdata.getName_ke());
			// A win of 1 shows "已押" followed by name_zhu; any other value, such as 0 or 2, shows
			// name_ke.
			if (itemdata.getWin() == 1) {
				tv_item_yazhu_yiya.setText("已押 " + itemdata.getName_zhu()); 
			}else{
			tv_item_yazhu_yiya.setText("已押 " + itemdata.getName_ke()); 
			}
			// String.valueOf turns betchuan into text whatever its type.
			tv_item_yazhu_chuan.setText(String.valueOf(itemdata.getBetchuan()));
            
        }

    }

    /**点击事件，此处不做处理
    */
	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		
	}
}

/*
 * Shows the result screen for one game passed in the intent and lets the user share a snapshot of
 * it. setUpView reads the game and the logged-in user and picks a background: one for state 1, and
 * otherwise another, plus the other team's name and the chuan count. Pressing the head's right
 * button renders the window to a bitmap and writes it into the image cache. It then opens the
 * ShareSDK one-key share UI, aimed at WeChat Moments, with that file as the image.
 */
package com.elnovex.basketballgame;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.framework.MApplication;
import com.framework.activity.BaseActivity;
import com.framework.bean.User;
import com.framework.util.PathUtil;

import java.io.IOException;
import java.io.FileOutputStream;

public class BattleDetailActivity extends BaseActivity {

	TextView tv_name, tv_chuan;

	@Override
	protected void initHead() {
		tv_head_title.setText("");
		btn_head_right.setText("分享");
		btn_head_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_share);
	}

	@Override
	protected void findViewById() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_chuan = (TextView) findViewById(R.id.tv_chuan);
	}

	@Override
	protected void setUpView() {
		User user = MApplication.user;
		// The "gameinfo" extra must be a GameInfo; if it or MApplication.user is missing, nothing
		// is changed and the layout's own defaults stay on screen.
		GameInfo info = (GameInfo) getIntent().getSerializableExtra("gameinfo");
		if (info != null && user != null) {
			if (info.state == 1) {
				ll_frame.setBackgroundResource(R.drawable.share);
			} else {
				ll_frame.setBackgroundResource(R.drawable.share2);
				// Shows the opposing side: when the user's team id equals team_zhu the name_ke
				// team is shown, otherwise name_zhu.
				if (info.team_zhu.equals(user.getUserteamId())) {
					tv_name.setText(info.name_ke);
				} else {
					tv_name.setText(info.name_zhu);
				}
				// String.valueOf is needed because TextView.setText(int) would treat the number as
				// a string resource id.
				tv_chuan.setText(String.valueOf(info.chuan));
			}
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_head_right:
			// The root view is drawn so the snapshot covers the whole window, head bar included,
			// not just ll_frame.
			View view = ll_frame.getRootView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap b = view.getDrawingCache();
			try {
				FileOutputStream out = new FileOutputStream(PathUtil.getImageCachePath()
						+ "default_share_img.jpg");
				// The file is written to the same cache path that showOnekeyshare passes to
				// setImagePath, so it must be complete before the share call below; an IOException
				// skips sharing entirely.
				b.compress(
						Bitmap.CompressFormat.PNG,
						100,
						out);
				out.close();

				showOnekeyshare(WechatMoments.NAME, true);
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	/** 演示分享 */
	public void showOnekeyshare(String platform, boolean silent) {
		OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.app_icon, getString(R.string.app_name));
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(getString(R.string.share_title));
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://baidu.com");
		// text是分享文本，所有平台都需要这个字段
		oks.setText(getString(R.string.share_content));
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath(PathUtil.getImageCachePath() + "default_share_img.jpg");
		// url在微信、微博，Facebook等平台中使用
		oks.setImageUrl("http://img.appgo.cn/imgs/sharesdk/content/2013/07/25/1374723172663.jpg");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://sharesdk.cn");
		// Url在Evernote中使用
		oks.setSiteUrl("http://sharesdk.cn");
		// venueName是WechatMoments特有的field
		oks.setVenueName("Southeast in China");
		// venueDescription是WechatMoments特有的field
		oks.setVenueDescription("This is a beautiful place!");
		// latitude是WechatMoments特有的field
		oks.setLatitude(23.12262f);
		// longitude是WechatMoments特有的field
		oks.setLongitude(113.37234f);
		// 是静默分享还是客户端分享
		oks.setSilent(silent);
		// With a null platform no target is set on OnekeyShare.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 自定义分享回调接口实现不同平台不同内容分享
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 判断是否是新浪微博
				if (SinaWeibo.NAME.equals(platform.getName())) {
					// Only Sina Weibo gets different text, taken from R.string.share; every other
					// platform keeps the share_content text set above.
					String text = platform.getContext().getString(R.string.share);
					paramsToShare.setText(text);
				}
			}

		});

		// 启动分享GUI
		oks.show(this);

	}

}

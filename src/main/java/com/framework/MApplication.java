/*
 * Application holding app-wide static state: the current user restored from shared preferences at
 * startup, the team parsed from that user, and a flag telling the main screen to rebuild its tabs.
 * initUser has to run after user changes so userTeam and isNeedChange follow it. exit resets the
 * stored user and sends the broadcast that CommonActivity screens finish on.
 */
package com.framework;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elnovex.basketballgame.domain.TeamDao;
import com.framework.bean.User;
import com.framework.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：当前用户、当前球队和全局状态
 */
public class MApplication extends Application {

	/**
	 * Set in onCreate; exit and getInstance callers depend on onCreate having run.
	 */
	private static MApplication instance;

	/** 当前用户，启动时从sp恢复 */
	public static User user;

	/** 当前球队（球队账号时） */
	public static TeamDao userTeam;

	/** 账号类型变了，Sec_Main需要重建标签 */
	public static boolean isNeedChange;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		user = new User().getfromsp(this);
		initUser();
	}

	public static MApplication getInstance() {
		return instance;
	}

	public static boolean isLogin() {
		return user != null && user.isLogin();
	}

	/**
	 * 按当前用户载入球队：球队账号时解析保存的当前球队
	 */
	public static void initUser() {
		// Only a team user whose saved current team is JSON object text, starting with "{", gets a
		// parsed TeamDao; every other case clears userTeam.
		if (user != null && user.isTeamuser() && user.getCurrentTeam() != null && user.getCurrentTeam().startsWith("{")) {
			userTeam = JSON.parseObject(user.getCurrentTeam(), TeamDao.class);
		} else {
			userTeam = null;
		}
		// Set on every call, even when the account type did not change.
		isNeedChange = true;
	}

	/**
	 * 退出登录：清除保存的用户，关闭所有界面
	 */
	public static void exit() {
		// A blank User is saved over the stored one, so the next start restores no login.
		user = new User();
		user.save2sp(instance);
		userTeam = null;
		// The action must equal the filter string in CommonActivity.onCreate.
		instance.sendBroadcast(new Intent(instance.getPackageName() + ".ExitListenerReceiver"));
	}

	/**
	 * 推送标签，没有推送服务时只记日志
	 */
	public static void setTag(String tag) {
		LogUtils.logD("push tag: " + tag);
	}
}

/*
 * Base activity: sets mContext, offers a lazily created progress dialog and start helpers, and
 * registers a receiver so each screen finishes when MApplication.exit sends its broadcast. The
 * receiver registered in onCreate is removed only by unregisterListener, which subclasses call
 * themselves.
 */
package com.framework.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

/**
 * 界面基类：上下文、进度框、跳转，收到退出广播时关闭
 */
public abstract class CommonActivity extends FragmentActivity {

	protected Context mContext;

	private ProgressDialog progressDialog;

	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Package name plus ".ExitListenerReceiver", the same action MApplication.exit sends.
		registerReceiver(exitReceiver, new IntentFilter(getPackageName() + ".ExitListenerReceiver"));
	}

	public void showProgressDialog(String message) {
		// One dialog per activity, reused; each call only replaces the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.setMessage(message);
		// A dialog shown on a finishing activity can fail with a window error, so it is skipped
		// then.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void skipActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * The target reads the value with getSerializableExtra under the same key.
	 */
	public void skipActivity(String key, Serializable value, Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * Call once: unregisterReceiver throws IllegalArgumentException for a receiver that is no
	 * longer registered.
	 */
	protected void unregisterListener() {
		closeProgressDialog();
		unregisterReceiver(exitReceiver);
	}
}

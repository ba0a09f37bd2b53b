/*
 * Inflates the new-version layout into itself and fills it from a VersionRs: version and optional
 * size on one line, update notes below.
 */
package com.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.http.response.VersionRs;

/**
 * 新版本提示：版本号、大小和更新内容
 */
public class NewVersionView extends LinearLayout {

	public NewVersionView(Context context, VersionRs version) {
		super(context);
		// The size is appended only when ver_size is non-null, and null content shows as empty
		// text.
		LayoutInflater.from(context).inflate(R.layout.more_have_newversion, this);
		((TextView) findViewById(R.id.upgarde_versioninfo)).setText("最新版本：" + version.versions
				+ (version.ver_size != null ? "    大小：" + version.ver_size : ""));
		((TextView) findViewById(R.id.upgarde_updatelist)).setText(version.content != null ? version.content : "");
	}
}

/*
 * Compares the installed versionName with a server version string, one dotted segment at a time.
 */
package com.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本比较
 */
public class VersionManager {

	/**
	 * 本机versionName不低于服务器版本时返回true；按"."分段逐段比较数字
	 */
	public static boolean isLastVersion(Context context, String serverVersion) {
		String local;
		try {
			local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unreadable local version or a null value counts as up to date, so no update is
			// offered.
			return true;
		}
		if (serverVersion == null || local == null) {
			return true;
		}
		String[] l = local.trim().split("\\.");
		String[] s = serverVersion.trim().split("\\.");
		// Missing segments count as 0: local "1.2" against server "1.2.1" compares 2 with 2, then
		// 0 with 1, giving false; "1.10" against "1.9" gives 10 > 9, true.
		for (int i = 0; i < Math.max(l.length, s.length); i++) {
			int lv = i < l.length ? toInt(l[i]) : 0;
			int sv = i < s.length ? toInt(s[i]) : 0;
			if (lv != sv) {
				return lv > sv;
			}
		}
		return true;
	}

	private static int toInt(String part) {
		// Non-digits are dropped: "3-beta" reads as 3, "rc" as 0.
		String digits = part.replaceAll("\\D", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
}

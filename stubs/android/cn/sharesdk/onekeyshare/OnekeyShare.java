/*
 * Keeps every field that is set, along with the chosen platform and callback, until show builds
 * the share from them.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's OnekeyShare (ShareSDK is not served by any registry). It shares without
 * a network: show() gathers the set fields into ShareParams, hands them with the platform to the
 * ShareContentCustomizeCallback, and reports the share (platform and text) in a Toast.
 */
public class OnekeyShare {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		params.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		params.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	/**
	 * Unlike ShareSDK, which shares through the chosen platform, this stub contacts no platform
	 * and only shows a Toast.
	 */
	public void show(Context context) {
		Platform target = new Platform(context, platform);
		Platform.ShareParams shareParams = new Platform.ShareParams(new HashMap<String, Object>(params));
		if (callback != null) {
			callback.onShare(target, shareParams);
		}
		Toast.makeText(context, "分享成功（" + platform + "）：" + shareParams.getText(), Toast.LENGTH_SHORT).show();
	}
}

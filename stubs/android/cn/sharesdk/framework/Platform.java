package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry): the share target
 * OnekeyShare hands to the ShareContentCustomizeCallback, named by a platform's NAME.
 */
public class Platform {

	private final Context context;
	private final String name;

	public Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	/** The content to share, keyed by field ("text", "title", ...). */
	public static class ShareParams {

		private final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getText() {
			return (String) params.get("text");
		}
	}
}

package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's ShareContentCustomizeCallback (ShareSDK is not served by any registry):
 * lets the app change the content for one platform before OnekeyShare shares it.
 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocationListener (the Baidu SDK is not served by any registry):
 * receives the fixes of a LocationClient, on the main thread.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

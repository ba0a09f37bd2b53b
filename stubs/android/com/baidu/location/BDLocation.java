package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the Baidu SDK is not served by any registry): one
 * position fix, as LocationClient reports it.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}

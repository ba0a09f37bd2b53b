package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption (the Baidu SDK is not served by any
 * registry). Only setOpenGps has an effect (without it the GPS provider is not asked); the device
 * position is reported as the device gives it (WGS84, no coordinate conversion, no address, one
 * report per start/requestLocation rather than one per scan span).
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}

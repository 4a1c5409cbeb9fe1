/*
 * Keeps one lazily created instance that reads the device serial by calling the Android
 * system-properties get method through reflection, caching the last value read so getDevice_sn
 * returns it until the next read or setDevice_sn.
 */
package com.renvania.mx.eyevision.dao;

import java.lang.reflect.Method;

public class DeviceInfoDao {

	private static DeviceInfoDao instance;
	private String device_sn = "";


	private DeviceInfoDao() {

	}

	public static DeviceInfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new DeviceInfoDao();
		}
	}
	/**
	 * If the reflective lookup throws, this returns null and leaves the cached value as it was.
	 */
	public String getDeviceSN(){

		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
			device_sn =serial;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;

	}
	public void release() {
		if (instance != null) {
			instance = null;
		}
	}


	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
}

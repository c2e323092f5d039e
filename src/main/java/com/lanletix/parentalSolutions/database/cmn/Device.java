package com.lanletix.parentalSolutions.database.cmn;

/**
 * A row of the device table: the id the server gave this device and its name.
 */
public class Device {

	private Long deviceId;
	private String name;

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

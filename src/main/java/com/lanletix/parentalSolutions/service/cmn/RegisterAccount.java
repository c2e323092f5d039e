package com.lanletix.parentalSolutions.service.cmn;

/**
 * The registerAccount and registerAccountAndDevice calls: the credentials and device name
 * sent, the device id answered.
 */
public class RegisterAccount {

	private ResponseStatus repStatus = new ResponseStatus();
	private String username;
	private String password;
	private String deviceName;
	private int deviceId;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}

package com.lanletix.parentalSolutions.service.cmn;

/**
 * The registerDevice and getDeviceid calls: the credentials and device name sent, the
 * device id answered.
 */
public class RegisterDevice {

	private ResponseStatus repStatus = new ResponseStatus();
	private String userName;
	private String password;
	private String name;
	private int deviceId;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}

package com.lanletix.parentalSolutions.service.cmn;

/**
 * The getLogin call: the credentials and device id sent, the token and the invalid-device
 * flag answered.
 */
public class GetLogin {

	private ResponseStatus repStatus = new ResponseStatus();
	private String username;
	private String password;
	private Long deviceId;
	private boolean invalidDevice;
	private String token;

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

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isInvalidDevice() {
		return invalidDevice;
	}

	public void setInvalidDevice(boolean invalidDevice) {
		this.invalidDevice = invalidDevice;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

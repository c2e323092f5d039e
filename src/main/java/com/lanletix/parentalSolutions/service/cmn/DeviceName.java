package com.lanletix.parentalSolutions.service.cmn;

/**
 * The getDeviceName and updateDeviceName calls: the device's name.
 */
public class DeviceName {

	private ResponseStatus repStatus = new ResponseStatus();
	private String newDeviceName;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public String getNewDeviceName() {
		return newDeviceName;
	}

	public void setNewDeviceName(String newDeviceName) {
		this.newDeviceName = newDeviceName;
	}
}

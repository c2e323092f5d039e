package com.lanletix.parentalSolutions.database.cmn;

/**
 * A row of the settings table: the new media action, the app failure action and the
 * inactivity duration in minutes.
 */
public class Settings {

	private int newMeda;
	private int appFailure;
	private int failureAlertTime;

	public int getNewMeda() {
		return newMeda;
	}

	public void setNewMeda(int newMeda) {
		this.newMeda = newMeda;
	}

	public int getAppFailure() {
		return appFailure;
	}

	public void setAppFailure(int appFailure) {
		this.appFailure = appFailure;
	}

	public int getFailureAlertTime() {
		return failureAlertTime;
	}

	public void setFailureAlertTime(int failureAlertTime) {
		this.failureAlertTime = failureAlertTime;
	}
}

package com.lanletix.parentalSolutions.service.cmn;

/**
 * The getSettings call: the notification settings answered.
 */
public class GetSettings {

	private ResponseStatus repStatus = new ResponseStatus();
	private int detectMediaAction;
	private int failureDetection;
	private int inactivityDuration;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public int getDetectMediaAction() {
		return detectMediaAction;
	}

	public void setDetectMediaAction(int detectMediaAction) {
		this.detectMediaAction = detectMediaAction;
	}

	public int getFailureDetection() {
		return failureDetection;
	}

	public void setFailureDetection(int failureDetection) {
		this.failureDetection = failureDetection;
	}

	public int getInactivityDuration() {
		return inactivityDuration;
	}

	public void setInactivityDuration(int inactivityDuration) {
		this.inactivityDuration = inactivityDuration;
	}
}

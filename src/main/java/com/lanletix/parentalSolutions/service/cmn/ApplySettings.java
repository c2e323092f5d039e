package com.lanletix.parentalSolutions.service.cmn;

/**
 * The applySettings call: the notification settings sent.
 */
public class ApplySettings {

	private ResponseStatus repStatus = new ResponseStatus();
	private int detectMediaAction;
	private int failureAction;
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

	public int getFailureAction() {
		return failureAction;
	}

	public void setFailureAction(int failureAction) {
		this.failureAction = failureAction;
	}

	public int getInactivityDuration() {
		return inactivityDuration;
	}

	public void setInactivityDuration(int inactivityDuration) {
		this.inactivityDuration = inactivityDuration;
	}
}

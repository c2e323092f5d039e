package com.lanletix.parentalSolutions.service.cmn;

/**
 * The status and message that every answer of the service carries. It starts as a failure with
 * an empty message, which callers compare with txtEmptyStr.
 */
public class ResponseStatus {

	private boolean status = false;
	private String statusMessage = "";

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}

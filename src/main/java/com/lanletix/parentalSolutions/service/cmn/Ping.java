package com.lanletix.parentalSolutions.service.cmn;

/**
 * The ping call: the time sent, in epoch milliseconds.
 */
public class Ping {

	private ResponseStatus repStatus = new ResponseStatus();
	private Long time;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}

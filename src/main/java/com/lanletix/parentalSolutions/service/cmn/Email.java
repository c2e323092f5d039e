package com.lanletix.parentalSolutions.service.cmn;

/**
 * The getEmail and updateEmail calls: the account's email.
 */
public class Email {

	private ResponseStatus repStatus = new ResponseStatus();
	private String newEmail;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public String getNewEmail() {
		return newEmail;
	}

	public void setNewEmail(String newEmail) {
		this.newEmail = newEmail;
	}
}

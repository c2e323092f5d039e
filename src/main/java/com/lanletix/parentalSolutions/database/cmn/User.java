package com.lanletix.parentalSolutions.database.cmn;

/**
 * A row of the users table: the account's email and the token of the last login.
 */
public class User {

	private Long userId;
	private String email;
	private String token;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

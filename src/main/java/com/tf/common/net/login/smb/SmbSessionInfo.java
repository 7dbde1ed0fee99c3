package com.tf.common.net.login.smb;

/**
 * The session of a signed-in user of the online office: the keys every request carries.
 */
public class SmbSessionInfo {

	private final LoginDomain loginDomain;

	private final String userName;

	private final String validationKey;

	private final String connectionID;

	/**
	 * All four values are stored as given. userName and connectionID are null when the sign-in
	 * answer lacks them.
	 */
	public SmbSessionInfo(LoginDomain loginDomain, String userName, String validationKey, String connectionID) {
		this.loginDomain = loginDomain;
		this.userName = userName;
		this.validationKey = validationKey;
		this.connectionID = connectionID;
	}

	public LoginDomain getLoginDomain() {
		return loginDomain;
	}

	public String getUserName() {
		return userName;
	}

	public String getValidationKey() {
		return validationKey;
	}

	public String getConnectionID() {
		return connectionID;
	}
}

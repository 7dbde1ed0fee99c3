package com.tf.common.net.login.smb;

/**
 * The domain of the online office a user signed in to.
 */
public class LoginDomain {

	/** the domain id */
	public int did;

	/** the user id in the domain */
	public int uid;

	/** the address of the domain's service */
	public String url;

	/**
	 * The values are stored as given. url is null when the sign-in answer has no url line.
	 */
	public LoginDomain(int did, int uid, String url) {
		this.did = did;
		this.uid = uid;
		this.url = url;
	}
}

package com.tf.gdata.client.docs;

import com.tf.gdata.client.GoogleService;

/**
 * The client of the document list service.
 */
public class DocsService extends GoogleService {

	/** the name of the service at sign-in */
	public static final String DOCS_SERVICE = "writely";

	public DocsService(String applicationName) {
		super(DOCS_SERVICE, applicationName);
	}
}

package com.tf.gdata.client.spreadsheet;

import com.tf.gdata.client.GoogleService;

/**
 * The client of the spreadsheet service (spreadsheets are downloaded through it).
 */
public class SpreadsheetService extends GoogleService {

	/** the name of the service at sign-in */
	public static final String SPREADSHEET_SERVICE = "wise";

	public SpreadsheetService(String applicationName) {
		super(SPREADSHEET_SERVICE, applicationName);
	}
}

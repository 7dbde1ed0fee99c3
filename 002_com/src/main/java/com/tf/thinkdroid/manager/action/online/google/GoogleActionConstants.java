/*
 * Maps an online document type name to the file extension used when exporting it, for example
 * "presentation" to "pptx"; get returns null for any other type.
 */
package com.tf.thinkdroid.manager.action.online.google;

import java.util.HashMap;

public final class GoogleActionConstants
{
	public static final HashMap<String, String> docTypeToExtMap;
    static
    {
    	docTypeToExtMap = new HashMap<String, String>();
    	docTypeToExtMap.put("document", "doc");
    	docTypeToExtMap.put("presentation", "pptx");
    	docTypeToExtMap.put("spreadsheet", "xls");
    	docTypeToExtMap.put("pdf", "pdf");
    }
}

/*
 * Root entry built from a URL held in its own private field, separate from the inherited one.
 */
package com.tf.thinkdroid.manager.file.online.tfs;

public final class TFServerRootFile extends  TFServerFile {
    private String url;

    public TFServerRootFile(String url) {
    	this.url = url;
    }
}

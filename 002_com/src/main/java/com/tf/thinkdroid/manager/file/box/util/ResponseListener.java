/*
 * Base callback for I/O failures, which the operation-specific listener interfaces extend.
 */
package com.tf.thinkdroid.manager.file.box.util;

import java.io.IOException;

public interface ResponseListener {

    public void onIOException(IOException e);
}

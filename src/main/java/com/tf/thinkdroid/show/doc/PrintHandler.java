package com.tf.thinkdroid.show.doc;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.concurrent.TaskListener;

/**
 * Follows the writing of the slide images for printing and keeps a failure on the document, so
 * that it can be reported like other document errors.
 */
public final class PrintHandler extends TaskListener.Adapter<Integer, Object> {

    private final AsyncShowDoc doc;

    public PrintHandler(AsyncShowDoc doc) {
        this.doc = doc;
    }

    @Override
    public void onPostExecute(Object result) {
        // Only a Throwable result counts as a failure. Any other result leaves the document's
        // error as it was.
        if (result instanceof Throwable) {
            Throwable failure = (Throwable) result;
            // The failure is kept on the document, where it is reported like other document
            // errors.
            doc.e = failure;
            TFLog.warn(TFLog.Category.SHOW, "Printing " + doc.getFileName() + " failed: " + failure.getMessage(), failure);
        }
    }
}

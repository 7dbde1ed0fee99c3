package com.tf.thinkdroid.common.tester.performance;

import android.content.Context;
import android.util.Log;

import com.tf.common.api.IDocument;
import com.tf.thinkdroid.common.app.DefaultImportExportListener;

/**
 * The import/export listener used in debug mode: does what the default listener does and logs how
 * long a document took from the start of its import to its first showing, to its whole model
 * being loaded, and to being editable.
 */
public class TFPerformanceImportExportListener extends DefaultImportExportListener {

    private static final String TAG = "TFPerformance";

    /**
     * Stays -1 until onBeforeImport runs, so stages reported before any import log nothing.
     */
    private long mImportStart = -1;

    public TFPerformanceImportExportListener(Context activityContext) {
        super(activityContext);
    }

    private void logSinceImport(String stage) {
        if (mImportStart >= 0) {
            // Wall-clock time, so a change of the device clock during an import skews the figure.
            Log.i(TAG, stage + ": " + (System.currentTimeMillis() - mImportStart) + " ms after import start");
        }
    }

    @Override
    public void onBeforeImport(IDocument document) {
        // The start time is taken before super, so the default listener's own work is counted in
        // every later stage. A new import resets it.
        mImportStart = System.currentTimeMillis();
        Log.i(TAG, "import started");
        super.onBeforeImport(document);
    }

    @Override
    public void onFirstShown(IDocument document) {
        logSinceImport("first shown");
        super.onFirstShown(document);
    }

    @Override
    public void onModelLoadCompleted(IDocument document) {
        logSinceImport("model loaded");
        super.onModelLoadCompleted(document);
    }

    @Override
    public void onEditable(IDocument document) {
        logSinceImport("editable");
        super.onEditable(document);
    }

    @Override
    public void onImportError(IDocument document, String extension, int importFrom, Throwable e) {
        logSinceImport("import error");
        super.onImportError(document, extension, importFrom, e);
    }
}

package com.tf.thinkdroid.common.app;

import android.os.Bundle;
import com.tf.common.api.IDocument;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.thinkdroid.common.R;

/**
 * A document screen with TFActivity's own start and no document model (the Write, Calc and Show
 * screens do not compile yet); it starts as they do, through TFActivity.onCreate.
 */
public class PlainDocumentScreen extends TFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Borrows the error screen's layout so that TFActivity has a layout to set up.
        onCreate(savedInstanceState, R.layout.error_activity, false);
    }

    @Override
    protected void initializeUI() {
    }

    @Override
    protected void initializeActionMap() {
    }

    /**
     * Returns null, as do getDocument and createDocumentImporter. Tests that need a load call
     * getImportExportListener().onBeforeImport(null) themselves.
     */
    @Override
    protected IActionStateUpdater createStateUpdater() {
        return null;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public IDocument getDocument() {
        return null;
    }

    @Override
    public IDocumentImporter createDocumentImporter() {
        return null;
    }
}

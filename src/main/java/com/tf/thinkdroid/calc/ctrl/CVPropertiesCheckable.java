package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True when the document is a saved file whose properties can be shown (not a new file).
 */
public final class CVPropertiesCheckable extends CVCheckableState {

    public CVPropertiesCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // A book without a document context fails the check, as does a new file that was never
        // saved.
        DocumentContext context = DocumentContext.getContext(calc.getBook());
        return context != null && !context.isNewFile();
    }
}

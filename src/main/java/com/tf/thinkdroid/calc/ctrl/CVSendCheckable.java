package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True when the document is a saved file that can be sent (not a new file, not read-only DRM).
 */
public final class CVSendCheckable extends CVCheckableState {

    public CVSendCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // A read-only DRM file is never sent, whatever its context.
        if (calc.isDRMReadOnly()) {
            return false;
        }
        DocumentContext context = DocumentContext.getContext(calc.getBook());
        // A missing context fails, and so does a new file with nothing saved to send.
        return context != null && !context.isNewFile();
    }
}

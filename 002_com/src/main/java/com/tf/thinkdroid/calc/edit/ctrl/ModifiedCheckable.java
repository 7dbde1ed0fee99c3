/*
 * Reports whether the open workbook has unsaved changes, read from the DocumentContext bound to
 * the book. Only the editor activity can report true.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

public final class ModifiedCheckable extends CVCheckableState {
    
    public ModifiedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean can = false;
        if(calc instanceof CalcEditorActivity) {
            // A book with no context is treated as unmodified.
            DocumentContext context = DocumentContext.getContext(calc.getBook());
            if (context != null && context.isModified() == true) {
                can = true;
            }
        }
        
        return can;
    }
}

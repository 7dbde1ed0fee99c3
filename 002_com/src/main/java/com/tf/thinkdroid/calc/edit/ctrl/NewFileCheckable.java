/*
 * Reports whether the open workbook is a new file, as its DocumentContext says. Unlike most editor
 * checks here, it does not test the activity type.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;

/**
 * if it is a new file not saved in file system
 */
public final class NewFileCheckable extends CVCheckableState {
    
    public NewFileCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean can = false;
        DocumentContext context = DocumentContext.getContext(calc.getBook());
        // Without a context, the answer is false.
        if (context != null) {
            can = context.isNewFile();
        }
        
        return can;
    }  
}

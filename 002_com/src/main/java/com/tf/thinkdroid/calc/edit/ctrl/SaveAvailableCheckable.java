package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if the file is new file or if the file model is modified, 
 * The checking whether the saving is available on the current model.<br>
 * See {@link DocumentContext#isNewFile()}, {@link DocumentContext#isModified()}, {@link DocumentContext#isTemplateFile()}.
 * @see com.tf.thinkdroid.calc.ctrl.CVCheckableState#checkSatisfied()
 */
public final class SaveAvailableCheckable extends CVCheckableState {
    
    public SaveAvailableCheckable(CalcViewerActivity calc) {
        super(calc);
    }
    
    /**
     * The checking whether the saving is available on the current model.<br>
     * See {@link DocumentContext#isNewFile()}, {@link DocumentContext#isModified()}, {@link DocumentContext#isTemplateFile()}.
     * @return true: available, false otherwise.
     * @see com.tf.thinkdroid.calc.ctrl.CVCheckableState#checkSatisfied()
     */
    @Override
    protected final boolean checkSatisfied() {
        boolean can = false;
        
        // Outside the editor activity, or with no document context, saving is reported as
        // unavailable.
        if(calc instanceof CalcEditorActivity) {
            DocumentContext context = DocumentContext.getContext(calc.getBook());
            if (context != null) {
                // Any one of three flags enables saving: a new file, a modified model or a
                // template file. A template can therefore be saved even when unchanged.
                if ((context.isNewFile() == true) || (context.isModified() == true) || (context.isTemplateFile() == true)) {
                    can = true;
                }
            }
        }

        return can; 
    }
}

package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectedShapeContext;

/**
 * check for  more than one object are selected or not, 
 * selection is text cell or not(shape edit mode) is an input for this checkable.
 */
public final class MultiObjectSelectedCheckable extends CVCheckableState {

    public MultiObjectSelectedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean is = false;

        if(calc instanceof CalcEditorActivity) {
            // The shared isMultipleShape flag is read only while a shape list exists, so without
            // one the result is false whatever the flag holds.
            if(((CalcEditorActivity)calc).getSelectedShapes() != null) {
                is = SelectedShapeContext.getInstance().isMultipleShape;
            }
        }
        
        return is;
    }
}

package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied when the properties of the document can be shown: it is loaded.
 */
public class CVPropertiesCheckable extends CVCheckableState {

    public CVPropertiesCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return calc.isLoadComplete();
    }
}

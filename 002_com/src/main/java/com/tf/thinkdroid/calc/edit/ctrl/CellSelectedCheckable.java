package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * (한 셰이프를 조사할경우에 대해) 그 셰이프가 cell 인지 쉐이프인지 여부를 가지고 그 상태를 설정합니다.
 */
public final class CellSelectedCheckable extends CVCheckableState {

    public CellSelectedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    /**
     * True only in the editor when getSelectedShapes returns null. Any non-null shape list, even
     * an empty one, means no cell is selected.
     */
    @Override
    protected final boolean checkSatisfied() {
        boolean is = false;
        if(calc instanceof CalcEditorActivity) {
            CalcEditorActivity cea = (CalcEditorActivity)calc;
            is = (cea.getSelectedShapes() == null);
        }
        
        return is;
    }
}

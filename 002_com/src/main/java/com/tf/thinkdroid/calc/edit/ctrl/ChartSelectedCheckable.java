/*
 * Reports whether the shape selection holds only charts, which means every selected shape is a
 * host-control shape whose host object is a ChartDoc.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * (한 셰이프를 조사할경우에 대해) 차트가 선택되었는지의 여부를 가지고 그 상태를 설정합니다.
 */
public final class ChartSelectedCheckable extends CVCheckableState {

    public ChartSelectedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean is = false;
        if(calc instanceof CalcEditorActivity) {
            CalcEditorActivity cea = (CalcEditorActivity)calc;
            IShapeList list = cea.getSelectedShapes();
            // No selection gives false. An empty but non-null list leaves the result true, because
            // the loop never runs.
            if(list != null) {
                is = true;
                // 셰이프 가운데 하나라도 차트가 아니면 false 이다.
                int shapeCount = list.size();
                for(int i = 0; i<shapeCount; i++) {
                    IShape shape = list.get(i);
                    // The first shape that is not a host control, or that hosts no chart, ends the
                    // scan with false.
                    if(!(shape instanceof CVHostControlShape)) {
                        is = false;
                        break;
                    }
                    
                    CVHostControlShape hcshape = (CVHostControlShape)shape;
                    // A null host object also counts as not a chart.
                    if(hcshape.getHostObj()==null || !(hcshape.getHostObj() instanceof ChartDoc)) {
                        is = false;
                        break;
                    }
                }
            }
        }
        
        return is;
    }
}

/*
 * Reports whether shapes, rather than cells, are the active selection in the editor. A lone
 * selected chart does not count as a shape, but charts inside a multi-shape selection do.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.tab.EditorTabWidget;

/**
 * 셀이 선택되었는지, 셰이프가 선택되었는지의 여부를 가지고 셰이프가 선택되었는지의 유무를 설정합니다.
 */
public final class ShapeSelectedCheckable extends CVCheckableState {

    public ShapeSelectedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean is = false;
        
        if(calc instanceof CalcEditorActivity) {
            CalcEditorActivity cea = (CalcEditorActivity)calc;
            
            // While the finder is open or a sheet title is being edited, the result stays false.
            if(!(calc.getBookView().isFinderShown()) && !((EditorTabWidget)calc.getTabWidget()).isInSheetTitleEditMode()) {
                // While text inside a shape is being edited, the result is false even if shapes
                // are selected.
                if(cea.isShapeTextEditingMode()) {
                    is = false;
                } else {
                    IShapeList shapeList = cea.getSelectedShapes();
                    if(shapeList != null) {
                        is = true;
                        // Only a single-shape selection is checked for a chart. One ChartDoc host
                        // gives false, but two selected charts give true.
                        if (shapeList.size() == 1) {
                            IShape shape = shapeList.get(0);
                            if (shape instanceof CVHostControlShape) {
                                CVHostControlShape hcshape = (CVHostControlShape)shape;
                                if( (hcshape.getHostObj() != null) && (hcshape.getHostObj() instanceof ChartDoc)) {
                                    is = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return is;
    }
}

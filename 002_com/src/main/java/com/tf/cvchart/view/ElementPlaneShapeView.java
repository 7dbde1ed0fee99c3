/*
 * Paints a flat chart element in one call that fills and outlines its shape. The call uses the
 * data format model's line, area and fill effect records, plus the controller's automatic line
 * format and color index. Afterwards the drop lines of the chart format two levels up are painted,
 * if it has any. A null shape returns before anything is drawn, drop lines included.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.DropLines;
import com.tf.cvchart.view.ctrl.ElementPlaneShape;

import java.awt.Shape;

public class ElementPlaneShapeView extends AbstractView {


    public ElementPlaneShapeView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public void paint(ChartGraphics<?> cg) {

        ElementPlaneShape controller = (ElementPlaneShape) this.controller;
        DataFormatDoc model = (DataFormatDoc) controller.model;
        Shape shape = controller.getShape();
        
        if (shape == null) {
            return;
        }
        
        int autoColor  = controller.getAutoColorIndex();
        AreaFormatRec areaFormat = model.dataAreaFormat;

        cg.fillAndDraw(shape, 
                       model.dataLineFormat, 
                       areaFormat, 
                       model.fillEffectFormat, 
                       controller.getAutoLineFormat(), 
                       autoColor);
        
        DropLines drop = ((ChartFormat) controller.parent.parent).getDropLines();
        if (drop != null) {
            drop.paint(cg);
        }
    }
}

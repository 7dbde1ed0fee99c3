/*
 * Paints a pie or doughnut slice. The fill comes first and the outline last, so the border always
 * sits over the fill. Shape types 4 and 5 are filled without the pie shadow. Other slices whose
 * area pattern is 0 skip both fill and shadow. All remaining slices are filled and then shadowed.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ElementPieShape;

import java.awt.Shape;

public final class ElementPieShapeView extends ElementPlaneShapeView {


    public ElementPieShapeView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paint(ChartGraphics<?> cg) {

        ElementPieShape controller = (ElementPieShape) this.controller;
        Shape shape = controller.getShape();
        AreaFormatRec areaFormat = controller.getAreaFormat();
        LineFormatRec lineFormat = controller.getLineFormat();
        FillEffectFormat fillEffect = controller.getFillEffectFormat();
        int autoColor  = controller.getAutoColorIndex();
        boolean isDoughnut = (controller.shapeType == 4 ||
                                     controller.shapeType == 5);
        // A null area format does not count as no fill, so such slices still reach the fill and
        // shadow calls.
        boolean isNoFill = (areaFormat != null && areaFormat.pattern == 0);

        if (isDoughnut) {

            cg.fill(shape, areaFormat, fillEffect, autoColor);

        } else if (isNoFill) {

            // nothing to fill, only the outline is drawn

        } else {

            cg.fill(shape, areaFormat, fillEffect, autoColor);
            cg.fillShadowInPie(controller.getShape());
        }
        
        cg.drawShape(shape, lineFormat, controller.getAutoLineFormat());
    }
}

/*
 * Paints a bubble by filling and outlining its shape in one call, adding style flag 1 when the
 * bubble is 3D. The 3D setting comes from the element's own series option. Only when that option
 * is absent does it come from the parent chart format's group-wide data format. With neither, it
 * stays false. A null shape paints nothing, and no drop lines are drawn here.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ElementBubbleShape;

import java.awt.Shape;

public final class ElementBubbleShapeView extends ElementPlaneShapeView {


    public ElementBubbleShapeView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paint(ChartGraphics<?> cg) {

        ElementBubbleShape controller = (ElementBubbleShape) this.controller;
        Shape shape = controller.getShape();
        
        if (shape == null) {
            return;
        }
        
        int autoColor  = controller.getAutoColorIndex();
        AreaFormatRec areaFormat = controller.getAreaFormat();
        LineFormatRec lineFormat = controller.getLineFormat();
        FillEffectFormat fillEffect = controller.getFillEffectFormat();
        boolean is3DBubble = false;
        
        // The element's option decides even when it says not 3D; the group format is consulted
        // only if the element has no option at all.
        if (((DataFormatDoc)controller.model).dataSeriesOption != null) {

            is3DBubble = ((DataFormatDoc)controller.model).dataSeriesOption.isSeries3DBubble();
            
        } else {
            
            DataFormatDoc chartGroupFormat = 
                    ((ChartFormatDoc) controller.parent.model).chartGroupDataFormat;
            
            if (chartGroupFormat != null &&
                    chartGroupFormat.dataSeriesOption != null) {
                
                is3DBubble = chartGroupFormat.dataSeriesOption.isSeries3DBubble();
            }
        }

        if (is3DBubble) {

            cg.fillAndDraw(shape, lineFormat, areaFormat, fillEffect, 
                           controller.getAutoLineFormat(), 
                           autoColor, (byte) 1);

        } else {

            cg.fillAndDraw(shape, lineFormat, areaFormat, fillEffect, 
                           controller.getAutoLineFormat(), autoColor);
        }
    }
}

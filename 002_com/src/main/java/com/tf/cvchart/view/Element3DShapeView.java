/*
 * Paints one 3D chart element face, then any drop lines belonging to its chart format. Face type
 * 53 is filled and outlined in a single call, with style flag 3 for horizontal bar charts and 2
 * otherwise. Other faces are filled plainly or shaded, given a 3D shadow, then outlined. A surface
 * shape can switch filling off, ask for shading by its cos value, and supply a wireframe that is
 * outlined in place of the face.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.DropLines;
import com.tf.cvchart.view.ctrl.Element3DShape;
import com.tf.cvchart.view.ctrl.Element3DSurfaceShape;

import java.awt.Shape;

public final class Element3DShapeView extends ElementPlaneShapeView {


    public Element3DShapeView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paint(ChartGraphics<?> cg) {

        Element3DShape controller = (Element3DShape) this.controller;
        
        Shape shape = controller.getShape();
        // A null shape paints nothing, drop lines included.
        if (shape == null) {
            return;
        }
        
        int autoColor  = controller.getAutoColorIndex();
        AreaFormatRec areaFormat = controller.getAreaFormat();
        LineFormatRec lineFormat = controller.getLineFormat();
        FillEffectFormat fillEffect = controller.getFillEffectFormat();
        
        Shape wireframe;
        // Non-surface shapes keep these defaults: filled, unshaded, cos 0 and no wireframe.
        boolean filled = true;
        boolean shaded = false;
        double cos = 0;
        
        if (controller instanceof Element3DSurfaceShape) {
            
            Element3DSurfaceShape surShape = (Element3DSurfaceShape) controller;

            filled = surShape.filled;

            shaded = surShape.shaded;
            cos = surShape.cos;

            wireframe = ((Element3DSurfaceShape) controller).wireframe;
            
        } else {

            wireframe = null;
        }

        if (controller.faceType == 53) {
            
            boolean isHorizontal = ((ChartFormatDoc) ((ChartFormat) controller.parent.parent).model).isHorizontalBarChart();
            int type = isHorizontal ? 3 : 2;
            cg.fillAndDraw(shape, lineFormat, areaFormat, 
                           fillEffect, controller.getAutoLineFormat(), 
                           autoColor, (byte) (type));

        } else {

            if (filled) {

                if (shaded) {
                    
                    cg.fillShaded(shape, areaFormat, fillEffect, autoColor, cos);
                    
                } else {
                    
                    cg.fill(shape, areaFormat, fillEffect, autoColor);
                }
                
                // The shadow call is passed the element model's own data area format, not the one
                // returned by getAreaFormat. It also gets whether the group is a line chart and
                // the isFrontBackgrounWall result.
                cg.fill3DShadow(shape, 
                                ((DataFormatDoc) controller.model).dataAreaFormat,
                                controller.faceType,
                                ((ChartFormatDoc) ((ChartFormat) controller.parent.parent).model).isLineChart(),
                                controller.isFrontBackgrounWall());
            }
            
            if (wireframe == null) {

                cg.drawShape(shape, lineFormat, controller.getAutoLineFormat());

            } else {

                cg.drawShape(wireframe, lineFormat, controller.getAutoLineFormat());
            }
        }
        
        ChartFormat parent = (ChartFormat) controller.parent.parent;
        DropLines drop = parent.getDropLines();
        
        // Line charts draw only this element's drop line, chosen by series and category. Other
        // charts draw drop lines only from face type 2. When the axis group has an axis of type 2,
        // that face draws its series' line with category -1; otherwise it paints the whole drop
        // line set.
        if (drop != null) {

            boolean isLine = ((ChartFormatDoc) parent.model).isLineChart();
            boolean secondaryAxis = ((AxisGroup) parent.parent.parent).getAxis((byte) 2) != null;

            if (isLine) {

                drop.paintDropLines(controller.getSeriesIndex(), 
                                    controller.getCategoryIndex(), 
                                    cg);

            } else {

                if (controller.faceType == 2) {

                    if (secondaryAxis) {

                        drop.paintDropLines(controller.getSeriesIndex(), -1, cg);
                        
                    } else {

                        drop.paint(cg);
                    }
                }
            }
        }
    }
}

/*
 * Paints a whole chart. A chart that its controller reports as null gets only its frame fill; any
 * other chart goes through the composite view's normal paint. The frame fill chooses automatic
 * area colors by whether the chart document has a frame record, then passes the bounds, that frame
 * and the sheet type flag to the graphics frame call.
 */
package com.tf.cvchart.view;

import com.tf.common.util.TFSystemInfo;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.data.AreaFormat;

import java.awt.Rectangle;

public final class ChartView extends CompositeView {


    public ChartView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paint(ChartGraphics<?> cg) {

        // Any Exception thrown while painting is caught and dropped, so the call returns normally
        // even if part of the chart was not drawn.
        try {
            if (((Chart) controller).isNullChart()) {

                paintFrameFill(cg);

            } else {

                super.paint(cg);
            }
            
        } catch (Exception e) {
        }
    }

    @Override
    public final void paintFrameFill(ChartGraphics<?> cg) {

        Chart controller = (Chart) this.controller;
        ChartDoc chartDoc = (ChartDoc) controller.model;
        FrameDoc frameDoc = chartDoc.preface.frameDoc;
        // The flag is true only when the home sheet's type is 2.
        boolean isN2007File = (controller.homeSheet.getSheetType() == 2);
        AreaFormat autoAreaFormat;
        
        if (frameDoc != null) {

            autoAreaFormat = new AreaFormat((short) 0, 
                                            0, 
                                            39);

        } else {

            autoAreaFormat = new AreaFormat((short) 0, 
                                            57, 
                                            57);
        }
        
        Rectangle bounds = controller.getBounds();
        
        // On Mac the bounds shift right by one and shrink by two each way, so bounds 0,0,100,50
        // become a frame at x 1 sized 98 by 48.
        if (TFSystemInfo.isMac()) {
            bounds.x += 1;
            bounds.width -= 2;
            bounds.height-= 2;
        }
        
        cg.drawFrame(bounds, frameDoc, true, isN2007File, autoAreaFormat);
    }
}

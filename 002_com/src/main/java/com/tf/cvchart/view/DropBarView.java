/*
 * Paints a drop bar as one filled and outlined rectangle, using the drop bar document's line, area
 * and fill effect formats with a fresh default LineFormat as the line fallback. The automatic
 * color index is 39 when the controller type is 0, and 0 for any other type.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.DropBar;
import com.tf.cvchart.view.ctrl.data.LineFormat;

final public class DropBarView extends AbstractView {



    public DropBarView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paintContent(ChartGraphics<?> cg) {

        DropBar controller = (DropBar) this.controller;
        int autoColor = (controller.type == 0) ? 
                            39 : 0;
                            
        cg.fillAndDraw(controller.getBounds(), 
                       ((DropBarDoc) controller.model).m_dropBarLineFormat, 
                       ((DropBarDoc) controller.model).m_dropBarAreaFormat,
                       ((DropBarDoc) controller.model).m_dropBarFillEffectFormat,  
                       new LineFormat(), autoColor);
    }
}

/*
 * Chooses the concrete Renderer for column/bar and line charts from the 3D flag and, for bars,
 * from the bar shape record.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * This class is to create renderer objects.
 */

public final class RenderFactory
{
    
    /**
     * A null extraRec picks plain boxes. Otherwise only 3D charts use it: m_bType 0 gives
     * cylinders when m_isCircular is set and boxes otherwise, 1 gives cones or pyramids the same
     * way, and any other value falls back to boxes. 2D charts always get BarRenderer.
     */
    public static Renderer newColumnBarChartRender(GroupOfElements elems, ExtraRec extraRec, boolean is3dChart)
    {
        Renderer render = null;
        if(extraRec == null) {
            if(is3dChart) {
                render = new Bar3DRenderer(elems);
            } else {
                render = new BarRenderer(elems);
            }
        } else {
            byte barType = extraRec.m_bType;
            boolean isRounded = extraRec.m_isCircular;
            if(is3dChart) {
                if(barType == 0) {
                    if(isRounded) {
                        render = new Cylinder3DRenderer(elems);
                    } else {
                        render = new Bar3DRenderer(elems);
                    }
                } else if(barType == 1) {
                    if(isRounded) {
                        render = new Cone3DRenderer(elems);
                    } else {
                        render = new Pyramid3DRenderer(elems);
                    }
                } else {
                    render = new Bar3DRenderer(elems);
                }
            } else {
                render = new BarRenderer(elems);
            }
        }
        return render;
    }
    
    
    /**
     * Only the 3D flag decides between the two line renderers.
     */
    public static Renderer newLineChartRender(GroupOfElements elems, boolean is3dChart)
    {
        Renderer render = null;
        if(is3dChart) {
            render = new Line3DRenderer(elems);
        } else {
            render = new LineRenderer(elems);
        }
        return render;
    }
}

/*
 * Pie element that records which piece of a slice it draws, its start and extent angles, 3D height
 * and tracker points. ElementPieShapeView paints it, and it drops the shadow for 3D charts.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.ElementPieShapeView;
import com.tf.cvchart.view.abs.ChartGraphics;

import java.awt.geom.Point2D;

public final class ElementPieShape
    extends ElementPlaneShape {
    public byte   shapeType;
    public Point2D[]  trackerPoints;
    public double threeDimHeight = 0;
    public double startAngle = 0;
    public double extAngle = 0;

    public ElementPieShape(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new ElementPieShapeView(this);
    }

    // A 3D pie has no shadow.
    @Override
    public final boolean hasShadow() {
        // The grandparent is the ChartFormat that owns this element, so every piece of a 3D pie
        // skips its shadow.
        ChartFormat cf = (ChartFormat)this.parent.parent;
        if (cf.is3DChart()) {
            return false;
        } else {
            return super.hasShadow();
        }
    }
    
    @Override
    public final void fillShadow(ChartGraphics<?> g) {
        if (this.hasShadow()) {
            DataFormatDoc options = (DataFormatDoc) this.model;
            g.fillBlackShadow(this.getShape(), options.dataAreaFormat, options.dataLineFormat, options.fillEffectFormat);
        }
    }
    
    @Override
    public final String toString() {
        // Piece kinds 0 to 4 have names here; any other value leaves the name empty in the
        // returned text.
        String shapeType = "";
        switch (this.shapeType) {
        case 0:
            shapeType = "SliceStart";
            break;
        case 1:
            shapeType = "SliceEnd";
            break;
        case 2:
            shapeType = "ArcStart";
            break;
        case 3:
            shapeType = "ArcEnd";
            break;
        case 4:
            shapeType = "PieTop";
            break;
        }
        return "@ElementPieShapeView cateegory index : " + this.getCategoryIndex() + " ::" + shapeType;
    }
}

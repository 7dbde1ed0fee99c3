/*
 * Element drawn as a single Shape. setAll sets the shape together with its series and category
 * indexes, and the bounds come from that shape. The area, line and fill effect formats are read
 * from the element's DataFormatDoc, both for ElementPlaneShapeView and for the black shadow.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ElementPlaneShapeView;
import com.tf.cvchart.view.abs.ChartGraphics;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Element drawn as a plane shape.
 * 
 */
public class ElementPlaneShape extends Element {

    //////////////////////////////////////////////////////////////////////
    // instance data member
    //////////////////////////////////////////////////////////////////////

    /** Shape. */
    protected Shape shape;

    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////

    public ElementPlaneShape(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new ElementPlaneShapeView(this);
    }

    //////////////////////////////////////////////////////////////////////
    // Override methods
    //////////////////////////////////////////////////////////////////////

    /*
     * @see com.tf.cvchart.view.ctrl.Element#fillShadow(com.tf.cvchart.view.abs.ChartGraphics)
     */
    @Override
    public void fillShadow(ChartGraphics<?> g) {
        // hasShadow checks the element's own data format first and then the chart group's default
        // data format. The shadow is filled with the same shape, so the shape must already be set.
        if (this.hasShadow()) {
            DataFormatDoc options = (DataFormatDoc) this.model;
            g.fillBlackShadow(this.getShape(), options.dataAreaFormat, options.dataLineFormat, options.fillEffectFormat);
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    // business method
    //////////////////////////////////////////////////////////////////////

    public final void setAll(int seriesIndex, int categoryIndex, Shape shape) {
        // The fields are written directly, so the three values change together in one call.
        this.m_seriesIndex = seriesIndex;
        this.m_categoryIndex = categoryIndex;
        this.shape = shape;
    }

    //////////////////////////////////////////////////////////////////////
    // accessor method 
    //////////////////////////////////////////////////////////////////////
    /**
     * @return Returns the shape.
     */
    public final  Shape getShape() {
        return shape;
    }

    /**
     * Set the Shape.
     * 
     * @param shape Shape.
     */
    public final void setShape(Shape shape) {
        this.shape = shape;
    }
    
    @Override
    public final Rectangle getBounds() {
        // The shape is null until setAll or setShape has run, and the bounds depend on it.
        return this.shape.getBounds();
    }
    
    public final AreaFormatRec getAreaFormat() {
        return ((DataFormatDoc) this.model).dataAreaFormat;
    }
    
    public final LineFormatRec getLineFormat() {
        return ((DataFormatDoc) this.model).dataLineFormat;
    }
    
    public final FillEffectFormat getFillEffectFormat() {
        return ((DataFormatDoc) this.model).fillEffectFormat;
    }
}

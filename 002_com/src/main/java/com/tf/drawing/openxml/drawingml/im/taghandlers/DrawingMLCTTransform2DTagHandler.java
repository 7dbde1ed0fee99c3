/*
 * Reads a 2D transform element (rotation, flips, offset and extent) into a DrawingMLCTTransform2D
 * model and can turn the result into a ShapeContext. start creates the model from the rot, flipH
 * and flipV attributes. getNewHandler issues point and size handlers for the off and ext children,
 * at most once each, and notifyElementEnd stores their objects. getResultShapeContext reads the
 * filled model, so its result reflects the children only after they have ended.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import java.awt.Rectangle;

import org.xml.sax.Attributes;

/**
 * Transform2DType
 * 
 */
public final class DrawingMLCTTransform2DTagHandler extends DrawingMLTagHandler<DrawingMLCTTransform2D> {
    private boolean isReadOff = false;
    private boolean isReadExt = false;

    /**
     * constructor
     */
    public DrawingMLCTTransform2DTagHandler(DrawingMLImportContext context) {
	super(context);
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes atts) {
	super.start(name, atts);
	object = new DrawingMLCTTransform2D();

	if (atts.getValue("rot") != null) {
	    object.setRot(DrawingMLSTAngle.createObjectFromString(atts.getValue("rot")));
	}
	if (atts.getValue("flipH") != null) {
	    object.setFlipH(stringToBoolean(atts.getValue("flipH")));
	}
	if (atts.getValue("flipV") != null) {
	    object.setFlipV(stringToBoolean(atts.getValue("flipV")));
	}
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
	DrawingMLTagHandler handler = null;

	// Names are compared exactly and case-sensitively. A second off or ext, or any other name,
	// leaves handler null, and null is returned.
	if (name.compareTo("off") == 0) {
	    if (isReadOff == false) {
		handler = new DrawingMLCTPoint2DTagHandler(context);
		handler.setParent(this);
		isReadOff = true;
	    }
	} else if (name.compareTo("ext") == 0) {
	    if (isReadExt == false) {
		handler = new DrawingMLCTPositiveSize2DTagHandler(context);
		handler.setParent(this);
		isReadExt = true;
	    }
	}

	return handler;
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String,
     *      com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
     */
    public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {
	// Names other than off and ext are ignored and leave the model as it was.
	if (name.compareTo("off") == 0) {
	    object.setOff((DrawingMLCTPoint2D) childHandler.getObject());
	}
	if (name.compareTo("ext") == 0) {
	    object.setExt((DrawingMLCTPositiveSize2D) childHandler.getObject());
	}
    }

    /**
     * Builds a shape context from the read rotation, flips, offset and extent.
     */
    public final ShapeContext getResultShapeContext() {
	// Every part is optional. A missing rotation or flip leaves the ShapeContext default, and a
	// missing off or ext leaves those bounds fields at the FloatRectangularBounds defaults.
	ShapeContext shapeContext = new ShapeContext();

	if (object.getRot() != null) {
	    shapeContext.setDrawingMLRotation(object.getRot().getValueInDegree());
	}

	if (object.getFlipH() != null) {
	    shapeContext.flipH = object.getFlipH();
	}

	if (object.getFlipV() != null) {
	    shapeContext.flipV = object.getFlipV();
	}

	// bounds are kept in twips
	FloatRectangularBounds bounds = new FloatRectangularBounds();
	if (object.getOff() != null) {
	    // Offset coordinates are converted to twips through getValueInTwip before they are stored
	    // in the bounds.
	    bounds.setX(object.getOff().getX().getValueInTwip());
	    bounds.setY(object.getOff().getY().getValueInTwip());
	}

	if (object.getExt() != null) {

	    // Width and height are converted to twips like the offset. The coordinate space below is
	    // built from the stored extent values through intValue instead of the twip conversion.
	    bounds.setWidth(object.getExt().getCx().getValueInTwip());
	    bounds.setHeight(object.getExt().getCy().getValueInTwip());
	    // set CoordinateSpace
	    Rectangle rect = new Rectangle(0, 0, object.getExt().getCx().value.intValue(), object.getExt().getCy().value
		    .intValue());
	    // The coordinate space origin is always 0,0. Without an ext child, no coordinate space is
	    // set at all.
	    shapeContext.coordSpace = new CoordinateSpace(rect);
	}

	shapeContext.bounds = bounds;

	return shapeContext;
    }
}

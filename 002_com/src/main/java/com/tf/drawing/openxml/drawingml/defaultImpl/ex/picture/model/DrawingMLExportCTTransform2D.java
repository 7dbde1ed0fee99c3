package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import java.awt.Rectangle;

/**
 * Export model for DrawingMLCTTransform2D class.
 */
public class DrawingMLExportCTTransform2D extends DrawingMLCTTransform2D {
	/**
	 * The shape object this class will apply to.
	 */
	protected AutoShape shape;
	
	protected DrawingMLExportContext context = null;
	
	/**
	 * 
	 * Constructor
	 * 
	 */
	public DrawingMLExportCTTransform2D(DrawingMLExportContext context) {
		shape = null;
		this.context = context;
	}
	
	/**
	 * Make this class applicable for the shape.
	 * @param shape
	 */
	public final void setShape(AutoShape shape) {
		this.shape = shape;
	}

	@Override
	public DrawingMLCTPoint2D getOff() {
		DrawingMLExportCTPoint2D off = null;
		// Offset and size are both null when the bounds are not RectangularBounds.
		if (getBound(shape) != null) {
			off = context.factory.createCTPoint2D(this.context);
			off.setPoint(getBound(shape).getLocation());
		}
		return off;
	}

	@Override
	public final DrawingMLCTPositiveSize2D getExt() {
		// get size
		DrawingMLExportCTPositiveSize2D ext = null;
		if (getBound(shape) != null) {
			ext = new DrawingMLExportCTPositiveSize2D(this.context);
			ext.size = getBound(shape).getSize();
		}
		return ext;
	}
	
	/**
	 * Returns the rectangular bounds of the shape.
	 * @param shape which have boundary
	 * @return the bounds, or null if the shape has no rectangular bounds
	 */
	protected Rectangle getBound(AutoShape shape) {
		Rectangle info = null;
		// get data
		Object boundInfo = shape.getBounds();
		// Any other bounds type gives null, which drops off and ext from the transform.
		if (boundInfo instanceof RectangularBounds) {
			info = ((RectangularBounds)boundInfo).getBounds();
		}
		return info;
	}

	@Override
	public final DrawingMLSTAngle getRot() {
		// get data
		double tfRotDegree = shape.getRotation();
		// a flip in exactly one direction reverses the rotation direction
		tfRotDegree = (shape.isFlipH() ^ shape.isFlipV()) ? tfRotDegree * -1 : tfRotDegree;
		// make a angle
		DrawingMLSTAngle angle = new DrawingMLSTAngle();
		angle.setDegree(tfRotDegree);
		return angle;
	}

	@Override
	public final Boolean getFlipH() {
		return shape.isFlipH();
	}

	@Override
	public final Boolean getFlipV() {
		return shape.isFlipV();
	}

}

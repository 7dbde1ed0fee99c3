/*
 * Reads a connection site. start parses the ang attribute, one pos child goes to an adjustable 2D
 * point handler, and that child's model is stored when it ends. The two generate methods turn the
 * stored position and angle into argument objects for building shapes, so they can only be called
 * after the element has been fully read.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLArgumentPoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

import org.xml.sax.Attributes;

/**
 * DrawingMLCTConnectionSiteTagHandler
 */
public final class DrawingMLCTConnectionSiteTagHandler extends
		DrawingMLTagHandler<DrawingMLCTConnectionSite> {
	
	/**
	 * Work fields
	 */
	private boolean isReadPos = false;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTConnectionSiteTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		object = new DrawingMLCTConnectionSite();

		if (attrs.getValue("ang") != null) {
			object.ang = DrawingMLSTAdjAngle.createObjectFromString(attrs
					.getValue("ang"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		DrawingMLTagHandler<?> tagImpl = null;

		// Only the first pos gets a handler, and any other child name returns null.
		if (localName.compareTo("pos") == 0 && !isReadPos) {
			tagImpl = new DrawingMLCTAdjPoint2DTagHandler(context);
			((DrawingMLCTAdjPoint2DTagHandler) (tagImpl)).setParent(this);
			isReadPos = true;
		} 

		return tagImpl;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void notifyElementEnd(String localName,
			DrawingMLTagHandler tagHandlerImpl) {
		// The cast depends on the "pos" handler being the adjustable point handler created above.
		if (localName.compareTo("pos") == 0) {
			object.pos = (DrawingMLCTAdjPoint2D) tagHandlerImpl.getObject();
		}
	}
	
	/**
	 * Generates argument includes location.
	 */
	public final DrawingMLArgumentPoint generateLocation() {
		// Needs a stored pos; x and y are each converted with fromCoord and passed in that order.
		return new DrawingMLArgumentPoint(DrawingMLArgument.fromCoord(object.getPos().getX()), DrawingMLArgument.fromCoord(object.getPos().getY()));
	}
	
	/**
	 * Generates argument includes angle.
	 */
	public final DrawingMLArgument generateAngle() {
		// Converts whatever ang value start parsed, which stays unset when the attribute is
		// absent.
		return DrawingMLArgument.fromAngle(object.getAng());	
	}
}

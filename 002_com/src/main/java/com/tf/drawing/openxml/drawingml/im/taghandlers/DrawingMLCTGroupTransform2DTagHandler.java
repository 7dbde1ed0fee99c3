/*
 * Parses a group xfrm element into a DrawingMLCTGroupTransform2D. start reads rot, flipH and flipV
 * from the element's attributes. getNewHandler hands out a point handler for off and chOff and a
 * size handler for ext and chExt. notifyElementEnd then stores each finished child's object under
 * the same name. Each of the four children is accepted only once per element, and a repeat or any
 * other name gets null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import org.xml.sax.Attributes;

/**
 * To add group shape properties
 * 
 * <xfrm>
 * <off x="107950" y="107950"/>
 * <ext cx="8934450" cy="5629275"/>
 * <chOff x="107950" y="107950"/>
 * <chExt cx="8934450" cy="5629275"/>
 * </xfrm>
 */

public final class DrawingMLCTGroupTransform2DTagHandler extends DrawingMLTagHandler<DrawingMLCTGroupTransform2D> {
	/**
	 * The four flags make the first occurrence of each child win. Each is set when its handler is
	 * handed out, not when the child ends.
	 */
	private boolean isReadOff; // <a:off> element
	private boolean isReadExt; // <a:ext> element
	private boolean isReadChOff; // <a:chOff> element
	private boolean isReadChExt; // <a:chExt> element

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DrawingMLCTGroupTransform2DTagHandler(final DrawingMLImportContext context) {
		super(context);
		isReadOff = false;
		isReadExt = false;
		isReadChOff = false;
		isReadChExt = false;
	}

	/** {@inheritDoc} */
	@Override
	public final void start(final String uri, final Attributes attributes) {
		// attributes must not be null, since getValue is called on it directly below.
		super.start(uri, attributes);
		this.object = new DrawingMLCTGroupTransform2D();
		// parse attributes for shape context
		if (null != attributes.getValue("rot")) {
			// rot is kept as a parsed angle object, while flipH and flipV become booleans through
			// the inherited stringToBoolean.
			this.object.rot = DrawingMLSTAngle.createObjectFromString(attributes.getValue("rot"));
		}
		if (null != attributes.getValue("flipH")) {
			this.object.flipH = stringToBoolean(attributes.getValue("flipH"));
		}
		if (null != attributes.getValue("flipV")) {
			this.object.flipV = stringToBoolean(attributes.getValue("flipV"));
		}
	}

	/** {@inheritDoc} */
	@Override
	public final DrawingMLTagHandler getNewHandler(final String name) {
		DrawingMLTagHandler handlerObj = null;

		// <a:off> element
		if (name.compareTo("off") == 0 && !isReadOff) {
			handlerObj = new DrawingMLCTPoint2DTagHandler(this.context);
			handlerObj.setParent(this);
			isReadOff = true;
		}

		// <a:ext> element
		else if (name.compareTo("ext") == 0 && !isReadExt) {
			handlerObj = new DrawingMLCTPositiveSize2DTagHandler(this.context);
			handlerObj.setParent(this);
			isReadExt = true;
		}

		// <a:chOff> element
		else if (name.compareTo("chOff") == 0 && !isReadChOff) {
			// chOff and chExt reuse the off and ext handler types. In the class comment's sample,
			// the child offset and extent equal the group's own, so child coordinates map one to
			// one onto the group box.
			handlerObj = new DrawingMLCTPoint2DTagHandler(this.context);
			handlerObj.setParent(this);
			isReadChOff = true;
		}

		// <a:chExt> element
		else if (name.compareTo("chExt") == 0 && !isReadChExt) {
			handlerObj = new DrawingMLCTPositiveSize2DTagHandler(this.context);
			handlerObj.setParent(this);
			isReadChExt = true;
		}

		return handlerObj;
	}

	/** {@inheritDoc} */
	@Override
	public final void notifyElementEnd(final String name, final DrawingMLTagHandler handler) {
		// <a:off> element
		if (name.compareTo("off") == 0) {
			this.object.off = (DrawingMLCTPoint2D) handler.getObject();
		}

		// <a:ext> element
		if (name.compareTo("ext") == 0) {
			this.object.ext = (DrawingMLCTPositiveSize2D) handler.getObject();
		}

		// <a:chOff> element
		if (name.compareTo("chOff") == 0) {
			this.object.chOff = (DrawingMLCTPoint2D) handler.getObject();
		}

		// <a:chExt> element
		if (name.compareTo("chExt") == 0) {
			this.object.chExt = (DrawingMLCTPositiveSize2D) handler.getObject();
		}
	}

}

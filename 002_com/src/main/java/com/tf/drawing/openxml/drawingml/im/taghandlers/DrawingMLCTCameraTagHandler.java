/*
 * Reads a camera element. start creates the model and parses the prst, fov and zoom attributes
 * into typed values, leaving any missing attribute unset. At most one rot child is passed to a
 * sphere-coordinates handler, and that handler's model is stored on the camera when the child
 * ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFOVAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;

/**
 * DrawingMLCTCameraTagHandler
 */
public final class DrawingMLCTCameraTagHandler extends
		DrawingMLTagHandler<DrawingMLCTCamera> {
	
	/**
	 * Work fields
	 */
	private boolean isReadRot = false;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTCameraTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		object = new DrawingMLCTCamera();

		if (attrs.getValue("prst") != null) {
			object.prst = attrs.getValue("prst");
		}
		if (attrs.getValue("fov") != null) {
			// fov and zoom go through their simple-type parsers, while prst is kept as the raw
			// string.
			object.fov = DrawingMLSTFOVAngle.createObjectFromString(attrs
					.getValue("fov"));
		}
		if (attrs.getValue("zoom") != null) {
			object.zoom = DrawingMLSTPositivePercentage.createObjectFromString(attrs
					.getValue("zoom"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		DrawingMLTagHandler<?> tagImpl = null;

		// Only the first rot gets a handler; later rot children and every other name return null.
		if (localName.compareTo("rot") == 0 && !isReadRot) {
			tagImpl = new DrawingMLCTSphereCoordsTagHandler(context);
			((DrawingMLCTSphereCoordsTagHandler) (tagImpl)).setParent(this);
			isReadRot = true;
		} 

		return tagImpl;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void notifyElementEnd(String localName,
			DrawingMLTagHandler tagHandlerImpl) {
		// The cast depends on the handler ending under "rot" being the sphere-coordinates handler
		// created in getNewHandler.
		if (localName.compareTo("rot") == 0) {
			object.rot = (DrawingMLCTSphereCoords) tagHandlerImpl.getObject();
		}
	}
}

package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * <p>
 * This handler class is linked with 'graphic' element. DrawingML has graphicaldata have different types following graphic dtd. The types include chart, smartart,
 * diagram and any element in their own namespace. We will check their own tag handedrs for different graphic data.
 * 
 * <param name="graphic" type="CT_GraphicalObject" desc="Graphic Object">
 * <li>complexType name="CT_GraphicalObject"
 * <li>ns - http://schemas.openxmlformats.org/drawingml/2006/main
 * <li>fn - dml-main.xsd
 */
public final class DrawingMLCTGraphicalObjectTagHandler extends DrawingMLTagHandler<DrawingMLCTGraphicalObject> {

	/**
	 * Created only in PICTURE mode; stays null otherwise, so merge in notifyElementEnd must stay
	 * behind the same type check.
	 */
	private ShapeContext shapeContext = null;
	private DrawingMLTagHandler anyTagHandler = null;
	/**
	 * Only the first graphicData child gets a handler; later ones return null.
	 */
	private boolean isReadGraphicData = false;

	/**
	 * Constructor
	 * 
	 * @param context the import context.
	 */
	public DrawingMLCTGraphicalObjectTagHandler(DrawingMLImportContext context, DrawingMLTagHandler anyTagHandler) {
		super(context);
		// Passed on to the graphicData handler so that it can handle content in other namespaces.
		this.anyTagHandler = anyTagHandler;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <pre>
	 *      <li>Attribute           : None
	 *      <li>Child elements      : graphicData
	 */
	@Override
	public final void start(String uri, Attributes attributes) {

		super.start(uri, attributes);
		this.object = new DrawingMLCTGraphicalObject();

		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			this.shapeContext = new ShapeContext(); // for context modification
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;
		if (name.compareTo("graphicData") == 0 && !this.isReadGraphicData) {
			handler = new DrawingMLCTGraphicalObjectDataTagHandler(this.context, this.anyTagHandler);
			handler.setParent(this);
			isReadGraphicData = true;
		}
		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {
		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			if (name.compareTo("graphicData") == 0) {
				DrawingMLCTGraphicalObjectDataTagHandler tagHandler = (DrawingMLCTGraphicalObjectDataTagHandler) handler;
				// Folds the shape settings read under graphicData into this handler's own
				// ShapeContext.
				this.shapeContext.merge(tagHandler.shapeContext);
			}
		} else {
			if (name.compareTo("graphicData") == 0) {
				// Only the first graphicData is given a handler, so this is assigned at most once.
				this.object.graphicData = (DrawingMLCTGraphicalObjectData) handler.getObject();
			}
		}
	}

}

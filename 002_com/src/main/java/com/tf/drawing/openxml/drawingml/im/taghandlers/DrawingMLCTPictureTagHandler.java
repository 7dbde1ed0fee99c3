/*
 * Handles a picture element during DrawingML import in one of two modes, chosen by the import
 * context type. In picture mode, start creates a ShapeContext. That context collects the blip fill
 * format and the merged shape properties reported by child handlers, and getShapeContext hands it
 * out tagged as shape type 75. In any other mode, the child handlers' model objects are attached
 * to the DrawingMLCTPicture built in start. getNewHandler admits each of the three known children
 * once, and notifyElementEnd receives their results when they close.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * @see DrawingMLCTPicture
 *
 */
public final class DrawingMLCTPictureTagHandler extends DrawingMLTagHandler<DrawingMLCTPicture> {	
	
	/**
	 * Created by start only in picture mode and null otherwise, so getShapeContext and the picture
	 * branch of notifyElementEnd rely on start having run with a picture-type context.
	 */
	private ShapeContext shapeContext = null;
	
	// ****************************************************************
	// * CONSTRUCTOR
	// ****************************************************************
	
	public DrawingMLCTPictureTagHandler(DrawingMLImportContext context) {
		super(context);
	}
	
	// ****************************************************************
	// * PUBLIC
	// ****************************************************************
	
	public final ShapeContext getShapeContext() {
		// picture frame shape type
		shapeContext.shapeType = 75;
		return shapeContext;
	}
	
	// ****************************************************************
	// * OVERRIDE METHOD
	// ****************************************************************

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		// Dom object creation
		object = new DrawingMLCTPicture();

		// notifyElementEnd reads the same type field again, so the context type must stay the same
		// between start and the end of each child, or the picture branch would find shapeContext
		// null.
		if(context.type == Type.PICTURE){
			shapeContext = new ShapeContext();
		}
	}

	// ****************************************************************
	// * Field
	// ****************************************************************

	private boolean isReadNvPicPr = false;
	/**
	 * These flags, together with isReadNvPicPr above, let only the first nvPicPr, blipFill and
	 * spPr child get a handler. A repeated tag returns null, just like an unknown tag.
	 */
	private boolean isReadBlipFill = false;
	private boolean isReadSpPr = false;	

	// ****************************************************************
	// * OVERRIDE METHOD
	// ****************************************************************

	public final DrawingMLTagHandler getNewHandler(String tagName) {
		DrawingMLTagHandler handler = null;

		if (tagName.compareTo("nvPicPr") == 0 && !isReadNvPicPr) {
			isReadNvPicPr = true;
			handler = new DrawingMLCTPictureNonVisualTagHandler(context);
			handler.setParent(this);
		} else if (tagName.compareTo("blipFill") == 0 && !isReadBlipFill) {
			isReadBlipFill = true;
			handler = new DrawingMLCTBlipFillPropertiesTagHandler(context);
			handler.setParent(this);
		} else if (tagName.compareTo("spPr") == 0 && !isReadSpPr) {
			isReadSpPr = true;
			handler = new DrawingMLCTShapePropertiesTagHandler(context);
			handler.setParent(this);
		}

		return handler;
	}

	public final void notifyElementEnd( String tagName, DrawingMLTagHandler child ) {

		// Picture
		if(context.type == Type.PICTURE){
			if (tagName.compareTo("blipFill") == 0) {
				shapeContext.blipFormatContext = ((DrawingMLCTBlipFillPropertiesTagHandler)child).blipFormatContext;
			} else if (tagName.compareTo("spPr") == 0) {
				// blipFill assigns one field, but spPr is merged into the whole ShapeContext
				// created in start.
				shapeContext.merge(((DrawingMLCTShapePropertiesTagHandler)child).shapeContext);
			}	
		}else{
			if (tagName.compareTo("nvPicPr") == 0) {
				this.object.nvPicPr = (DrawingMLCTPictureNonVisual) child.getObject();
			}
			else if (tagName.compareTo("blipFill") == 0) {
				this.object.blipFill = (DrawingMLCTBlipFillProperties) child.getObject();
			}
			else if (tagName.compareTo("spPr") == 0) {
				DrawingMLCTShapeProperties sp = (DrawingMLCTShapeProperties) child.getObject();
				// In this mode only the rotation is taken from spPr. The AutoShape is created only
				// when none exists yet, so an existing shape keeps its other settings.
				if(this.object.shape == null) {
					this.object.shape = new AutoShape();
				}
				this.object.shape.setRotation(sp.getShape().getRotation());
			}			
		}			

	}

}

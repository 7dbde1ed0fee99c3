/*
 * Builds a DrawingMLImportCTInline for an in-line drawing element. start creates the model and
 * looks at the dist attributes, getNewHandler gives out handlers for extent, effectExtent, docPr,
 * cNvGraphicFramePr and picLocks, and notifyElementEnd writes the size and effect margins into the
 * model's bounds, its shape or its shape context. Unlike the anchor handler it has no position or
 * wrap children and passes no z-order. After each child ends, the shape context is handed to the
 * WordprocessingMLHandler.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualDrawingPropsTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualGraphicFramePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualPicturePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPositiveSize2DTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTInline;
import com.tf.write.filter.docx.im.WordprocessingMLHandler;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

import org.xml.sax.Attributes;

public final class DrawingMLCTInlineTagHandler extends DrawingMLTagHandler<DrawingMLImportCTInline> {
	// tag handler readFlags
	private boolean isReadExtent 					= false;
	private boolean isReadEffectExtent 				= false;
	private boolean isReadDocPr 					= false;
	private boolean isReadCNvGraphicFramePr 		= false;
	
	private WordprocessingMLHandler wordprocessingMLHandler = null;

	public DrawingMLCTInlineTagHandler(DrawingMLImportContext context,
			WordprocessingMLHandler wordprocessingMLHandler) {
		super(context);
		this.wordprocessingMLHandler = wordprocessingMLHandler;
	}

	@Override
	public void start(String tag, Attributes attrs) {
		// A new model is made on each start call, and each child's result is written into it.
		object = new DrawingMLImportCTInline();
		// distT (parsed but not stored)
		if(attrs.getValue("distT")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distT"));
		}
		// distB (parsed but not stored)
		if(attrs.getValue("distB")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distB"));
		}
		// distL (parsed but not stored)
		if(attrs.getValue("distL")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distL"));
		}
		// distR (parsed but not stored)
		if(attrs.getValue("distR")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distR"));
		}
	}

	/**
	 * Adds nothing to the base class's end handling.
	 */
	@Override
	public void end(String tag) {
		super.end(tag);
	}

	/**
	 * Uses the same one-per-element flags as the anchor handler: a second extent, effectExtent,
	 * docPr or cNvGraphicFramePr gets null, while picLocks gets a new handler every time. Any tag
	 * not listed, such as a position or wrap element, also gets null.
	 */
	public DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		if(tag.equals("extent")) {
			if(!this.isReadExtent) {
				handler = new DrawingMLCTPositiveSize2DTagHandler(super.context);
				handler.setParent(this);
				this.isReadExtent = true;
				return handler;
			}
		}
		else if(tag.equals("effectExtent")) {
			if(!this.isReadEffectExtent) {
				handler = new DrawingMLCTEffectExtentTagHandler(super.context);
				handler.setParent(this);
				this.isReadEffectExtent = true;
				return handler;
			}
		}
		else if(tag.equals("docPr")) {
			if(!this.isReadDocPr) {
				handler = new DrawingMLCTNonVisualDrawingPropsTagHandler(super.context);
				handler.setParent(this);
				this.isReadDocPr = true;
				return handler;
			}
		}
		else if(tag.equals("cNvGraphicFramePr")) {
			if(!this.isReadCNvGraphicFramePr) {
				handler = new DrawingMLCTNonVisualGraphicFramePropertiesTagHandler(super.context);
				handler.setParent(this);
				this.isReadCNvGraphicFramePr = true;
				return handler;
			}
		}
		else if ("picLocks".equals(tag)) {
			handler = new DrawingMLCTNonVisualPicturePropertiesTagHandler(super.context);
			handler.setParent(this);
			return handler;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		Object parsedObject = handler.getObject();
		if(tag.equals("extent")) {
			DrawingMLImportCTInline inline = object;
			DrawingMLCTPositiveSize2D parsedSize = (DrawingMLCTPositiveSize2D)parsedObject;
			// Bounds are cached on the model: the first extent takes the context's word bounds, or
			// a new RectangularBounds if there are none, and any later extent resizes that same
			// object.
			if(inline.bounds ==null){
				inline.bounds = inline.shapeContext.getWordBounds();
			}
			if(inline.bounds==null){
				inline.bounds = new RectangularBounds();
			}
			// Sizes go through Converter.convert(9, ..., 0) and are narrowed to int, as in the
			// anchor handler.
			inline.bounds.setWidth((int)Converter.convert(9, parsedSize.getCx().value.longValue(), 0));
			inline.bounds.setHeight((int)Converter.convert(9, parsedSize.getCy().value.longValue(), 0));
			// If the model already holds a shape, the bounds go to that shape; otherwise they are
			// stored on the shape context, so only one of the two receives them.
			if(inline.shape != null){
				inline.shape.setBounds(inline.bounds);
			}
			else{
				((ShapeContext) inline.shapeContext).bounds = inline.bounds;
			}
		}
		else if(tag.equals("effectExtent")) {
			DrawingMLImportCTInline inline = object;
			DrawingMLImportCTEffectExtent parsedEffectExtent = (DrawingMLImportCTEffectExtent)parsedObject;
			// Packs l, t, r and b into the Rectangle's x, y, width and height, then writes it
			// straight into the shape context's extraFormat instead of a model-level format.
			Rectangle effectExtent = new Rectangle(parsedEffectExtent.l.value.intValue(), parsedEffectExtent.t.value.intValue(), parsedEffectExtent.r.value.intValue(), parsedEffectExtent.b.value.intValue());
			inline.shapeContext.extraFormat.setEffectExtent(effectExtent);
		}
		else if(tag.equals("docPr")) {
			// drawing properties are not used
		}
		else if(tag.equals("cNvGraphicFramePr")) {
			// graphic frame properties are not used
		}
		// This runs after every child, including those with empty branches above, so the word
		// handler receives the shape context each time.
		wordprocessingMLHandler.setFrameContext(this.object.shapeContext);
	}
}

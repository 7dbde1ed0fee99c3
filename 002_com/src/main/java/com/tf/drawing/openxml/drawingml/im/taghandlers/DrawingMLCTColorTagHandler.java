/*
 * Reads a color element that wraps exactly one color choice. start creates the model, plus an MSO
 * color context in picture mode. getNewHandler lets a color-choice handler claim the first child
 * it recognises and starts it under the synthetic name "_EG_ColorChoice". When that name ends,
 * picture mode merges the child's color context and keeps its model, while other modes keep only
 * the model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * DrawingMLCTColorTagHandler
 */
public final class DrawingMLCTColorTagHandler extends
		DrawingMLTagHandler<DrawingMLCTColor> {
	
	/**
	 * Result context.
	 */
	MSOColorContext msoColorContext = null;
	
	/**
	 * Work fields
	 */
	private boolean isRead_EG_ColorChoice = false;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTColorTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		object = new DrawingMLCTColor();
		// The color context exists only in picture mode, so notifyElementEnd reads it only under
		// the same type check.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			msoColorContext = new MSOColorContext();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void notifyElementEnd(String localName,
			DrawingMLTagHandler tagHandlerImpl) {
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if (localName.compareTo("_EG_ColorChoice") == 0) {
				DrawingMLEGColorChoiceTagHandler EG_ColorChoice_Handler = (DrawingMLEGColorChoiceTagHandler) tagHandlerImpl;
				// Merging before taking the model lets the parent read the final color from
				// msoColorContext.
				msoColorContext.merge(EG_ColorChoice_Handler.msoColorContext);
				object._EG_ColorChoice = EG_ColorChoice_Handler.getObject();
			}
		} else {
			if (localName.compareTo("_EG_ColorChoice") == 0) {
				object._EG_ColorChoice = (DrawingMLEGColorChoice) tagHandlerImpl.getObject();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		DrawingMLTagHandler<?> tagImpl = null;
		
		// After one choice has claimed a child, every later child gets null, so a second color
		// choice is ignored.
		if (!isRead_EG_ColorChoice) {
			DrawingMLEGColorChoiceTagHandler EG_ColorChoice_Handler = new DrawingMLEGColorChoiceTagHandler(
					context);
			// A fresh handler is made for each attempt; when it does not know the name it is
			// simply dropped and the flag stays unset.
			tagImpl = EG_ColorChoice_Handler.getHandler(localName);
			if (tagImpl != null) {
				EG_ColorChoice_Handler.setParent(this);
				EG_ColorChoice_Handler.start("_EG_ColorChoice", null);
				
				isRead_EG_ColorChoice = true;
			}
		}

		return tagImpl;
	}
}

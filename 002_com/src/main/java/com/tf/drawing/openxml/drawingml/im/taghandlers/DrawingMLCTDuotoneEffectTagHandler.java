/*
 * Reads a duotone effect whose children are color choices. getNewHandler lets a new color-choice
 * handler claim any child name it recognises and starts it under "_EG_ColorChoice". In picture
 * mode notifyElementEnd turns each finished choice into an alpha-merged color on the blip format
 * context. In other modes it appends each choice model to the effect's list.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * DrawingMLCTDuotoneEffectTagHandler
 */
public final class DrawingMLCTDuotoneEffectTagHandler extends
		DrawingMLTagHandler<DrawingMLCTDuotoneEffect> {

	/**
	 * Result context
	 */
	BlipFormatContext blipFormatContext = null;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTDuotoneEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		object = new DrawingMLCTDuotoneEffect();
		// The blip context exists only in picture mode, so the end handling checks the same type
		// before using it.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			blipFormatContext = new BlipFormatContext();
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

				// The first color fills the second-color slot and later ones go to the duotone
				// color. With children A, B, C: A becomes the second color, B the duotone color,
				// then C overwrites B. If A's merged color is null, B also lands in the
				// second-color slot.
				if (blipFormatContext.getDuotoneSecondColor() == null) {
					blipFormatContext.setDuotoneSecondColor(EG_ColorChoice_Handler.msoColorContext.getAlphaMergedMSOColor());
				} else {
					blipFormatContext.setDuotoneColor(EG_ColorChoice_Handler.msoColorContext.getAlphaMergedMSOColor());
				}
			}
		} else {
			// Choices are appended in document order with no limit on their number.
			if (localName.compareTo("_EG_ColorChoice") == 0) {
				object._EG_ColorChoices.add((DrawingMLEGColorChoice) tagHandlerImpl.getObject());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		// No read flag is used here, unlike the color handler, so every recognised child is
		// accepted.
		DrawingMLTagHandler<?> tagImpl = null;
		DrawingMLEGColorChoiceTagHandler EG_ColorChoice_Handler = new DrawingMLEGColorChoiceTagHandler(
				context);
		tagImpl = EG_ColorChoice_Handler.getHandler(localName);
		if (tagImpl != null) {
			EG_ColorChoice_Handler.setParent(this);
			EG_ColorChoice_Handler.start("_EG_ColorChoice", null);
		}
		
		return tagImpl;
	}
}

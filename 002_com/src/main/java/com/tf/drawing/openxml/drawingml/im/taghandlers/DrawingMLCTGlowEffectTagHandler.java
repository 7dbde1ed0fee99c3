/*
 * Parses a glow effect: a radius from the "rad" attribute and a color from its single color-choice
 * child. In picture imports both go into a GlowFormatContext, which
 * DrawingMLCTEffectListTagHandler copies into its ShapeContext. Otherwise the parsed values stay
 * on the DrawingMLCTGlowEffect model object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.GlowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class DrawingMLCTGlowEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTGlowEffect> {

	GlowFormatContext glowFormatContext;

	public DrawingMLCTGlowEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang
	 * .String, org.xml.sax.Attributes)
	 */
	public final void start(String name, Attributes attributes) {
		super.start(name, attributes);

		object = new DrawingMLCTGlowEffect();
		if (attributes.getValue("rad") != null) {
			object.rad = DrawingMLSTPositiveCoordinate.createObjectFromString(attributes.getValue("rad"));
		}

		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			glowFormatContext = new GlowFormatContext();
			
			// The radius is copied only when "rad" was present. The rad field is set just above,
			// so this order matters.
			if (object.getRad() != null) {
				glowFormatContext.setRadius(object.getRad().value);
			}
		}
	}

	/**
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String,
	 *      com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
	 */
	public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if (name.compareTo("_EG_ColorChoice") == 0) {
				DrawingMLEGColorChoiceTagHandler handler = (DrawingMLEGColorChoiceTagHandler) childHandler;

				glowFormatContext.setDrawingMLMSOColor(handler.msoColorContext.getResultMSOColor());
				// Alpha is divided by 255.0 to turn a byte-scale value into a fraction, so a
				// result alpha of 255 gives 1.0 and 51 gives 0.2.
				glowFormatContext.setAlpha(handler.msoColorContext.getResultAlpha() / 255.0);
			}
		} else {
			if (name.compareTo("_EG_ColorChoice") == 0) {
				object._EG_ColorChoice = (DrawingMLEGColorChoice) childHandler.getObject();
			}
		}	
	}

	/**
	 * Ensures that only the first color-choice child is accepted.
	 */
	private boolean isRead_EG_ColorChoice = false;

	/**
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
	 */
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;

		// A fresh color-choice group handler tests the name. On a match the group is parented to
		// this handler and started as "_EG_ColorChoice", the name notifyElementEnd later matches,
		// and further color children are refused.
		if (isRead_EG_ColorChoice == false) {
			DrawingMLEGColorChoiceTagHandler _EG_ColorChoiceTagHandler = new DrawingMLEGColorChoiceTagHandler(
					context);
			handler = _EG_ColorChoiceTagHandler.getHandler(name);
			if (handler != null) {
				_EG_ColorChoiceTagHandler.setParent(this);
				_EG_ColorChoiceTagHandler.start("_EG_ColorChoice", null);
				isRead_EG_ColorChoice = true;
			}
		}

		return handler;
	}
}

/*
 * Reads an scRGB color element, whose r, g and b attributes are percentages, into a
 * DrawingMLCTScRgbColor. In picture mode, start turns those channels into a RatioColor, applies
 * gamma correction, and uses the result as the input color of an MSOColorContext. Color-transform
 * children arrive through an intermediate DrawingMLEGColorTransformTagHandler created for each
 * tag. notifyElementEnd merges each one into the color context in picture mode, or adds its model
 * object to the transform list otherwise.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;

public final class DrawingMLCTScRgbColorTagHandler extends DrawingMLTagHandler<DrawingMLCTScRgbColor> {

	/**
	 * Null unless start ran in picture mode, and the picture branch of notifyElementEnd relies on
	 * start having created it.
	 */
	MSOColorContext msoColorContext = null;

	public DrawingMLCTScRgbColorTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		// Dom object creation
		object = new DrawingMLCTScRgbColor();

		if (attrs.getValue("r") != null) {
			object.r = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("r"));
		}
		if (attrs.getValue("g") != null) {
			object.g = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("g"));
		}
		if (attrs.getValue("b") != null) {
			object.b = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("b"));
		}

		// Picture
		if (context.type == Type.PICTURE) {
			msoColorContext = new MSOColorContext();

			RatioColor ratioColor = DrawingMLFilterUtil.getRatioColor(object);
			// Gamma correction is applied to the ratio color before conversion; the sRGB handler,
			// by contrast, uses its hex value as it is.
			RatioColor gammaRatioColor = GammaCorrection.applyGamma(ratioColor);

			msoColorContext.inputColor = new MSOColor(gammaRatioColor.toColorObject());
		}
	}

	public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {

		// Picture
		if (context.type == Type.PICTURE) {
			if (tagName.compareTo("_EG_ColorTransform") == 0) {
				DrawingMLEGColorTransformTagHandler tagHandler = (DrawingMLEGColorTransformTagHandler) child;
				msoColorContext.merge(tagHandler.msoColorContext);
			}
		} else {
			if (tagName.compareTo("_EG_ColorTransform") == 0) {
				this.object._EG_ColorTransforms.add((DrawingMLEGColorTransform) child.getObject());
			}
		}

	}

	public final DrawingMLTagHandler getNewHandler(String tagName) {
		DrawingMLTagHandler handler = null;

		DrawingMLEGColorTransformTagHandler tmpHandler = new DrawingMLEGColorTransformTagHandler(
				context);
		handler = tmpHandler.getHandler(tagName);
		// The intermediate handler is wired in and started as _EG_ColorTransform, the name
		// notifyElementEnd tests, only when it recognizes tagName; any other tag gets null.
		if (handler != null) {
			tmpHandler.setParent(this);
			tmpHandler.start("_EG_ColorTransform", null);
		}

		return handler;
	}
}

/*
 * Reads an sRGB color element's hex val into a DrawingMLCTSRgbColor. In picture mode it also
 * builds an MSOColorContext whose input color is that value with the red and blue bytes swapped.
 * Each color-transform child is routed through an intermediate
 * DrawingMLEGColorTransformTagHandler. When one ends, its result is merged into the color context
 * in picture mode, or appended to the model's transform list otherwise.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import org.xml.sax.Attributes;

public final class DrawingMLCTSRgbColorTagHandler extends
		DrawingMLTagHandler<DrawingMLCTSRgbColor> {
	
	/**
	 * Package-visible, and null unless start ran in picture mode.
	 */
	MSOColorContext msoColorContext = null;

	public DrawingMLCTSRgbColorTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		object = new DrawingMLCTSRgbColor();

		if (attrs.getValue("val") != null) {
			object.val = DrawingMLSTHexBinary3.createObjectFromString(attrs
					.getValue("val"));
		}
		
		// Picture
		if(context.type == Type.PICTURE){
			msoColorContext = new MSOColorContext();
			
			if(object.getVal() != null){
				int value = object.getVal().value.getInteger();
				
				// RRGGBB is reordered so that red ends up in the low byte
				int r = (0x00FF0000 & value) >> 16;
				int g = (0x0000FF00 & value);
				// Example: val 112233 gives r 0x11, g 0x2200 and b 0x330000, so the stored value
				// is 0x332211.
				int b = (0x000000FF & value) << 16;
				
				msoColorContext.inputColor = new MSOColor(b | g | r);
			}
		}
	}

	public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
		// Picture
		if(context.type == Type.PICTURE){
			if (tagName.compareTo("_EG_ColorTransform") == 0) {
				DrawingMLEGColorTransformTagHandler tagHandler = (DrawingMLEGColorTransformTagHandler)child;
				
				msoColorContext.merge(tagHandler.msoColorContext);
			}
		}else{
			if(tagName.compareTo("_EG_ColorTransform") == 0){
				this.object.addEGColorTransform((DrawingMLEGColorTransform) child.getObject());
			}
		}

	}

	public final DrawingMLTagHandler getNewHandler(String tagName) {
		DrawingMLTagHandler handler = null;

		// A new intermediate handler is made for every child tag and there is no read-once flag,
		// so any number of transforms are accepted in document order. Unrecognized tags return
		// null.
		DrawingMLEGColorTransformTagHandler tmpHandler = new DrawingMLEGColorTransformTagHandler(context);
		handler = tmpHandler.getHandler(tagName);
		if(handler != null){
			tmpHandler.setParent(this);
			tmpHandler.start("_EG_ColorTransform", null);
		}

		return handler;
	}
}

/*
 * Reads the l, t, r and b attributes of an effect extent into a DrawingMLImportCTEffectExtent,
 * parsing each as a DrawingMLSTCoordinate and leaving absent ones at the model's default. The
 * element has no children, so getNewHandler returns null. The anchor and inline handlers read the
 * four values back in notifyElementEnd.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;

import org.xml.sax.Attributes;

public final class DrawingMLCTEffectExtentTagHandler extends DrawingMLTagHandler<DrawingMLImportCTEffectExtent> {
	
	public DrawingMLCTEffectExtentTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	@Override
	public void start(String tag, Attributes attrs) {
		object = new DrawingMLImportCTEffectExtent();
		//l
		if(attrs.getValue("l")!=null) {
			object.l = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("l"));
		}
		//t
		if(attrs.getValue("t")!=null) {
			object.t = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("t"));
		}
		//r
		if(attrs.getValue("r")!=null) {
			object.r = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("r"));
		}
		//b
		if(attrs.getValue("b")!=null) {
			object.b = DrawingMLSTCoordinate.createObjectFromString(attrs.getValue("b"));
		}		
	}

	public DrawingMLTagHandler getNewHandler(String tag) {
		return null;
	}
}

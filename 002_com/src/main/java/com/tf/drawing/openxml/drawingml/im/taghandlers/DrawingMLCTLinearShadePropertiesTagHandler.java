/*
 * Reads a linear gradient element's ang and scaled attributes into a
 * DrawingMLCTLinearShadeProperties model. When the import type is PICTURE, it also copies them
 * into a fresh FillFormatContext as a gradient angle in degrees and a scaled flag; in other modes
 * the context stays null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class DrawingMLCTLinearShadePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTLinearShadeProperties>  {
	FillFormatContext fillFormatContext = null;
	
	public DrawingMLCTLinearShadePropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String name, Attributes attrs) {
		super.start(name, attrs);
		object = new DrawingMLCTLinearShadeProperties();
		if(attrs.getValue("ang") != null) object.ang = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("ang"));
		if(attrs.getValue("scaled") != null) object.scaled = stringToBoolean(attrs.getValue("scaled"));
		if(context.type == Type.PICTURE){
			fillFormatContext = new FillFormatContext();
			if(object.getAng() != null){
				// A missing attribute leaves the corresponding gradient setting untouched instead
				// of writing a default.
				fillFormatContext.setGradientAngle(object.getAng().value.getValueInDegree());
			}
			if(object.getScaled() != null){
				fillFormatContext.setGradientScaled(object.getScaled());
			}
		}
	}
	
}

/*
 * Parses the reflection effect element's attributes into a DrawingMLCTReflectionEffect, converting
 * each one that is present through its simple-type factory. Blur radius and distance become
 * coordinates, and start and end alpha and position become fixed percentages. Directions and skews
 * become angles, sx and sy become plain percentages, alignment stays a string and rotWithShape
 * becomes a boolean. In picture mode, start then copies every attribute that was present into a
 * ReflectionFormatContext. Attributes that were absent leave that context's own values untouched.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ReflectionFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

public final class DrawingMLCTReflectionEffectTagHandler extends
		DrawingMLTagHandler<DrawingMLCTReflectionEffect> {
	
	/**
	 * Package-visible and null unless start ran in picture mode. Since this handler overrides no
	 * child callbacks, the context is complete once start returns.
	 */
	ReflectionFormatContext reflectionFormatContext;

	public DrawingMLCTReflectionEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		// The model is created before any attribute is read. An attribute that is missing leaves
		// its model field unset, and the null checks in the picture branch then skip it.
		object = new DrawingMLCTReflectionEffect();

		if (attrs.getValue("blurRad") != null) {
			object.blurRad = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs
					.getValue("blurRad"));
		}
		if (attrs.getValue("stA") != null) {
			object.stA = DrawingMLSTPositiveFixedPercentage
					.createObjectFromString(attrs.getValue("stA"));
		}
		if (attrs.getValue("stPos") != null) {
			object.stPos = DrawingMLSTPositiveFixedPercentage
					.createObjectFromString(attrs.getValue("stPos"));
		}
		if (attrs.getValue("endA") != null) {
			object.endA = DrawingMLSTPositiveFixedPercentage
					.createObjectFromString(attrs.getValue("endA"));
		}
		if (attrs.getValue("endPos") != null) {
			object.endPos = DrawingMLSTPositiveFixedPercentage
					.createObjectFromString(attrs.getValue("endPos"));
		}
		if (attrs.getValue("dist") != null) {
			object.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs
					.getValue("dist"));
		}
		if (attrs.getValue("dir") != null) {
			object.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs
					.getValue("dir"));
		}
		if (attrs.getValue("fadeDir") != null) {
			object.fadeDir = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs
					.getValue("fadeDir"));
		}
		if (attrs.getValue("sx") != null) {
			object.sx = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sx"));
		}
		if (attrs.getValue("sy") != null) {
			object.sy = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sy"));
		}
		if (attrs.getValue("kx") != null) {
			object.kx = DrawingMLSTFixedAngle.createObjectFromString(attrs.getValue("kx"));
		}
		if (attrs.getValue("ky") != null) {
			object.ky = DrawingMLSTFixedAngle.createObjectFromString(attrs.getValue("ky"));
		}
		if (attrs.getValue("algn") != null) {
			object.algn = attrs.getValue("algn");
		}
		if (attrs.getValue("rotWithShape") != null) {
			object.rotWithShape = stringToBoolean(attrs.getValue("rotWithShape"));
		}
		
		// Picture
		if(context.type == Type.PICTURE){
			// Each setter below runs only when its attribute was given, so the context never
			// receives a value for a missing attribute.
			reflectionFormatContext = new ReflectionFormatContext();
			
			if(object.getBlurRad() != null){
				// Coordinate types expose their number through a value field. Percentage and angle
				// types wrap another object whose getValue supplies the number, while sx and sy
				// are read with getValue directly.
				reflectionFormatContext.setRadius(object.getBlurRad().value);
			}
			if(object.getStA() != null){
				reflectionFormatContext.setStartAlpha(object.getStA().value.getValue());
			}
			if(object.getStPos() != null){
				reflectionFormatContext.setStartPosition(object.getStPos().value.getValue());
			}
			if(object.getEndA() != null){
				reflectionFormatContext.setEndAlpha(object.getEndA().value.getValue());
			}
			if(object.getEndPos() != null){
				reflectionFormatContext.setEndPosition(object.getEndPos().value.getValue());
			}
			if(object.getDist() != null){
				reflectionFormatContext.setDistance(object.getDist().value);
			}
			if(object.getDir() != null){
				// Direction and fade direction are passed on with getValue, with no conversion to
				// degrees as the shadow handler does.
				reflectionFormatContext.setDirection(object.getDir().value.getValue());
			}
			if(object.getFadeDir() != null){
				reflectionFormatContext.setFadeDirection(object.getFadeDir().value.getValue());
			}
			if(object.getSx() != null){
				reflectionFormatContext.setHorizontalRatio(object.getSx().getValue());
			}
			if(object.getSy() != null){
				reflectionFormatContext.setVerticalRatio(object.getSy().getValue());
			}
			if(object.getKx() != null){
				reflectionFormatContext.setHorizontalSkew(object.getKx().value.getValue());
			}
			if(object.getKy() != null){
				reflectionFormatContext.setVerticalSkew(object.getKy().value.getValue());
			}
			if(object.getAlgn() != null){
				reflectionFormatContext.setAlignment(object.getAlgn());
			}
			if(object.getRotWithShape() != null){
				reflectionFormatContext.setRotateWithShape(object.getRotWithShape());
			}
		}
		
	}
}

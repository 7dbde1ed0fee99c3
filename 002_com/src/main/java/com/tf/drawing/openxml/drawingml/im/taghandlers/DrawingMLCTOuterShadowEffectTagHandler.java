/*
 * Parses an outer shadow element into a DrawingMLCTOuterShadowEffect model, and in PICTURE import
 * mode mirrors its attributes and colour into a ShadowFormatContext. start reads the blur,
 * distance, direction, scale, skew, alignment and rotate-with-shape attributes. getNewHandler
 * delegates the first colour child to a colour-choice group handler. notifyElementEnd puts that
 * colour either into the shadow context or onto the model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class DrawingMLCTOuterShadowEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTOuterShadowEffect> {
	/**
	 * Exists only in PICTURE mode; notifyElementEnd writes into it, so start must have run first.
	 */
	ShadowFormatContext shadowFormatContext = null;
	/**
	 * Set once a colour choice has been claimed, so only the first colour child of the shadow is
	 * handled.
	 */
	private boolean isRead_EG_ColorChoice = false;
	
    public DrawingMLCTOuterShadowEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String name, Attributes attrs) {
		super.start(name, attrs);
		object = new DrawingMLCTOuterShadowEffect();
		if(attrs.getValue("blurRad") != null) object.blurRad = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs.getValue("blurRad"));
		if(attrs.getValue("dist") != null) object.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs.getValue("dist"));
		if(attrs.getValue("dir") != null) object.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs.getValue("dir"));
		if(attrs.getValue("sx") != null) object.sx = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sx"));
		if(attrs.getValue("sy") != null) object.sy = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("sy"));
		if(attrs.getValue("kx") != null) object.kx = DrawingMLSTFixedAngle.createObjectFromString(attrs.getValue("kx"));
		if(attrs.getValue("ky") != null) object.ky = DrawingMLSTFixedAngle.createObjectFromString(attrs.getValue("ky"));
		if(attrs.getValue("algn") != null) object.algn = attrs.getValue("algn");
		if(attrs.getValue("rotWithShape") != null) object.rotWithShape = stringToBoolean(attrs.getValue("rotWithShape"));
		if(context.type == Type.PICTURE){
			shadowFormatContext = new ShadowFormatContext();
			if(object.getBlurRad() != null){
				DrawingMLSTPositiveCoordinate blurRad = object.getBlurRad();
				// Blur radius and distance are passed as the raw stored coordinate values, with no
				// unit conversion here.
				shadowFormatContext.setBlurRadius(blurRad.value);
			}
			if(object.getDist() != null){
				DrawingMLSTPositiveCoordinate dist = object.getDist();
				shadowFormatContext.setDistance(dist.value);
			}
			if(object.getDir() != null){
				DrawingMLSTPositiveFixedAngle dir = object.getDir();
				// Angles for dir, kx and ky go through getValueInDegree, so the context receives
				// degrees rather than the stored angle units.
				shadowFormatContext.setDirection(dir.value.getValueInDegree());
			}
			if(object.getSx() != null){
				shadowFormatContext.setScaleX(object.getSx().getFloatValue());
			}
			if(object.getSy() != null){
				shadowFormatContext.setScaleY(object.getSy().getFloatValue());
			}
			if(object.getKx() != null){
				DrawingMLSTFixedAngle kx = object.getKx();
				shadowFormatContext.setHorizontalSkew(kx.value.getValueInDegree());
			}
			if(object.getKy() != null){
				DrawingMLSTFixedAngle ky = object.getKy();
				shadowFormatContext.setVerticalSkew(ky.value.getValueInDegree());
			}
			if(object.getAlgn() != null){
				shadowFormatContext.setAlign(object.getAlgn());
			}
			if(object.getRotWithShape() != null){
				shadowFormatContext.setRotateWithShape(object.getRotWithShape());
			}
		}
	}
	
	public final DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		
		// Until a tag matches, each call probes the colour group with a fresh handler. A match
		// parents the group handler and starts it under the synthetic name that notifyElementEnd
		// checks, and the inner colour handler is returned. Any other tag, or a second colour,
		// yields null.
		if(!isRead_EG_ColorChoice){
			DrawingMLEGColorChoiceTagHandler h =	new DrawingMLEGColorChoiceTagHandler(context);
			handler = h.getHandler(tag);
			if(handler != null){
				h.setParent(this);
				h.start("_EG_ColorChoice", null);
				isRead_EG_ColorChoice = true;
			}
		}

		return handler;
	}
	
	public final void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		if(context.type == Type.PICTURE){
			if (tag.compareTo("_EG_ColorChoice") == 0) {
				DrawingMLEGColorChoiceTagHandler h = (DrawingMLEGColorChoiceTagHandler)handler;
				shadowFormatContext.setDrawingMLMSOColor(h.msoColorContext.getResultMSOColor());
				// Alpha is divided by 255 as a double, mapping 255 to 1.0 and 128 to about 0.502.
				shadowFormatContext.setAlpha(h.msoColorContext.getResultAlpha() / (double)0xFF);
			}
		}else{
			// Outside PICTURE mode the group's model object is stored on the shadow model as is.
			if (tag.compareTo("_EG_ColorChoice") == 0) object._EG_ColorChoice = (DrawingMLEGColorChoice) handler.getObject();
		}
	}
}

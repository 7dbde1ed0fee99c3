/*
 * Reads a preset shadow element's prst, dist and dir attributes into a
 * DrawingMLCTPresetShadowEffect. In picture mode it also copies them into a ShadowFormatContext,
 * converting the direction to degrees. A child color element is routed through an intermediate
 * DrawingMLEGColorChoiceTagHandler created in getNewHandler. When that child ends,
 * notifyElementEnd either stores its color and alpha on the shadow context or attaches its model
 * object to the shadow model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class DrawingMLCTPresetShadowEffectTagHandler extends
		DrawingMLTagHandler<DrawingMLCTPresetShadowEffect> {
	
	/**
	 * Package-visible, and null unless start ran in picture mode.
	 */
	ShadowFormatContext shadowFormatContext = null;
	
	// ****************************************************************
	// * Field
	// ****************************************************************
	
	private boolean isRead_EG_ColorChoice = false;
	

	public DrawingMLCTPresetShadowEffectTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		object = new DrawingMLCTPresetShadowEffect();

		if (attrs.getValue("prst") != null) {
			object.prst = attrs.getValue("prst");
		}
		if (attrs.getValue("dist") != null) {
			object.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(attrs
					.getValue("dist"));
		}
		if (attrs.getValue("dir") != null) {
			object.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(attrs
					.getValue("dir"));
		}
		
		// Picture
		if(context.type == Type.PICTURE){
			shadowFormatContext = new ShadowFormatContext();
			
			if(object.getPrst() != null){
				shadowFormatContext.setPresetShadow(object.getPrst());
			}
			if(object.getDist() != null){
				shadowFormatContext.setDistance(object.getDist().value);
			}
			if(object.getDir() != null){
				shadowFormatContext.setDirection(object.getDir().value.getValueInDegree());
			}
		}
	}

	public final void notifyElementEnd(String tagName, DrawingMLTagHandler child) {
		// Picture
		if(context.type == Type.PICTURE){
			if (tagName.compareTo("_EG_ColorChoice") == 0) {
				DrawingMLEGColorChoiceTagHandler tagHandler = (DrawingMLEGColorChoiceTagHandler)child;
				
				shadowFormatContext.setDrawingMLMSOColor(tagHandler.msoColorContext.getResultMSOColor());
				// Dividing by 255 turns the color context's alpha into a fraction: 255 gives 1.0,
				// and 128 gives about 0.502.
				shadowFormatContext.setAlpha(tagHandler.msoColorContext.getResultAlpha() / 255.0d);
			}
		}else{
			if (tagName.compareTo("_EG_ColorChoice") == 0) {
				this.object._EG_ColorChoice = (DrawingMLEGColorChoice) child.getObject();
			}
		}

	}

	public final DrawingMLTagHandler getNewHandler(
			String tagName) {
		// Only the first color child is accepted. A throwaway intermediate handler is asked
		// whether tagName is a tag it knows. If it is, that handler is wired under this one and
		// started as _EG_ColorChoice, the name notifyElementEnd checks, and the handler it
		// returned takes over. Unknown tags, and any color after the first, get null.
		if (!isRead_EG_ColorChoice){
			DrawingMLEGColorChoiceTagHandler tmpHandler = new DrawingMLEGColorChoiceTagHandler(context);
			DrawingMLTagHandler handler = tmpHandler.getHandler(tagName);
			if(handler != null){
				tmpHandler.setParent(this);
				tmpHandler.start("_EG_ColorChoice", null);
				isRead_EG_ColorChoice = true;
				return handler;
			}
			

		}

		return null;
	}
}

/*
 * Parses a pattern fill element into a DrawingMLCTPatternFillProperties model, and in PICTURE
 * import mode builds a FillFormatContext from it. The preset name is turned into a pattern id and
 * then into an image index from the context's blip manager. The fgClr and bgClr children are each
 * handled once and become the fill's first and second colours with alpha.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.PresetPatternType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTPatternFillPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTPatternFillProperties> {
	public FillFormatContext fillFormatContext = null;
	
	private boolean isReadFgClr = false;
	private boolean isReadBgClr = false;
	
	public DrawingMLCTPatternFillPropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String name, Attributes attrs) {
		super.start(name, attrs);
		object = new DrawingMLCTPatternFillProperties();
		if(attrs.getValue("prst") != null) object.prst = attrs.getValue("prst");
		if(context.type == Type.PICTURE){
			fillFormatContext = new FillFormatContext();
			// Fill type 1 is set even when no prst attribute is present, so a pattern fill without
			// a preset still gets this fill type but no image index.
			fillFormatContext.setFillType(1);
			if(object.getPrst() != null){
				// Two lookups: PresetPatternType maps the preset name to a byte id, and the blip
				// manager maps that id to the image index the fill uses.
				byte patternId = PresetPatternType.getPatternIdFromType(object.getPrst());
				fillFormatContext.setImageIndex(context.blipManager.getImageIndexFromPatternIndex(patternId));
			}
		}
	}
	
	public final DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		
		if (tag.compareTo("fgClr") == 0 && !isReadFgClr) {
			handler = new DrawingMLCTColorTagHandler(context);
			handler.setParent(this);
			isReadFgClr = true;
		} else if (tag.compareTo("bgClr") == 0 && !isReadBgClr) {
			handler = new DrawingMLCTColorTagHandler(context);
			handler.setParent(this);
			isReadBgClr = true;
		}
		
		return handler;
	}

	public final void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		if(context.type == Type.PICTURE){
			if (tag.compareTo("fgClr") == 0){
				// The foreground colour becomes the primary colour and alpha, and the background
				// colour the second; alpha is divided by 255 as a double, so 255 gives 1.0.
				DrawingMLCTColorTagHandler fgClrHandler = (DrawingMLCTColorTagHandler)handler;
				fillFormatContext.setDrawingMLMSOColor(fgClrHandler.msoColorContext.getResultMSOColor());
				fillFormatContext.setAlpha(fgClrHandler.msoColorContext.getResultAlpha() / (double)0xFF);
			}else if (tag.compareTo("bgClr") == 0){
				DrawingMLCTColorTagHandler bgClrHandler = (DrawingMLCTColorTagHandler)handler;
				fillFormatContext.setSecondColor(bgClrHandler.msoColorContext.getResultMSOColor());
				fillFormatContext.setSecondAlpha(bgClrHandler.msoColorContext.getResultAlpha() / (double)0xFF);
			}
		}else{
			if (tag.compareTo("fgClr") == 0) object.fgClr = (DrawingMLCTColor) handler.getObject();
			else if (tag.compareTo("bgClr") == 0) object.bgClr = (DrawingMLCTColor) handler.getObject();
		}
	}
	
}

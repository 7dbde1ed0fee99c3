/*
 * Parses the fill of a DrawingML line, accepting noFill, solidFill, gradFill or pattFill as its
 * child and building the stroke from the first one found. Child handlers are created in
 * getNewHandler and read back in notifyElementEnd. For pictures, the values are copied field by
 * field into a LineFormatContext made in start, using stroke setters such as setNoStroke and
 * setPatternIndex instead of a merge. For other import types, the model object is stored in the
 * DrawingMLEGLineFillProperties made in start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import java.util.List;

import org.xml.sax.Attributes;

public final class DrawingMLEGLineFillPropertiesTagHandler extends
        DrawingMLElementContainerTagHandler<DrawingMLEGLineFillProperties> {
	
	/** The line format context. */
	LineFormatContext lineFormatContext = null;
    /** Whether a child element has already been read. */
    private boolean   isReadObject      = false;

    /**
     * Instantiates a new drawing ml eg line fill properties tag handler.
     * 
     * @param context the context
     */
    public DrawingMLEGLineFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void start(String qName, Attributes attributes) {

        super.start(qName, attributes);

        object = new DrawingMLEGLineFillProperties();

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
        	lineFormatContext = new LineFormatContext();
        }
    }

    @Override
    public final DrawingMLTagHandler getNewHandler(String name) {

        // A single choice is kept, with no blipFill or grpFill: those names, and any name after
        // the first match, get null.
        DrawingMLTagHandler handler = null;
        if (isReadObject == false) {
            if (name.compareTo("noFill") == 0) {
                DrawingMLCTEmptyElementTagHandler emptyHandler = new DrawingMLCTEmptyElementTagHandler(context);
                handler = emptyHandler;
                emptyHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("solidFill") == 0) {
                DrawingMLCTSolidColorFillPropertiesTagHandler solidHandler = new DrawingMLCTSolidColorFillPropertiesTagHandler(context);
                handler = solidHandler;
                solidHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("gradFill") == 0) {
                DrawingMLCTGradientFillPropertiesTagHandler gradHandler = new DrawingMLCTGradientFillPropertiesTagHandler(context);
                handler = gradHandler;
                gradHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("pattFill") == 0) {
                DrawingMLCTPatternFillPropertiesTagHandler pattHandler = new DrawingMLCTPatternFillPropertiesTagHandler(context);
                handler = pattHandler;
                pattHandler.setParent(this);
                isReadObject = true;
            }
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

    	if (this.context.type == DrawingMLImportContext.Type.PICTURE) {

    		if(name.compareTo("noFill") == 0) {
    			// A line with noFill maps to no stroke at all.
    			lineFormatContext.setNoStroke(true);
    		} else if(name.compareTo("solidFill") == 0) {
        		// Colour and alpha come from the solid-fill handler's colour context.
        		DrawingMLCTSolidColorFillPropertiesTagHandler h = (DrawingMLCTSolidColorFillPropertiesTagHandler)handler;
        		lineFormatContext.setDrawingMLMSOColor(h.msoColorContext.getResultMSOColor());
        		// Alpha becomes a fraction of 255: a result alpha of 255 gives 1.0, and 102 gives
        		// 0.4.
        		double alpha = h.msoColorContext.getResultAlpha() / 255.0;
        		this.lineFormatContext.setAlpha(alpha);
			} else if(name.compareTo("gradFill") == 0) {
				DrawingMLCTGradientFillPropertiesTagHandler h = (DrawingMLCTGradientFillPropertiesTagHandler)handler;
				FillFormatContext fctx = h.fillFormatContext;
				List<GradientColorElement> gList = fctx.getGradientColorElements();
				// Two or more stops count as a gradient: the line takes stop 0's colour as its
				// base colour and keeps the whole list. With a null list or a single entry, only
				// the fill context's plain colour is copied, and no stop list is set.
				if(gList != null && gList.size() > 1){
					this.lineFormatContext.setDrawingMLMSOColor(new DrawingMLMSOColor(gList.get(0).c));
					this.lineFormatContext.setGradientColorElements(gList);
				} else {
					this.lineFormatContext.setDrawingMLMSOColor(h.fillFormatContext.getDrawingMLMSOColor());
				}
				// The other gradient settings are copied one by one whatever the stop count, so a
				// one-stop gradient still carries its angle, path and rectangles.
				this.lineFormatContext.setGradientAngle(fctx.getGradientAngle());
				this.lineFormatContext.setGradientScaled(fctx.getGradientScaled());
				this.lineFormatContext.setGradientPath(fctx.getGradientPath());
				this.lineFormatContext.setGradientFillToRect(fctx.getGradientFillToRect());
				this.lineFormatContext.setTileRect(fctx.getTileRect());
				this.lineFormatContext.setFlipMode(fctx.getFlipMode());
				this.lineFormatContext.setRotWithShape(fctx.getRotWithShape());
			} else if(name.compareTo("pattFill") == 0) {
				FillFormatContext fctx = ((DrawingMLCTPatternFillPropertiesTagHandler)handler).fillFormatContext;
				// Both the pattern's colour and its second colour are copied onto the line.
				lineFormatContext.setDrawingMLMSOColor(fctx.getDrawingMLMSOColor());
				lineFormatContext.setSecondColor(fctx.getSecondColor());
				// A null image index falls back to the blip manager's index for pattern 10;
				// otherwise the child's index is kept.
				Integer imageIndex = fctx.getImageIndex();
				// fall back to pattern 10 when the pattern has no image
				if(imageIndex == null){
					imageIndex = context.blipManager.getImageIndexFromPatternIndex(10);
				}
				// The index is stored as the line's pattern index rather than merged as an image
				// index.
				lineFormatContext.setPatternIndex(imageIndex);
			} 

    	}
    	else {
    		// Outside picture mode noFill becomes a new DrawingMLCTNoFillProperties, and the other
    		// three take the child's parsed object.
    		if(name.compareTo("noFill") == 0) {
    			object.object = new DrawingMLCTNoFillProperties();
    		} else if(name.compareTo("solidFill") == 0) {
    			object.object = (DrawingMLCTSolidColorFillProperties)handler.getObject();
    		} else if(name.compareTo("gradFill") == 0) {
    			object.object = (DrawingMLCTGradientFillProperties)handler.getObject();
    		} else if(name.compareTo("pattFill") == 0) {
    			object.object = (DrawingMLCTPatternFillProperties)handler.getObject();
    		} 
    	}
        // The base class hears of the end only after the stroke has been updated.
        super.notifyElementEnd(name, handler);
    }
}

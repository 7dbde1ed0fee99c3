/*
 * Parses a DrawingML fill choice of noFill, solidFill, gradFill, blipFill, pattFill or grpFill.
 * getNewHandler creates the child handler for the first of these, and notifyElementEnd turns the
 * finished child into output. For pictures, the output is spread over a FillFormatContext and a
 * BlipFormatContext, both made in start. For other import types, the matching model object becomes
 * the single child of the DrawingMLEGFillProperties made in start. The two contentless fills,
 * noFill and grpFill, are parsed with an empty-element handler and mapped to new model objects
 * instead of taking the handler's result.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGFillPropertiesTagHandler extends
        DrawingMLElementContainerTagHandler<DrawingMLEGFillProperties> {

	/** The blip format context. */
	BlipFormatContext blipFormatContext=null;
	
	/** The fill format context. */
	FillFormatContext fillFormatContext=null;
    /** Whether a child element has already been read. */
    private boolean         isReadObject = false;

    /**
     * Instantiates a new drawing ml eg fill properties tag handler.
     * 
     * @param context the context
     */
    public DrawingMLEGFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void start(String qName, Attributes attributes) {

        super.start(qName, attributes);

            object = new DrawingMLEGFillProperties();
         
            if(context.type == DrawingMLImportContext.Type.PICTURE){
            	blipFormatContext=new BlipFormatContext();
            	fillFormatContext=new FillFormatContext();
            }
    }

    @Override
    public final DrawingMLTagHandler getNewHandler(String name) {

        // Only the first recognised fill child gets a handler; later fill children and unknown
        // names get null, so one fill choice wins.
        DrawingMLTagHandler handler = null;
        if (isReadObject == false) {
            // noFill and grpFill carry no content, so both use DrawingMLCTEmptyElementTagHandler;
            // they are told apart only by name in notifyElementEnd.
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
            } else if (name.compareTo("blipFill") == 0) {
                DrawingMLCTBlipFillPropertiesTagHandler blipHandler = new DrawingMLCTBlipFillPropertiesTagHandler(context);
                handler = blipHandler;
                blipHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("pattFill") == 0) {
                DrawingMLCTPatternFillPropertiesTagHandler pattHandler = new DrawingMLCTPatternFillPropertiesTagHandler(context);
                handler = pattHandler;
                pattHandler.setParent(this);
                isReadObject = true;
            } else if (name.compareTo("grpFill") == 0) {
                DrawingMLCTEmptyElementTagHandler emptyHandler = new DrawingMLCTEmptyElementTagHandler(context);
                handler = emptyHandler;
                emptyHandler.setParent(this);
                isReadObject = true;
            }
            
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

    	// In picture mode grpFill has no branch here, so it leaves both contexts as they were.
    	if(context.type == DrawingMLImportContext.Type.PICTURE){
    		if(name.compareTo("noFill") == 0){
    			fillFormatContext.setNoFill(true);
    		}
    		else if(name.compareTo("solidFill") == 0) {
    			// The solid colour and alpha are read from the child's colour context, not from
    			// its model object.
    			DrawingMLCTSolidColorFillPropertiesTagHandler h = (DrawingMLCTSolidColorFillPropertiesTagHandler)handler;
    			fillFormatContext.setDrawingMLMSOColor(h.msoColorContext.getResultMSOColor());
    			// Alpha is divided by 255 to give a fraction: a result alpha of 255 gives 1.0 and
    			// 51 gives 0.2.
    			double alpha = h.msoColorContext.getResultAlpha() / 255.;
    			fillFormatContext.setAlpha(alpha);
    		}
    		else if(name.compareTo("gradFill") == 0) {
    			// Gradient stops and settings arrive already built in the child's fill context and
    			// are merged in as a whole.
    			DrawingMLCTGradientFillPropertiesTagHandler h = (DrawingMLCTGradientFillPropertiesTagHandler)handler;
    			fillFormatContext.merge(h.fillFormatContext);
    		}
    		else if(name.compareTo("blipFill") == 0) {
    			// A blip fill feeds both contexts: its fill context goes into fillFormatContext
    			// and its blip context goes into blipFormatContext.
    			DrawingMLCTBlipFillPropertiesTagHandler h = (DrawingMLCTBlipFillPropertiesTagHandler)handler;
    			fillFormatContext.merge(h.fillFormatContext);
    			blipFormatContext.merge(h.blipFormatContext);
    			// After the merge, the blip context's image index is set back to null, whatever
    			// the child supplied.
    			blipFormatContext.setImageIndex(null);
    		}
    		else if(name.compareTo("pattFill") == 0) { 
    			// The child's own fill context is updated in place before being merged, so the
    			// chosen image index travels with the merge.
    			FillFormatContext h = ((DrawingMLCTPatternFillPropertiesTagHandler)handler).fillFormatContext;
    			Integer imageIndex = h.getImageIndex();
    			// fall back to pattern 10 when the pattern has no image
    			if(imageIndex == null)
    				imageIndex = context.blipManager.getImageIndexFromPatternIndex(10);
    			// An index the child already had is written back unchanged; only a null index is
    			// replaced by the one the blip manager gives for pattern 10.
    			h.setImageIndex(imageIndex);
    			fillFormatContext.merge(h);
    		}
    	}
    	else {
    		// Outside picture mode the two empty fills produce fresh model objects, since the
    		// empty-element handler's result is not used; the other four take the child's parsed
    		// object.
    		if(name.compareTo("noFill") == 0) {
    			object.object = new DrawingMLCTNoFillProperties();
    		}
    		else if(name.compareTo("solidFill") == 0) {
    			object.object = (DrawingMLCTSolidColorFillProperties)handler.getObject();
    		}
    		else if(name.compareTo("gradFill") == 0) {
    			object.object = (DrawingMLCTGradientFillProperties)handler.getObject();
    		}
    		else if(name.compareTo("blipFill") == 0) {
    			object.object = (DrawingMLCTBlipFillProperties)handler.getObject();
    		}
    		else if(name.compareTo("pattFill") == 0) {
    			object.object = (DrawingMLCTPatternFillProperties)handler.getObject();
    		}
    		else if(name.compareTo("grpFill") == 0) {
    			object.object = new DrawingMLCTGroupFillProperties();
    		}
    	}
        // The base class is notified last, after the fill has been recorded.
        super.notifyElementEnd(name, handler);
    }    
}

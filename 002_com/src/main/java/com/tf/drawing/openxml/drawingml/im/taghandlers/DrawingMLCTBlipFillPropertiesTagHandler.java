/*
 * Parses a blipFill element in one of two modes, picked by the import context type. For pictures,
 * start creates fresh blip and fill format contexts. As each child ends, notifyElementEnd merges
 * the child's contexts into them or, for srcRect, sets crop bounds from the rectangle's ratios. In
 * every other mode, attributes and children are stored on the DrawingMLCTBlipFillProperties model
 * object instead. getNewHandler hands out at most one handler each for blip, srcRect and the
 * fill-mode group, tracked by three flags.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;

public final class DrawingMLCTBlipFillPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTBlipFillProperties> {
    
    /** blipFormatContext */
    public BlipFormatContext blipFormatContext = null;
    
    /** fillFormatContext */
    public FillFormatContext fillFormatContext = null;
    
    /* Child Handler */
    
    private boolean isReadBlip = false;
    /**
     * Each flag is set once its child handler has been handed out, so a repeated element of that
     * kind no longer gets its own handler.
     */
    private boolean isReadSrcRect = false;
    /**
     * Once set, getNewHandler returns null for any name other than a first blip or a first
     * srcRect.
     */
    private boolean isRead_EG_FillModeProperties = false;

    /**
     * @param context
     */
    public DrawingMLCTBlipFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    /**
     *  @see DrawingMLTagHandler#start(String, Attributes)
     */
    public final void start(String localName, Attributes atts) {
        super.start(localName, atts);
        
        // create object.
        object = new DrawingMLCTBlipFillProperties();
        
        String rotWithShape;
        
        // In picture mode dpi is not read and rotWithShape goes to the blip format context, so the
        // model object is created but left without attributes.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            // create blipFormatContext and fillFormatContext.
            blipFormatContext = new BlipFormatContext();
            fillFormatContext = new FillFormatContext();
            
            fillFormatContext.setFillType(3);
            rotWithShape = atts.getValue("rotWithShape");
            if (rotWithShape != null) {
                blipFormatContext.setRotWithShape(stringToBoolean(rotWithShape));
            }
        } else {
            String dpi = atts.getValue("dpi");
            if (dpi != null) {
                object.dpi = Integer.parseInt(dpi);
            }
            
            rotWithShape = atts.getValue("rotWithShape");
            if (rotWithShape != null) {
                object.rotWithShape = stringToBoolean(atts.getValue("rotWithShape"));
            }
        }
    }

    /**
     *  @see DrawingMLTagHandler#getNewHandler(String)
     */
    public final DrawingMLTagHandler getNewHandler(String localName) {
        
        DrawingMLTagHandler result = null;

        // A repeated blip or srcRect skips its own branch and falls through to the fill-mode group
        // test below.
        if (localName.compareTo("blip") == 0 && !isReadBlip) {
        	DrawingMLCTBlipTagHandler handler = new DrawingMLCTBlipTagHandler(context); // blip
            result = handler;
            handler.setParent(this);
            isReadBlip = true;
        } else if (localName.compareTo("srcRect") == 0 && !isReadSrcRect) {
        	DrawingMLCTRelativeRectTagHandler handler = new DrawingMLCTRelativeRectTagHandler(context); // srcRect
            result = handler;
            handler.setParent(this);
            isReadSrcRect = true;
        } else if (!isRead_EG_FillModeProperties) {
            // START _EG_FillModeProperties.
        	DrawingMLEGFillModePropertiesTagHandler handler = new DrawingMLEGFillModePropertiesTagHandler(context); // _EG_FillModeProperties
            // The group handler is only a probe here: getHandler returns a handler for the child
            // element itself. When the name is not a fill-mode child it returns null, the probe is
            // dropped and the flag stays false, so a later element can still match.
            result = handler.getHandler(localName);
            
            if (result != null) {
                handler.setParent(this);
                // Started under a made-up tag name with no attributes; this is the same name that
                // notifyElementEnd tests for.
                handler.start("_EG_FillModeProperties", null);
                isRead_EG_FillModeProperties = true;
            }
            // END _EG_FillModeProperties.
        }
        return result;
    }
    
    /**
     * @see DrawingMLTagHandler#notifyElementEnd(String, DrawingMLTagHandler)
     */
    public final void notifyElementEnd(String tagName, DrawingMLTagHandler tagHandler) {
        
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            if (tagName.compareTo("blip") == 0) {
                DrawingMLCTBlipTagHandler handler = (DrawingMLCTBlipTagHandler) tagHandler; // blip

                // merge blipFormatContext of the child handler into this blipFormatContext.
                blipFormatContext.merge(handler.blipFormatContext);
                // merge fillFormatContext of the child handler into this fillFormatContext.
                fillFormatContext.merge(handler.fillFormatContext);
                
            } else if (tagName.compareTo("srcRect") == 0) {
                DrawingMLCTRelativeRect srcRect = (DrawingMLCTRelativeRect) tagHandler.getObject();
                
                // In picture mode cropping is kept as ratio bounds computed from the srcRect,
                // whereas the other branch stores the raw rectangle object.
                blipFormatContext.setCropBounds(DrawingMLFilterUtil.getRatioBounds(srcRect));
            } else if (tagName.compareTo("_EG_FillModeProperties") == 0) {
                DrawingMLEGFillModePropertiesTagHandler item = (DrawingMLEGFillModePropertiesTagHandler)tagHandler;
                
                // merge fillFormatContext in item to fillFormatContext in this handler.
                fillFormatContext.merge(item.fillFormatContext);
            }
        } else {
            
            if (tagName.compareTo("blip") == 0) {
                object.blip = (DrawingMLCTBlip) tagHandler.getObject();
            } else if (tagName.compareTo("srcRect") == 0) {
                object.srcRect = (DrawingMLCTRelativeRect) tagHandler.getObject();
            } else if (tagName.compareTo("_EG_FillModeProperties") == 0) {
                object._EG_FillModeProperties = (DrawingMLEGFillModeProperties) tagHandler.getObject();
            }
        }
    }
}

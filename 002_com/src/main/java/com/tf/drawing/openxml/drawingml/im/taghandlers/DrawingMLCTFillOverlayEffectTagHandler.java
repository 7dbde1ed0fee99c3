/*
 * Parses a fill-overlay effect. start records the "blend" attribute and, in picture imports,
 * creates a ShadowFormatContext. getNewHandler hands the first fill child to a
 * DrawingMLEGFillPropertiesTagHandler group handler, and that group is reported back to
 * notifyElementEnd under the name "_EG_FillProperties". In picture imports, a color from that fill
 * goes into shadowFormatContext, which DrawingMLCTEffectListTagHandler copies into its
 * ShapeContext. Otherwise the fill model object is stored on the overlay.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTFillOverlayEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTFillOverlayEffect> {

    /**
     * This field is package-private so the effect-list handler can read it. It stays null outside
     * picture imports.
     */
    ShadowFormatContext shadowFormatContext = null;
    
    /**
     * Set once a fill group has been accepted, so any later fill child gets no handler.
     */
    private boolean isRead_EG_FillProperties = false;
    
    public DrawingMLCTFillOverlayEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);
        
        object = new DrawingMLCTFillOverlayEffect();
        if (attributes.getValue("blend") != null) {
            object.blend = attributes.getValue("blend");
        }
        
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            shadowFormatContext = new ShadowFormatContext();
        }
    }
    
    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
     */
    public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            if (name.compareTo("_EG_FillProperties") == 0){
                DrawingMLEGFillPropertiesTagHandler handler = (DrawingMLEGFillPropertiesTagHandler) childHandler;
                
                FillFormatContext fillFormatContext = handler.fillFormatContext;
                // A gradient takes precedence over a plain color, and only the color of gradient
                // element 0 is used. A color that is not already a DrawingMLMSOColor is wrapped
                // through the DrawingMLMSOColor constructor before it is set.
                if (fillFormatContext.getGradientColorElements() != null){
                    MSOColor msoColor = fillFormatContext.getGradientColorElements().get(0).c;
                    DrawingMLMSOColor msoColor2 = null;
                    
                    if (!(msoColor instanceof DrawingMLMSOColor)){
                        msoColor2 = new DrawingMLMSOColor(msoColor);
                    }else{
                        msoColor2 = (DrawingMLMSOColor)msoColor;    
                    }
                    
                    shadowFormatContext.setDrawingMLMSOColor(msoColor2);
                }else if (fillFormatContext.getDrawingMLMSOColor() != null){
                    shadowFormatContext.setDrawingMLMSOColor(fillFormatContext.getDrawingMLMSOColor());
                }
            }
            
        } else {
            if (name.compareTo("_EG_FillProperties") == 0) {
                object._EG_FillProperties = (DrawingMLEGFillProperties)childHandler.getObject();
            }
        }
    }
    
    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        
        // A fresh group handler's getHandler decides whether the name belongs to the fill group.
        // Only on a non-null result is the group parented to this handler and started with the
        // name "_EG_FillProperties" and null attributes. That name is the one notifyElementEnd
        // matches. The handler returned to the caller is whatever getHandler gave.
        if (isRead_EG_FillProperties == false) {
            DrawingMLEGFillPropertiesTagHandler _EG_FillPropertiesTagHandler = new DrawingMLEGFillPropertiesTagHandler(context);
            handler = _EG_FillPropertiesTagHandler.getHandler(name);
            if (handler != null) {
                _EG_FillPropertiesTagHandler.setParent(this);
                _EG_FillPropertiesTagHandler.start("_EG_FillProperties", null);
                isRead_EG_FillProperties = true;
            }
        }

        return handler;
    }
}

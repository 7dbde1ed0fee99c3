/*
 * Reads a shape-style element whose lnRef, fillRef, effectRef and fontRef children each get at
 * most one handler. Outside picture imports, notifyElementEnd stores each child's parsed object on
 * the DrawingMLCTShapeStyle model. For PICTURE contexts it instead fills styleMap, keyed by
 * StyleType, with StyleRef values and does not set the model fields. start must run first, since
 * it creates the model and, in picture mode only, the map.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class DrawingMLCTShapeStyleTagHandler extends DrawingMLTagHandler<DrawingMLCTShapeStyle> { 
    
    // picture only
    public HashMap<StyleType,StyleRef> styleMap = null;
    
    /**
     * The flags are set when a handler is handed out and never reset, so repeated reference
     * elements get null.
     */
    private boolean isReadLnRef = false;
    private boolean isReadFillRef = false;
    private boolean isReadEffectRef = false;
    private boolean isReadFontRef = false;
    public DrawingMLCTShapeStyleTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    public final void start(String qname, Attributes atts) {
        super.start(qname, atts);
        this.object = new DrawingMLCTShapeStyle();
        
        if(context.type == DrawingMLImportContext.Type.PICTURE) {
        	styleMap =  new HashMap<StyleType,StyleRef>();
        }
    }
    public final DrawingMLTagHandler getNewHandler(String localName) {
        DrawingMLTagHandler handler = null;
        // lnRef, fillRef and effectRef share the style-matrix reference handler type, and only the
        // element name separates them in notifyElementEnd.
        if (localName.compareTo("lnRef")==0 && isReadLnRef == false) {
            handler = new DrawingMLCTStyleMatrixReferenceTagHandler(this.context );
            handler.setParent(this);
            this.isReadLnRef = true;
        } else if (localName.compareTo("fillRef")==0 && isReadFillRef == false) {
            handler = new DrawingMLCTStyleMatrixReferenceTagHandler(this.context );
            handler.setParent(this);
            this.isReadFillRef = true;
        } else if (localName.compareTo("effectRef")==0 && isReadEffectRef == false) {
            handler = new DrawingMLCTStyleMatrixReferenceTagHandler(this.context );
            handler.setParent(this);
            this.isReadEffectRef = true;
        } else if (localName.compareTo("fontRef")==0 && isReadFontRef == false) {
            handler = new DrawingMLCTFontReferenceTagHandler(this.context );
            handler.setParent(this);
            this.isReadFontRef = true;
        }
        return handler;
    }
    public final void notifyElementEnd(String qname, DrawingMLTagHandler handler) {
    	// if Picture
    	if(context.type == DrawingMLImportContext.Type.PICTURE) {
    		if (qname.compareTo("lnRef")==0) {
                // getStyleRef supplies the handler's result in StyleRef form, so these three need
                // no conversion here.
                styleMap.put(StyleType.lnRef, ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getStyleRef());
            } else if (qname.compareTo("fillRef")==0) {
                styleMap.put(StyleType.fillRef, ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getStyleRef());
            } else if (qname.compareTo("effectRef")==0) {
                styleMap.put(StyleType.effectRef, ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getStyleRef());
            } else if (qname.compareTo("fontRef")==0) {
            	DrawingMLCTFontReferenceTagHandler fontRefHandler = (DrawingMLCTFontReferenceTagHandler)handler;
            	// fontRef has no getStyleRef call here, so its StyleRef is assembled by hand. The
            	// index comes from the parsed model's idx, and the color and alpha come from the
            	// handler's msoColorContext.
            	StyleRef fontRef = new StyleRef();
                fontRef.setRefIdx(fontRefHandler.getObject().idx.getIndex());
                fontRef.setColor(fontRefHandler.msoColorContext.getResultMSOColor());
                fontRef.setAlpha(fontRefHandler.msoColorContext.getResultAlpha());
            	// A later put for the same StyleType would overwrite this entry, but the read
            	// flags allow only one of each per handler.
            	styleMap.put(StyleType.fontRef, fontRef);
            }
    	} else {
	        // Non-picture imports keep the parsed reference objects on the model, one field per
	        // element name.
	        if (qname.compareTo("lnRef")==0) {
	            this.object.lnRef = ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getObject();
	        } else if (qname.compareTo("fillRef")==0) {
	            this.object.fillRef = ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getObject();
	        } else if (qname.compareTo("effectRef")==0) {
	            this.object.effectRef = ((DrawingMLCTStyleMatrixReferenceTagHandler)handler).getObject();
	        } else if (qname.compareTo("fontRef")==0) {
	            this.object.fontRef = ((DrawingMLCTFontReferenceTagHandler)handler).getObject();
	        }
    	}
    }
}

/*
 * Builds an extension-list model while the importer parses. Start makes a fresh list object for
 * each occurrence of the element. getNewHandler gives each "ext" child a new extension handler
 * whose parent is this handler. notifyElementEnd adds that child's parsed object to the list, then
 * hands control back to the base container handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGOfficeArtExtensionListTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLEGOfficeArtExtensionList>{

    public DrawingMLEGOfficeArtExtensionListTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    public final void start(String uri, Attributes attributes) {
        super.start(uri, attributes);

        object = new DrawingMLEGOfficeArtExtensionList();
    }
    
    public final DrawingMLTagHandler getNewHandler(String aUri) {
        DrawingMLTagHandler handler = null;
        // compareTo(...) == 0 is an exact, case-sensitive name match. Any other child name gets a
        // null handler.
        if (aUri.compareTo("ext") == 0) {
            handler = new DrawingMLCTOfficeArtExtensionTagHandler(context);
            handler.setParent(this);

        }
        return handler;
    }
        
    public final void notifyElementEnd(String uri, DrawingMLTagHandler handler) {
        
        if(uri.compareTo("ext") == 0){
            // The cast holds because "ext" is the only name for which getNewHandler creates a
            // DrawingMLCTOfficeArtExtensionTagHandler.
            object.addExt((DrawingMLCTOfficeArtExtension)handler.getObject());
        }
        
        super.notifyElementEnd(uri, handler);
    }
}

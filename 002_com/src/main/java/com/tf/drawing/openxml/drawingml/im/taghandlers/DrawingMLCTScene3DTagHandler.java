/*
 * Builds a DrawingMLCTScene3D model object while the parser walks a scene3d element. start creates
 * the empty object, getNewHandler hands out one child handler per camera, lightRig, backdrop or
 * extLst element, and notifyElementEnd copies each finished child's object into the matching
 * field. end closes any open child, reports this handler to its parent and drops the parent link.
 * start must therefore run before any child reports back.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTScene3DTagHandler extends DrawingMLTagHandler<DrawingMLCTScene3D> {
    /**
     * Each flag is set when its child handler is handed out and is never reset, so a second
     * element of the same name gets no handler.
     */
    private boolean isReadCamera = false;
    private boolean isReadLightRig = false;
    private boolean isReadBackdrop = false;
    private boolean isReadExtLst = false;
    public DrawingMLCTScene3DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    public final void start(String qname, Attributes atts) {
        super.start(qname, atts);
        this.object = new DrawingMLCTScene3D();
        
    }
    public final void end(String qname) {
        // A child that is still open is ended first, so its result reaches this object before this
        // handler reports to its parent.
        if (child != null) {
            this.child.end(null);
        }
        if (this.parent != null) {
            this.parent.notifyElementEnd(qname, this);
        }
        // The parent is cleared after it has been notified, so a repeated end call sends no second
        // notification.
        if (this.parent != null) {
            this.parent = null;
        }
    }
    public final DrawingMLTagHandler getNewHandler(String localName) {
        DrawingMLTagHandler handler = null;
        if (localName.compareTo("camera")==0 && isReadCamera == false) {
            handler = new DrawingMLCTCameraTagHandler(this.context );
            handler.setParent(this);
            this.isReadCamera = true;
        } else if (localName.compareTo("lightRig")==0 && isReadLightRig == false) {
            handler = new DrawingMLCTLightRigTagHandler(this.context );
            handler.setParent(this);
            this.isReadLightRig = true;
        } else if (localName.compareTo("backdrop")==0 && isReadBackdrop == false) {
            handler = new DrawingMLCTBackdropTagHandler(this.context );
            handler.setParent(this);
            this.isReadBackdrop = true;
        } else if (localName.compareTo("extLst")==0 && isReadExtLst == false) {
            handler = new DrawingMLCTOfficeArtExtensionListTagHandler(this.context );
            handler.setParent(this);
            this.isReadExtLst = true;
        }
        // Null means the element is unknown here or has already been read.
        return handler;
    }
    public final void notifyElementEnd(String qname, DrawingMLTagHandler handler) {
        // The cast depends on the qname, because each name here matches the handler type that
        // getNewHandler created for it.
        if (qname.compareTo("camera")==0) {
            this.object.camera = ((DrawingMLCTCameraTagHandler)handler).getObject();
        }
        if (qname.compareTo("lightRig")==0) {
            this.object.lightRig = ((DrawingMLCTLightRigTagHandler)handler).getObject();
        }
        if (qname.compareTo("backdrop")==0) {
            this.object.backdrop = ((DrawingMLCTBackdropTagHandler)handler).getObject();
        }
        if (qname.compareTo("extLst")==0) {
            this.object.extLst = ((DrawingMLCTOfficeArtExtensionListTagHandler)handler).getObject();
        }
    }
}

/*
 * Builds a DrawingMLCTShape3D model object from an sp3d element and its children during parsing.
 * start creates the object and parses the z, extrusionH and contourW attributes into coordinate
 * types, while prstMaterial is kept as text. getNewHandler gives each child element (bevelT,
 * bevelB, extrusionClr, contourClr or extLst) at most one handler, and notifyElementEnd stores the
 * child's result by element name. end finishes any open child, then reports to the parent and
 * unlinks from it.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class DrawingMLCTShape3DTagHandler extends DrawingMLTagHandler<DrawingMLCTShape3D> {
    /**
     * There is one flag per child element. Once a flag is set, later elements of that name are
     * refused with a null handler.
     */
    private boolean isReadBevelT = false;
    private boolean isReadBevelB = false;
    private boolean isReadExtrusionClr = false;
    private boolean isReadContourClr = false;
    private boolean isReadExtLst = false;
    public DrawingMLCTShape3DTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    public final void start(String qname, Attributes atts) {
        super.start(qname, atts);
        this.object = new DrawingMLCTShape3D();
        
        // Each attribute is parsed only when present, since SAX getValue returns null for a
        // missing attribute. A missing attribute leaves its field as the new object set it.
        if (atts.getValue("z")!=null) {
            this.object.z = DrawingMLSTCoordinate.createObjectFromString(atts.getValue("z"));
        }
        if (atts.getValue("extrusionH")!=null) {
            this.object.extrusionH = DrawingMLSTPositiveCoordinate.createObjectFromString(atts.getValue("extrusionH"));
        }
        if (atts.getValue("contourW")!=null) {
            this.object.contourW = DrawingMLSTPositiveCoordinate.createObjectFromString(atts.getValue("contourW"));
        }
        // prstMaterial is stored as the raw attribute text without parsing.
        if (atts.getValue("prstMaterial")!=null) {
            this.object.prstMaterial = atts.getValue("prstMaterial");
        }
    }
    public final void end(String qname) {
        if (child != null) {
            this.child.end(null);
        }
        if (this.parent != null) {
            this.parent.notifyElementEnd(qname, this);
        }
        if (this.parent != null) {
            this.parent = null;
        }
    }
    public final DrawingMLTagHandler getNewHandler(String localName) {
        DrawingMLTagHandler handler = null;
        // bevelT and bevelB get the same handler type, as do extrusionClr and contourClr. Only the
        // element name later tells their results apart.
        if (localName.compareTo("bevelT")==0 && isReadBevelT== false) {
            handler = new DrawingMLCTBevelTagHandler(this.context );
            handler.setParent(this);
            this.isReadBevelT = true;
        } else if (localName.compareTo("bevelB")==0 && isReadBevelB== false) {
            handler = new DrawingMLCTBevelTagHandler(this.context );
            handler.setParent(this);
            this.isReadBevelB = true;
        } else if (localName.compareTo("extrusionClr")==0 && isReadExtrusionClr== false) {
            handler = new DrawingMLCTColorTagHandler(this.context );
            handler.setParent(this);
            this.isReadExtrusionClr = true;
        } else if (localName.compareTo("contourClr")==0 && isReadContourClr== false) {
            handler = new DrawingMLCTColorTagHandler(this.context );
            handler.setParent(this);
            this.isReadContourClr = true;
        } else if (localName.compareTo("extLst")==0 && isReadExtLst== false) {
            handler = new DrawingMLCTOfficeArtExtensionListTagHandler(this.context );
            handler.setParent(this);
            this.isReadExtLst = true;
        }
        return handler;
    }
    public final void notifyElementEnd(String qname, DrawingMLTagHandler handler) {
        // Routing is by name, so a bevelB result lands in bevelB even though it came from the same
        // handler type as bevelT.
        if (qname.compareTo("bevelT")==0) {
            this.object.bevelT = ((DrawingMLCTBevelTagHandler)handler).getObject();
        }
        if (qname.compareTo("bevelB")==0) {
            this.object.bevelB = ((DrawingMLCTBevelTagHandler)handler).getObject();
        }
        if (qname.compareTo("extrusionClr")==0) {
            this.object.extrusionClr = ((DrawingMLCTColorTagHandler)handler).getObject();
        }
        if (qname.compareTo("contourClr")==0) {
            this.object.contourClr = ((DrawingMLCTColorTagHandler)handler).getObject();
        }
        if (qname.compareTo("extLst")==0) {
            this.object.extLst = ((DrawingMLCTOfficeArtExtensionListTagHandler)handler).getObject();
        }
    }
}

/*
 * Builds the text-body properties model. start copies each attribute that is present, converting
 * booleans, angles, 32-bit coordinates, the column count and the vertical type, while absent
 * attributes leave model fields at their defaults. getNewHandler dispatches children in this
 * order: preset text warp, autofit group, 3D scene, 3D-text group, then extension list, and read
 * flags let each be claimed once per handler. notifyElementEnd stores each finished child's result
 * in the matching model field, keyed either by tag name or by the synthetic group names that group
 * handlers are started under.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;

import org.xml.sax.Attributes;

/**
 * This class handles the CTTextBodyProperties Tag.
 */

public final class DrawingMLCTTextBodyPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTTextBodyProperties> {

    /**
     * flags for the child elements already read
     */
    private boolean isReadPrstTxWarp = false;

    /**
     * True after an autofit child has been matched, so later children no longer try the autofit
     * group.
     */
    private boolean isRead_EG_TextAutofit = false;

    /**
     * Guards against a second scene3d child replacing the first.
     */
    private boolean isReadScene3d = false;

    /**
     * True after a 3D-text child has been matched through the group handler.
     */
    private boolean isRead_EG_Text3D = false;

    /**
     * Guards against a second extLst child.
     */
    private boolean isReadExtLst = false;

    public DrawingMLCTTextBodyPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLCTTextBodyProperties();

        if (attr.getValue("rot") != null) {
            object.rot = DrawingMLSTAngle.createObjectFromString(attr.getValue("rot"));
        }

        if (attr.getValue("spcFirstLastPara") != null) {
            // Boolean attributes go through the inherited stringToBoolean and are stored
            // converted, not as text.
            object.spcFirstLastPara = stringToBoolean(attr.getValue("spcFirstLastPara"));
        }

        if (attr.getValue("vertOverflow") != null) {
            // The overflow, wrap and anchor attributes are stored as raw strings without
            // validation.
            object.vertOverflow = attr.getValue("vertOverflow");
        }

        if (attr.getValue("horzOverflow") != null) {
            object.horzOverflow = attr.getValue("horzOverflow");
        }

        if (attr.getValue("vert") != null) {
            // Uses fromString rather than createObjectFromString, mapping the text to a
            // vertical-type value.
            object.vert = DrawingMLSTTextVerticalType.fromString(attr.getValue("vert"));
        }

        if (attr.getValue("wrap") != null) {
            object.wrap = attr.getValue("wrap");
        }

        if (attr.getValue("lIns") != null) {
            // Each inset is read on its own, so a tag with only lIns sets the left inset and
            // leaves the other three unset.
            object.lIns = DrawingMLSTCoordinate32.createObjectFromString(attr.getValue("lIns"));
        }

        if (attr.getValue("tIns") != null) {
            object.tIns = DrawingMLSTCoordinate32.createObjectFromString(attr.getValue("tIns"));
        }

        if (attr.getValue("rIns") != null) {
            object.rIns = DrawingMLSTCoordinate32.createObjectFromString(attr.getValue("rIns"));
        }

        if (attr.getValue("bIns") != null) {
            object.bIns = DrawingMLSTCoordinate32.createObjectFromString(attr.getValue("bIns"));
        }

        if (attr.getValue("numCol") != null) {
            object.numCol = DrawingMLSTTextColumnCount.createObjectFromString(attr.getValue("numCol"));
        }

        if (attr.getValue("spcCol") != null) {
            object.spcCol = DrawingMLSTPositiveCoordinate32.createObjectFromString(attr.getValue("spcCol"));
        }

        if (attr.getValue("rtlCol") != null) {
            object.rtlCol = stringToBoolean(attr.getValue("rtlCol"));
        }

        if (attr.getValue("fromWordArt") != null) {
            object.fromWordArt = stringToBoolean(attr.getValue("fromWordArt"));
        }

        if (attr.getValue("anchor") != null) {
            object.anchor = attr.getValue("anchor");
        }

        if (attr.getValue("anchorCtr") != null) {
            object.anchorCtr = stringToBoolean(attr.getValue("anchorCtr"));
        }

        if (attr.getValue("forceAA") != null) {
            object.forceAA = stringToBoolean(attr.getValue("forceAA"));
        }

        if (attr.getValue("upright") != null) {
            object.upright = stringToBoolean(attr.getValue("upright"));
        }

        if (attr.getValue("compatLnSpc") != null) {
            object.compatLnSpc = stringToBoolean(attr.getValue("compatLnSpc"));
        }

    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;

        // Direct children match by exact name; once the flag is set, a repeated prstTxWarp skips
        // this branch and falls to the later checks.
        if (name.compareTo("prstTxWarp") == 0 && !isReadPrstTxWarp) {
            DrawingMLCTPresetTextShapeTagHandler tagHandler = new DrawingMLCTPresetTextShapeTagHandler(context);
            handler = tagHandler;
            handler.setParent(this);
            isReadPrstTxWarp = true;
            return handler;
        }

        // a group handler that does not recognize the name falls through to the next candidate
        if (!isRead_EG_TextAutofit) {
            DrawingMLEGTextAutofitTagHandler tagHandler = new DrawingMLEGTextAutofitTagHandler(context);
            handler = tagHandler.getHandler(name);
            if (handler != null) {
                tagHandler.setParent(this);
                // The synthetic name "_EG_TextAutofit" is what notifyElementEnd matches to store
                // the group's result.
                tagHandler.start("_EG_TextAutofit", null);
                isRead_EG_TextAutofit = true;
                return handler;
            }
        }

        if (name.compareTo("scene3d") == 0 && !isReadScene3d) {
            DrawingMLCTScene3DTagHandler tagHandler = new DrawingMLCTScene3DTagHandler(context);
            handler = tagHandler;
            handler.setParent(this);
            isReadScene3d = true;
            return handler;
        }

        if (!isRead_EG_Text3D) {
            // A group handler is allocated on every call while the flag is false; when getHandler
            // returns null it is simply dropped.
            DrawingMLEGText3DTagHandler tagHandler = new DrawingMLEGText3DTagHandler(context);
            handler = tagHandler.getHandler(name);
            if (handler != null) {
                tagHandler.setParent(this);
                // Started under "_EG_Text3D" so its end is routed to the _EG_Text3D field.
                tagHandler.start("_EG_Text3D", null);
                isRead_EG_Text3D = true;
                return handler;
            }
        }

        if (name.compareTo("extLst") == 0 && !isReadExtLst) {
            DrawingMLCTOfficeArtExtensionListTagHandler tagHandler = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
            handler = tagHandler;
            handler.setParent(this);
            isReadExtLst = true;
            return handler;
        }

        // Reached when the name matches no child or its slot has already been filled, leaving the
        // tag unhandled.
        return null;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler tagHandler) {
        // These checks are independent and the names are distinct, so at most one field is
        // assigned per call.
        if (name.compareTo("prstTxWarp") == 0) {
            object.prstTxWarp = (DrawingMLCTPresetTextShape) tagHandler.getObject();
        }

        // Group results arrive under the synthetic group name, not the concrete autofit tag.
        if (name.compareTo("_EG_TextAutofit") == 0) {
            object._EG_TextAutofit = (DrawingMLEGTextAutofit) tagHandler.getObject();
        }

        if (name.compareTo("scene3d") == 0) {
            object.scene3d = (DrawingMLCTScene3D) tagHandler.getObject();
        }

        if (name.compareTo("_EG_Text3D") == 0) {
            object._EG_Text3D = (DrawingMLEGText3D) tagHandler.getObject();
        }

        if (name.compareTo("extLst") == 0) {
            object.extLst = (DrawingMLCTOfficeArtExtensionList) tagHandler.getObject();
        }
    }
}

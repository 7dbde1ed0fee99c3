/*
 * Reads the attributes and child elements of a DrawingML paragraph-properties element into a
 * DrawingMLCTTextParagraphProperties model during SAX import. start creates the model and copies
 * over each attribute that is present. getNewHandler then hands out one child handler per kind of
 * child element, and per-kind flags make sure each kind is accepted at most once. notifyElementEnd
 * stores each finished child's object in the matching model field. The four bullet element groups
 * are passed to group handlers, which recognise their own member element names. start must run
 * before the other two methods, because both of them use the model it creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.common.openxml.Predefined;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacing;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextTabStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBullet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletSize;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletTypeface;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndent;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndentLevelType;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextMargin;

import org.xml.sax.Attributes;

/**
 * TextParagraphPropertiesType
 * 
 */
public final class DrawingMLCTTextParagraphPropertiesTagHandler 
       extends DrawingMLTagHandler<DrawingMLCTTextParagraphProperties> {
    /**
     * Each flag is set when a handler is first issued for that child kind. Once it is set, a
     * repeated element of that kind gets no handler from its own branch.
     */
    private boolean isReadLnSpc = false;
    private boolean isReadSpcBef = false;
    private boolean isReadSpcAft = false;
    private boolean isRead_EG_TextBulletColor = false;
    private boolean isRead_EG_TextBulletSize = false;
    private boolean isRead_EG_TextBulletTypeface = false;
    private boolean isRead_EG_TextBullet = false;
    private boolean isReadTabLst = false;
    private boolean isReadDefRPr = false;
    private boolean isReadExtLst = false;

    /** 
     * constructor 
     */
    public DrawingMLCTTextParagraphPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes atts) {
        super.start(name, atts);
        // Each start makes a fresh model, so the attributes read below land on a new object. An
        // attribute missing from the tag leaves the model's own default in place.
        object = new DrawingMLCTTextParagraphProperties();

        if (atts.getValue("marL") != null) {
            object.marL = DrawingMLSTTextMargin.createObjectFromString(atts.getValue("marL"));
        }
        if (atts.getValue("marR") != null) {
            object.marR = DrawingMLSTTextMargin.createObjectFromString(atts.getValue("marR"));
        }
        if (atts.getValue("lvl") != null) {
            object.lvl = DrawingMLSTTextIndentLevelType.createObjectFromString(atts.getValue("lvl"));
        }
        if (atts.getValue("indent") != null) {
            object.indent = DrawingMLSTTextIndent.createObjectFromString(atts.getValue("indent"));
        }
        if (atts.getValue("algn") != null) {
            // algn and fontAlgn are stored as the raw attribute text, while the other attributes
            // are parsed into typed or boolean values.
            object.algn = atts.getValue("algn");
        }
        if (atts.getValue("defTabSz") != null) {
            object.defTabSz = DrawingMLSTCoordinate32.createObjectFromString(atts.getValue("defTabSz"));
        }
        if (atts.getValue("rtl") != null) {
            object.rtl = stringToBoolean(atts.getValue("rtl"));
        }
        if (atts.getValue("eaLnBrk") != null) {
            object.eaLnBrk = stringToBoolean(atts.getValue("eaLnBrk"));
        }
        if (atts.getValue("fontAlgn") != null) {
            object.fontAlgn = atts.getValue("fontAlgn");
        }
        if (atts.getValue("latinLnBrk") != null) {
            object.latinLnBrk = stringToBoolean(atts.getValue("latinLnBrk"));
        }
        if (atts.getValue("hangingPunct") != null) {
            object.hangingPunct = stringToBoolean(atts.getValue("hangingPunct"));
        }
    }
    
    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // Both this method and notifyElementEnd map the name through Predefined.findByValue, so
        // the codes tested in the two methods must stay in step with each other.
        int hashCode = Predefined.findByValue(name);
        
        // lnSpc, spcBef and spcAft all use the same spacing handler; only the flag and the target
        // field at element end differ. A second occurrence of one of them does not return here and
        // falls through to the group probes below.
        if(hashCode == 50) { // lnSpc
            if(isReadLnSpc == false) {
                handler = new DrawingMLCTTextSpacingTagHandler(context);
                handler.setParent(this);
                isReadLnSpc = true;
                return handler;
            }
        } else if(hashCode == 75) { // spcBef
            if(isReadSpcBef == false) {
                handler = new DrawingMLCTTextSpacingTagHandler(context);
                handler.setParent(this);
                isReadSpcBef = true;
                return handler;
            }
        } else if(hashCode == 74) { // spcAft
            if(isReadSpcAft == false) {
                handler = new DrawingMLCTTextSpacingTagHandler(context);
                handler.setParent(this);
                isReadSpcAft = true;
                return handler;
            }
        } 
        
        // the group handler only lends its child handler; it becomes the parent itself
        if(isRead_EG_TextBulletColor == false) {
            // While its flag is clear, a new group handler is built on every call, even when the
            // name is not one of its members. If getHandler returns null, the name belongs
            // elsewhere and the next group is tried.
            DrawingMLEGTextBulletColorTagHandler groupHandler = new DrawingMLEGTextBulletColorTagHandler(context);
            handler = groupHandler.getHandler(name);
            if(handler != null) {
                groupHandler.setParent(this);
                // The group is started with its group name and no attributes. This is the same
                // name that notifyElementEnd tests for this group, and that branch is where the
                // group's result goes into the model.
                groupHandler.start("_EG_TextBulletColor", null);
                // The flag is set only after a match, so only one bullet-colour child per
                // paragraph is routed through a group handler; a later one is not.
                isRead_EG_TextBulletColor = true;
                return handler;
            } 
        }
        
        if(isRead_EG_TextBulletSize == false) {
            DrawingMLEGTextBulletSizeTagHandler groupHandler = new DrawingMLEGTextBulletSizeTagHandler(context);
            handler = groupHandler.getHandler(name);
            if(handler != null) {
                groupHandler.setParent(this);
                groupHandler.start("_EG_TextBulletSize", null);
                isRead_EG_TextBulletSize = true;
                return handler;
            } 
        }
        
        if(isRead_EG_TextBulletTypeface == false) {
            DrawingMLEGTextBulletTypefaceTagHandler groupHandler = new DrawingMLEGTextBulletTypefaceTagHandler(context);
            handler = groupHandler.getHandler(name);
            if(handler != null) {
                groupHandler.setParent(this);
                groupHandler.start("_EG_TextBulletTypeface", null);
                isRead_EG_TextBulletTypeface = true;
                return handler;
            } 
        }
        
        // The groups are probed in this fixed order, and all of them before the tabLst, defRPr and
        // extLst checks. Any name a group claims is therefore taken by that group first.
        if(isRead_EG_TextBullet == false) {
            DrawingMLEGTextBulletTagHandler groupHandler = new DrawingMLEGTextBulletTagHandler(context);
            handler = groupHandler.getHandler(name);
            if(handler != null) {
                groupHandler.setParent(this);
                groupHandler.start("_EG_TextBullet", null);
                isRead_EG_TextBullet = true;
                return handler;
            } 
        }

        if(hashCode == 78) { // tabLst
            if(isReadTabLst == false) {
                handler = new DrawingMLCTTextTabStopListTagHandler(context);
                handler.setParent(this);
                isReadTabLst = true;
                return handler;
            }
        } else if(hashCode == 27) { // defRPr
            if(isReadDefRPr == false) {
                handler = new DrawingMLCTTextCharacterPropertiesTagHandler(context);
                handler.setParent(this);
                isReadDefRPr = true;
                return handler;
            }
        }
        
        if(hashCode == 33) { // extLst
            if(isReadExtLst == false) {
                handler = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
                handler.setParent(this);
                isReadExtLst = true;
                return handler;
            }
        } 
        
        // Reached for names no branch or group claims and for repeats of kinds already read, so
        // those elements get no handler.
        return null;
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
     */
    public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {
        // Children are matched by name; the four group branches test the names the group handlers
        // were started with in getNewHandler. A name that matches no branch leaves the model
        // unchanged, and each match overwrites its field.
        int hashCode = Predefined.findByValue(name);
        
        if(hashCode == 50) { // lnSpc
            object.lnSpc = (DrawingMLCTTextSpacing) childHandler.getObject();
        } else if(hashCode == 75) { // spcBef
            object.spcBef = (DrawingMLCTTextSpacing) childHandler.getObject();
        } else if(hashCode == 74) { // spcAft
            object.spcAft = (DrawingMLCTTextSpacing) childHandler.getObject();
        } else if(hashCode == 3) { // _EG_TextBulletColor
            object._EG_TextBulletColor = (DrawingMLEGTextBulletColor) childHandler.getObject();
        } else if(hashCode == 4) { // _EG_TextBulletSize
            object._EG_TextBulletSize = (DrawingMLEGTextBulletSize) childHandler.getObject();
        } else if(hashCode == 5) { // _EG_TextBulletTypeface
            object._EG_TextBulletTypeface = (DrawingMLEGTextBulletTypeface) childHandler.getObject();
        } else if(hashCode == 2) { // _EG_TextBullet
            object._EG_TextBullet = (DrawingMLEGTextBullet) childHandler.getObject();
        } else if(hashCode == 78) { // tabLst
            object.tabLst = (DrawingMLCTTextTabStopList) childHandler.getObject();
        } else if(hashCode == 27) { // defRPr
            object.defRPr = (DrawingMLCTTextCharacterProperties) childHandler.getObject();
        } else if(hashCode == 33) { // extLst
            object.extLst = (DrawingMLCTOfficeArtExtensionList) childHandler.getObject();
        }
    }
}

/*
 * Holds a scheme name, twelve DrawingMLCTColor slots and an extension list as public fields, and
 * each getter returns its field unchanged. There are no setters, so a parser or caller fills the
 * scheme by assigning the fields directly, and the getters see the change at once. Every slot
 * starts null, so a scheme that was only partly filled returns null from the getters of the unset
 * slots, and callers must check each color before use.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_ColorScheme: the twelve colors of a theme. @handwritten
 */
public class DrawingMLCTColorScheme extends DrawingMLObject {

    /**
     * The scheme name stays null until something assigns it.
     */
    public String name = null;
    public DrawingMLCTColor dk1 = null;
    public DrawingMLCTColor lt1 = null;
    public DrawingMLCTColor dk2 = null;
    public DrawingMLCTColor lt2 = null;
    public DrawingMLCTColor accent1 = null;
    public DrawingMLCTColor accent2 = null;
    public DrawingMLCTColor accent3 = null;
    public DrawingMLCTColor accent4 = null;
    public DrawingMLCTColor accent5 = null;
    public DrawingMLCTColor accent6 = null;
    public DrawingMLCTColor hlink = null;
    public DrawingMLCTColor folHlink = null;
    /**
     * The optional extensions stay null when none were stored.
     */
    public DrawingMLCTOfficeArtExtensionList extLst = null;

    public String getName() {
        return name;
    }

    public DrawingMLCTColor getDk1() {
        return dk1;
    }

    public DrawingMLCTColor getLt1() {
        return lt1;
    }

    public DrawingMLCTColor getDk2() {
        return dk2;
    }

    public DrawingMLCTColor getLt2() {
        return lt2;
    }

    public DrawingMLCTColor getAccent1() {
        return accent1;
    }

    public DrawingMLCTColor getAccent2() {
        return accent2;
    }

    public DrawingMLCTColor getAccent3() {
        return accent3;
    }

    public DrawingMLCTColor getAccent4() {
        return accent4;
    }

    public DrawingMLCTColor getAccent5() {
        return accent5;
    }

    public DrawingMLCTColor getAccent6() {
        return accent6;
    }

    public DrawingMLCTColor getHlink() {
        return hlink;
    }

    public DrawingMLCTColor getFolHlink() {
        return folHlink;
    }

    public DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }
}

/*
 * Stores, for each of twelve logical colors, the name of the scheme color it maps to, plus an
 * extension list. All fields start null and each getter returns its field unchanged, so an
 * attribute never set reads as null and no default mapping is applied here.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_ColorMapping: which scheme color each logical color (bg1, tx1 ...) uses. @handwritten
 */
public class DrawingMLCTColorMapping extends DrawingMLObject {

    /**
     * Values are kept as raw strings and are not checked against scheme color names, so any text
     * can be stored and returned.
     */
    public String bg1 = null;
    public String tx1 = null;
    public String bg2 = null;
    public String tx2 = null;
    public String accent1 = null;
    public String accent2 = null;
    public String accent3 = null;
    public String accent4 = null;
    public String accent5 = null;
    public String accent6 = null;
    public String hlink = null;
    public String folHlink = null;
    public DrawingMLCTOfficeArtExtensionList extLst = null;

    public String getBg1() {
        return bg1;
    }

    public String getTx1() {
        return tx1;
    }

    public String getBg2() {
        return bg2;
    }

    public String getTx2() {
        return tx2;
    }

    public String getAccent1() {
        return accent1;
    }

    public String getAccent2() {
        return accent2;
    }

    public String getAccent3() {
        return accent3;
    }

    public String getAccent4() {
        return accent4;
    }

    public String getAccent5() {
        return accent5;
    }

    public String getAccent6() {
        return accent6;
    }

    public String getHlink() {
        return hlink;
    }

    public String getFolHlink() {
        return folHlink;
    }

    public DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }
}

/*
 * Wraps one extension-list group in a public field that starts null; the getter returns it
 * unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_OfficeArtExtensionList: extensions, kept as read. @handwritten
 */
public class DrawingMLCTOfficeArtExtensionList extends DrawingMLObject {

    public DrawingMLEGOfficeArtExtensionList _EG_OfficeArtExtensionList = null;

    public DrawingMLEGOfficeArtExtensionList getEGOfficeArtExtensionList() {
        return _EG_OfficeArtExtensionList;
    }
}

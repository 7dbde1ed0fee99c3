/*
 * Ordered list of extensions that starts empty and grows only through addExt or direct list
 * access.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGOfficeArtExtensionList {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension> exts = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension>();

    /**
     * Appends to the end. Null and duplicate items are accepted.
     */
    public void addExt(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension item) {
        exts.add(item);
    }

}

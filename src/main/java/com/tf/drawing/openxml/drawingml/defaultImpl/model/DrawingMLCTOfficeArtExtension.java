/*
 * Keeps only an extension's uri string, null until assigned; no getter exists.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeArtExtension extends DrawingMLObject {
    public String uri = null;

}

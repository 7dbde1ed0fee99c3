/*
 * Reads the first level of the outline from /First to /Last. items stays null when there is no
 * outline dictionary or when either entry is not a reference.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The top level of the document outline.
 */
final class Outline {

    Vector<OutlineItem> items;

    Outline(PDFDict outlineDict, XRef xref) {
        items = null;
        if (outlineDict == null) {
            return;
        }
        Object first = outlineDict.lookupNF("/First");
        Object last = outlineDict.lookupNF("/Last");
        if (first instanceof PDFRef && last instanceof PDFRef) {
            items = OutlineItem.readItemList(first, last, xref);
        }
    }
}

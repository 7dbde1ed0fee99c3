/*
 * Collects the usable link annotations of a page in their /Annots order. It skips elements that
 * are not dictionaries, annotations of another /Subtype, and links whose isOk is false.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The link annotations of a page.
 */
public final class Links {

    public Vector<Link> links = new Vector<Link>();

    /**
     * @param annots the page's /Annots value (fetched)
     */
    Links(Object annots, String baseURI) {
        // Anything but an array, including null, leaves links empty.
        if (annots instanceof PDFArray) {
            PDFArray array = (PDFArray) annots;
            for (int i = 0; i < array.getLength(); ++i) {
                Object obj = array.get(i);
                if (obj instanceof PDFDict) {
                    PDFDict dict = (PDFDict) obj;
                    if ("/Link".equals(dict.lookup("/Subtype"))) {
                        Link link = new Link(dict, baseURI);
                        if (link.isOk()) {
                            links.addElement(link);
                        }
                    }
                }
            }
        }
    }
}

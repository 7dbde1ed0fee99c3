/*
 * Holds a go-to action whose target is either a parsed LinkDest or the name of a destination,
 * never both. isOk reports whether either one was obtained.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Go to a destination in this document, given directly (dest) or by name (namedDest).
 */
public final class LinkGoTo extends LinkAction {

    public LinkDest dest;
    public String namedDest;

    LinkGoTo(Object destObj) {
        dest = null;
        namedDest = null;
        if (destObj instanceof String) {
            // a name object
            String s = (String) destObj;
            // Name objects arrive with their '/', which is stripped; string objects are used as
            // they are.
            namedDest = s.startsWith("/") ? s.substring(1) : s;
        } else if (destObj instanceof PDFString) {
            namedDest = ((PDFString) destObj).str;
        } else if (destObj instanceof PDFArray) {
            try {
                dest = new LinkDest((PDFArray) destObj);
            } catch (SyntaxException e) {
                // The error is reported and dest stays null, so isOk is false and parseDest or
                // parseAction discards the action.
                PDFError.error(-1, e.getMessage());
                dest = null;
            }
        } else {
            PDFError.error(-1, "Illegal annotation destination");
        }
    }

    final boolean isOk() {
        return dest != null || namedDest != null;
    }

    public final int getKind() {
        return 1;
    }
}

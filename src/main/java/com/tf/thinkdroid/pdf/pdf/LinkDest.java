/*
 * Parses an explicit destination array into a page and a view: element 0 is the page, element 1
 * the view name, and the rest its numbers. Each change flag tells whether the matching coordinate
 * or zoom was given, so a viewer can keep its current value where a flag is false. Malformed
 * arrays end in a SyntaxException, which LinkGoTo turns into an action that is not ok.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A destination: a page (by reference or, in remote destinations, by number) and a view on it.
 * kind: 0 XYZ, 1 Fit, 2 FitH, 3 FitV, 4 FitR, 5 FitB, 6 FitBH, 7 FitBV.
 */
public final class LinkDest {

    public int kind;
    /** the page, when the destination names it by reference */
    public PDFRef pageRef;
    /** the page number (1-based) when no reference is given */
    public int pageNum;
    public float left, bottom, right, top;
    public float zoom;
    public boolean changeLeft, changeTop, changeZoom;

    /**
     * Fields are reset first, so view kinds that read no numbers leave them at zero and false.
     */
    LinkDest(PDFArray a) throws SyntaxException {
        pageRef = null;
        pageNum = 0;
        left = bottom = right = top = zoom = 0;
        changeLeft = changeTop = changeZoom = false;

        if (a.getLength() < 1) {
            throw new SyntaxException("Annotation destination array is too short");
        }
        // getNF keeps a reference unresolved, so the page is named by its object; an integer is a
        // 0-based page index, so [3 /Fit] gives pageNum 4.
        Object obj1 = a.getNF(0);
        if (obj1 instanceof Integer) {
            pageNum = ((Integer) obj1).intValue() + 1;
        } else if (obj1 instanceof PDFRef) {
            pageRef = (PDFRef) obj1;
        } else {
            throw new SyntaxException("Bad annotation destination");
        }

        // get returns null for a one-element array, which falls through to the unknown-type
        // exception.
        Object kindObj = a.get(1);
        if ("/XYZ".equals(kindObj)) {
            kind = 0;
            // For /XYZ each of left, top and zoom may be missing or null, which leaves its flag
            // false; any other non-number throws.
            if (a.getLength() < 3) {
                changeLeft = false;
            } else {
                Object o = a.get(2);
                if (o == null) {
                    changeLeft = false;
                } else if (o instanceof Number) {
                    changeLeft = true;
                    left = ((Number) o).floatValue();
                } else {
                    throw new SyntaxException("Bad annotation destination position");
                }
            }
            if (a.getLength() < 4) {
                changeTop = false;
            } else {
                Object o = a.get(3);
                if (o == null) {
                    changeTop = false;
                } else if (o instanceof Number) {
                    changeTop = true;
                    top = ((Number) o).floatValue();
                } else {
                    throw new SyntaxException("Bad annotation destination position");
                }
            }
            if (a.getLength() < 5) {
                changeZoom = false;
            } else {
                Object o = a.get(4);
                if (o == null) {
                    changeZoom = false;
                } else if (o instanceof Number) {
                    zoom = ((Number) o).floatValue();
                    // A zoom of 0 also keeps the current zoom: [p /XYZ 10 700 0] sets left and top
                    // but leaves changeZoom false.
                    changeZoom = zoom != 0;
                } else {
                    throw new SyntaxException("Bad annotation destination position");
                }
            }
        } else if ("/Fit".equals(kindObj)) {
            kind = 1;
        } else if ("/FitH".equals(kindObj)) {
            kind = 2;
            // Unlike /XYZ, a missing or non-number value here is ignored without an error, and
            // changeTop stays false.
            Object o = a.get(2);
            if (o instanceof Number) {
                top = ((Number) o).floatValue();
                changeTop = true;
            }
        } else if ("/FitV".equals(kindObj)) {
            kind = 3;
            Object o = a.get(2);
            if (o instanceof Number) {
                left = ((Number) o).floatValue();
                changeLeft = true;
            }
        } else if ("/FitR".equals(kindObj)) {
            kind = 4;
            // /FitR needs all four numbers, and number throws on any that is not one; bottom and
            // right have no flags of their own.
            if (a.getLength() < 6) {
                throw new SyntaxException("Annotation destination array is too short");
            }
            left = number(a.get(2));
            bottom = number(a.get(3));
            right = number(a.get(4));
            top = number(a.get(5));
            changeLeft = changeTop = true;
        } else if ("/FitB".equals(kindObj)) {
            kind = 5;
        } else if ("/FitBH".equals(kindObj)) {
            kind = 6;
            Object o = a.get(2);
            if (o instanceof Number) {
                top = ((Number) o).floatValue();
                changeTop = true;
            }
        } else if ("/FitBV".equals(kindObj)) {
            kind = 7;
            Object o = a.get(2);
            if (o instanceof Number) {
                left = ((Number) o).floatValue();
                changeLeft = true;
            }
        } else {
            throw new SyntaxException("Unknown annotation destination type");
        }
    }

    /**
     * Reads a required coordinate, throwing when the element is missing or not a number.
     */
    private static float number(Object o) throws SyntaxException {
        if (!(o instanceof Number)) {
            throw new SyntaxException("Bad annotation destination position");
        }
        return ((Number) o).floatValue();
    }
}

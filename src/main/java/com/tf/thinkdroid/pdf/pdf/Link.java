/*
 * Builds one link annotation from its dictionary. It reads /Rect and orders its corners, then
 * takes the action from /Dest or, failing that, from an /A dictionary through LinkAction. isOk
 * tells Links whether to keep the link.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A link annotation: its rectangle (user space) and its action.
 */
public final class Link {

    public float x1, y1, x2, y2;
    public LinkAction action;
    private boolean ok;

    /**
     * Any early return leaves ok false and action null, so Links drops the annotation.
     */
    Link(PDFDict dict, String baseURI) {
        action = null;
        ok = false;
        Object rect = dict.lookup("/Rect");
        if (!(rect instanceof PDFArray) || ((PDFArray) rect).getLength() < 4) {
            PDFError.error(-1, "Annotation rectangle is wrong type");
            return;
        }
        PDFArray a = (PDFArray) rect;
        Object o1 = a.get(0), o2 = a.get(1), o3 = a.get(2), o4 = a.get(3);
        if (!(o1 instanceof Number && o2 instanceof Number && o3 instanceof Number && o4 instanceof Number)) {
            PDFError.error(-1, "Bad annotation rectangle");
            return;
        }
        x1 = ((Number) o1).floatValue();
        y1 = ((Number) o2).floatValue();
        x2 = ((Number) o3).floatValue();
        y2 = ((Number) o4).floatValue();
        // Orders the corners so that x1 <= x2 and y1 <= y2; a /Rect of [100 200 50 20] gives x1
        // 50, y1 20, x2 100, y2 200.
        if (x1 > x2) {
            float t = x1;
            x1 = x2;
            x2 = t;
        }
        if (y1 > y2) {
            float t = y1;
            y1 = y2;
            y2 = t;
        }
        // /Dest first, then /A
        Object dest = dict.lookup("/Dest");
        // A /Dest that is present but unusable leaves action null, and /A is then not tried.
        if (dest != null) {
            action = LinkAction.parseDest(dest);
        } else {
            Object a2 = dict.lookup("/A");
            if (a2 instanceof PDFDict) {
                action = LinkAction.parseAction(a2, baseURI);
            }
        }
        ok = action != null;
    }

    final boolean isOk() {
        return ok;
    }
}

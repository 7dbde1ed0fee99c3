package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The annotations of a page.
 */
public final class Annots {

    public Vector<Annot> annots = new Vector<Annot>();

    /** refs of the field nodes on the current scan path */
    private final Vector<PDFRef> fieldPath = new Vector<PDFRef>();

    /**
     * @param annotsObj the page's /Annots value (fetched); entries that are not valid annotations
     *        are skipped
     */
    Annots(XRef xref, Catalog catalog, Object annotsObj) {
        if (annotsObj instanceof PDFArray) {
            PDFArray array = (PDFArray) annotsObj;
            for (int i = 0; i < array.getLength(); ++i) {
                // getNF gives the raw entry, so the object reference is kept for findAnnot. get
                // then fetches the object itself.
                Object obj = array.getNF(i);
                PDFRef ref;
                if (obj instanceof PDFRef) {
                    ref = (PDFRef) obj;
                    obj = array.get(i);
                } else {
                    // Direct annotation dictionaries get number -1, which findAnnot never matches.
                    ref = new PDFRef(-1, -1);
                }
                if (obj instanceof PDFDict) {
                    try {
                        annots.addElement(new Annot(xref, (PDFDict) obj, ref));
                    } catch (SyntaxException e) {
                        PDFError.error(-1, e.getMessage());
                    }
                }
            }
        }
    }

    public final Annot getAnnot(int i) {
        return annots.elementAt(i);
    }

    /**
     * @return the annotation whose object is ref, or null
     */
    final Annot findAnnot(PDFRef ref) {
        // Negative numbers mark direct objects, which can't be looked up by reference.
        if (ref == null || ref.num < 0) {
            return null;
        }
        for (int i = 0; i < annots.size(); ++i) {
            Annot annot = annots.elementAt(i);
            if (annot.ref != null && annot.ref.num == ref.num && annot.ref.gen == ref.gen) {
                return annot;
            }
        }
        return null;
    }

    /**
     * Walks a form field tree and builds the appearance of each widget annotation of this page
     * that belongs to a terminal field.
     */
    final void scanFieldAppearances(PDFDict node, PDFRef ref, PDFDict parent, PDFDict acroForm) {
        // non-terminal node: scan the children
        Object kids = node.lookup("/Kids");
        if (kids instanceof PDFArray) {
            PDFArray array = (PDFArray) kids;
            // The node stays on the path while its kids are scanned and is popped in finally. A
            // kid that refers back to an ancestor is therefore skipped instead of recursing
            // forever.
            fieldPath.addElement(ref);
            try {
            for (int i = 0; i < array.getLength(); ++i) {
                Object kid = array.getNF(i);
                PDFRef ref2;
                if (kid instanceof PDFRef) {
                    ref2 = (PDFRef) kid;
                    kid = array.get(i);
                } else {
                    ref2 = new PDFRef(-1, -1);
                }
                // kid != node also stops a direct dictionary that lists itself, which onFieldPath
                // can't catch.
                if (kid instanceof PDFDict && kid != node && !onFieldPath(ref2)) {
                    scanFieldAppearances((PDFDict) kid, ref2, node, acroForm);
                }
            }
            } finally {
                fieldPath.removeElementAt(fieldPath.size() - 1);
            }
            return;
        }

        // terminal node: either a merged field and widget, or a widget whose parent is the field
        Annot annot = findAnnot(ref);
        if (annot != null) {
            Object parentObj = node.lookupNF("/Parent");
            // Without a /Parent the node is itself the field, so it serves as both the field and
            // the widget dictionary.
            if (parent == null || parentObj == null) {
                annot.generateFieldAppearance(node, node, acroForm);
            } else {
                annot.generateFieldAppearance(parent, node, acroForm);
            }
        }
    }

    private boolean onFieldPath(PDFRef r) {
        // Direct objects have no number to compare, so they never count as on the path.
        if (r == null || r.num < 0) {
            return false;
        }
        for (int i = 0; i < fieldPath.size(); ++i) {
            PDFRef p = fieldPath.elementAt(i);
            if (p != null && p.num == r.num && p.gen == r.gen) {
                return true;
            }
        }
        return false;
    }
}

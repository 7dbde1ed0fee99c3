package com.tf.thinkdroid.pdf.pdf;

/**
 * One page: its attributes (boxes, rotation, resources, inherited or its own), its contents and
 * its annotations.
 */
public final class Page {

    public XRef xref;
    /** page number, 1-based */
    public int num;
    /** the page object */
    public PDFRef ref;
    public PageAttrs attrs;
    /** /Contents as stored (a reference, an array or a stream) */
    public Object contents;
    /** /Annots as stored (a reference or an array) */
    public Object annots;
    /** the annotations, once the page was displayed */
    public Annots annotList;

    Page(XRef xref, int num, PDFRef ref, PDFDict pageDict, PageAttrs attrs) {
        this.xref = xref;
        this.num = num;
        this.ref = ref;
        this.attrs = attrs;

        // lookupNF leaves references unresolved, and getAnnots fetches them on each call.
        annots = pageDict.lookupNF("/Annots");
        // A wrong type is reported and then treated as no annotations, so the page still loads.
        if (!(annots instanceof PDFRef || annots instanceof PDFArray)) {
            if (annots != null) {
                PDFError.error(-1, "Page annotations object (page " + num + ") is wrong type");
            }
            annots = null;
        }

        contents = pageDict.lookupNF("/Contents");
        // Wrong-typed contents are reported and dropped in the same way, leaving a page with no
        // contents.
        if (!(contents instanceof PDFRef || contents instanceof PDFArray || contents instanceof PDFStream)) {
            if (contents != null) {
                PDFError.error(-1, "Page contents object (page " + num + ") is wrong type");
            }
            contents = null;
        }
    }

    public final int getRotate() {
        return attrs.rotate;
    }

    public final PDFRectangle getMediaBox() {
        return attrs.mediaBox;
    }

    public final PDFRectangle getCropBox() {
        return attrs.cropBox;
    }

    /**
     * @return the /Annots value, fetched when it is a reference
     */
    public final Object getAnnots() {
        // Nothing is cached: every call fetches the reference again.
        if (annots instanceof PDFRef) {
            return xref.fetch((PDFRef) annots);
        }
        return annots;
    }

    public final String getLastModified() {
        return attrs.lastModified;
    }

    public final PDFDict getBoxColorInfo() {
        return attrs.boxColorInfo;
    }

    public final PDFDict getGroup() {
        return attrs.group;
    }

    public final PDFDict getPieceInfo() {
        return attrs.pieceInfo;
    }
}

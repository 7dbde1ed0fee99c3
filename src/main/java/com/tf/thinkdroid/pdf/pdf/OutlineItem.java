package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * One entry of the document outline (bookmarks). Its children are read only when asked for, with
 * readItemList(firstRef, lastRef, xref).
 */
public final class OutlineItem {

    public String title;
    public LinkAction action;
    /** /First and /Last of the children, or null */
    public Object firstRef;
    public Object lastRef;
    /** /Next sibling */
    Object nextRef;
    public XRef xref;
    /** the children once read */
    public Vector<OutlineItem> kids;
    public boolean startsOpen;

    OutlineItem(PDFDict dict, XRef xref) {
        this.xref = xref;
        this.kids = null;
        Object obj = dict.lookup("/Title");
        if (obj instanceof PDFString) {
            title = ((PDFString) obj).getString();
        } else {
            title = "";
        }
        obj = dict.lookup("/Dest");
        if (obj != null) {
            action = LinkAction.parseDest(obj);
        } else {
            obj = dict.lookup("/A");
            if (obj != null) {
                action = LinkAction.parseAction(obj, null);
            }
        }
        firstRef = dict.lookupNF("/First");
        lastRef = dict.lookupNF("/Last");
        nextRef = dict.lookupNF("/Next");
        obj = dict.lookup("/Count");
        startsOpen = obj instanceof Integer && ((Integer) obj).intValue() > 0;
    }

    /**
     * Reads the siblings from firstRef to lastRef (following /Next).
     */
    public static Vector<OutlineItem> readItemList(Object firstRef, Object lastRef, XRef xref) {
        Vector<OutlineItem> items = new Vector<OutlineItem>();
        Object p = firstRef;
        // guards against /Next loops
        java.util.HashSet<PDFRef> seen = new java.util.HashSet<PDFRef>();
        while (p instanceof PDFRef && seen.add((PDFRef) p)) {
            Object obj = xref.fetch((PDFRef) p);
            if (!(obj instanceof PDFDict)) {
                break;
            }
            OutlineItem item = new OutlineItem((PDFDict) obj, xref);
            items.addElement(item);
            if (lastRef instanceof PDFRef && p.equals(lastRef)) {
                break;
            }
            p = item.nextRef;
        }
        return items;
    }
}

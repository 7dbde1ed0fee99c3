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
            title = decodeTextString(((PDFString) obj).str);
        } else {
            title = "";
        }
        obj = dict.lookup("/Dest");
        // /Dest wins when both /Dest and /A are present.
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
        // A positive /Count means the item starts open. Zero, a negative value or no /Count means
        // it starts closed.
        startsOpen = obj instanceof Integer && ((Integer) obj).intValue() > 0;
    }

    /**
     * Decodes a text string: UTF-16BE after the byte order mark FE FF, else PDFDocEncoding.
     */
    static String decodeTextString(String s) {
        int len = s.length();
        StringBuffer buf = new StringBuffer(len);
        if (len >= 2 && (s.charAt(0) & 0xff) == 0xfe && (s.charAt(1) & 0xff) == 0xff) {
            // A trailing odd byte after the mark is dropped: FE FF 00 41 00 gives "A".
            for (int i = 2; i + 1 < len; i += 2) {
                buf.append((char) (((s.charAt(i) & 0xff) << 8) | (s.charAt(i + 1) & 0xff)));
            }
        } else {
            for (int i = 0; i < len; ++i) {
                int c = PDFDocEncoding.enc[s.charAt(i) & 0xff];
                // A byte with no mapping (table entry 0) keeps its own value as the char.
                buf.append((char) (c != 0 ? c : s.charAt(i) & 0xff));
            }
        }
        return buf.toString();
    }

    /**
     * Reads the siblings from firstRef to lastRef (following /Next).
     */
    public static Vector<OutlineItem> readItemList(Object firstRef, Object lastRef, XRef xref) {
        Vector<OutlineItem> items = new Vector<OutlineItem>();
        Object p = firstRef;
        // guards against /Next loops
        java.util.HashSet<PDFRef> seen = new java.util.HashSet<PDFRef>();
        // seen.add fails on a reference already visited, so a /Next cycle ends the walk instead of
        // looping forever.
        while (p instanceof PDFRef && seen.add((PDFRef) p)) {
            Object obj = xref.fetch((PDFRef) p);
            // An entry that does not fetch to a dictionary ends the list. Items read so far are
            // kept.
            if (!(obj instanceof PDFDict)) {
                break;
            }
            OutlineItem item = new OutlineItem((PDFDict) obj, xref);
            items.addElement(item);
            // Stops at lastRef even when that item has a /Next. Without a usable lastRef the walk
            // follows /Next to its end.
            if (lastRef instanceof PDFRef && p.equals(lastRef)) {
                break;
            }
            p = item.nextRef;
        }
        return items;
    }
}

/*
 * Base for SAX-driven element handlers that each build one object and form a parent–child chain.
 * Each parent tracks at most one open child, and getHandler closes that child when it cannot take
 * the next element. end closes any child first, then reports to the parent and unlinks from it.
 */
package com.tf.drawing.openxml.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class DrawingMLTagHandler<ObjectType> {

    protected ObjectType object = null;
    protected DrawingMLTagHandler parent = null;
    protected DrawingMLTagHandler child = null;
    protected StringBuilder bufferedCharacters = new StringBuilder();
    public DrawingMLImportContext context = null;

    public DrawingMLTagHandler(DrawingMLImportContext ctx) {
        context = ctx;
    }

    /**
     * Keeps the single child link consistent: the old parent forgets this handler, and the new
     * parent's previous child is replaced.
     */
    public final void setParent(DrawingMLTagHandler p) {

        if (parent != null) {
            parent.child = null;
        }

        parent = p;
        if (p != null) {
            p.child = this;
        }
    }

    public final DrawingMLTagHandler getParent() {
        return parent;
    }

    public final ObjectType getObject() {
        return object;
    }

    /**
     * Asks the open child first; if the child returns null for s, it is ended with a null name
     * before this handler creates its own new handler.
     */
    public DrawingMLTagHandler getHandler(String s) {

        if (child != null && child.getHandler(s) == null) {
            child.end(null);
        }

        return getNewHandler(s);
    }

    /**
     * Returns null by default, which means the element is not handled.
     */
    public DrawingMLTagHandler getNewHandler(String nm) {
        return null;
    }

    public void start(String nsuri, Attributes attrs) {
    }

    public void end(String nsuri) {
        if (child != null) {
            child.end(null);
        }

        if (parent != null) {
            parent.notifyElementEnd(nsuri, this);
        }

        if (parent != null) {
            parent.child = null;
            parent = null;
        }
    }

    /**
     * s is the start offset and e the count, as in SAX; text accumulates across calls.
     */
    public void characters(char[] ch, int s, int e) throws SAXException {
        bufferedCharacters.append(ch, s, e);
    }

    public void notifyElementEnd(String nm, DrawingMLTagHandler child) {
    }

    /**
     * '1' or 'true' is true
     */
    protected static boolean stringToBoolean(String text) {
        return text.equals("1") ? true : (text.equals("true") ? true : false);
    }
}

package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One element of a table style part being read by {@link TableStyleReader}. The reader keeps a
 * stack of these; each knows its element name, the action of the enclosing element and the
 * reader. This base action is used as is for elements that only give structure (their children
 * look at the names up the parent chain); subclasses act on their element in start and end.
 */
class TableStyleTagActions {

    /** The local name of the element this action stands for. */
    final String localName;

    /** The action of the nearest handled enclosing element, or null at the root. */
    final TableStyleTagActions parent;

    /** The reader that owns the stack and the table style context being filled. */
    final TableStyleReader reader;

    /**
     * parent is null only for the root; subclasses check names up this chain.
     */
    public TableStyleTagActions(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        this.localName = localName;
        this.parent = parent;
        this.reader = reader;
    }

    /**
     * Called when the element starts, before this action is pushed.
     */
    public void start(Attributes attrs) throws SAXException {
    }

    /**
     * Called when the element ends, after this action is popped.
     */
    public void end() throws SAXException {
    }

    /**
     * Reports an element found in a place this reader does not handle, with its chain of
     * enclosing element names.
     */
    protected final void display() {
        // Builds the path root first, e.g.
        // tblStyleLst/tblStyle/wholeTbl/tcStyle/fill/solidFill/tint; only handled enclosing
        // elements appear.
        StringBuilder path = new StringBuilder(localName);
        for (TableStyleTagActions p = parent; p != null; p = p.parent) {
            path.insert(0, p.localName + "/");
        }
        TFLog.debug(TFLog.Category.SHOW, "TableStyleReader: unhandled element " + path);
    }
}

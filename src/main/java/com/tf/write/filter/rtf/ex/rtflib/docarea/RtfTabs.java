package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The tab stops of a paragraph or style, written as the value of the "tabs" property. It is a
 * destination, so no control word of its own precedes the tabs.
 * <p>
 * A tab's position is its "tx" value, or its "tb" value for a bar tab. When several tabs share a
 * position, the one added last is written. List tabs carry "jclisttab".
 */
public class RtfTabs extends RtfContainer {

    public RtfTabs(Writer writer) {
        super(null, writer);
    }

    /** Adds a tab; RtfTab does this itself when created with this parent. */
    public void addChild(RtfTab tab) {
        // Adding a tab both through its constructor and here would list it twice.
        super.addChild(tab);
    }

    /**
     * Adds copies of the given tabs, so later edits here leave the source untouched. Null adds
     * nothing.
     */
    public void addTabs(RtfTabs tabs) {
        // Adding a list to itself is skipped, since iterating over it while it grows would not
        // end.
        if (tabs == null || tabs == this) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RtfElement e = tabs.getChild(i);
            // Each copy gets fresh properties, so edits here do not reach the source tabs.
            RtfProperties copy = new RtfProperties();
            copy.set(e.getProperties());
            new RtfTab(this, writer, copy);
        }
    }

    /** Removes every tab at the given position in twips. */
    public void clearTab(int position) {
        // The iterator's remove is used because removing from the list directly while looping over
        // it throws.
        Iterator<RtfElement> it = children.iterator();
        while (it.hasNext()) {
            Integer p = getPosition(it.next());
            if (p != null && p.intValue() == position) {
                it.remove();
            }
        }
    }

    /** Removes the list tabs (those marked "jclisttab"). */
    public void removeListTab() {
        Iterator<RtfElement> it = children.iterator();
        while (it.hasNext()) {
            RtfElement e = it.next();
            // A tab without properties is kept.
            if (e.getProperties() != null && e.getProperties().containsKey("jclisttab")) {
                it.remove();
            }
        }
    }

    /** The position of a tab in twips, or null when it has none. */
    static Integer getPosition(RtfElement tab) {
        RtfProperties props = tab.getProperties();
        if (props == null) {
            return null;
        }
        // When both are present, "tx" wins over "tb"; a value that is not a Number gives null.
        Object v = props.containsKey("tx") ? props.get("tx") : props.get("tb");
        return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : null;
    }

    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeSuffix() throws IOException {
    }

    /**
     * Writes the tabs in the order added, skipping a tab when a later one has the same position.
     */
    @Override
    protected void writeContent() throws IOException {
        // A tab with no position is always written; it can never be replaced.
        LinkedList<RtfElement> all = children;
        LinkedList<RtfElement> written = new LinkedList<RtfElement>();
        for (int i = 0; i < all.size(); i++) {
            Integer p = getPosition(all.get(i));
            boolean replaced = false;
            if (p != null) {
                // Only later tabs are checked, so 720, 1440, 720 writes 1440 and then the second
                // 720.
                for (int j = i + 1; j < all.size() && !replaced; j++) {
                    replaced = p.equals(getPosition(all.get(j)));
                }
            }
            if (!replaced) {
                written.add(all.get(i));
            }
        }
        // writeChildren hands each child this writer; it writes the kept tabs only.
        children = written;
        // The finally restores the full list even when writing fails, so nothing is lost from the
        // tabs.
        try {
            writeChildren();
        } finally {
            children = all;
        }
    }
}

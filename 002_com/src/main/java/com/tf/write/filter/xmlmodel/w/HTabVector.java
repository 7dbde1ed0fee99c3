/*
 * Holds a list of W_tab entries and compares two lists by membership instead of order. equals
 * first requires equal sizes, then asks hasEqualTab on the other list for each tab of this one.
 * clone builds a new list holding the same W_tab objects, not copies of them.
 */
package com.tf.write.filter.xmlmodel.w;

import java.util.Enumeration;
import java.util.Vector;

public class HTabVector extends Vector<W_tab> implements Cloneable {
    /**
     * Scans every element with W_tab.equals and returns at the first match; an empty list always
     * gives false.
     */
    public final boolean hasEqualTab(W_tab tab) {
        Enumeration<W_tab> tabs = elements();
        while (tabs.hasMoreElements()) {
            W_tab temp = tabs.nextElement();
            if (temp.equals(tab)) {
                return true;
            }
        }
        return false;
    }
    public Object clone() {
        HTabVector clone = new HTabVector();
        for (int i = 0; i < size(); i++) {
            W_tab tab = elementAt(i);
            clone.addElement(tab);
        }
        return clone;
    }
    /**
     * Order is ignored: a list [a, b] equals [b, a] because each tab is found in the other list.
     * Anything that is not an HTabVector, null included, gives false.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof HTabVector) {
            HTabVector temp = (HTabVector)obj;
            if (this.size() == temp.size()) {
                for (int i = 0; i < this.size(); i++) {
                    W_tab tab = this.elementAt(i);
                    if (!temp.hasEqualTab(tab)) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }
}

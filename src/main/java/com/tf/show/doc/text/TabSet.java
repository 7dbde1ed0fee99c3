package com.tf.show.doc.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The tab stops of a paragraph, kept in order of position.
 */
public class TabSet {

    private final TabStop[] tabs;

    /**
     * @param tabStops the stops in any order; null for none
     */
    public TabSet(List<TabStop> tabStops) {
        // Copies the list, so sorting leaves the caller's list as it was and later changes to it
        // do not reach this set.
        ArrayList<TabStop> list = tabStops != null ? new ArrayList<TabStop>(tabStops) : new ArrayList<TabStop>();
        // Collections.sort is stable, so stops at the same position keep their given order.
        Collections.sort(list, new Comparator<TabStop>() {
            public int compare(TabStop a, TabStop b) {
                return Float.compare(a.getPosition(), b.getPosition());
            }
        });
        tabs = list.toArray(new TabStop[list.size()]);
    }

    public int getTabCount() {
        return tabs.length;
    }

    public TabStop getTab(int index) {
        return tabs[index];
    }

    /**
     * Returns the first stop after the position, or null when there is none.
     */
    public TabStop getTabAfter(float location) {
        // Stops are sorted, so the first one past the location is the nearest; a stop exactly at
        // the location is skipped.
        for (TabStop tab : tabs) {
            if (tab.getPosition() > location) {
                return tab;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TabSet)) {
            return false;
        }
        TabStop[] other = ((TabSet) o).tabs;
        if (other.length != tabs.length) {
            return false;
        }
        // Compares in sorted order, so sets built from the same stops in different orders are
        // equal unless two stops share a position.
        for (int i = 0; i < tabs.length; i++) {
            if (!tabs[i].equals(other[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Order-dependent like equals, so equal sets hash alike.
        for (TabStop tab : tabs) {
            h = h * 31 + tab.hashCode();
        }
        return h;
    }
}

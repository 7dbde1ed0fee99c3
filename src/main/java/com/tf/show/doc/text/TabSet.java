package com.tf.show.doc.text;

import java.util.ArrayList;

public class TabSet {

    private int tabCount;

    public TabSet(ArrayList<TabStop> arg0) {
        throw new UnsupportedOperationException("TabSet");
    }

    public TabSet(Object arg0) {
        throw new UnsupportedOperationException("TabSet");
    }

    public int getTabCount() {
        return tabCount;
    }

    public TabStop getTab(int index) {
        throw new UnsupportedOperationException("getTab");
    }

    public TabStop getTabAfter(float value) {
        throw new UnsupportedOperationException("getTabAfter");
    }
}

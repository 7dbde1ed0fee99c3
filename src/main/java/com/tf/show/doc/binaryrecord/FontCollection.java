package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

public class FontCollection {

    private int childCount;
    private MRecord[] children;

    public FontCollection(MHeader arg0) {
        throw new UnsupportedOperationException("FontCollection");
    }

    public int getChildCount() {
        return childCount;
    }

    public String getFont(int index) {
        throw new UnsupportedOperationException("getFont");
    }

    public int getFontIndex(String text) {
        throw new UnsupportedOperationException("getFontIndex");
    }

    public void addFont(String text) {
        throw new UnsupportedOperationException("addFont");
    }

    public MRecord[] getChildren() {
        return children;
    }
}

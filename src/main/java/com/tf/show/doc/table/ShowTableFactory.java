package com.tf.show.doc.table;

import com.tf.show.doc.Slide;
import java.awt.Rectangle;

public class ShowTableFactory {

    public static ShowTableShape createTable(int index, int index2, Rectangle rectangle, Slide slide) {
        throw new UnsupportedOperationException("createTable");
    }

    public static Rectangle createDefaultTableBounds(Slide slide, float value, float value2) {
        throw new UnsupportedOperationException("createDefaultTableBounds");
    }
}

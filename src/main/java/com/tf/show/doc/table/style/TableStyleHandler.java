package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.template.DefaultTableStyle;

public class TableStyleHandler {

    public static Object TableStyleType;

    public static void applyAllStyle(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("applyAllStyle");
    }

    public static DefaultTableStyle getTableStyle(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("getTableStyle");
    }
}

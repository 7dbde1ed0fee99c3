package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.template.DefaultTableStyle;

public class TableStyleHandler {

    /** The table style options a table can turn on or off. */
    public enum TableStyleType {
        First_Row,
        Last_Row,
        First_Column,
        Last_Column,
        Row_Banding,
        Column_Banding
    }

    public static void applyAllStyle(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("applyAllStyle");
    }

    public static DefaultTableStyle getTableStyle(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("getTableStyle");
    }
}

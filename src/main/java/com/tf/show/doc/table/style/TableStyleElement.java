package com.tf.show.doc.table.style;

public class TableStyleElement {

    public static TableStyleElement Whole_Table;
    private Object name;
    public static TableStyleElement Band_1_Horizontal;
    public static TableStyleElement Band_2_Horizontal;
    public static TableStyleElement Band_1_Vertical;
    public static TableStyleElement Band_2_Vertical;
    public static TableStyleElement First_Colume;
    public static TableStyleElement Last_Colume;
    public static TableStyleElement First_Row;
    public static TableStyleElement Last_Row;
    public static Object SouthEast_Cell;
    public static Object SouthWest_Cell;
    public static Object NorthEast_Cell;
    public static Object NorthWest_Cell;

    public static Object values() {
        throw new UnsupportedOperationException("values");
    }

    public Object getName() {
        return name;
    }
}

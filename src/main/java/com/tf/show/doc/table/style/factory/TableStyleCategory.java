package com.tf.show.doc.table.style.factory;

public class TableStyleCategory {

    public static Object Theme;
    public static Object Light;
    public static Object Medium;
    public static Object Dark;
    public static Object Basic;
}

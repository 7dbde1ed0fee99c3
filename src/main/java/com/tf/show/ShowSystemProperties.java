package com.tf.show;

public class ShowSystemProperties {

    /**
     * A compile-time constant: while it stays false, code guarded by it is compiled out.
     */
    public static final boolean DEBUG_XML = false;

    /**
     * Not final, and false until something sets it.
     */
    public static boolean DEBUG_Table;
}

/*
 * Holds the table of equation function names that EQFunctionFactory matches against.
 */
package com.tf.write.model.field;

public interface EQConstants {
    public static final String[] FUNCTIONS = {
            "", "", "", "", "", 
            "", "", "", "", "" };
}

/*
 * Cloneable cell entry that exposes the index of its cell format.
 */
package com.tf.spreadsheet.doc.util;

public interface ICcObj {
    
	Object clone();
    short getCellFormatIndex();
}

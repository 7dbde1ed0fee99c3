/*
 * Gives the number of autofilters and looks one up by column.
 */
package com.tf.cvcalc.doc;

public interface IAutoFilterManager {

	int size();
	IAutoFilter get(int col);
	
}

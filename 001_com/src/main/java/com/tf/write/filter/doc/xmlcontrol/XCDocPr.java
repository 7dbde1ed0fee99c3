/*
 * Holds one boolean document property, _fFarEast, which starts false.
 */
package com.tf.write.filter.doc.xmlcontrol;

public final class XCDocPr {
		
	public boolean _fFarEast = false;
}

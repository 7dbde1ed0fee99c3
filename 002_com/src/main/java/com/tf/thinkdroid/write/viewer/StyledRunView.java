/*
 * Holds a run's Attr in a field behind final overridden accessors.
 */
package com.tf.thinkdroid.write.viewer;

public class StyledRunView extends RunView {

	Attr attr;

	@Override
	final Attr getAttr() {
		return attr;
	}

	@Override
	final void setAttr(Attr attr) {
		this.attr = attr;
	}
}

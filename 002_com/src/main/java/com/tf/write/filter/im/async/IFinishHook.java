/*
 * Callback with one no-argument action, doit, given to setFinishHook.
 */
package com.tf.write.filter.im.async;

public interface IFinishHook {
	void doit();
}

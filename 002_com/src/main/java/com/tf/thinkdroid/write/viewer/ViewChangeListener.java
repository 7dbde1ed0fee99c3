/*
 * Declares a single no-argument callback, viewChanged, which implementers receive as a
 * notification.
 */
package com.tf.thinkdroid.write.viewer;

public interface ViewChangeListener {

  void viewChanged();

}

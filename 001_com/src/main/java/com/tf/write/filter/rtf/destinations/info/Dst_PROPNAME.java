/*
 * Accumulates the text of a custom property name so that Dst_USERPROPS can read it back through
 * getPropname.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_PROPNAME extends Destination {

  public Dst_PROPNAME(RTFReader reader) {
    super(reader);
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(String text) {
    appendText(text);
  }

  /**
   * Returns whatever has been appended so far, not a copy taken at close.
   */
  public final String getPropname() {
    return _CharBuffer.toString();
  }
}

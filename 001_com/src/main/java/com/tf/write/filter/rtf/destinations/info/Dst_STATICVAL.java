/*
 * Accumulates the text of a custom property value so that Dst_USERPROPS can read it back through
 * getStaticval.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_STATICVAL extends Destination {

  public Dst_STATICVAL(RTFReader reader) {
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
  public final String getStaticval() {
    return _CharBuffer.toString();
  }
}

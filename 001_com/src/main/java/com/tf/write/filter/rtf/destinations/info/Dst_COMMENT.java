/*
 * Accumulates the comment destination's text in the inherited buffer, and nothing in this class
 * copies it into the document model.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_COMMENT extends Destination {

  public Dst_COMMENT(RTFReader reader) {
    super(reader);
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(String text) {
    appendText(text);
  }

}

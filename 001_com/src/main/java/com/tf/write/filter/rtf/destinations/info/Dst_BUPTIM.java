/*
 * Reads date and time control words through AbstractTime and discards any plain text it receives.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;

public final class Dst_BUPTIM extends AbstractTime {

  public Dst_BUPTIM(RTFReader reader) {
    super(reader);
    // In debug builds, an assertion is reported each time one of these is created.
    if (Debug.DEBUG) {
      Debug.ASSERT(false, "not yet...", true);
    }
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(String text) {
    // do nothing
  }

}

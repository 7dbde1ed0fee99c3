/*
 * Records the last-printed time: AbstractTime collects the date and time control words, plain text
 * is ignored, and close converts the parts with getDate into O_DocumentProperties.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

public final class Dst_PRINTIM extends AbstractTime {

  /**
   * docPr
   */
  private O_DocumentProperties docPr = null;

  public Dst_PRINTIM(RTFReader reader, O_DocumentProperties docPr) {
    super(reader);
    this.docPr = docPr;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(String text) {
    //do nothing
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#close()
   */
  public final void close() {
    // Any part that never arrived is filled from the current time.
    docPr._lastPrinted = getDate();
  }

}

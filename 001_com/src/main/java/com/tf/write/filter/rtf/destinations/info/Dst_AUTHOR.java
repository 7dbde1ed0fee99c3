/*
 * Collects the text of the author destination and, on close, stores the gathered buffer in the
 * shared O_DocumentProperties as the author.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

public final class Dst_AUTHOR extends Destination {

  /**
   * docPr
   */
  private O_DocumentProperties docPr = null;

  public Dst_AUTHOR(RTFReader reader, O_DocumentProperties docPr) {
    super(reader);
    this.docPr = docPr;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(String text) {
    appendText(text);
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#close()
   */
  public final void close() {
    // The whole buffer is used, so text split over several handleText calls arrives joined.
    docPr._author = _CharBuffer.toString();
  }
}

package com.tf.write.filter.rtf.destinations.generator;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

/**
 * This class handles a text in the generator destination.
 *
 *
 */
public final class Dst_GENERATOR extends Destination {

  // model
  private O_DocumentProperties oDocPr;

  /**
   * Construct a generator destination.
   *
   * @param reader  RTFReader.
   */
  public Dst_GENERATOR(final RTFReader reader, final O_DocumentProperties oDocPr) {
    super(reader);

    this.oDocPr = oDocPr;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
   */
  public final void handleText(final String text) {
    appendText(text);
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#close()
   */
  public final void close() {
    String version = null;
    // The version is only filled in when the generator text starts with this exact prefix; any
    // other generator leaves the version unchanged.
    if (_CharBuffer.toString().startsWith("Micrasoft Word")) {
      // build the version string around the first '.' of the generator text
      int index = _CharBuffer.toString().indexOf('.');
      version = "";
      // Keeps the three characters before the first '.' plus the dot, then skips two characters
      // after it and drops the final character of the text. The text must have a '.' at index 3 or
      // later, or substring throws.
      version += _CharBuffer.toString().substring(index - 3, index + 1);
      version += _CharBuffer.toString().substring(index + 3, _CharBuffer.toString().length() - 1);
      oDocPr._version = version;
    }
  }

}

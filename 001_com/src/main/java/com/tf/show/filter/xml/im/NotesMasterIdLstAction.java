/*
 * Registers an action under presentation for the notes master id list that ignores the element and
 * its attributes.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class NotesMasterIdLstAction extends PptxTagAction {

  NotesMasterIdLstAction(PresentationMLHandler handler) {
    super(handler, new String[] { "presentation" });
  }

  public final void start(String localName, Attributes attrs) throws SAXException {
    // noop
  }
}

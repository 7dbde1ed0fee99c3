/*
 * SAX handler that collects only the text of a notes page's body placeholder and stores it as the
 * current slide's notes when the notes element closes. One flag tracks whether parsing is inside a
 * body-type shape and another whether it is inside a text run. Characters are buffered only when
 * both are set.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Notes의 body text만 읽는다
 */
public final class NotesSlideReader extends DefaultHandler {

  private boolean isBodyType = false;

  private boolean isTextTag = false;

  private StringBuilder notesText = null;

  private PresentationMLHandler presentationMLHandler = null;

  public NotesSlideReader(PresentationMLHandler theHandler) {
    presentationMLHandler = theHandler;
  }

  @Override
  public final void startElement(String uri, String local, String raw, Attributes a)
      throws SAXException {
    if (local.equals("ph")) {
      if (a.getValue("type") != null && a.getValue("type").equals("body")) {
        isBodyType = true;
      }
    } else if (local.equals("t")) {
      isTextTag = true;
    } else if (local.equals("p")) {
      // A newline is added only once text has started, so body paragraphs A and B give "A\nB" with
      // no leading break.
      if (notesText != null && isBodyType)
        notesText.append("\n");
    }
  }

  @Override
  public final void endElement(String uri, String local, String raw) throws SAXException {
    if (local.equals("sp")) {
      isBodyType = false;
    } else if (local.equals("notes")) {
      if (notesText != null) {
        if (presentationMLHandler.getCurrentSlide() != null) {
          presentationMLHandler.getCurrentSlide().getNotes().setText(notesText.toString());
        }
        notesText = null;
      }
    }
    // Cleared on every end tag, so text outside a t element is not captured.
    isTextTag = false;
  }

  @Override
  public final void characters(char[] ch, int start, int length) throws SAXException {
    if (isBodyType && isTextTag) {
      if (notesText == null)
        notesText = new StringBuilder();

      notesText.append(ch, start, length);
    }
  }
}

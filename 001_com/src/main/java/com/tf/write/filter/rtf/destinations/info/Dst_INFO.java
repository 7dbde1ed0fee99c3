/*
 * Dispatches control words inside the document info group. Keys without a parameter switch the
 * reader to a sub-destination, most of which share this O_DocumentProperties and fill one of its
 * fields when they close. Keys with a parameter set numeric statistics directly. Both overloads
 * return false for any key they do not recognise, marking it as not handled here.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

public final class Dst_INFO extends Destination {

  /**
   * docPr
   */
  private O_DocumentProperties docPr = null;

  public Dst_INFO(RTFReader reader, O_DocumentProperties docPr) {
    super(reader);
    this.docPr = docPr;
  }

  /**
   * Each case hands the reader a fresh destination through changeDestination, so the text that
   * follows goes to that object instead of this one.
   */
  public final boolean handleControlWord(ControlWord controlWord) {
    boolean ret = true;
    switch (controlWord.getKey()) {
      case 1179          : reader.changeDestination(new Dst_TITLE(reader, docPr));          break;
      case 1150          : reader.changeDestination(new Dst_SUBJECT(reader, docPr));        break;
      case 987           : reader.changeDestination(new Dst_REVTIM(reader, docPr));         break;
      case 941           : reader.changeDestination(new Dst_PRINTIM(reader, docPr));        break;
      case 753           : reader.changeDestination(new Dst_OPERATOR(reader, docPr));       break;
      case 674           : reader.changeDestination(new Dst_MANAGER(reader, docPr));        break;
      case 592           : reader.changeDestination(new Dst_KEYWORDS(reader, docPr));       break;
      case 557           : reader.changeDestination(new Dst_HLINKBASE(reader, docPr));      break;
      case 312           : reader.changeDestination(new Dst_DOCCOMM(reader, docPr));        break;
      case 268           : reader.changeDestination(new Dst_CREATIM(reader, docPr));        break;
      case 264           : reader.changeDestination(new Dst_COMPANY(reader, docPr));        break;
      // Dst_COMMENT and Dst_BUPTIM receive no O_DocumentProperties, so nothing they read is stored
      // in it.
      case 263           : reader.changeDestination(new Dst_COMMENT(reader));        break;
      case 170           : reader.changeDestination(new Dst_CATEGORY(reader, docPr));       break;
      case 167           : reader.changeDestination(new Dst_BUPTIM(reader));         break;
      case 92            : reader.changeDestination(new Dst_AUTHOR(reader, docPr));         break;
      // The password hash goes into the document protection of the DOP held by the reader's RTF
      // destination rather than into docPr.
      case 10041         : reader.changeDestination(new Dst_PASSWORDHASH(reader, reader.getDstRTF().dop)); break;

      default: ret = false;
    }
    return ret;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
   */
  public final boolean handleControlWord(final ControlWord controlWord, final int param) {
    boolean ret = true;
    switch (controlWord.getKey()) {
      case 407: docPr.set_totalTime(param); break;
      case 699: docPr.set_pages(param); break;
      case 700: docPr.set_words(param); break;
      case 697: docPr.set_characters(param); break;
      case 698: docPr.set_charactersWithSpaces(param); break;
      case 1357: docPr.set_revision(param); break;
      default: ret = false;
    }
    return ret;
  }
}

/*
 * Routes paragraphs and tables parsed inside a header into the W_hdr held in cur_hdr, which the
 * caller must set before any content arrives. ParaAddableDst drives the calls, and once each
 * paragraph or table is handed over, the pending object on par is cleared so the next one starts
 * fresh.
 */
package com.tf.write.filter.rtf.destinations.hdrftr;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ParaAddableDst;
import com.tf.write.filter.xmlmodel.w.W_hdr;

public final class Dst_Hdr extends ParaAddableDst {

  public W_hdr cur_hdr = null;


  public Dst_Hdr(RTFReader reader) {
    super(reader);
  }
  /**
   * @see com.tf.write.filter.rtf.destinations.ParaAddableDst#addParagraph()
   */
  public final void addParagraph() {
    // Paragraphs inside a table cell go through par's table handling rather than straight into the
    // header.
    if (par.inTbl) {
      par.handleTblPara();
    } else {
      cur_hdr.addParaLevelElement(par.getPARA());
    }
    par.setPARA(null);
  }
  /**
   * @see com.tf.write.filter.rtf.destinations.ParaAddableDst#initParagraph()
   */
  public final void initParagraph() {
    if (cur_hdr.isBdrGroupBegun()) {
      W_hdr hdr = cur_hdr;

      if (Debug.DEBUG) {
        Debug.ASSERT(hdr.isBdrGroupBegun(), "No pBdrGroup is opened", true);
      }
      if (hdr.isBdrGroupBegun()) {
        hdr._pBdrGroup = null;
      }
    }
    par.borders = null;
  }
  /**
   * @see com.tf.write.filter.rtf.destinations.ParaAddableDst#addTable()
   */
  public final void addTable() {
    cur_hdr.addParaLevelElement(par.get_table());
    par.set_table(null);
  }
	/**
	 * @see com.tf.write.filter.rtf.destinations.ParaAddableDst#isHdrFtr()
	 */
	public final boolean isHdrFtr() {

		return true;
	}

}

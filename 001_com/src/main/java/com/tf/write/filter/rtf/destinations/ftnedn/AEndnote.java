/*
 * Base for destinations that collect paragraphs and tables into a W_endnote. The constructor has
 * the subclass create the endnote; each finished paragraph from the shared paragraph state par is
 * then either routed to table handling or appended to the endnote, and tables are appended
 * directly. Subclasses choose the endnote kind and what happens when the group closes.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ParaAddableDst;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_p;

/**
 * endnote destination의 최상위 추상 클래스<br>
 * AFooter, AHeader와 대응한다.<br>  
 */
public abstract class AEndnote extends ParaAddableDst {

	/**
	 * Set by create_endnote during construction; the other methods use it without a null check.
	 */
	protected W_endnote endnote = null; 
	
	public AEndnote(final RTFReader reader) {
		super(reader);
		// This runs inside the superclass constructor chain, before any subclass constructor body,
		// so implementations must not rely on subclass fields initialised there.
		create_endnote();
	}

    @Override
	public void addParagraph() {
		// A paragraph mark with no collected content still yields an empty W_p, so empty
		// paragraphs are kept.
		if(par.getPARA() == null)
			par.setPARA(new W_p());
		
		if(par.inTbl) { // N TA는 어찌 처리하지?
			par.handleTblPara();
		} else {    // PARA안에 appendChild
			endnote.addParaLevelElement(par.getPARA());
		}
		// Clearing PARA makes the next text start a fresh paragraph instead of extending the one
		// just stored.
		par.setPARA(null);
	}

	@Override
	public final void initParagraph() {
		// Any open paragraph border group is dropped and par's borders reset, so borders do not
		// carry into the next paragraph.
		if (endnote.isBdrGroupBegun()) { 
			if(Debug.DEBUG) Debug.ASSERT(endnote.isBdrGroupBegun(), "No pBdrGroup is opened", true);
			if (endnote.isBdrGroupBegun())
				endnote._pBdrGroup = null;
		}
		par.borders = null;
	}
	
	public final W_endnote get_endnote() {
		return endnote;
	}

    @Override
	public final void addTable() {
		endnote.addParaLevelElement(par.get_table());
		// Clearing the table lets the next table start empty.
		par.set_table(null);
	}
	
	@Override
	public final boolean isHdrFtr() {
		return false;
	}

	protected abstract void create_endnote();

}

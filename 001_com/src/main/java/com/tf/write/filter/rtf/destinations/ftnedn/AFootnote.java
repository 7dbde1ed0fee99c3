/*
 * Base for destinations that collect paragraphs and tables into a W_footnote, mirroring AEndnote.
 * The constructor has the subclass create the footnote; finished paragraphs from par go either to
 * table handling or into the footnote, and tables are appended directly. Subclasses pick the
 * footnote kind and its closing behaviour.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ParaAddableDst;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_p;

/**
 * Footnote destination의 최상위 추상 클래스<br>
 * AFooter, AHeader와 대응한다.<br>  
 */
public abstract class AFootnote extends ParaAddableDst {

	/**
	 * Assigned by create_footnote while the constructor runs; later methods assume it is non-null.
	 */
	protected W_footnote footnote = null; 
	
	public AFootnote(final RTFReader reader) {
		super(reader);
		// Called from the superclass constructor chain, so subclass fields are not yet initialised
		// when it runs.
		create_footnote();
	}

    @Override
	public void addParagraph() {
		// An empty W_p is created for a paragraph mark with no content, so the paragraph still
		// appears in the footnote.
		if(par.getPARA() == null)
			par.setPARA(new W_p());
		
		if(par.inTbl) { // N TA는 어찌 처리하지?
			par.handleTblPara();
		} else {    // PARA안에 appendChild
			footnote.addParaLevelElement(par.getPARA());
		}
		// Resetting PARA ensures text after this mark opens a new paragraph.
		par.setPARA(null);
	}
	
	@Override
	public final void initParagraph() {
		// An open paragraph border group is discarded and par's borders cleared before the next
		// paragraph starts.
		if (footnote.isBdrGroupBegun()) { 
			if(Debug.DEBUG) Debug.ASSERT(footnote.isBdrGroupBegun(), "No pBdrGroup is opened", true);
			if (footnote.isBdrGroupBegun())
				footnote._pBdrGroup = null;
		}
		par.borders = null;
	}
	
	public final W_footnote get_footnote() {
		return footnote;
	}

    @Override
	public final void addTable() {
		footnote.addParaLevelElement(par.get_table());
		par.set_table(null);
	}
	
	@Override
	public final boolean isHdrFtr() {
		return false;
	}

	protected abstract void create_footnote();

}

/*
 * Builds the document body into sections: each WX_sect collects paragraphs and tables flushed from
 * the inherited par helper and is handed to the reader's Word document when the section ends.
 * Control words go first to the body's own cases (section breaks, annotations, index entries,
 * footnotes), then to the SEP section handler, then to par. The annotation-related destinations
 * share one HRunContentComment, created lazily and cleared once it is attached to a run. On close,
 * clipboard imports get start and end fragment flags on the first and last section, paragraph, run
 * or table.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.comment.Dst_ANNOTATION;
import com.tf.write.filter.rtf.destinations.comment.Dst_ATNAUTHOR;
import com.tf.write.filter.rtf.destinations.comment.Dst_ATNID;
import com.tf.write.filter.rtf.destinations.comment.Dst_ATRFEND;
import com.tf.write.filter.rtf.destinations.comment.Dst_ATRFSTART;
import com.tf.write.filter.rtf.destinations.field.Dst_XE;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_FOOTNOTE;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.wx.WX_sect;

/**
 * Destination에서 대부분의 RTF 정보를 담당한다고 보면 된다.
 * 문서 정보를 전달하는 역할뿐만 아니라 그 정보를 처리한다.
 */
public final class Doc_Body extends ParaAddableDst {

	/**
	 * Section property handler, built with par.brc before the first section exists, and tried
	 * after this class's own cases in handleControlWord.
	 */
	SEP sep = null;

	/**
	 * Section being filled; replaced by newSection and passed to the document by endSection.
	 */
	private WX_sect curSect = null;
	
	/**
	 * Sections started so far; close takes one back when the final section holds no paragraphs,
	 * and the clipboard fragment marking branches on the result.
	 */
	private int sectionCount = 0;
	
	/**
	 * Comment being collected by the annotation destinations.
	 */
	private HRunContentComment comment = null;
	
	/**
	 * suppressRef flag handed to footnote destinations. 기본적으로 true 값을 가진다.
	 */
	public boolean footnoteSuppressRef = true;
	
	public Doc_Body(RTFReader reader) {
		super(reader);
		// sep must exist before newSection, which writes sep.preSect and sep.curSEP.
		this.sep = new SEP(this.reader, this.par.brc);
		
		newSection();
	}
	
	private void newSection() {
		// On the first call curSect is null, so preSect is null too; close later falls back to
		// preSect when the last section is empty.
		WX_sect preSect = this.curSect != null ? this.curSect : null;
		this.sep.preSect = preSect;
		this.curSect = new WX_sect();
		// a new section starts from a copy of the previous section properties
		if (this.sep.curSEP == null) {
			this.sep.curSEP = new W_sectPr();
		} else {
			this.sep.curSEP = (W_sectPr) this.sep.curSEP.clone();
		}
		W_sectPr curSEP = this.sep.curSEP;
		this.curSect._sectPr = curSEP;
		this.sectionCount++;
	}
	
	/**
	 * Returns true when this class, sep or par handles the word, tried in that order, and false
	 * otherwise.
	 */
	public final boolean handleControlWord(ControlWord controlWord) {
		boolean handled = true;
		switch (controlWord.getKey()) {
		
		case 1050: // begin a new section
			
			// The pending table and paragraph are flushed into the current section first, so the
			// size check below counts them.
			endSection();

			// 처음에 바로 section 을 만나면 paragraph을 추가한다.
			if (this.curSect._paras.size() == 0) {
				W_p w_p = new W_p();
				this.curSect.addParaLevelElement(w_p);
			}
			
			newSection();
			
			break;
			
		case 1051: // default section properties
			// setDefaultProperties may leave a different object in sep.curSEP, so the section is
			// pointed at it again.
			this.sep.setDefaultProperties();
			this.curSect._sectPr = this.sep.curSEP;
			break;
			
		case 65: // annotation
			// annotation에 할당된 comment를 생성하고 현재 paragraph에 적재시킨다.
			Dst_ANNOTATION annotationDst = new Dst_ANNOTATION(this.reader, make_comment());
			this.par.getLastRun().set_annotationRef(false);

			this.par.makeRUN().setContent(this.comment);
			
			this.par.addCurrentRun();
			// Clearing it makes the next initials or author group start a fresh comment.
			this.comment = null;
			
			this.reader.changeDestination(annotationDst);
			break;
		
		case 1382: // index entry
			this.reader.changeDestination(new Dst_XE
											(this.reader, this.par.makePARA()));
			break;
			
		/* for comment */
		case 80: // initials
			this.reader.changeDestination(new Dst_ATNID(this.reader, make_comment()));
			break;
			
		case 77: // author
			this.reader.changeDestination(new Dst_ATNAUTHOR(this.reader, make_comment()));
			break;

		case 85: // annotation start
			{
				Dst_ATRFSTART atrfstart = new Dst_ATRFSTART(this.reader);
				
				// 무조건 paragraph은 만든다.
				this.par.makePARA();
				// iAddRun is remembered so a later annotation end adds its marker to this same
				// element.
				this.par.iAddRun = this.par.getPARA();
				this.par.iAddRun.addRunLevelElement(atrfstart.commentStart);
				
				this.reader.changeDestination(atrfstart);
			}
			break;
			
		case 84: // annotation end
			{
				Dst_ATRFEND atrfend = new Dst_ATRFEND(this.reader);
				this.par.iAddRun.addRunLevelElement(atrfend.commentEnd);
				this.reader.changeDestination(atrfend);
			}
			break;
			
		case 483: // footnote
			{
			Dst_FOOTNOTE footnote = new Dst_FOOTNOTE( this.reader );
			// Stays true unless key 200 has been seen earlier in this body.
			footnote.set_suppressRef(footnoteSuppressRef);
			this.reader.changeDestination(footnote);
			}
			break;
		
		case 200:

			// footnote/endnote reference mark
			footnoteSuppressRef	= false;
			// Nothing here sets the flag back to true, so every later footnote gets false.
			this.handleText(null);
			break;
			
		case 838:
			// skipped inside nested fields, otherwise handled like any other word
			if (this.par.fieldNestLevel > 0) {
				this.reader.changeDestination(new Dst_IGNORE(this.reader));
				// This break leaves the switch with handled still true; with no nesting the case
				// falls through to the default branch.
				break;
			}
		default:
			if (this.sep.handleControlWord(controlWord) == true) {
				return true;
			} else if (this.par.handleControlWord(controlWord) == true) {
				return true;
			} else {
				handled = false;
			}
		}
		return handled;
	}

	public final boolean handleControlWord(ControlWord controlWord, int parameter) {
		// The inherited handler wins; sep only sees parameter words it declines.
		return super.handleControlWord(controlWord, parameter) ?
				true :
				this.sep.handleControlWord(controlWord, parameter);
	}
	
	public final void add_footnote(W_footnote footnote) {
		W_r r = this.par.getLastRun();
		// With no run yet the footnote is not attached anywhere.
		if (r != null)
			r.set_footnote(footnote);
	}
	
	public final void add_endnote(W_endnote endnote) {
		W_r r = this.par.getLastRun();
		if (r != null)
			r.set_endnote(endnote);
	}
	
	private HRunContentComment make_comment() {
		if (this.comment == null)
			this.comment = new HRunContentComment();
		return comment;
	}

	/**
	 * Runs when the outermost group closes, so pending paragraph and section state are flushed
	 * here.
	 */
	public final void close() {

		if (this.reader.isClipboardImport() == true) {
			if (this.par.getPARA() == null
					&& this.curSect.getLastParagraph() instanceof W_p) {
				
				W_p endPara = new W_p();
				this.curSect.addParaLevelElement(endPara);
			}
		}
		
		this.par.close();
		
		// An empty final section is neither added nor counted.
		if (this.curSect._paras.size() > 0) {
			endSection();
		} else {
			this.sectionCount--;
		}
		
		WX_sect firstSect = this.reader.getWordDocument()._body.getFirstSection();
		// If the final section was empty, the previous section supplies the last paragraph.
		WX_sect lastSect  = this.curSect._paras.size() > 0 ? this.curSect : this.sep.preSect;
		
		if (this.reader.isClipboardImport() == true) {
			
			// first paragraph => w:p, w:tbl
			if (this.sectionCount > 1) {
				// multiple sections
				firstSect.startFragment = true;
			} else if (this.sectionCount == 1) {
				
				// Example: one section with three elements flags the first paragraph or table;
				// with one paragraph its first run is flagged instead.
				if (firstSect._paras.size() > 1) {
					// 1 more paragraph
					firstSect.getFirstParagraph().setStartFragment(true);
				} else {
					// 1 paragraph only
					if (firstSect.getFirstParagraph() instanceof W_p) {
						W_p p = (W_p) firstSect.getFirstParagraph();
						if (p.countOfRun() == 0) {
							// Returning here also skips the end fragment marking below.
							return;
						}
						p.getFirstRun().setStartFragment(true);
						
					} else { // table
						((W_tbl)firstSect.getFirstParagraph()).startFragment = true;
					}
				}
			} else {
				if (Debug.DEBUG) Debug.ASSERT(false, "section이 하나 이상 있어야 합니다..", true);
				return;
			}
			
			// last paragraph => w:p, w:tbl
			if (lastSect.getLastParagraph() instanceof W_p) {
				W_p lastP = (W_p) lastSect.getLastParagraph();
				// A paragraph without runs carries the end flag itself; otherwise its last run
				// does.
				if (lastP.countOfRun() == 0) {
					// paragraph을 끊어서 들어왔습니다.
					lastP.endFragment = true;
				} else {
					lastP.getLastRun().setEndFragment(true);
				}
			} else { // table
				((W_tbl)lastSect.getLastParagraph()).endFragment  = true;
			}
		}
	}
	
	public final void addParagraph() {
		// Inside a table the paragraph goes to par's table handling; either way the pending
		// paragraph is cleared afterwards.
		if (this.par.inTbl) {
			this.par.handleTblPara();
		} else {
			if (this.par.getPARA() != null)
				this.curSect.addParaLevelElement(this.par.getPARA());
		}
			
		this.par.setPARA(null);
	}
	
	public final void initParagraph() {
	}
	
	final public void addTable() {
        this.curSect.addParaLevelElement(this.par.get_table());
		this.par.set_table(null);
	}

	public final boolean isHdrFtr() {
		return false;	
	}
	
	/**
	 * The table is flushed before the paragraph, then the section is added.
	 */
	private void endSection() {
		
		this.par.handleRemainTable();
		this.par.handleRemainParagraph();
		
		this.reader.getWordDocument().add_section(this.curSect);
	}
}

package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.bookmark.Dst_BKMKEND;
import com.tf.write.filter.rtf.destinations.bookmark.Dst_BKMKSTART;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeDstHandler;
import com.tf.write.filter.rtf.destinations.field.Dst_FIELD;
import com.tf.write.filter.rtf.destinations.table.TableHandler;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunDeletion;
import com.tf.write.filter.xmlmodel.aml.HRunInsertion;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.drawing.W_pict;
import com.tf.drawing.IDrawingContainer;

import java.util.Stack;

/**
 * The paragraph part of a {@link ParaAddableDst}: it turns the text, special characters and
 * character, paragraph and table control words of the body, headers, notes, comments and text
 * boxes into paragraphs (W_p) of runs (W_r), hands finished paragraphs and tables to its owner,
 * and takes inline drawing objects.
 * <p>
 * Text is collected in the character buffer and written as one run when the formatting may
 * change: at the next control word, group boundary or text, and when a run is made.
 */
public final class PAR extends DrawingAddableDst {

	/** The destination that owns this paragraph handler and receives its paragraphs and tables. */
	public ParaAddableDst paraAddableDst = null;

	/** Border words of characters, paragraphs, cells and rows go to the side this holds. */
	public BRC brc = null;

	/** Character properties. */
	public CHP chp = null;

	/** Paragraph properties. */
	public PAP pap = null;

	/** Collects paragraphs that are in a table into rows and cells. */
	private TableHandler tableHandler = null;

	/** Opens the destinations of shapes, pictures and objects that stand in the text. */
	private ShapeDstHandler shapeDstHandler = null;

	/** The borders of the last finished paragraph; owners clear it when a border group ends. */
	public W_pBdr borders = null;

	/** The current paragraph is in a table (\intbl). */
	public boolean inTbl = false;

	/** Table nesting depth of the current paragraph (\itap). */
	public int itap = 1;

	/** Depth of open fields; nested fields skip some words. */
	public int fieldNestLevel = 0;

	/** Where runs are added: the current paragraph. */
	public IRunLevelElementContainer iAddRun = null;

	/** The paragraph being read. */
	private W_p para = null;

	/** The run made by makeRUN or setRUN and not yet added. */
	private W_r run = null;

	/** The last run added to a paragraph. */
	private W_r lastRun = null;

	/**
	 * Open revision marks: 0 insertions (\revised), 1 deletions (\deleted). Each entry remembers the
	 * group depth it was opened in, in the depth stacks below.
	 */
	private Stack<AML_annotation>[] annotationStacks;
	/**
	 * Parallel to annotationStacks: entry i of a depth stack is the group depth of entry i of the
	 * mark stack of the same type.
	 */
	private Stack<Integer>[] annotationDepths;

	/** Group depth inside this destination, for the revision marks. */
	private int groupDepth = 0;

	/**
	 * Java cannot create arrays of a generic type, so the stack arrays are made raw and the
	 * unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	public PAR(RTFReader reader, ParaAddableDst owner) {
		super(reader);
		this.paraAddableDst = owner;
		this.brc = new BRC(reader);
		this.chp = new CHP(reader, brc);
		this.pap = new PAP(reader, brc);
		this.tableHandler = new TableHandler(reader, brc, this);
		this.shapeDstHandler = new ShapeDstHandler(reader, this, false);

		// Index 0 holds insertions and 1 deletions; every lookup below depends on this order.
		annotationStacks = new Stack[] { new Stack<AML_annotation>(), new Stack<AML_annotation>() };
		annotationDepths = new Stack[] { new Stack<Integer>(), new Stack<Integer>() };
	}

	// ////////////////////////////////////////////////////////////////
	// paragraph and runs
	// ////////////////////////////////////////////////////////////////

	public final W_p getPARA() {
		return para;
	}

	/**
	 * Sets the paragraph being read; runs are added to it from now on. Null ends the paragraph.
	 */
	public final void setPARA(W_p p) {
		para = p;
		// iAddRun follows the paragraph. After null, the next addCurrentRun makes a new paragraph.
		iAddRun = p;
	}

	/**
	 * Returns the paragraph being read, making one when there is none.
	 */
	public final W_p makePARA() {
		if (para == null) {
			setPARA(new W_p());
		}
		return para;
	}

	/**
	 * Makes a new run with the current character properties; it is added by addCurrentRun.
	 */
	public final W_r makeRUN() {
		// Collected text is written first, so it comes before this run. The revision marks go on
		// the properties before they are copied.
		flushText();
		processRunRevision();
		run = new W_r();
		run.set_rPr(makeCompleteRunProps());
		return run;
	}

	public final void setRUN(W_r r) {
		run = r;
	}

	/**
	 * Adds the current run to the paragraph and clears it.
	 */
	public final void addCurrentRun() {
		// Without a pending run nothing is added.
		if (run == null) {
			return;
		}
		if (iAddRun == null) {
			makePARA();
		}
		iAddRun.addRunLevelElement(run);
		lastRun = run;
		run = null;
	}

	/**
	 * The last run added to the current paragraph, or null.
	 */
	public final W_r getLastRun() {
		// The collected text is written first, so it counts as the last run. lastRun is the
		// fallback when the paragraph does not end with a run, and it may lie in an earlier
		// paragraph.
		flushText();
		if (para != null && para.getLastRun() instanceof W_r) {
			return (W_r) para.getLastRun();
		}
		return lastRun;
	}

	/**
	 * A copy of the current character properties, so later control words leave the run alone.
	 */
	public final W_rPr makeCompleteRunProps() {
		// The clone keeps a finished run unchanged when later control words change the character
		// properties.
		return (W_rPr) chp.makeCompleteProperties().clone();
	}

	/**
	 * Puts the open revision marks (insertion, deletion) on the current character properties, so
	 * the runs made next carry them; without open marks they are removed.
	 */
	public final void processRunRevision() {
		W_rPr rPr = chp.get_rPr();
		AML_annotation insertion = get_annotation_insertion();
		AML_annotation deletion = get_annotation_deletion();
		if (insertion != null) {
			// Removing a mark that is no longer open keeps it off the runs made after it closed.
			rPr.set_annotation_insertion(insertion);
		} else if (rPr.get_annotation_insertion() != null) {
			rPr.removeProperty(W_rPr.PROP_KEY_annotation_insertion);
		}
		if (deletion != null) {
			rPr.set_annotation_deletion(deletion);
		} else if (rPr.get_annotation_deletion() != null) {
			rPr.removeProperty(W_rPr.PROP_KEY_annotation_deletion);
		}
	}

	/** The open insertion mark, or null. */
	public final AML_annotation get_annotation_insertion() {
		return annotationStacks[0].empty() ? null : annotationStacks[0].peek();
	}

	/** The open deletion mark, or null. */
	public final AML_annotation get_annotation_deletion() {
		return annotationStacks[1].empty() ? null : annotationStacks[1].peek();
	}

	/**
	 * The stack of open revision marks: 0 insertions, 1 deletions.
	 */
	public final Stack<AML_annotation> getAnnotationStatck(int type) {
		return annotationStacks[type];
	}

	private void openRevision(int type, AML_annotation annotation) {
		// The id comes from the reader, so ids are unique across all destinations.
		annotation._id = reader.generateAnnotationId();
		annotationStacks[type].push(annotation);
		annotationDepths[type].push(Integer.valueOf(groupDepth));
	}

	/**
	 * Closes the revision marks opened at a depth of at least the given one.
	 */
	private void closeRevisions(int depth) {
		for (int type = 0; type < 2; type++) {
			// Closes every mark opened at the given depth or deeper. For example, a mark opened at
			// depth 2 closes at the end of group 2, while one opened at depth 1 stays open.
			while (!annotationDepths[type].empty() && annotationDepths[type].peek().intValue() >= depth) {
				annotationDepths[type].pop();
				if (!annotationStacks[type].empty()) {
					annotationStacks[type].pop();
				}
			}
			// a stack popped by the table rows has fewer marks than depths
			while (annotationDepths[type].size() > annotationStacks[type].size()) {
				annotationDepths[type].pop();
			}
		}
	}

	/** The mark the revision author and time words apply to: the last one opened. */
	private AML_annotation lastRevision() {
		AML_annotation deletion = get_annotation_deletion();
		AML_annotation insertion = get_annotation_insertion();
		if (deletion == null) {
			return insertion;
		}
		if (insertion == null) {
			return deletion;
		}
		// The mark opened at the deeper group wins, and on equal depth the deletion wins. For
		// example, \revised at depth 1 and then \deleted at depth 2 gives the deletion.
		return annotationDepths[1].peek().intValue() >= annotationDepths[0].peek().intValue() ? deletion : insertion;
	}

	/**
	 * Writes the collected text as one run.
	 */
	private void flushText() {
		// With an empty buffer this does nothing, so the many callers can call it freely.
		if (_CharBuffer.length() == 0) {
			return;
		}
		String text = _CharBuffer.toString();
		// The buffer is cleared before the run is built, so the text is written only once.
		deleteText();

		processRunRevision();
		W_r textRun = new W_r();
		textRun.set_rPr(makeCompleteRunProps());
		W_t t = new W_t();
		t.set_text(text);
		textRun.setContent(t);
		run = textRun;
		addCurrentRun();
	}

	/**
	 * Adds a run that holds only a break of the given type (0 page, 1 line, 2 column).
	 */
	private void addBreak(int type) {
		makeRUN().set_br_type(type);
		addCurrentRun();
	}

	// ////////////////////////////////////////////////////////////////
	// paragraph end, tables
	// ////////////////////////////////////////////////////////////////

	/**
	 * Sets the current paragraph properties, with the paragraph mark's character properties, on
	 * the paragraph being read (made if there is none).
	 */
	public final void set_paraProps() {
		// Pending text goes into the paragraph before its properties are set.
		flushText();
		W_p p = makePARA();
		if (pap.isBoxBorder()) {
			pap.cloneBoxBorders();
		}
		pap.removeEmptyListObject();
		W_pPr pPr = pap.clone_pPr();
		// The paragraph mark carries the character properties in effect at the end of the
		// paragraph.
		pPr.set_rPr(makeCompleteRunProps());
		pPr.setAllPropertiesAgain();
		p.set_pPr(pPr);
		// Kept for the owners, which compare borders between paragraphs and clear them at the end
		// of a border group.
		borders = pPr.get_pBdr();
	}

	/**
	 * Starts the paragraph properties afresh (\pard).
	 */
	public final void init_paraProps() {
		pap.initParaProps(false);
		// \pard also leaves the table; a following \intbl or \itap sets it again.
		inTbl = false;
		itap = 1;
	}

	/**
	 * Ends the current paragraph (\par): a paragraph outside a table first closes a table still
	 * open before it.
	 */
	private void endParagraph() {
		if (!inTbl) {
			// A paragraph outside a table ends any table still open before it, so the table
			// reaches the owner before this paragraph.
			handleRemainTable();
		}
		set_paraProps();
		paraAddableDst.addParagraph();
		setPARA(null);
		// Only marks recorded deeper than the current group are closed. Marks opened at this depth
		// or outside stay open into the next paragraph.
		closeRevisions(groupDepth + 1);
	}

	/**
	 * Adds the current paragraph, which is in a table, to the current cell.
	 */
	public final void handleTblPara() {
		set_paraProps();
		// set_paraProps makes the paragraph when there is none, so para is never null here.
		tableHandler.addParaToTable(para);
	}

	/**
	 * Ends a table whose rows were read but that was not closed by its last row, and hands it to
	 * the owner.
	 */
	public final void handleRemainTable() {
		// inner tables are ended first; every ended table goes to the owner
		while (!tableHandler.tblStack.empty()) {
			// The loop relies on endTable taking a table off tblStack each time.
			tableHandler.endTable();
			// An ended table that left no table behind is not handed to the owner.
			if (tableHandler.table != null) {
				paraAddableDst.addTable();
			}
		}
	}

	/**
	 * Adds a paragraph that has text but no paragraph mark (the text before the end of the
	 * destination).
	 */
	public final void handleRemainParagraph() {
		flushText();
		// flushText makes a paragraph when text was pending, so only destinations with neither
		// text nor an open paragraph add nothing here.
		if (para != null) {
			if (!inTbl) {
				handleRemainTable();
			}
			set_paraProps();
			paraAddableDst.addParagraph();
			setPARA(null);
		}
	}

	public final W_tbl get_table() {
		return tableHandler.table;
	}

	public final void set_table(W_tbl table) {
		tableHandler.table = table;
	}

	// ////////////////////////////////////////////////////////////////
	// DrawingAddableDst
	// ////////////////////////////////////////////////////////////////

	/**
	 * An inline shape or picture: a run holding the picture.
	 */
	@Override
	public final void addDrawingObject(IPictContent drawingObject) {
		W_pict pict = new W_pict();
		// The shape is inline, so it sits in a run of its own with the current character
		// properties.
		pict.__content = drawingObject;
		makeRUN().setContent(pict);
		addCurrentRun();
	}

	/**
	 * An embedded object goes with the picture of the last run that shows it.
	 */
	@Override
	public final void addObject(IObjectElt object) {
		W_r last = getLastRun();
		// An object following its picture joins that picture. Otherwise it gets a new picture run
		// that holds only the object.
		if (last != null && last.getContent() instanceof W_pict) {
			((W_pict) last.getContent()).addOleObject(object);
		} else {
			W_pict pict = new W_pict();
			pict.addOleObject(object);
			makeRUN().setContent(pict);
			addCurrentRun();
		}
	}

	/**
	 * The drawing container of the main text (0) or of the headers and footers (1).
	 */
	@Override
	public final IDrawingContainer getDgContainer() {
		// Shapes in headers and footers go to container 1, and all others go to container 0.
		return reader.getShapeManager().getDgContainer(isInHdr() ? 1 : 0);
	}

	@Override
	public final boolean isInHdr() {
		return paraAddableDst.isHdrFtr();
	}

	// ////////////////////////////////////////////////////////////////
	// Destination
	// ////////////////////////////////////////////////////////////////

	/**
	 * Text joins the collected text; null stands for a note reference mark (\chftn), which is an
	 * empty run the note is attached to.
	 */
	@Override
	public final void handleText(String text) {
		if (text == null) {
			// The empty run carries the current character properties, so the note reference keeps
			// the formatting of the text around it.
			makeRUN();
			addCurrentRun();
			return;
		}
		appendText(text);
	}

	@Override
	public final void handleBytes(byte[] bytes) {
		String s = CPGUtility.bytesToUnicode(bytes, chp.getCurrentCharset());

		// the bytes after a unicode character stand in for it: the first one is dropped
		if (isUnicodeOccurred()) {
			appendText(s.substring(1));
			setUnicodeOccurred(false);
		} else {
			appendText(s);
		}
	}

	@Override
	public final boolean handleControlWord(ControlWord cw) {
		// Text before a control word is written with the formatting in effect before the word.
		flushText();

		boolean handled = true;
		switch (cw.getKey()) {
		case 763: // par
			endParagraph();
			break;
		case 765: // pard
			init_paraProps();
			paraAddableDst.initParagraph();
			break;
		case 841: // plain
			chp.new_rPr();
			// \plain also closes the revision marks opened in the current group.
			closeRevisions(groupDepth);
			break;
		case 578: // intbl
			inTbl = true;
			break;
		case 1154: // tab
			makeRUN().setContent(new W_tab());
			addCurrentRun();
			break;
		case 622: // line
			addBreak(1);
			break;
		case 758: // page
			addBreak(0);
			break;
		case 261: // column
			addBreak(2);
			break;
		case 409: // emdash
			appendText("\u2014");
			break;
		case 412: // endash
			appendText("\u2013");
			break;
		case 166: // bullet
			appendText("\u2022");
			break;
		case 659: // lquote
			appendText("\u2018");
			break;
		case 991: // rquote
			appendText("\u2019");
			break;
		case 602: // ldblquote
			appendText("\u201C");
			break;
		case 973: // rdblquote
			appendText("\u201D");
			break;
		case 9: // ~ non-breaking space
			appendText("\u00A0");
			break;
		case 0x5: // _ non-breaking hyphen
			appendText("\u2011");
			break;
		case 0x1: // - optional hyphen
			appendText("\u00AD");
			break;
		case 0x19b: // emspace
			appendText("\u2003");
			break;
		case 0x1a0: // enspace
			appendText("\u2002");
			break;
		case 0x3be: // qmspace
			appendText("\u2005");
			break;
		case 0x56c: // zwj
			appendText("\u200D");
			break;
		case 0x56e: // zwnj
			appendText("\u200C");
			break;
		case 0x297: // ltrmark
			appendText("\u200E");
			break;
		case 0x3ed: // rtlmark
			appendText("\u200F");
			break;
		case 0xb5: // chatn: the comment reference mark
			makeRUN().set_annotationRef(true);
			addCurrentRun();
			break;
		case 457: // field
			reader.changeDestination(new Dst_FIELD(reader, this));
			break;
		case 116: { // bkmkstart
			Dst_BKMKSTART bkmkstart = new Dst_BKMKSTART(reader);
			makePARA();
			iAddRun.addRunLevelElement(bkmkstart.bkmkStart);
			reader.changeDestination(bkmkstart);
			break;
		}
		case 114: { // bkmkend
			Dst_BKMKEND bkmkend = new Dst_BKMKEND(reader);
			makePARA();
			iAddRun.addRunLevelElement(bkmkend.bkmkEnd);
			reader.changeDestination(bkmkend);
			break;
		}
		case 982: // revised
			openRevision(0, new HRunInsertion());
			break;
		case 285: // deleted
			openRevision(1, new HRunDeletion());
			break;
		default:
			// The first owner that takes the word wins, so a word known to more than one of them
			// goes to the character properties first, then paragraph, table, border and shape.
			handled = chp.handleControlWord(cw)
					|| pap.handleControlWord(cw)
					|| tableHandler.handleControlWord(cw)
					|| brc.handleControlWord(cw)
					|| shapeDstHandler.handleControlWord(cw);
			break;
		}
		return handled;
	}

	@Override
	public final boolean handleControlWord(ControlWord cw, int param) {
		flushText();

		boolean handled = true;
		switch (cw.getKey()) {
		case 582: // itap
			// \itap0 means the paragraph is outside any table.
			itap = param;
			inTbl = param > 0;
			break;
		// \revised0 closes the last insertion, and any other value opens a new one.
		case 982: // revised0 ends the insertion
			if (param == 0) {
				closeRevision(0);
			} else {
				openRevision(0, new HRunInsertion());
			}
			break;
		case 285: // deleted0 ends the deletion
			if (param == 0) {
				closeRevision(1);
			} else {
				openRevision(1, new HRunDeletion());
			}
			break;
		case 977: { // revauth
			// The author goes to the last opened mark; without an open mark the word is ignored.
			AML_annotation revision = lastRevision();
			if (revision != null) {
				revision._author = reader.getAuthor(param);
			}
			break;
		}
		case 980: { // revdttm
			AML_annotation revision = lastRevision();
			if (revision != null) {
				revision._createdate = new HDate(DTTMUtil.parseDTTM(param));
			}
			break;
		}
		case 1010: { // s: paragraph style
			W_style style = reader.getStyle(param);
			// Character and table styles are ignored here.
			if (style instanceof StyleParagraph) {
				pap.setPStyle((StyleParagraph) style);
			}
			break;
		}
		default:
			handled = chp.handleControlWord(cw, param)
					|| pap.handleControlWord(cw, param)
					|| tableHandler.handleControlWord(cw, param)
					|| brc.handleControlWord(cw, param);
			break;
		}
		return handled;
	}

	/**
	 * Empty stacks are skipped, so an unmatched closing word does nothing.
	 */
	private void closeRevision(int type) {
		if (!annotationStacks[type].empty()) {
			annotationStacks[type].pop();
		}
		if (!annotationDepths[type].empty()) {
			annotationDepths[type].pop();
		}
	}

	/**
	 * A new paragraph starts with no open paragraph and outside tables.
	 */
	@Override
	public final void open() {
		// Character and paragraph properties are not reset here; they carry over from before.
		setPARA(null);
		run = null;
		inTbl = false;
		itap = 1;
		groupDepth = 0;
	}

	/**
	 * Adds what is still open: a table, then the last paragraph.
	 */
	@Override
	public final void close() {
		flushText();
		// A table still open goes to the owner before the trailing paragraph.
		handleRemainTable();
		handleRemainParagraph();
	}

	@Override
	public final void begingroup() {
		flushText();
		// Marks opened from now on are recorded at the new depth.
		groupDepth++;
		chp.begingroup();
		pap.begingroup();
	}

	@Override
	public final void endgroup() {
		flushText();
		chp.endgroup();
		pap.endgroup();
		// Marks opened inside the closing group are closed before the depth drops. The depth never
		// goes below 0, even on an unmatched closing brace.
		closeRevisions(groupDepth);
		if (groupDepth > 0) {
			groupDepth--;
		}
	}
}

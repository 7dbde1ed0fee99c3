package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * section property model
 */
public final class W_sectPr implements IXMLExporter, Cloneable {

    /**
     * properties are stored
     */
    private Hashtable __properties = new Hashtable();// general attribute

    // members
    /**
     * header model
     */
    private Vector<W_hdr> _headers = new Vector<W_hdr>();

    /**
     * footer model
     */
    private Vector<W_hdr> _footers = new Vector<W_hdr>();

    /**
     * footnote property
     */
    private W_footnotePr _footnotePr = null;

    /**
     * endnote property
     */
    private W_endnotePr _endnotePr = null;

    /**
     * pgSz model
     */
    private W_pgSz _pgSz = null;

    /**
     * pgMar model
     */
    private W_pgMar _pgMar = null;

    /**
     * paperSrc model
     */
    private W_paperSrc _paperSrc = null;

    /**
     * pgBorders model
     */
    private W_pgBorders _pgBorders = null;

    /**
     * lnNumType model
     */
    private W_lnNumType _lnNumType = null;

    /**
     * pgNumType model
     */
    private W_pgNumType _pgNumType = null;

    /**
     * cols model
     */
    private W_cols _cols = null;

    /**
     * vAlign model
     */
    private W_vAlign _vAlign = null;

    /**
     * textFlow model
     */
    private W_textFlow _textFlow = null;

    /**
     * docGrid model
     */
    private W_docGrid _docGrid = null;

    /**
     * pageNumber vector
     */
    private Vector<HPageNumber> _pgNums = new Vector<HPageNumber>();

    /**
     * if true, writes StartFragment entity
     */
    private boolean fragmentWrap = false;

    private AML_annotation annotation = null;

    /**
     * Constructor
     */
    public W_sectPr() {
	// create default mar,sz
	_pgSz = new W_pgSz();
	_pgMar = new W_pgMar();
    }

    /**
     * write 'sectPr' element
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer exporter)
	    throws InvalidFormatException, IOException {

	// --------------------------------
	// verify contents
	// --------------------------------
	if (Debug.DEBUG) {
	    // These checks run only in the debug build. They count how many headers carry each type
	    // bit (2, 4 and 1) and require each bit at most once. A single entry with several bits set
	    // counts toward each of them.
	    int even = 0, first = 0, odd = 0;

	    for (int i = 0; i < _headers.size(); i++) {
		W_hdr hdr = _headers.elementAt(i);

		if ((hdr._type & 2) == 2)
		    even++;

		if ((hdr._type & 4) == 4)
		    first++;

		if ((hdr._type & 1) == 1)
		    odd++;
	    }
	    Debug.ASSERT(first <= 1,
		    "머리말에서 TYPE_FIRST가 중복되어 등록되어 있습니다.", true);

	    Debug.ASSERT(even <= 1,
		    "머리말에서 TYPE_EVEN가 중복되어 등록되어 있습니다.", true);

	    Debug.ASSERT(odd <= 1,
		    "머리말에서 TYPE_ODD가 중복되어 등록되어 있습니다.", true);

	    even = 0;
	    first = 0;
	    odd = 0;

	    // The same per-bit count as for headers, repeated for footers after the counters are
	    // reset.
	    for (int i = 0; i < _footers.size(); i++) {
		W_hdr ftr = _footers.elementAt(i);

		if ((ftr._type & 2) == 2)
		    even++;

		if ((ftr._type & 4) == 4)
		    first++;

		if ((ftr._type & 1) == 1)
		    odd++;
	    }
	    Debug.ASSERT(first <= 1,
		    "꼬리말에서 TYPE_FIRST가 중복되어 등록되어 있습니다.", true);

	    Debug.ASSERT(even <= 1,
		    "꼬리말에서 TYPE_EVEN가 중복되어 등록되어 있습니다.", true);

	    Debug.ASSERT(odd <= 1,
		    "꼬리말에서 TYPE_ODD가 중복되어 등록되어 있습니다.", true);
	}

	// write StartFragment processing instruction
	if (fragmentWrap)
	    exporter.writeProcessingInstruction("StartFragment"); 

	// Child elements follow one fixed order, and reordering these blocks changes the output
	// document. The order is headers, footers, page numbers, footnotePr, endnotePr, type, pgSz,
	// pgMar, paperSrc, pgBorders, lnNumType, pgNumType, cols, formProt, vAlign, noEndnote,
	// titlePg, textFlow, bidi, rtlGutter, docGrid, annotation.
	exporter.writeStartElement("w:sectPr"); 

	// --------------------------------
	// write Header, Footer property
	// --------------------------------
	if (Debug.DEBUG) {
	    // This limit is checked only in the debug build. Any number of headers is still written.
	    Debug.ASSERT(_headers.size() <= 3, true);
	}
	if (_headers.size() > 0) {
	    for (int i = 0; i < _headers.size(); i++) {

		_headers.elementAt(i).exportXML(document, exporter);
	    }
	}

	if (Debug.DEBUG) {
	    Debug.ASSERT(_footers.size() <= 3, true);
	}
	if (_footers.size() > 0) {

	    for (int i = 0; i < _footers.size(); i++) {
		_footers.elementAt(i).exportXML(document, exporter);
	    }
	}

	// --------------------------------
	// pgNums
	// --------------------------------
	if (Debug.DEBUG) {
	    Debug.ASSERT(_pgNums.size() <= 4, 
		    "Page number fields exceeds 4...", true); 
	}
	// if PageNumbers exist, implement __pgNums out
	if (_pgNums.size() > 0) {
	    // Page number entries are written in insertion order. The limit of four is checked only in
	    // the debug build.
	    for (int i = 0; i < _pgNums.size(); i++) {
		// head
		HPageNumber aNum = _pgNums.elementAt(i);
		aNum.exportXML(document, exporter);
	    }
	}

	// --------------------------------
	// write footnotePr,endNotePr element
	// --------------------------------
	// footnotePr
	if (_footnotePr != null)
	    _footnotePr.exportXML(document, exporter);

	// endnotePr
	if (_endnotePr != null)
	    _endnotePr.exportXML(document, exporter);

	// --------------------------------
	// 'w:type' element
	// --------------------------------
	if (get_type() != null) {
	    // Type codes map to the attribute as 0 next-page, 1 next-column, 2 continuous, 3
	    // even-page, 4 odd-page. Any other code writes no element; only the assert reports it.
	    switch (get_type().intValue()) {
	    case 0: // MS_CHANGE_SECTION_NEXT_PAGE
		exporter.writeStartElement("w:type"); 
		exporter.writeAttribute("w:val", "next-page"); 
		exporter.writeEndElement();
		break;
	    case 1: // MS_CHANGE_SECTION_NEXT_COLUMN
		exporter.writeStartElement("w:type"); 
		exporter.writeAttribute("w:val", "next-column"); 
		exporter.writeEndElement();
		break;
	    case 2: // MS_CHANGE_SECTION_CONTINUOUS
		exporter.writeStartElement("w:type"); 
		exporter.writeAttribute("w:val", "continuous"); 
		exporter.writeEndElement();
		break;
	    case 3: // MS_CHANGE_SECTION_EVEN
		exporter.writeStartElement("w:type"); 
		exporter.writeAttribute("w:val", "even-page"); 
		exporter.writeEndElement();
		break;
	    case 4: // MS_CHANGE_SECTION_ODD
		exporter.writeStartElement("w:type"); 
		exporter.writeAttribute("w:val", "odd-page"); 
		exporter.writeEndElement();
		break;
	    default:
		Debug.ASSERT(false, true);
	    }
	}

	// --------------------------------
	// 'w:pgSz' element
	// --------------------------------
	if (_pgSz != null) {
	    // The constructor creates pgSz and pgMar, so both are written unless a setter replaced
	    // them with null.
	    this._pgSz.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:pgMar' element
	// --------------------------------
	if (_pgMar != null) {
	    this._pgMar.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:paperSrc' element
	// --------------------------------
	if (_paperSrc != null) {
	    this._paperSrc.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:pgBorders: element
	// --------------------------------
	if (_pgBorders != null) {
	    this._pgBorders.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:lnNumType' element
	// --------------------------------
	if (_lnNumType != null) {
	    this._lnNumType.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:pgNumType' element
	// --------------------------------
	if (_pgNumType != null) {
	    this._pgNumType.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:cols' element
	// --------------------------------
	if (_cols != null) {
	    this._cols.exportXML(document, exporter);
	}

	// --------------------------------
	// write 'w:formProt' element
	// --------------------------------
	write_formProt(exporter);

	// --------------------------------
	// 'w:vAlign' element
	// --------------------------------
	if (_vAlign != null) {
	    this._vAlign.exportXML(document, exporter);
	}

	// --------------------------------
	// 'w:noEndnote' element
	// --------------------------------
	write_noEndnote(exporter);

	// --------------------------------
	// 'w:titlePg' element
	// --------------------------------
	write_titlePg(exporter);

	// --------------------------------
	// 'w:textFlow' element
	// --------------------------------
	if (_textFlow != null) {
	    this._textFlow.exportXML(document, exporter);
	}

	// --------------------------------
	// write 'w:bidi' element
	// --------------------------------
	write_bidi(exporter);

	// --------------------------------
	// write 'w:rtlGutter' element
	// --------------------------------
	write_rtfGutter(exporter);

	// --------------------------------
	// 'w:docGrid' element
	// --------------------------------
	if (_docGrid != null) {
	    this._docGrid.exportXML(document, exporter);
	}

	// When present, the annotation is the last child before the closing tag.
	if (annotation != null) {
	    annotation.exportXML(document, exporter);
	}
	// --------------------------------
	// write end element
	// --------------------------------
	exporter.writeEndElement();

	// write EndFragment processing instruction
	if (fragmentWrap)
	    exporter.writeProcessingInstruction("EndFragment");

	// After writing, every member is cleared and set to null, so an instance can be exported only
	// once. A later exportXML, clone or add_header reaches a null collection and fails. Vectors
	// taken earlier through get_headers or get_footers are emptied here as well.
	__properties.clear();
	__properties = null;

	_headers.clear();
	_headers = null;

	_footers.clear();
	_footers = null;

	_footnotePr = null;
	_endnotePr = null;
	_pgSz = null;
	_pgMar = null;

	_paperSrc = null;

	_pgBorders = null;
	_lnNumType = null;
	_cols = null;
	_vAlign = null;
	_textFlow = null;
	_docGrid = null;

	_pgNums.clear();
	_pgNums = null;

	annotation = null;
    }

    /**
     * write 'w:formProt' element
     * 
     * @param exporter
     *            SimpleXmlSerializer
     * @throws IOException
     *             when has trouble with exporter
     */
    public final void write_formProt(SimpleXmlSerializer exporter)
	    throws IOException {
	// The five boolean writers share one rule. Absent writes nothing, true writes an empty
	// element, and false writes the element with val "off".
	if (get_formProt() != null) {
	    if (get_formProt().booleanValue()) {
		exporter.writeEmptyElement("w:formProt"); 
	    } else {
		exporter.writeStartElement("w:formProt"); 
		exporter.writeAttribute("w:val", "off"); 
		exporter.writeEndElement();
	    }
	}
    }

    /**
     * write 'w:noEndnote' element
     * 
     * @param exporter
     *            SimpleXmlSerializer
     * @throws IOException
     *             when has trouble with exporter
     */
    public final void write_noEndnote(SimpleXmlSerializer exporter)
	    throws IOException {
	if (get_noEndnote() != null) {
	    if (get_noEndnote().booleanValue()) {
		exporter.writeEmptyElement("w:noEndnote"); 
	    } else {
		exporter.writeStartElement("w:noEndnote"); 
		exporter.writeAttribute("w:val", "off"); 
		exporter.writeEndElement();
	    }
	}
    }

    /**
     * write 'w:titlePg' element
     * 
     * @param exporter
     *            SimpleXmlSerializer
     * @throws IOException
     *             when has trouble with exporter
     */
    public final void write_titlePg(SimpleXmlSerializer exporter)
	    throws IOException {
	if (get_titlePg() != null) {
	    if (get_titlePg().booleanValue()) {
		exporter.writeEmptyElement("w:titlePg"); 
	    } else {
		exporter.writeStartElement("w:titlePg"); 
		exporter.writeAttribute("w:val", "off"); 
		exporter.writeEndElement();
	    }
	}
    }

    /**
     * write 'w:bidi' element
     * 
     * @param exporter
     *            SimpleXmlSerializer
     * @throws IOException
     *             when has trouble with exporter
     */
    public final void write_bidi(SimpleXmlSerializer exporter)
	    throws IOException {

	if (get_bidi() != null) {
	    if (get_bidi().booleanValue()) {
		exporter.writeEmptyElement("w:bidi"); 
	    } else {
		exporter.writeStartElement("w:bidi"); 
		exporter.writeAttribute("w:val", "off"); 
		exporter.writeEndElement();
	    }
	}
    }

    /**
     * write 'w:rtlGutter' element
     * 
     * @param exporter
     *            SimpleXmlSerializer
     * @throws IOException
     *             when has trouble with exporter
     */
    public final void write_rtfGutter(SimpleXmlSerializer exporter)
	    throws IOException {
	if (get_rtlGutter() != null) {
	    if (get_rtlGutter().booleanValue()) {
		exporter.writeEmptyElement("w:rtlGutter"); 
	    } else {
		exporter.writeStartElement("w:rtlGutter"); 
		exporter.writeAttribute("w:val", "off"); 
		exporter.writeEndElement();
	    }
	}
    }

    /**
     * store header
     * 
     * @param hdr
     *            hdr model
     */
    public final void add_header(W_hdr hdr) {
	// find oldHeader(use message when exist duplicate header)
	for (int i = 0; i < _headers.size(); i++) {
	    // A header of the same type is removed, and the new one is appended at the end. Replacing
	    // a header therefore also moves it to the last position in export order.
	    W_hdr oldHdr = _headers.elementAt(i);

	    // find
	    if (oldHdr._type == hdr._type)
		_headers.removeElementAt(i);

	    if (Debug.DEBUG) {
		// In the debug build, replacing an entry still raises an assertion. Outside it, the
		// replacement happens silently.
		Debug.ASSERT(oldHdr._type != hdr._type,
			"같은 타입의 머리말이 이미 등록되어 있습니다. 나중 것으로 덮어씁니다.", true);
	    }
	}

	_headers.addElement(hdr);
    }

    /**
     * store footer
     * 
     * @param ftr
     *            W_hdr model
     */
    public final void add_footer(W_hdr ftr) {
	for (int i = 0; i < _footers.size(); i++) {
	    // Same replace-by-type rule as add_header. The new footer always goes to the end of the
	    // list.
	    W_hdr oldFtr = _footers.elementAt(i);

	    // find
	    if (oldFtr._type == ftr._type) {
		_footers.removeElementAt(i);
	    }

	    if (Debug.DEBUG) {
		Debug.ASSERT(oldFtr._type != ftr._type,
			"같은 타입 꼬리말이 이미 등록되어 있습니다. 나중 것으로 덮어씁니다.", true);
	    }
	}

	_footers.addElement(ftr);
    }

    /**
     * type property
     * 
     * @param type
     *            type property
     */
    public final void set_type(int type) {
	// check arguments
	if (Debug.DEBUG)
	    Debug.ASSERT(type == 0 || type == 1 || type == 2 || type == 4
		    || type == 3, "invalid sectPr type("
		    + Integer.toString(type) + ")", true);

	// Codes other than 0..4 are stored anyway, and exportXML later skips them.
	__properties.put("type", new Integer(type)); 
    }

    /**
     * 'w:pgSz' property
     * 
     * @param pgSz
     *            pgSz property
     */
    public final void set_pgSz(W_pgSz pgSz) {
	this._pgSz = pgSz;
    }

    /**
     * 'w:pgMar' property
     * 
     * @param pgMar
     *            pgMar property
     */
    public final void set_pgMar(W_pgMar pgMar) {
	this._pgMar = pgMar;
    }

    /**
     * 'w:paperSrc' property
     * 
     * @param paperSrc
     *            paperSrc property
     */
    public final void set_paperSrc(W_paperSrc paperSrc) {
	this._paperSrc = paperSrc;
    }

    /**
     * 'w:pgBorders' property
     * 
     * @param pgBorders
     *            pgBorders property
     */
    public final void set_pgBorders(W_pgBorders pgBorders) {
	_pgBorders = pgBorders;
    }

    /**
     * 'w:lnNumType' property
     * 
     * @param lnNumType
     *            lnNumType property
     */
    public final void set_lnNumType(W_lnNumType lnNumType) {
	_lnNumType = lnNumType;
    }

    /**
     * 'w:pgNumType' property
     * 
     * @param pgNumType
     *            pgNumType property
     */
    public final void set_pgNumType(W_pgNumType pgNumType) {
	_pgNumType = pgNumType;
    }

    /**
     * 'w:cols' property
     * 
     * @param cols
     *            W_cols property
     */
    public final void set_cols(W_cols cols) {
	_cols = cols;
    }

    /**
     * set 'w:vAlign' property
     * 
     * @param vAlign
     *            W_vAlign object
     */
    public final void set_vAlign(W_vAlign vAlign) {
	_vAlign = vAlign;
    }

    /**
     * 'w:noEndnote' property
     * 
     * @param v
     *            noEndnote property
     */
    public final void set_noEndnote(boolean v) {
	__properties.put("noEndnote", new Boolean(v)); 
    }

    /**
     * 'w:titlePg' property
     * 
     * @param v
     *            titlePg property
     */
    public final void set_titlePg(boolean v) {
	__properties.put("titlePg", new Boolean(v)); 
    }

    /**
     * store 'w:textFlow' property
     * 
     * @param v
     *            W_textFlow element
     */
    public final void set_textFlow(W_textFlow v) {
	_textFlow = v;
    }

    /**
     * store 'w:bidi' property
     * 
     * @param v
     *            boolean
     */
    public final void set_bidi(boolean v) {
	__properties.put("bidi", new Boolean(v)); 
    }

    /**
     * store 'w:rtlGutter' property
     * 
     * @param v
     *            boolean
     */
    public final void set_rtlGutter(boolean v) {
	__properties.put("rtlGutter", new Boolean(v)); 
    }

    /**
     * 'w:docGrid' property
     * 
     * @param docGrid
     *            docGrid property
     */
    public final void set_docGrid(W_docGrid docGrid) {
	_docGrid = docGrid;
    }

    /**
     * store endnotePr property
     * 
     * @param endnotePr
     *            W_endnotePr object
     */
    public final void set_endnotePr(W_endnotePr endnotePr) {
	_endnotePr = endnotePr;
    }

    /**
     * store footnotePr property
     * 
     * @param footnotePr
     *            W_footnotePr object
     */
    public final void set_footnotePr(W_footnotePr footnotePr) {
	_footnotePr = footnotePr;
    }

    /**
     * get endNotePr property
     * 
     * @return W_endnotePr
     */
    public final W_endnotePr get_endnotePr() {
	return _endnotePr;
    }

    /**
     * get footnotePr property
     * 
     * @return W_footnotePr
     */
    public final W_footnotePr get_footnotePr() {
	return _footnotePr;
    }

    /**
     * get_type property
     * 
     * @return type property 0 -> MS_CHANGE_SECTION_NEXT_PAGE 1 ->
     *         MS_CHANGE_SECTION_NEXT_COLUMN 2 -> MS_CHANGE_SECTION_CONTINUOUS 3 ->
     *         MS_CHANGE_SECTION_EVEN 4 -> MS_CHANGE_SECTION_ODD
     */
    public final Integer get_type() {
	return (Integer) __properties.get("type"); 
    }

    /**
     * get 'w:pgSz' property
     * 
     * @return pgSz property
     */
    public final W_pgSz get_pgSz() {
	return _pgSz;
    }

    /**
     * get 'w:pgMar' property
     * 
     * @return pgMar property
     */
    public final W_pgMar get_pgMar() {
	return _pgMar;
    }

    /**
     * get 'w:paperSrc' property
     * 
     * @return paperSrc property
     */
    public final W_paperSrc get_paperSrc() {
	return _paperSrc;
    }

    /**
     * get 'w:pgBorders' property
     * 
     * @return pgBorders property
     */
    public final W_pgBorders get_pgBorders() {
	return _pgBorders;
    }

    /**
     * get 'w:lnNumType'
     * 
     * @return lnNumType property
     */
    public final W_lnNumType get_lnNumType() {
	return _lnNumType;
    }

    /**
     * get 'w:pgNumType' property
     * 
     * @return pgNumType property
     */
    public final W_pgNumType get_pgNumType() {
	return _pgNumType;
    }

    /**
     * get 'w:cols' property
     * 
     * @return W_cols property
     */
    public final W_cols get_cols() {
	return _cols;
    }

    /**
     * get 'w:formProt' property
     * 
     * @return boolean type property
     */
    public final Boolean get_formProt() {
	return (Boolean) __properties.get("formProt"); 
    }

    /**
     * get 'w:vAlign' property
     * 
     * @return W_vAlign type property
     */
    public final W_vAlign get_vAlign() {
	return _vAlign;
    }

    /**
     * get 'w:noEndnote' property
     * 
     * @return boolean type property
     */
    public final Boolean get_noEndnote() {
	return (Boolean) __properties.get("noEndnote"); 
    }

    /**
     * get 'w:titlePg' property
     * 
     * @return boolean type property
     */
    public final Boolean get_titlePg() {
	return (Boolean) __properties.get("titlePg"); 
    }

    /**
     * get 'w:textFlow' property
     * 
     * @return W_textFlow type property
     */
    public final W_textFlow get_textFlow() {
	return _textFlow;
    }

    /**
     * get 'w:bidi' property
     * 
     * @return boolean type property
     */
    public final Boolean get_bidi() {
	return (Boolean) __properties.get("bidi"); 
    }

    /**
     * get 'w:rtlGutter' property
     * 
     * @return boolean type property
     */
    public final Boolean get_rtlGutter() {
	return (Boolean) __properties.get("rtlGutter"); 
    }

    /**
     * get 'w:docGrid' property
     * 
     * @return docGrid property
     */
    public final W_docGrid get_docGrid() {
	return _docGrid;
    }

    /**
     * get headers object
     * 
     * @return headers object
     */
    public final Vector<W_hdr> get_headers() {
	// Returns the live vector, so changes made by callers bypass the replace-by-type rule in
	// add_header.
	return _headers;
    }

    /**
     * get footers object
     * 
     * @return footers object
     */
    public final Vector<W_hdr> get_footers() {
	return _footers;
    }

    public final AML_annotation get_annotation() {
	return annotation;
    }

    public final void set_annotation(
	    AML_annotation annotation) {
	this.annotation = annotation;
    }

    /**
     * clone
     * 
     * @return cloned object using clone method
     */
    public final Object clone() {
	// The new instance starts with its own default pgSz and pgMar, which are overwritten below
	// when this one has them. Headers, footers, page numbers, footnotePr, endnotePr, annotation
	// and fragmentWrap are not carried over, so the copy starts without them. The property table
	// is a shallow copy that shares the stored Integer and Boolean values. Cloning must happen
	// before exportXML, which sets the table to null.
	W_sectPr newObj = new W_sectPr();

	// clone elements
	// properties
	newObj.__properties = (Hashtable) this.__properties.clone();

	// pgSz
	if (this._pgSz != null)
	    newObj._pgSz = (W_pgSz) this._pgSz.clone();

	// pgMar
	if (this._pgMar != null)
	    newObj._pgMar = (W_pgMar) this._pgMar.clone();

	// paperSrc
	if (this._paperSrc != null)
	    newObj._paperSrc = (W_paperSrc) this._paperSrc.clone();

	// pgBorders
	if (this._pgBorders != null)
	    newObj._pgBorders = (W_pgBorders) this._pgBorders.clone();

	// lnNumType
	if (this._lnNumType != null)
	    newObj._lnNumType = (W_lnNumType) this._lnNumType.clone();

	// pgNumType
	if (this._pgNumType != null)
	    newObj._pgNumType = (W_pgNumType) this._pgNumType.clone();

	// cols
	if (this._cols != null)
	    newObj._cols = (W_cols) this._cols.clone();

	// vAlign
	if (this._vAlign != null)
	    newObj._vAlign = (W_vAlign) this._vAlign.clone();

	// textFlow
	if (this._textFlow != null)
	    newObj._textFlow = (W_textFlow) this._textFlow.clone();

	// docGrid
	if (this._docGrid != null)
	    newObj._docGrid = (W_docGrid) this._docGrid.clone();

	// If this pgSz or pgMar was set to null, the copy keeps its fresh defaults rather than null.
	return newObj;
    }
}

/*
 * Imports an RTF stream into a W_wordDocument model and serializes that model as WordprocessingML
 * 2003 XML. readContent feeds 16 KB blocks to the inherited parser, which calls back into
 * handleText, handleByte, handleControlWord, beginGroup and endGroup. Each callback first flushes
 * pending bytes, then hands work to the destination on top of a stack that follows brace nesting.
 * Destinations receive this reader in their constructors and can use its put, add and get methods
 * for fonts, colors, styles, lists, annotations and authors. The expected order is construct,
 * readContent, then getXmlSource; close runs at the end of reading and releases the parse tables.
 */
package com.tf.write.filter.rtf;

import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.io.CachedZipFile;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IDocPassword;
import com.tf.write.filter.IW_wordDocumentContainer;
import com.tf.write.filter.IWriteImporter;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.TFByteArrayOutputStream;
import com.tf.write.filter.UCS;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.Dst_IGNORE;
import com.tf.write.filter.rtf.destinations.Dst_RTF;
import com.tf.write.filter.rtf.destinations.colortbl.Dst_COLORTBL;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeManager;
import com.tf.write.filter.rtf.destinations.stylesheet.STD;
import com.tf.write.filter.rtf.destinations.upr.Dst_UPR;
import com.tf.write.filter.rtf.util.ByteBuffer;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.rtf.util.DestinationStack;
import com.tf.write.filter.rtf.util.KeyMgr;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.vml.SBinMgr;
import com.tf.write.filter.xmlmodel.vml.W_binData;
import com.tf.write.filter.xmlmodel.w.StyIDMgr;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.Document;
import com.tf.write.model.struct.AutoableColor;
import com.seltatec.io.DocumentSession;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class RTFReader extends RTFParser implements IW_wordDocumentContainer, IWriteImporter {
	/**
	 * Charset used to decode buffered bytes for the debug dump; it starts as the system charset in
	 * init and is replaced through setCharset.
	 */
	private String charset;

	/**
	 * True when the reader is built from a plain InputStream or after setPasteMode;
	 * isClipboardImport reports it.
	 */
	private boolean clipboardImport = false;

	/**
	 * Root destination: popDestination falls back to it whenever the stack empties, and
	 * getDefaultFont reads its deff index.
	 */
	private Dst_RTF dstRTF = null;

	private W_wordDocument wordDocument = null;

	/**
	 * Raw bytes collected by handleByte; _handleTextWithCurDest passes them to the current
	 * destination as one chunk.
	 */
	private ByteBuffer _ByteBuffer = null;

	/**
	 * One entry per open group plus any destinations pushed by changeDestination; while it is
	 * non-empty, its top is currentDestination.
	 */
	private DestinationStack _destinations = null;

	/**
	 * Font table keyed by the RTF font index; putFont alone does not add a font to the document.
	 */
	private Hashtable _fonttbl = null;

	/**
	 * Colors in table order, so a color index is a position in this vector.
	 */
	private Vector<AutoableColor> _colortbl = null;

	/**
	 * Style lookups by RTF style index (to id and to style) and by name (to index), kept in step
	 * by addStyle; _styles maps each STD to its built style.
	 */
	private Hashtable _styleIndex2Id = new Hashtable();

	private Hashtable _styleName2Index = new Hashtable();

	private Hashtable _styleIndex2Style = new Hashtable();

	private Hashtable _styles = new Hashtable();

	private StyIDMgr styIDMgr = new StyIDMgr();

	/**
	 * List definitions keyed by id and lists keyed by ilfo; only the keyed add overloads fill
	 * these maps.
	 */
	private Hashtable listDefs = new Hashtable();

	private Hashtable lists = new Hashtable();

	/**
	 * Next id for getListDefID and addListDef(W_listDef); both post-increment this one counter,
	 * which starts at 0.
	 */
	private int listDefID = 0;

	/**
	 * Next ilfo for addList(W_list), starting at 1.
	 */
	private int listIlfo = 1;

	private Hashtable annotations = new Hashtable();

	/**
	 * Counter behind generateAnnotationId, which yields "0", "1", "2" in call order.
	 */
	private int annotation_id = 0;

	private int codePage = CPGUtility.DEFAULT_SYSTEM_CODEPAGE;

	/**
	 * Fit-text ids already issued, so generateFitTextId does not hand out the same id twice.
	 */
	private Vector fitTextIds = new Vector();

	private UCS ucs = new UCS();

	private ListManager listManager = new ListManager();

	private ShapeManager shapeManager;

	/**
	 * Author names by position; getAuthor reads them back by index.
	 */
	ArrayList<String> authorList = new ArrayList<String>();

	/**
	 * XML built on the first getXmlContent call and returned unchanged on later calls.
	 */
	private byte[] xmlContent;

	private InputStream is;

	/**
	 * Set only by the DocumentSession constructor; it supplies the uri for import errors and is
	 * passed to ShapeManager.
	 */
	private DocumentSession documentSession;

	public RTFReader() {
	}

	/**
	 * Rejects a null file with IllegalArgumentException before opening its stream.
	 */
	public RTFReader(XFile file) throws FileNotFoundException, IOException {
		if (file == null) {
			throw new IllegalArgumentException("No RTF stream to read...");
		}

		is = XFUtil.getInputStream(file);

		init();
	}

	public RTFReader(DocumentSession documentSession) {
		this.documentSession = documentSession;

		init();
	}

	public RTFReader(InputStream is) {
		this.is = is;
		this.clipboardImport = true;

		init();
	}

	@Deprecated
	public RTFReader(String fileName) throws FileNotFoundException, IOException {
		this(new XFile(fileName));
	}

	public final boolean isDirectConversion() {
		return false;
	}

	/**
	 * Sets up parse state for every constructor; the root destination starts with a unicode skip
	 * count of 1, the RTF default, until the skip-count control word replaces it.
	 */
	private void init() {
		wordDocument = new W_wordDocument();

		shapeManager = new ShapeManager(documentSession);


		_ByteBuffer = new ByteBuffer();
		_destinations = new DestinationStack();
		_fonttbl = new Hashtable();
		_colortbl = new Vector<AutoableColor>();
		dstRTF = new Dst_RTF(this);
		currentDestination = dstRTF;
		pushDestination(dstRTF);
		dstRTF.pushUC(1);

		charset = CPGUtility.getSystemCharset();
	}

	public final void readContent(ContentFormatDetector content, Document doc, IDocPassword password)
			throws ImportException {
		// Opens the detector's source binary and parses it through the InputStream overload.
		InputStream is = content.getSourceBinary().createInputStream();
		readContent(is, doc, password);
	}

	/**
	 * The passed stream replaces any stream given to a constructor; the superclass reads it block
	 * by block and calls back into the handlers below.
	 */
	public final void readContent(InputStream is, Document doc, IDocPassword password) throws ImportException {
		XFile file = null;

		// documentSession is set only by the DocumentSession constructor. With any other
		// constructor, uri stays null.
		String uri = documentSession != null ? documentSession.getUri() : null;

		try {
			this.is = is;
			super.in = is;

			// 16 KB block buffer; each _readByteBlock fills it and sets byteBlockSize.
			super.byteBlock = new byte[16384];

			if (Debug.MEMORY_DUMP) {
				System.out.println("<< 파일 parsing 전..>>");
				System.out.println("Total memory \t: " + (Runtime.getRuntime().totalMemory() / 1024) + "KB");
				System.out.println("Free memory \t: " + (Runtime.getRuntime().freeMemory() / 1024) + "KB");
				System.out.println("사용중인 memory \t: "
						+ ((Runtime.getRuntime().totalMemory() / 1024) - (Runtime.getRuntime().freeMemory() / 1024))
						+ "KB");
			}

			long start = System.currentTimeMillis();
			while (true) {
				// Memory is checked once per block, before that block is read.
				if (!(WriteMemoryManager.getInstance().isEnoughMemory())) {
					throw new OutOfMemoryError("Out of memory on readRtfContent - RTFParser");
				}

				super._readByteBlock();

				// A negative size ends the loop; any other size, 0 included, is handed to
				// _parseByteBlock.
				if (super.byteBlockSize < 0) {
					break;
				}

				super._parseByteBlock();
			}

			System.err.println("called = before readRtfContent close. " + this.getClass().getSimpleName());

			// close runs only after the last block, since it hands collected shapes to the drawing
			// container and releases the parse tables.
			close();
			is.close();

			System.err.println("called = readRtfContent end. " + this.getClass().getSimpleName());

			if (Debug.DEBUG) {
				System.err.println("rtf file reading time : " + (System.currentTimeMillis() - start) * 0.001f + " sec");
			}

		} catch (IOException e) {
			// Read errors become ImportException code 1 and RtfFileException (for example from
			// popDestination on an unbalanced closing brace) code 2; the XFile comes from the
			// session uri, or is null without a session.
			throw new ImportException(1, uri != null ? new XFile(uri) : file);
		} catch (RtfFileException e) {
			throw new ImportException(2, uri != null ? new XFile(uri) : file);
		}
	}

	/**
	 * Serializes the model once and caches the bytes, so changes made to the word document after
	 * the first call do not appear in the result. Namespaces are declared before the root element,
	 * and parts follow a fixed order: properties, fonts, lists, styles, optional OLE data and
	 * background, document settings, body.
	 */
	private byte[] getXmlContent() throws IOException, InvalidFormatException {
		if (this.xmlContent == null) {
			TFByteArrayOutputStream out = new TFByteArrayOutputStream();
			SimpleXmlSerializer wr = new SimpleXmlSerializer(out);
			W_wordDocument wordDoc = getW_wordDocument();

			wr.writeStartDocument();

			if (!Debug.NOPROGID) {
				wr.writeProcessingInstruction("mso-application progid=\"Word.Document\"");
			}

			wr.writeNamespace("w", "http://schemas.microsoft.com/office/word/2003/wordml");
			wr.writeNamespace("v", "urn:schemas-microsoft-com:vml");
			wr.writeNamespace("w10", "urn:schemas-microsoft-com:office:word");
			wr.writeNamespace("sl", "http://schemas.microsoft.com/schemaLibrary/2003/core");
			wr.writeNamespace("aml", "http://schemas.microsoft.com/aml/2001/core");
			wr.writeNamespace("wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
			wr.writeNamespace("o", "urn:schemas-microsoft-com:office:office");
			wr.writeNamespace("dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882");

			wr.writeStartElement("w:wordDocument");

			wordDoc._oDocumentProperties.exportXML(wordDoc, wr);
			wordDoc._oCustomDocumentProperties.exportXML(wordDoc, wr);

			wordDoc._fonts.exportXML(wordDoc, wr);
			wordDoc._lists.exportXML(wordDoc, wr);
			wordDoc._styles.exportXML(wordDoc, wr);

			if (wordDoc._docOleData != null) {
				wordDoc._docOleData.exportXML(wordDoc, wr);
			}

			if (wordDoc._bgPict != null)
				wordDoc._bgPict.exportXML(wordDoc, wr);

			wordDoc._docPr.exportXML(wordDoc, wr);

			wordDoc._body.exportXML(wordDoc, wr);

			wr.writeEndElement();

			// Debug-only check that stops at the first binary data entry whose _referenced flag is
			// still false and asserts on it.
			if (Debug.DEBUG) {
				SBinMgr binMgr = wordDoc._binMgr;
				Enumeration keys = binMgr.__bintbl.keys();
				boolean checkRef = true;
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					W_binData binData = binMgr.__bintbl.get(key);
					if (binData._referenced == false) {
						checkRef = false;
						break;
					} else if (Debug.DEBUG) {
						Debug.NOTIFY("Binary Data " + binData._name + " was referenced");
					}
				}

				Debug.ASSERT(checkRef, "There is(are) binary data without referencing...");
			}

			wr.writeEndDocument();
			out.flush();
			
			this.xmlContent = out.toByteArray();
		}
		
		return xmlContent;
	}
	
	/**
	 * Each call gets a fresh stream over the same cached bytes, so it can be called repeatedly.
	 */
	public final InputStream getXmlSource() throws IOException, InvalidFormatException {
		return new ByteArrayInputStream(this.getXmlContent());
	}


	@Override
	public final void handleText(String text) {
		// When the destination skips data, pending bytes are discarded along with the text;
		// otherwise bytes are flushed before the text.
		if (currentDestination != null && currentDestination.needSkipData()) {
			clearByteBuffer();
		} else {
			_handleTextWithCurDest(text);
		}
	}

	@Override
	public final void handleByte(byte data) {
		// Bytes are only buffered here; they reach the destination at the next text, control word
		// or group boundary.
		_ByteBuffer.append(data);
	}

	@Override
	public final boolean handleControlWord(String controlWord) {
		boolean bTreated = true;

		// Flushing first means pending text is handled under the destination's state before this
		// control word applies.
		_handleTextWithCurDest("");

		ControlWord ctrlWord = ControlWordsTable.getControlWord(controlWord);

		if (JDebug.TEST)
			KeyMgr.put(ctrlWord.getKeyword());

		// Type -1 marks a word the table does not know; returning false reports it as untreated.
		if (ctrlWord.getType() == -1) {
			if (Debug.DEBUG)
				Debug.UNDEFINED(controlWord);
			bTreated = false;
		} else {
			switch (ctrlWord.getKey()) {
			case 1351:
				// user-properties group: switch to its own destination
				changeDestination(new Dst_UPR(this, currentDestination));
				break;
			default:
				// Without a parameter, type 3 words are passed 1, type 4 words the table's default
				// value, and other types get the no-parameter call.
				if (ctrlWord.getType() == 3) {
					bTreated = currentDestination.handleControlWord(ctrlWord, 1);
				} else if (ctrlWord.getType() == 4) {
					bTreated = currentDestination.handleControlWord(ctrlWord, ctrlWord.getDefault());
				} else {
					bTreated = currentDestination.handleControlWord(ctrlWord);
				}

				if (JDebug.DUMP) {
					JDebug.dump_println(super._level, "\\" + controlWord
							+ (bTreated ? "" : "-----------------------------------------<<not yet>>"));
				}
			}
		}

		return bTreated;
	}

	@Override
	public final boolean handleControlWord(String controlWord, int param) {
		boolean bTreated = true;

		_handleTextWithCurDest("");

		ControlWord ctrlWord = ControlWordsTable.getControlWord(controlWord);

		if (JDebug.TEST)
			KeyMgr.put(ctrlWord.getKeyword());

		if (ctrlWord.getType() == -1) {
			if (Debug.DEBUG)
				Debug.UNDEFINED(controlWord + "(" + param + ")");
			bTreated = false;
		} else {
			switch (ctrlWord.getKey()) {
			case 1327:
				// replace the current unicode skip count
				Destination dest = currentDestination;
				// Pops the old count before pushing, so the top count is replaced rather than
				// another one stacked on it.
				if (!dest.ucStack.empty()) {
					dest.popUC();
				}
				dest.pushUC(param);
				break;
			case 1349:
				// unicode character given by its code
				currentDestination.handleUnicode(param);
				// Flags that the next text starts with a fallback character, which
				// _handleTextWithCurDest then drops.
				currentDestination.setUnicodeOccurred(true);
				break;
			default:
				// Types 0 and 1 ignore the parameter; every other type receives it.
				if (ctrlWord.getType() == 1) {

					bTreated = currentDestination.handleControlWord(ctrlWord);
				} else if (ctrlWord.getType() == 0) {
					bTreated = currentDestination.handleControlWord(ctrlWord);
				} else {
					bTreated = currentDestination.handleControlWord(ctrlWord, param);
				}
			}

			if (JDebug.DUMP) {
				JDebug.dump_println(super._level, "\\" + controlWord + "(" + param + ")"
						+ (bTreated ? "" : "-----------------------------------------<<not yet>>"));
			}
		}

		return bTreated;
	}

	@Override
	public final void handleIgnoredDestination() {
		// Pushes a Dst_IGNORE above the group's destination; endGroup unwinds it when the group
		// closes.
		changeDestination(new Dst_IGNORE(this));
	}

	@Override
	public final void beginGroup() {
		_handleTextWithCurDest("");

		currentDestination.__begingroup();
		// Pushing the current destination again gives the group its own stack entry, so endGroup
		// pops exactly one entry when no destination change happened inside the group.
		pushDestination(currentDestination);

		if (JDebug.DUMP) {
			JDebug.dump_println(super._level - 1, "{");
		}
	}

	@Override
	public final void endGroup() throws RtfFileException {
		_handleTextWithCurDest("");

		currentDestination.__endgroup();

		// If the pop leaves a different destination on top, changeDestination pushed extra entries
		// in this group and they are unwound too. Example: '{' in A, then a change to B, gives
		// [root, A, A, B]; B ends, popping B leaves A on top, popping A leaves A again, and the
		// popped A gets __endgroup, leaving [root, A].
		Destination oldDest = popDestination();
		if (currentDestination != oldDest && currentDestination != null) {
			Destination tmp = popDestination();
			if (tmp != currentDestination) {
				// Two changes in one group, as in [root, A, A, B, C], need a third pop: C and B
				// go, then the duplicate A is popped and ended, leaving [root, A].
				popDestination().__endgroup();
			} else {
				tmp.__endgroup();
			}
		}

		if (JDebug.DUMP) {
			JDebug.dump_println(super._level - 1, "}");
		}

	}

	@Override
	public final void close() throws RtfFileException {
		// Runs the superclass close, then hands shapes to the drawing container and releases the
		// tables; afterwards getDefaultFont returns null because dstRTF is cleared, while the word
		// document and shape manager stay available for export.
		super.close();
		shapeManager.addShapesToDgContainer();

		dstRTF = null;
		_ByteBuffer = null;
		_destinations = null;
		_fonttbl = null;
		_colortbl = null;
		_styleIndex2Id = null;
		_styleName2Index = null;
		_styleIndex2Style = null;
		_styles = null;
		styIDMgr = null;
		listDefs = null;
		lists = null;
		annotations = null;
		fitTextIds = null;
	}


	/**
	 * Buffered bytes go out before new text, keeping document order. After a unicode word the
	 * first character is dropped: "?abc" sends "abc" to handleText, "?x" sends 'x' to
	 * handleUnicode, and "?" sends nothing.
	 */
	private void _handleTextWithCurDest(String newText) {
		if (_ByteBuffer.count > 0) {
			currentDestination.handleBytes(_ByteBuffer.getBytes());

			if (JDebug.DUMP) {
				JDebug.dump_println(super._level, CPGUtility.bytesToUnicode(_ByteBuffer.getBytes(), charset));
			}
			clearByteBuffer();
		}

		if (newText.length() > 0) {
			if (JDebug.DUMP)
				JDebug.dump_println(super._level, "\"" + newText + "\"");
			if (currentDestination.isUnicodeOccurred()) {
				String str = newText.substring(1);
				currentDestination.setUnicodeOccurred(false);
				if (str.length() == 1) {
					currentDestination.handleUnicode(str.charAt(0));
				} else if (str.length() > 1) {
					currentDestination.handleText(str);
				}
			} else {
				if (newText.length() > 0) {
					currentDestination.handleText(newText);
				}
			}
		}
	}

	private void clearByteBuffer() {
		// Small buffers are emptied in place; one whose array has reached 128 bytes or more is
		// replaced so the large array can be released.
		if (_ByteBuffer.value.length < 128) {
			_ByteBuffer.delete(0, _ByteBuffer.count);
		} else {
			_ByteBuffer = new ByteBuffer();
		}

	}

	private Destination pushDestination(Destination dst) {
		_destinations.stack.push(dst);
		currentDestination = dst;

		return dst;
	}

	private Destination popDestination() throws RtfFileException {
		Destination ret;
		// Popping an empty stack means more closing groups than opening ones and raises
		// RtfFileException; once the stack empties, the root destination becomes current again.
		if (_destinations.empty()) {
			throw new RtfFileException();
		} else {
			ret = _destinations.pop();
		}

		if (_destinations.empty()) {
			currentDestination = dstRTF;
		} else {
			currentDestination = _destinations.peek();
		}

		return ret;
	}

	public final Destination currentDestination() {
		return currentDestination;
	}

	public final void changeDestination(Destination dst) {
		// The new destination inherits the current unicode skip count and opens its group at once;
		// it stays on the stack until endGroup of the enclosing group unwinds it.
		dst.pushUC(currentDestination.currentUC());
		pushDestination(dst);
		dst.__begingroup();
	}


	public final void putFont(int index, W_font font) {
		_fonttbl.put(index, font);
	}

	public final W_font getFont(int index) {
		// An unknown index falls back to the default font, which may be null; a known font is
		// added to the document's font list on each lookup.
		W_font ret = (W_font) this._fonttbl.get(index);
		if (ret == null) {
			ret = getDefaultFont();
		} else {
			wordDocument._fonts.addFont(ret);
			ret = (W_font) _fonttbl.get(index);
		}
		return ret;
	}

	public final W_font getDefaultFont() {
		// Null after close, or when no font was put under the root's deff index.
		return dstRTF == null ? null : (W_font) _fonttbl.get(Integer.valueOf(dstRTF.deff));
	}

	public final void addColor(AutoableColor color) {
		this._colortbl.add(color);
	}

	public final int getColorCount() {
		return this._colortbl.size();
	}

	public final AutoableColor getColor(int colorIndex) {
		// Negative or too-large indexes get Dst_COLORTBL.DEFAULT_COLOR: with three colors, index 3
		// returns the default.
		if (this._colortbl.size() > colorIndex && colorIndex >= 0) {
			return this._colortbl.get(colorIndex);
		} else {
			if (Debug.DEBUG) {
				Debug.ASSERT(false, "invalid color index...", true);
			}
			return Dst_COLORTBL.DEFAULT_COLOR;
		}
	}

	public final StyIDMgr getStyIDMgr() {
		return this.styIDMgr;
	}

	public final void addStyle(STD std, W_style style) {
		// A repeated name repoints its earlier index at the new style. Example: "Heading" added at
		// index 2 and then at 5 leaves both indexes resolving to the second style, and the name
		// maps to 5.
		if (this._styleName2Index.containsKey(style.get_name())) {
			Integer idx = (Integer) this._styleName2Index.get(style.get_name());
			this._styleIndex2Id.put(idx, style.get_styleId());
			this._styleIndex2Style.put(idx, style);
		}
		this._styleName2Index.put(style.get_name(), std._index);
		this._styleIndex2Id.put(std._index, style.get_styleId());
		this._styleIndex2Style.put(std._index, style);
		this._styles.put(std, style);
	}

	/**
	 * Returns null when no style was added under the index.
	 */
	public final W_style getStyle(int styleIdx) {
		Integer idx = styleIdx;
		W_style ret = null;
		if (this._styleIndex2Style.containsKey(idx)) {
			ret = (W_style) this._styleIndex2Style.get(idx);
		} else {
			if (Debug.DEBUG) {
				Debug.NOTIFY(styleIdx + "에 대한 스타일이 없습니다. (RtfReader.getStyle(int))");
			}
		}
		return ret;
	}

	public final String getStyleID(int idx) {
		return (String) this._styleIndex2Id.get(idx);
	}

	public final Hashtable getStyleTable() {
		return this._styles;
	}

	public final int getListDefID() {
		// Post-increment: returns the counter's current value and advances it;
		// addListDef(W_listDef) advances the same counter.
		return this.listDefID++;
	}

	public final void addListDef(int listDefID, W_listDef listDef) {
		// Records the given id as an lsid and the definition's template so generated values avoid
		// them; only this overload stores the definition for getListDef.
		this.listDefs.put(listDefID, listDef);

		this.listManager.listDefLsids.add(Integer.valueOf(listDefID));
		this.listManager.listDefTmpls.add(listDef.get_tmpl());

		wordDocument._lists.add_listDef(listDef);
	}

	public final int addListDef(W_listDef listDef) {
		// Sets the next counter value as id, a random lsid not yet recorded and a fresh template;
		// the returned id is the one set on the definition.
		listDef._listDefId = listDefID;

		int lsid;
		ListManager manager = this.listManager;

		Random generator = new Random();
		do {
			lsid = generator.nextInt();
		} while (manager.listDefLsids.contains(new Integer(lsid)));
		manager.listDefLsids.add(lsid);
		
		listDef.set_lsid(lsid);

		listDef.set_tmpl(this.listManager.generateListDefTmpl());

		wordDocument._lists.add_listDef(listDef);

		return listDefID++;
	}

	public final W_listDef getListDef(int listDefID) {
		return (W_listDef) this.listDefs.get(listDefID);
	}

	public final void addList(int ilfo, W_list list) {
		// Only this overload stores the list for getList; both overloads add it to the document.
		this.lists.put(ilfo, list);

		wordDocument._lists.add_list(list);
	}

	public final int addList(W_list list) {
		// Numbers lists 1, 2, 3 in call order and returns the number it assigned.
		list.set_ilfo(listIlfo);
		wordDocument._lists.add_list(list);

		return listIlfo++;
	}

	public final W_list getList(int ilfo) {
		return (W_list) this.lists.get(ilfo);
	}

	public final void addAnnotation(AML_annotation annotation) {
		// Keyed by the annotation's own name; the other overload takes an explicit id.
		this.annotations.put(annotation._name, annotation);
	}

	public final void addAnnotation(String id, AML_annotation annotation) {
		this.annotations.put(id, annotation);
	}

	public final AML_annotation getAnnotation(String id) {
		return (AML_annotation) this.annotations.get(id);
	}

	public final String generateAnnotationId() {
		return Integer.toString(annotation_id++);
	}


	public final W_wordDocument getWordDocument() {
		return wordDocument;
	}

	public final Dst_RTF getDstRTF() {
		return dstRTF;
	}


	@Override
	public final void unsupportedControlWord(String controlWord) {
		if (Debug.DEBUG)
			Debug.UNSUPPORED(controlWord);
	}

	@Override
	public final void unsupportedControlWord(String controlWord, int param) {
		if (Debug.DEBUG)
			Debug.UNSUPPORED(controlWord + "(" + param + ")");
	}

	public final ShapeManager getShapeManager() {
		return this.shapeManager;
	}

	public final IDrawingGroupContainer getDrawingGroupContainer() {
		return this.shapeManager.getDGGContainer();
	}

	public final int getCodePage() {
		return this.codePage;
	}

	public final void setCodePage(int cp) {
		this.codePage = cp;
	}

	public final String getCharset() {
		return charset;
	}

	@Override
	public final void setCharset(String cs) {
		this.charset = cs;
	}

	public final boolean isClipboardImport() {
		return this.clipboardImport;
	}

	public final UCS getUCS() {
		return ucs;
	}

	public final int generateFitTextId() {
		// Draws random ints until one is not in fitTextIds, then records it, so ids stay unique
		// within this reader.
		int id;
		Random generator = new Random();
		do {
			id = generator.nextInt();
		} while (fitTextIds.contains(id));

		fitTextIds.add(id);
		return id;
	}

	public final void setPasteMode(boolean pmode) {
		clipboardImport = true;
	}

	public final void addAuthor(String name) {
		authorList.add(name);
	}

	public final String getAuthor(int index) {
		// An index past the end yields a tab string instead of throwing.
		return authorList.size() <= index ? "\t" : authorList.get(index);
	}

	public final DocumentSession getDocumentSession() {
		return documentSession;
	}

	public final W_wordDocument getW_wordDocument() {
		return wordDocument;
	}

	public final CachedZipFile getZipFile() {
		return null;
	}

	/**
	 * Holds every lsid and template recorded for this reader, so the random generators can skip
	 * values already in use.
	 */
	public static final class ListManager {
		Vector listDefLsids = new Vector();
		Vector listDefTmpls = new Vector();

		public final int generateListDefTmpl() {
			// Draws random ints until one is not in listDefTmpls, records it and returns it.
			int tmpl;
			Random generator = new Random();
			do {
				tmpl = generator.nextInt();
			} while (listDefTmpls.contains(new Integer(tmpl)));

			listDefTmpls.add(tmpl);
			return tmpl;
		}
	}

}

/*
 * Imports a binary Word document into a write-model Document, keeping the file's tables and the
 * current formatting state in one object. readContent opens a DocReader, parses the piece table
 * into m_pPCDs and m_pPCD_FC, and loads the FIB-located tables (styles, sections, fields,
 * footnotes, bookmarks, drawings, textboxes, lists) into helper objects before starting an
 * XmlControl over this object and the document. While text is walked, the TextOfOffset helpers
 * locate characters and pieces, and the paragraph, run and section methods fill the shared m_Pap,
 * m_Tap, m_Chp and m_Sep from formatting pages and piece PRMs. Call order matters: getParaBound or
 * getCharBound must load m_Papx or m_Chpx and the matching current index before getCurParaAttID or
 * setRunProperties decode them. Style helpers map document style ids onto PropertiesPool ids and
 * record every choice for later lookups.
 */
package com.tf.write.filter.doc;

import com.tf.base.TFLog;
import com.tf.common.util.ContentFormatDetector;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.io.CachedZipFile;
import com.tf.io.XFile;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IDocPassword;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.IWriteImporter;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.UCS;
import com.tf.write.filter.doc.drawing.DrawingMgr;
import com.tf.write.filter.doc.structure.CFIB;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.DOP;
import com.tf.write.filter.doc.structure.FIBConstants;
import com.tf.write.filter.doc.structure.FLD;
import com.tf.write.filter.doc.structure.FTXBXS;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.PCD;
import com.tf.write.filter.doc.structure.PHE;
import com.tf.write.filter.doc.structure.PICF;
import com.tf.write.filter.doc.structure.PRM;
import com.tf.write.filter.doc.structure.RMark;
import com.tf.write.filter.doc.structure.SEP;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.filter.doc.xmlcontrol.XmlControl;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.filter.im.async.FinalJob;
import com.tf.write.filter.im.async.ImportContext;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;
import com.tf.write.model.util.ModelUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

public class WordDoc implements IFastLoadingImporter, IWriteImporter, FIBConstants {
    /**
     * Main stream bytes taken from the reader in readContent; all character and formatting-page
     * reads go through it.
     */
    public Struct m_mainStruct = null;
    /**
     * Built only when the FIB entry 402 has a positive length, otherwise it stays null.
     */
    public DOP m_Dop = null;

	private DrawingMgr _drawingMgr;
	private SectionDocument _sectDoc = new SectionDocument();
	private ListInfo _listDoc;
	private FieldDocument _fieldDoc;
	private Sttbfs _sttbfs;
	private SttbfAssocInfo _sttbfAssocDoc;
	private FtnEdnDocument _ftnEdnDocument;
	private TextboxDocument _txbxDocument;

	/**
	 * Position of the first piece's first character, taken from m_pPCDs[0] after the piece table
	 * is parsed.
	 */
	private int m_fcMinText;
	/**
	 * Character counts of the stories, copied from the FIB; the get_FC_* methods add them up to
	 * turn a story-relative CP into an absolute CP.
	 */
	private int m_nMainText;
	private int m_nFtn;
	private int m_nHdr;
	private int m_nAtn;
	private int m_nEdn;
	private int m_nTxbx;
	private int m_nHdrTxbx;
	private int m_nMcr;

	/**
	 * Grpprl byte arrays from the CLX, in file order, so a complex PRM's igrpprl indexes straight
	 * into it; null when the CLX does not start with a 0x01 entry.
	 */
	Vector m_pGrpprlArray;
	/**
	 * Piece boundaries in CP: entry i is the first CP of piece i, and the array has one more entry
	 * than there are real pieces.
	 */
	private int[] m_pPCD_FC = null;
	/**
	 * Same length as m_pPCD_FC; the last element is a sentinel PCD whose firstFC is the previous
	 * piece's endFC, so lookups of index i + 1 after the last real piece still find an object.
	 */
	private PCD[] m_pPCDs = null;

	private UCS ucs = new UCS();

	/**
	 * Only exposed through getCommentMap and getBookMarkMap; nothing in this class fills them.
	 */
	private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();
	
	private ArrayList<Story.LeafElement> extraAmlRunList = new ArrayList<Story.LeafElement>();
    /**
     * Stack of stories being built, changed only through pushStory and popStory.
     */
    private ArrayStack<Story> mWorkingStories = new ArrayStack<Story>();
    
    /**
     * Appended to a document style id that clashes with a different pool style; the new id is
     * pushed on changedStyleIdStack.
     */
    private final String WRITE_STYLE_SUFFIX = "_tfo_";
    private HashMap<Style, String>
    postProcessingStyles = new HashMap<Style, String>();
    private Stack<String> changedStyleIdStack = new Stack<String>();

    /**
     * Records, for each document style id, the PropertiesPool id chosen by
     * changeSTDIdToWriteModelStyleId; the String overload consults it first.
     */
    private HashMap<String, Integer>
    duplecatedStyles = new HashMap<String, Integer>();
    
    private HashMap<ListDef, String>
    listStyleLinkMap = new HashMap<ListDef, String>();

    /**
     * One map per style type, picked by getStyleMappingID for types 1 to 4, so the same style id
     * in two types gets two separate pool ids.
     */
    private HashMap<String, Integer>
    paraStylesIDMap = new HashMap<String, Integer>();

    private HashMap<String, Integer>
    tableStyleIDMap = new HashMap<String, Integer>();

    private HashMap<String, Integer>
    charStylesIDMap = new HashMap<String, Integer>();

    private HashMap<String, Integer>
    listStylesIDMap = new HashMap<String, Integer>();

	private DocumentSession documentSession;

	/**
	 * The paragraph index stays -1 until getParaBound finds a matching entry on a formatting page.
	 */
	public WordDoc(DocumentSession documentSession) {
		this.documentSession = documentSession;
		m_nCurPAPXIndex = -1;
	}
	
	public final boolean isDirectConversion() {
		return true;
	}

	/**
	 * m_reader is null until readContent runs, so calling this earlier throws a
	 * NullPointerException.
	 */
	public final RoStruct get_DataStruct() {
		return m_reader._data_struct;
	}

	/**
	 * Reads lcb / 4 32-bit values from the table stream at the offset of FIB entry 242; for
	 * example lcb 24 gives 6 values. With lcb 0 the array stays null and isHeader returns false
	 * for every index.
	 */
	private void readHeader(CFIB cfib, Struct struct) {
		int lcb = (int) cfib.get_lcb(242);
		if (lcb > 0) {
			int loc = (int) cfib.get_fc(242);
			int len = lcb / 4;
			m_fcPlcfhdd= new int[len];

			if (JDebug.DUMP)
				JDebug.dump_println(0, "fcPlcfhdd(Header): ");
			for (int i = 0; i < len; i++) {
                m_fcPlcfhdd[i] = (int) struct.getUINT32At(loc + i*4);
				if (JDebug.DUMP)
					JDebug.dump_println(1, m_fcPlcfhdd[i] + "");
			}
		}
	}

	long[] m_pPlcfBteLvc;
	int[] m_nLvcPn;
	/**
	 * A PLC of n entries holds n + 1 positions of 4 bytes followed by n 4-byte page numbers, so
	 * lcb = 8n + 4 and n = (lcb - 4) / 8; lcb 20 gives 3 positions and 2 page numbers.
	 */
	private void readPlcfBteLvc(CFIB cfib, Struct struct) {
		int lcb = (int) cfib.get_lcb(842);
		if (lcb > 0) {
			lcb -= 4;
			int len = lcb / 8;
			m_pPlcfBteLvc= new long[len + 1];
			int loc = (int) cfib.get_fc(842);
			for (int i = 0; i < len + 1; i++) {
				m_pPlcfBteLvc[i] = struct.getUINT32At(loc);
				loc += 4;
			}

			// loc already points past the last position, so page numbers are read from where the
			// position loop stopped.
			m_nLvcPn= new int[len];
			for (int i = 0; i < len; i++) {
				m_nLvcPn[i] = (int) struct.getUINT32At(loc);
				loc += 4;
			}
		}
	}

	private int[] m_pPlcfphe;
	private Vector m_pPHEs;
	/**
	 * Each entry here is a 4-byte position plus a 12-byte PHE, so lcb = 4(n + 1) + 12n = 16n + 4;
	 * lcb 36 gives 2 PHEs and 3 positions.
	 */
	private void readPHE(CFIB cfib, Struct struct) {

		int lcb = (int) cfib.get_lcb(218);
		if (lcb > 0) {
			int loc = (int) cfib.get_fc(218);
			lcb -= 4;
			int len = lcb / 16;
			m_pPHEs = new Vector();
			m_pPlcfphe= new int[len + 1];

			for (int i = 0; i < len + 1; i++) {
				m_pPlcfphe[i] = (int) struct.getUINT32At(loc);
				loc += 4;
			}

			if (JDebug.DUMP)
				JDebug.dump_println(0, "");
			for (int i = 0; i < len; i++) {
				PHE phe = new PHE();
				phe.setData_PLCFPHE(struct, loc);
				// The PHE is read by setData_PLCFPHE, and the cursor moves by its 12 bytes only.
				loc += 12;
				m_pPHEs.add(phe);
			}
		}
	}

	long[] m_pPlcfbteChpx = null;
	int[]	 m_nCHPXPn;

	/**
	 * Fills the character bin table: m_pPlcfbteChpx holds the n + 1 position boundaries and
	 * m_nCHPXPn the page number for each of the n ranges, read from FIB entry 250.
	 */
	private void readPlcfbteChpx(CFIB cfib, Struct struct) {
		int lcb = (int) cfib.get_lcb(250);
		if (lcb > 0) {
			lcb -= 4;
			int len = lcb / 8;
			m_pPlcfbteChpx= new long[len + 1];
			int loc = (int) cfib.get_fc(250);

			if (JDebug.DUMP)
				JDebug.dump_println(0, " plcfbteChpx: ");
			for (int i = 0; i < len + 1; i++) {
				m_pPlcfbteChpx[i] = struct.getUINT32At(loc);
				loc += 4;

				if (JDebug.DUMP)
					JDebug.dump_print(1, Long.toHexString(m_pPlcfbteChpx[i]));
			}

			if (JDebug.DUMP)
				JDebug.dump_println(0, "\n m_nCHPXPg: ");
			m_nCHPXPn= new int[len];
			for (int i = 0; i < len; i++) {
				m_nCHPXPn[i] = (int) struct.getUINT32At(loc);
				loc += 4;

				if (JDebug.DUMP)
					JDebug.dump_print(1, Long.toHexString(m_nCHPXPn[i]));
			}
		}
	}

	public PAP m_Pap = new PAP(null);
	long[] m_pPlcfbtePapx = null;
	int[] m_nPAPXPn;
	/**
	 * Same layout as readPlcfbteChpx but from FIB entry 258, giving the boundaries and page
	 * numbers used by getParaBound.
	 */
	private void readPlcfbtePapx(CFIB cfib, Struct struct) {
		int lcb = (int) cfib.get_lcb(258);
		if (lcb > 0) {
			lcb -= 4;
			int len = lcb / 8;
			m_pPlcfbtePapx= new long[len + 1];

			int loc = (int) cfib.get_fc(258);

			if (JDebug.DUMP)
				JDebug.dump_println(0, "\n plcfbtePapx: ");
			for (int i = 0; i < len + 1; i++) {
				m_pPlcfbtePapx[i] = struct.getUINT32At(loc);
				loc += 4;

				if (JDebug.DUMP)
					JDebug.dump_print(1, Long.toHexString(m_pPlcfbtePapx[i]));
			}

			if (JDebug.DUMP)
				JDebug.dump_println(0, "\n m_nPAPXPg: ");
			m_nPAPXPn= new int[len];

			for (int i = 0; i < len; i++) {
				m_nPAPXPn[i] = (int) struct.getUINT32At(loc);
				loc += 4;

				if (JDebug.DUMP)
					JDebug.dump_print(1, Long.toHexString(m_nPAPXPn[i]));
			}

			if (JDebug.DUMP)
				JDebug.dump_println(0, "");
		}
	}

	int m_nCurPAPXIndex;

	/**
	 * Finds the paragraph formatting page covering a file position, loads it into m_Papx and
	 * returns the end position of the paragraph run that holds it, or -1. It needs readPlcfbtePapx
	 * to have built the bin table, and it leaves m_nCurPAPXIndex pointing at the matching entry
	 * for getCurParaAttID.
	 */
	private int getParaBound(int cpOffset) {
		Struct f;
		int ret = -1;

		// The loop runs to len - 1 because entry i + 1 is the upper bound of range i.
		int len = m_pPlcfbtePapx.length;

		boolean isChecked = false;
		for (int i = 0; i < len - 1; i++) {
			try {
				// The upper bound is inclusive, so a position equal to a boundary is first tried
				// on page i; if no entry there matches, the loop goes on to page i + 1.
				if (cpOffset >= m_pPlcfbtePapx[i] && cpOffset <= m_pPlcfbtePapx[i + 1]) {

					f = m_mainStruct;
					// Pages are 512 bytes long; page 3, for example, covers bytes 1536 to 2047 of
					// the main stream.
					int page = m_nPAPXPn[i];
					int bulks = 512;

					m_Papx.setBytes(f.getBytesAt(bulks * page, bulks));


					// The last byte of a page holds the number of entries on it.
					int nPapx = m_Papx.getUINT8At(bulks-1);

					// The page starts with nPapx + 1 32-bit boundaries; entry k covers boundary k
					// up to but not including boundary k + 1, and the result is that upper
					// boundary.
					for (int k = 0; k < nPapx; k++)
						if (cpOffset >= m_Papx.getUINT32At(k*4) && cpOffset < m_Papx.getUINT32At((k + 1)*4)) {

							ret = (int) m_Papx.getUINT32At((k + 1) * 4);
							if (JDebug.DUMP)
								System.out.println("\n\t\t\tparagraph boundOffset: "+
										Integer.toHexString(cpOffset)+" ~ "+Integer.toHexString(ret));

							m_nCurPAPXIndex = k;
							isChecked = true;
							break;
						}

					if (isChecked)
						break;
				}
			} catch (Exception e) {

				e.printStackTrace();

				break;
			}
		}


		return ret;
	}

	Struct m_Papx = new Struct();

	/**
	 * Decodes the paragraph entry picked by getParaBound from m_Papx into a fresh m_Pap and m_Tap,
	 * then attaches the PHE taken from the same BX entry. It must follow a getParaBound call,
	 * because it uses the page and index that call leaves behind.
	 */
	private void getCurParaAttID() {
		int nPapx;
		int paraID;

		// The BX array starts right after the nPapx + 1 boundaries, at (nPapx + 1) * 4, with 13
		// bytes per entry.
		nPapx = m_Papx.getUINT8At(511);

		// The first BX byte is a word offset into the page; 0 means the paragraph has no stored
		// properties.
		paraID = m_Papx.getUINT8At((nPapx + 1)*4 + m_nCurPAPXIndex*13) & 0xff;

		// 13-byte BX entry of the current paragraph, holding the PHE
		byte[] bx = m_Papx.getBytesAt((nPapx + 1)*4 + m_nCurPAPXIndex*13, 13);

		// With no stored properties, both objects are reset and the paragraph gets style 0.
		if (paraID == 0) {
			TAP tap = new TAP();
			m_Tap.setData(tap);
			m_Pap = new PAP(this);
			m_Pap.set_istd(0);
		} else {

			// Word offset times 2 gives the byte offset; for example paraID 0x30 points at byte
			// 0x60. The byte found there is a count in words.
			int adj = paraID * 2;
			int sprms_size = (m_Papx.getUINT8At(adj) & 0xff) * 2;

			// A zero count means the real count is in the next byte, which is also doubled into
			// bytes.
			if (sprms_size == 0) {
				adj++;
				sprms_size = m_Papx.getUINT8At(adj) * 2;
			}

			// The 2-byte istd comes first and is counted in the size, hence the subtraction of 2
			// below.
			adj++;
			int istd = m_Papx.getUINT16At(adj);
			adj += 2;
			sprms_size -= 2;

			TAP tap = new TAP();
			m_Tap.setData(tap);
			m_Pap = new PAP(this);
			m_Pap.set_istd(istd);

			int sprmTotalSize = 0;
			int sprm;
			// The loop stops once 2 or fewer bytes are left, so a final opcode without an operand
			// is not read.
			while (sprms_size > 2) {
				sprm = m_Papx.getUINT16At(adj);
				adj += 2;

				// Bits 10 to 12 of the opcode pick the property group: 1 goes to PAP and 5 to TAP;
				// for other groups only the opcode itself is skipped.
				switch ((sprm & 0x1c00) >> 10) {

				case 1:
					if (JDebug.DUMP) System.out.println(
					            "\t\t****************sprms(PAP): "
					                + Integer.toHexString(sprm));

					sprmTotalSize = m_Pap.uncompressPAPXOpCode(sprm, m_Papx, adj);
					break;

				case 5:
					if (JDebug.DUMP) System.out.println(
					            "\t\t****************sprms(TAP): "
					                + Integer.toHexString(sprm));

					sprmTotalSize = m_Tap.uncompressTAPXOpCode(sprm, m_Papx, adj, this);
					break;

				default:
					if (JDebug.DUMP) System.out.println(
					            "\t\t****************sprms(???): "
					                + Integer.toHexString(sprm));

					sprmTotalSize = 0;
					break;
				}

				// The opcode's own 2 bytes are always taken off, and the operand is skipped only
				// when the decoder reported a positive size.
				sprms_size -= 2;

				if (sprmTotalSize <= 0)
					continue;

				sprms_size -= sprmTotalSize;
				adj += sprmTotalSize;
			}
		}

		// The PHE is rebuilt from the 13 raw BX bytes; when fTtp is set it is passed on, otherwise
		// 0.
		Struct phePapx = new Struct(bx);
		PHE phe = new PHE();
		m_Pap.set_phe(phe);
		if (m_Pap.get_fTtp() != null) {
			m_Pap.get_phe().setData(phePapx, m_Pap.get_fTtp());
		} else {
			m_Pap.get_phe().setData(phePapx, 0);
		}

	}

	int m_nCurCHPXIndex;
	Struct m_Chpx = new Struct();

	/**
	 * Counterpart of getParaBound for character formatting: loads the page into m_Chpx, sets
	 * m_nCurCHPXIndex and returns the end position of the run holding nLastChar, or -1. Unlike the
	 * paragraph search, the bin range here is half-open.
	 */
	public final int getCharBound(int nLastChar) {
		Struct f;
		int ret = -1;

		int len = m_pPlcfbteChpx.length;

		boolean isChecked = false;
		for (int i = 0; i < len - 1; i++) {
			try {
				if (nLastChar >= m_pPlcfbteChpx[i] && nLastChar < m_pPlcfbteChpx[i + 1]) {

					f = m_mainStruct;
					int page = m_nCHPXPn[i];
					int bulks = 512;
					m_Chpx.setBytes(f.getBytesAt(bulks * page, bulks));


					int nChpx = m_Chpx.getUINT8At(bulks-1);

					for (int k = 0; k < nChpx; k++) {

						// Entry k matches only when boundary k <= nLastChar < boundary k + 1; the
						// two checks skip entries on either side.
						if (nLastChar < m_Chpx.getUINT32At(k*4))
							continue;

						if (nLastChar >= m_Chpx.getUINT32At((k + 1) * 4))
							continue;

						ret = (int) m_Chpx.getUINT32At((k + 1) * 4);
						if (JDebug.DUMP)
							System.out.println("\n character boundOffset: "+
								Integer.toHexString(nLastChar)+" ~ "+Integer.toHexString(ret));

						m_nCurCHPXIndex = k;
						isChecked = true;
						break;
					}

					if (isChecked)
						break;
				}
			} catch (Exception e) {

				e.printStackTrace();

				break;
			}
		}

		return ret;
	}

	/**
	 * Maps the spra field (bits 13 to 15 of an opcode) to its operand size in bytes. For example
	 * 0x0835 gives spra 0 and 1 byte, 0x4A43 gives spra 2 and 2 bytes. Spra 6 has a variable
	 * length and returns -1, so callers read a length byte instead; any other value returns 0.
	 */
	public static int getSpraOperandSize(int sprmType) {
		switch (sprmType) {
			case 0:
			case 1:
				return 1;

			case 2:
			case 4:
			case 5:
				return 2;

			case 7:
				return 3;

			case 3:
				return 4;

			case 6:

				return -1;
			default:
				return 0;
		}
	}

	/**
	 * Applies the PRM stored in piece ccp on top of the current property objects. A complex PRM
	 * sends its whole grpprl to the paragraph, character or section walker chosen by sprmType; a
	 * single PRM sets one property from its isprm and val, whatever sprmType is.
	 */
	private void setPropertyFromPRM(int ccp, int sprmType) {
		int prm = (m_pPCDs[ccp]).get_prm();

		// A PRM of 0 carries no properties, so the current objects are left unchanged.
		if (prm == 0) {
			return;
		}

		short isprm;
		short val;

		Struct sprms;

		if ((new PRM(prm)).isComplex()) {

			// The grpprl index reads m_pGrpprlArray, which is filled only when the CLX held grpprl
			// entries.
			sprms = new Struct((byte[]) m_pGrpprlArray.get((new PRM(prm)).get_igrpprl()));

			switch (sprmType) {

			case 1:
				setPropertyFormPRM_Para(sprms);

				break;

			case 2:
				setPropertyFromPRM_Char(sprms);

				break;

			case 3:
				setPropertyPRM_Sect(sprms);

				break;

			default:
				if (JDebug.DEBUG)
					JDebug.ASSERT(false,
					    "property group\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", false);
			}

			return;
		}

		// For a single PRM, the isprm code picks the setter and target object (m_Pap, m_Chp or
		// m_Pic); codes 61, 83 and 126 are read and ignored.
		isprm = (new PRM(prm)).get_isprm();
		val = (new PRM(prm)).get_val();

		switch (isprm) {

		case 7:
			m_Pap.set_fKeep(val);
			break;

		case 8:
			m_Pap.set_fKeepFollow(val);
			break;

		case 9:
			m_Pap.set_fPageBreakBefore(val);
			break;

		case 10:
			m_Pap.set_brcl(val);
			break;

		case 37:
			m_Pap.set_wr(val);
			break;

		case 44:
			m_Pap.set_fNoAutoHyph(val);
			break;

		case 50:
			m_Pap.set_fLocked(val);
			break;

		case 51:
			m_Pap.set_fWidowControl(val);
			break;

		case 53:
			m_Pap.set_fKinsoku(val);
			break;

		case 54:
			m_Pap.set_fWordWrap(val);
			break;

		case 55:
			m_Pap.set_fOverflowPunct(val);
			break;

		case 56:
			m_Pap.set_fTopLinePunct(val);
			break;

		case 57:
			m_Pap.set_fAutoSpaceDE(val);
			break;

		case 58:
			m_Pap.set_fAutoSpaceDN(val);
			break;

		case 6:
			m_Pap.set_fSideBySide(val);


			break;

		case 120:
			m_Pap.set_lvl(val);

			break;

		case 12:
			m_Pap.set_ilvl(val);
			break;

		case 14:
			m_Pap.set_fNoLnn(val);
			break;

		case 24:
			m_Pap.set_fInTable(val);
			break;

		case 25:
			m_Pap.set_fTtp(val);
			break;

		case 29:
			m_Pap.set_pcVert(val);
			break;

		// The revision marks are fetched through getMaked*, changed and stored back, so the CHP
		// always holds an RMark object after this.
		case 65:
			{
				RMark rMark_p = m_Chp.getMakedRMarkDel();
				rMark_p.setFRMark(val);
				m_Chp.set_rMarkDel(rMark_p);
			}
			break;

		case 66:
			{
				RMark rMark_p = m_Chp.getMakedRMark();
				rMark_p.setFRMark(val);
				m_Chp.set_rMark(rMark_p);
			}
			break;

		case 67:
			m_Chp.set_fFldVanish(val);
			break;

		case 71:
			m_Chp.set_fData(val);
			break;

		case 75:
			m_Chp.set_fOle2(val);
			break;

		case 77:
			m_Chp.set_fHighlight(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("CHP", "fHighlight", isprm, val);
			break;

		case 78:
			m_Chp.set_fEmboss(val);
			break;

		case 79:
			m_Chp.set_sfxtText(val);
			break;

		case 85:


			m_Chp.set_fBold(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("CHP", "fBold", isprm, val);
			break;

		case 86:


			m_Chp.set_fItalic(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("CHP", "fItalic", isprm, val);
			break;

		case 87:
			m_Chp.set_fStrike(val);
			break;

		case 88:
			m_Chp.set_fOutline(val);
			break;

		case 89:
			m_Chp.set_fShadow(val);
			break;

		case 90:
			m_Chp.set_fSmallCaps(val);
			break;

		case 91:
			m_Chp.set_fCaps(val);
			break;

		case 92:
			m_Chp.set_fVanish(val);
			break;

		case 94:
			m_Chp.set_kul(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("CHP", "kul", isprm, val);
			break;

		case 104:
			m_Chp.set_iss(val);
			break;

		case 102:
			m_Chp.set_hpsPos(val);
			break;

		case 100:
			m_Chp.set_hps(val);
			break;

		case 98:
			m_Chp.set_ico(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("CHP", "ico", isprm, val);
			break;

		case 61:
			break;

		case 118:
			m_Chp.set_fObj(val);
			break;

		case 115:
			m_Chp.set_fDStrike(val);
			break;

		case 116:
			m_Chp.set_fImprint(val);
			break;

		case 117:
			m_Chp.set_fSpec(val);
			break;

		case 119:
			m_Pic.set_brcl((byte) val);
			break;

		case 83:
			break;

		case 124:
			if (JDebug.DUMP)
				dumpSingleSPRM("???", "???", isprm, val);
			break;

		case 11:
			m_Pap.set_brcp(val);
			break;

		case 126:
			break;

		// Before the style changes, a PAP that has both old properties and a property revision
		// mark saves its tracked properties first.
		case 4:
			if (m_Pap.isFHasOldProps() && m_Pap.isPropRMark()) {
				m_Pap.keepTrackingProperties();
			}
			m_Pap.set_istd(val);
			break;

		case 5:
			m_Pap.set_jc(val);
			if (JDebug.DUMP)
				dumpSingleSPRM("PAP", "jc", isprm, val);
			break;

		default:
			if (JDebug.DEBUG)
				JDebug.ASSERT(false, "single SPRM ??? "+isprm, true);

			break;

		}
	}

	/**
	 * Walks a complex grpprl for paragraph use: group 1 goes to the PAP decoder and group 5 to the
	 * TAP decoder, and any other opcode is skipped by its operand size.
	 */
	private void setPropertyFormPRM_Para(Struct sprms) {


		int sprm;
		int sprm_type;
		int sprmTotalSize;

		int sprms_size = sprms.getSize();
		int adj = 0;

		// Every opcode costs 2 bytes plus its operand; when the decoder returns 0 or less only the
		// 2 bytes are taken off.
		while (sprms_size > 0) {
			sprm = sprms.getUINT16At(adj);
			adj += 2;

			// The spra field gives the operand size of opcodes this walker does not decode.
			sprm_type = (sprm & 0xe000) >> 13;

			switch ((sprm & 0x1c00) >> 10) {

			case 1:
				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(PAP): "
					                + Integer.toHexString(sprm));


				sprmTotalSize = m_Pap.uncompressPAPXOpCode(sprm, sprms, adj);
				break;

			case 5:
				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(TAP): "
					                + Integer.toHexString(sprm));


				sprmTotalSize = m_Tap.uncompressTAPXOpCode(sprm, sprms, adj, this);
				break;

			case 2:

			case 4:
			default:
				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(none): "
					                + Integer.toHexString(sprm));


				// A variable-length operand starts with a 1-byte length, so the skip is that
				// length plus the length byte itself.
				if (6 == sprm_type) {

					sprmTotalSize = sprms.getUINT8At(adj) + 1;
				} else
					sprmTotalSize = WordDoc.getSpraOperandSize(sprm_type);

				break;
			}

			sprms_size -= 2;

			// Sizes of 0 or less, such as -1 for spra 6, do not move the cursor beyond the opcode.
			if (sprmTotalSize > 0) {
				sprms_size -= sprmTotalSize;
				adj += sprmTotalSize;
			}
		}
	}

	/**
	 * Walks a complex grpprl for character use: only group 2 opcodes reach the CHP decoder, and
	 * every other opcode is skipped by its operand size.
	 */
	private void setPropertyFromPRM_Char(Struct sprms) {


		int sprm;
		int sprm_type;
		int sprmTotalSize;

		int sprms_size = sprms.getSize();
		int adj = 0;

		while (sprms_size > 0) {
			sprm = sprms.getUINT16At(adj);
			adj += 2;

			sprm_type = (sprm & 0xe000) >> 13;

			switch ((sprm & 0x1c00) >> 10) {
			case 2:

				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(CHP): "
					                + Integer.toHexString(sprm));


				sprmTotalSize = m_Chp.uncompressCHPXOpCode(sprm, sprms, adj);
				break;

			case 1:

			case 5:

			case 4:

			default:
				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(none): "
					                + Integer.toHexString(sprm));


				// For example 0xD608 with a 16-bit length of 0x20 skips 0x21 bytes, while other
				// spra 6 opcodes with a length byte of 5 skip 6 bytes.
				if (6 == sprm_type) {
					// this opcode carries a 2-byte operand length
					if (sprm == 0xD608)
						sprmTotalSize = sprms.getUINT16At(adj) + 1;
					else
						sprmTotalSize = sprms.getUINT8At(adj) + 1;
				} else
					sprmTotalSize = WordDoc.getSpraOperandSize(sprm_type);

				break;
			}

			sprms_size -= 2;

			if (sprmTotalSize > 0) {
				sprms_size -= sprmTotalSize;
				adj += sprmTotalSize;
			}
		}
	}

	public SEP m_Sep = new SEP();

	/**
	 * Walks a complex grpprl for section use: group 4 opcodes go to the SEP decoder, others are
	 * skipped the same way as in the character walker.
	 */
	private void setPropertyPRM_Sect(Struct sprms) {


		int sprm;
		int sprm_type;
		int sprmTotalSize;

		int sprms_size = sprms.getSize();
		int adj = 0;
		while (sprms_size > 0) {
			sprm = sprms.getUINT16At(adj);
			adj += 2;

			sprm_type = (sprm & 0xe000) >> 13;

			switch ((sprm & 0x1c00) >> 10) {
			case 4:

				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(SEP): "
					                + Integer.toHexString(sprm));

				sprmTotalSize = m_Sep.uncompressSEPXOpCode(sprm, sprms, adj);
				break;

			case 2:

			case 1:

			case 5:

			default:
				if (JDebug.DUMP)
					System.out.println(
					            "\t\t****************sprms-complex(none): "
					                + Integer.toHexString(sprm));


				if (6 == sprm_type) {
					if (sprm == 0xD608)
						sprmTotalSize = sprms.getUINT16At(adj) + 1;
					else
						sprmTotalSize = sprms.getUINT8At(adj) + 1;
				} else
					sprmTotalSize = WordDoc.getSpraOperandSize(sprm_type);

				break;
			}

			sprms_size -= 2;

			if (sprmTotalSize > 0) {
				sprms_size -= sprmTotalSize;
				adj += sprmTotalSize;
			}
		}
	}

	/**
	 * Routes one opcode to the decoder of its group (1 PAP, 2 CHP, 3 PICF, 4 SEP, 5 TAP) and
	 * returns the operand size that decoder reports; groups 0, 6 and 7 return 0.
	 */
	public final int uncompressSPRMOpCode(int sprmOpCode, Struct sprm, int offset) {
		int opCodeSize = 0;
		switch ((sprmOpCode & 0x1c00) >> 10) {
		default:
		case 0:

			break;

		case 1:

			opCodeSize = m_Pap.uncompressPAPXOpCode(sprmOpCode, sprm, offset);
			break;

		case 2:

			opCodeSize = m_Chp.uncompressCHPXOpCode(sprmOpCode, sprm, offset);
			break;

		case 3:

			opCodeSize = m_Pic.uncompressPICXOpCode(sprmOpCode, sprm, offset);
			break;

		case 4:

			opCodeSize = m_Sep.uncompressSEPXOpCode(sprmOpCode, sprm, offset);
			break;

		case 5:

			opCodeSize = m_Tap.uncompressTAPXOpCode(sprmOpCode, sprm, offset, this);
			break;
		}

		return opCodeSize;
	}

	private static void dumpSingleSPRM(String ppName, String prop, int isprm, int val) {
		if (JDebug.DUMP) {
			System.out.println(
			            "****************sprm-complex-single("+ppName+"): "+isprm);
			System.out.println(prop+": "+val);

		}
	}

	public TAP m_Tap = new TAP();
	public CHP m_Chp = new CHP();
	public PICF m_Pic = new PICF();
	/**
	 * Chooses the piece whose PRM supplies paragraph properties for the range and applies it to
	 * m_Pap. When start and end share a piece that piece is used; otherwise the pieces before the
	 * end one are searched backwards, down to the start piece, for one that ends a paragraph, and
	 * the end piece is used if none does. For example, with start piece 2, end piece 5 and only
	 * piece 3 ending a paragraph, piece 3 is used.
	 */
	public final void setParaPropertiesFastsave(TextOfOffset textOfOffset_Start, TextOfOffset textOfOffset_End) {

		int ppIdx = 0;

		int nextPcdIndex = textOfOffset_Start._iPCD;
		int currPcdIndex = textOfOffset_End._iPCD;

		if (nextPcdIndex != currPcdIndex) {

			int index = currPcdIndex - 1;

			while (true) {

				if (index < nextPcdIndex) {

					ppIdx = currPcdIndex;

					break;
				}

				if ((m_pPCDs[index]).isParaEnd()) {

					ppIdx = index;

					break;
				}

				index--;
			}
		}
		else
			ppIdx = nextPcdIndex;

		setPropertyFromPRM(ppIdx, 1);
	}

	/**
	 * Builds m_Chp for the run chosen by the last getCharBound call, first from the CHPX on the
	 * loaded page and then from the PRM of the run's starting piece, so piece properties override
	 * page properties.
	 */
	public final void setRunProperties(TextOfOffset textOfOffset_Start, TextOfOffset textOfOffset_End) {


		try {
			int nChpx;

			int chpxIdx;

			// The offset array holds nChpx + 1 boundaries of 4 bytes; the run's 1-byte word offset
			// follows it at index m_nCurCHPXIndex.
			nChpx = m_Chpx.getUINT8At(511);

			chpxIdx = m_Chpx.getUINT8At((nChpx + 1) * 4 + m_nCurCHPXIndex) & 0xff;


			// With an offset of 0xff neither the page entry is read nor m_Chp replaced, so the
			// previous run's CHP stays in place before the piece PRM is applied.
			if (chpxIdx != 0xff) {
				int count;
				int adj;

				adj = chpxIdx*2;

				// An offset of 0 gives count 0, which leaves a fresh CHP with no page properties.
				if (adj == 0) {
					count = 0;
				} else {
					count = m_Chpx.getUINT8At(adj);

					// Like the paragraph case, a zero length byte means the length is in the next
					// byte; for example offset 0x40 reads its length at byte 0x80 or 0x81. The
					// count here is in bytes, not words.
					if (count == 0) {
						adj = adj + 1;
						count = m_Chpx.getUINT8At(adj);
					}

					adj++;
				}


				m_Chp = new CHP();

				// Only group 2 opcodes are decoded; others skip just their 2 opcode bytes.
				while (count > 0) {
					int sprm;
					int sprmTotalSize;

					sprm = m_Chpx.getUINT16At(adj);
					adj += 2;

					switch ((sprm & 0x1c00) >> 10) {

					case 2:
						if (JDebug.DUMP)
							System.out.println(
							            "\t\t****************sprms(CHP): "+
							                Integer.toHexString(sprm));

						sprmTotalSize = m_Chp.uncompressCHPXOpCode(sprm, m_Chpx, adj);

						break;


					default:
						if (JDebug.DUMP)
							System.out.println(
							            "\t\t****************sprms(???): "+
							                Integer.toHexString(sprm));


						sprmTotalSize = 0;

						break;
					}

					count -= 2;

					if (sprmTotalSize > 0) {
						count -= sprmTotalSize;
						adj += sprmTotalSize;
					}
				}
			}

			// Character properties from the piece PRM are applied after the page CHPX and take
			// precedence.
			setPropertyFromPRM(textOfOffset_Start._iPCD, 2);
		} catch (NullPointerException e) {
			// A NullPointerException, such as from a missing table, only skips formatting for this
			// run and is reported instead of being thrown.
			if (Debug.DEBUG) {
				e.printStackTrace();
			} else
				System.err.println(
				            "[WordDoc].setRunProperties("+textOfOffset_Start+","+textOfOffset_End+") setProperty skiped by NPE");

		}
	}


	/**
	 * Picks which piece's PRM supplies section properties and applies it to m_Sep. When the
	 * current section starts in a later piece than the previous one, the piece just before it is
	 * used; in the same piece, that piece is used.
	 */
	public final void setSectionProperties(TextOfOffset cpOfLastSec, TextOfOffset cpOfCurrentSec) {

		int ppIdx;


		// A negative difference triggers the assertion and falls back to the current piece.
		if (cpOfCurrentSec._iPCD- cpOfLastSec._iPCD > 0) {
			ppIdx = cpOfCurrentSec._iPCD - 1;
		}

		else {
			if (cpOfCurrentSec._iPCD- cpOfLastSec._iPCD == 0) ppIdx = cpOfCurrentSec._iPCD;

			else {
				JDebug.ASSERT(false, "Invaild value", true);
				ppIdx = cpOfCurrentSec._iPCD;
			}
		}

		setPropertyFromPRM(ppIdx, 3);
	}

    /**
     * Joins the text between two positions piece by piece, decoding each piece as 1-byte or 2-byte
     * text. For example, from piece 1 to piece 3 it reads piece 1 to the start of piece 2, piece 2
     * to the start of piece 3, and piece 3 up to end.
     */
    private StringBuilder getText(TextOfOffset start, TextOfOffset end) {
        StringBuilder builder = new StringBuilder();
        // runEnd is the start of the next piece while the range goes on past the current piece,
        // and end itself once the last piece is reached.
        TextOfOffset runEnd = getTextOfOffset_RunTextBound(start, end);
        while (start._iPCD < end._iPCD) {
            builder = m_pPCDs[start._iPCD].isByte2()? getCharArray2Byte(builder, start, runEnd): getCharArray1Byte(builder, start, runEnd);
            TextOfOffset next = getTextOfOffset_RunTextBound(runEnd, end);
            start = runEnd;
            runEnd = next;
        }
        
        // The last piece is read here with end as its bound, after the loop stops at end's piece.
        if (start._iPCD == end._iPCD) {
            builder = m_pPCDs[start._iPCD].isByte2()? getCharArray2Byte(builder, start, end): getCharArray1Byte(builder, start, end);
        }
        return builder;
    }
    
    /**
     * Returns the characters of the range as produced by getText.
     */
    public final char[] getCharArray(TextOfOffset textOfOffset_Start,
                                     TextOfOffset textOfOffset_End) {
        return getText(textOfOffset_Start, textOfOffset_End).toString().toCharArray();
    }
    
    /**
     * Drops the range's last character, so the range needs at least one character; on an empty
     * range deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    public final char[] getCharArray_DeleteLastChar(TextOfOffset start, TextOfOffset end) {
        StringBuilder builder = getText(start, end);
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString().toCharArray();
    }
	/**
	 * Returns the first position of the piece after start when end lies in a later piece, end
	 * itself when both share a piece, and null when start's piece is after end's.
	 */
	private TextOfOffset getTextOfOffset_RunTextBound(TextOfOffset textOfOffset_Start,
	                                                  TextOfOffset textOfOffset_End) {
		TextOfOffset textOfOffset_Ret = null;

		if ( textOfOffset_Start._iPCD < textOfOffset_End._iPCD) {
			int nextPcdIndex = textOfOffset_Start._iPCD + 1;

			textOfOffset_Ret = new TextOfOffset(m_pPCDs[nextPcdIndex].get_firstFC(),
				nextPcdIndex,
				m_pPCD_FC[nextPcdIndex]);
		} else if ( textOfOffset_Start._iPCD == textOfOffset_End._iPCD) {
			textOfOffset_Ret = textOfOffset_End;

		}

		return textOfOffset_Ret;
	}

    /**
     * Reads one byte per character from start's file offset; the loop counts CPs from start._cCh
     * to end._cCh, so the number of bytes read equals the CP distance. Bytes not listed below are
     * widened to char unchanged.
     */
    private StringBuilder getCharArray1Byte(StringBuilder builder,
        TextOfOffset textOfOffset_Start, TextOfOffset textOfOffset_End) {
        int offset = textOfOffset_Start._offset;
        for (int j = textOfOffset_Start._cCh; j < textOfOffset_End._cCh; j++) {
            int b = m_mainStruct.getUINT8At(offset++);
            char c = 0;
        
            // bytes 0x80-0x9F are taken as Windows-1252
            switch (b) {
            	case 0x80:
            		c = 0x20ac;
            		break;
            	case 0x82:
            		c = 0x201a;
            		break;
            	case 0x83:
            		c = 0x0192;
            		break;
            	case 0x84:
            		c = 0x201e;
            		break;
            	case 0x85:
            		c = 0x2026;
            		break;
            	case 0x86:
            		c = 0x2020;
            		break;
            	case 0x87:
            		c = 0x2021;
            		break;
            	case 0x88:
            		c = 0x02c6;
            		break;
            	case 0x89:
            		c = 0x2030;
            		break;
            	case 0x8a:
            		c = 0x0160;
            		break;
            	case 0x8b:
            		c = 0x2039;
            		break;
            	case 0x8c:
            		c = 0x0152;
            		break;
            	case 0x8e:
            		c = 0x017d;
            		break;
            	case 0x91:
            		c = 0x2018;
            		break;
            	case 0x92:
            		c = 0x2019;
            		break;
            	case 0x93:
            		c = 0x201c;
            		break;
            	case 0x94:
            		c = 0x201d;
            		break;
            	case 0x95:
            		c = 0x2022;
            		break;
            	case 0x96:
            		c = 0x2013;
            		break;
            	case 0x97:
            		c = 0x2014;
            		break;
            	case 0x98:
            		c = 0x02dc;
            		break;
            	case 0x99:
            		c = 0x2122;
            		break;
            	case 0x9a:
            		c = 0x0161;
            		break;
            	case 0x9b:
            		c = 0x203a;
            		break;
            	case 0x9c:
            		c = 0x0153;
            		break;
            	case 0x9e:
            		c = 0x017e;
            		break;
            	case 0x9f:
            		c = 0x0178;
            		break;
            	default:
            		c = (char) b;
            }
            builder.append(c);
        }
        return builder;
    }
    /**
     * Reads one 16-bit unit per character from start's file offset, covering the CP distance
     * between the two positions.
     */
    private StringBuilder getCharArray2Byte(StringBuilder builder,
        TextOfOffset textOfOffset_Start, TextOfOffset textOfOffset_End) {
        int offset = textOfOffset_Start._offset;
        for (int j = textOfOffset_Start._cCh; j < textOfOffset_End._cCh; j++) {
            builder.append((char) m_mainStruct.getUINT16At(offset));
            offset += 2;
        }
        return builder;
    }

	/**
	 * Looks up the piece holding cp, turns the CP distance into that piece into a file offset with
	 * getIndexOfOffset, and reads one character there.
	 */
	public final int getSingleText(int cp) {
		Struct f;

		int indexPCD_FC = get_indexPCD_FC(cp);

		if (JDebug.DEBUG) {
			JDebug.ASSERT((m_pPCD_FC.length >= indexPCD_FC), "\ubc94\uc704\uac00 올"+
			    "바\ub974\uc9c0 \uc54a\ub124\uc694. PCD index: "+indexPCD_FC, true);
		}

		// fc here is the character distance from the piece's first CP, not a file position.
		int fc = cp - m_pPCD_FC[indexPCD_FC];
		PCD m_PCD = m_pPCDs[indexPCD_FC];

		f = m_mainStruct;

		int nChar;
		if (m_PCD.isByte2())
		{
			nChar = f.getUINT16At(m_PCD.getIndexOfOffset(fc));
		} else {

			nChar = f.getINT8At(m_PCD.getIndexOfOffset(fc));

		}
		return nChar;
	}
    /**
     * Reads one character at an already-resolved file offset, 2 bytes or 1 unsigned byte depending
     * on the piece.
     */
    public final int getSingleText(TextOfOffset textOfOffset) {
        return m_pPCDs[textOfOffset._iPCD].isByte2() ? m_mainStruct.getUINT16At(textOfOffset._offset)
                : m_mainStruct.getUINT8At(textOfOffset._offset);
    }

	/**
	 * Stories follow one another in CP space; here only the main and footnote lengths come before
	 * the argument. For example, main 100 and footnotes 20 put header CP 5 at absolute CP 125.
	 */
	public final int get_FC_header(int headerStart_cp) {
		return m_nMainText + m_nFtn + headerStart_cp;
	}

	/**
	 * Uses the same offset as get_FC_header, main plus footnote lengths.
	 */
	public final int get_FC_macro(int macroStart_cp) {

		return m_nMainText + m_nFtn + macroStart_cp;
	}

	/**
	 * Annotation CPs start after main, footnote, header and macro text; the endnote, textbox and
	 * header-textbox variants below each add the next length.
	 */
	public final int get_FC_annotation(int annotationStart_cp) {

		return m_nMainText + m_nFtn + m_nHdr + m_nMcr + annotationStart_cp;
	}

	public final int get_FC_endnote(int endnoteStart_cp) {

		return m_nMainText + m_nFtn + m_nHdr + m_nMcr + m_nAtn + endnoteStart_cp;
	}

	public final int get_FC_textbox(int textboxStart_cp) {

		return m_nMainText + m_nFtn + m_nHdr + m_nMcr + m_nAtn + m_nEdn + textboxStart_cp;
	}

	public final int get_FC_HeaderTextbox(int headerTextBoxStart_cp) {

		return m_nMainText + m_nFtn + m_nHdr + m_nMcr + m_nAtn + m_nEdn + m_nTxbx + headerTextBoxStart_cp;
	}

	/**
	 * True when either the footnote or the endnote story has characters.
	 */
	public final boolean isFtnEdn() {
		return (m_nFtn > 0 || m_nEdn > 0);
	}

	/**
	 * The section's end CP from the section table is clamped to the main text length, so a section
	 * that runs past it ends at the main text end.
	 */
	public final TextOfOffset getTextOfOffset_section(int sectionIndex) {
		int sectionEndFC = (int) _sectDoc.m_pSEP_FC[sectionIndex];
		return sectionEndFC > m_nMainText ? getTextOfOffset_FC(0, m_nMainText) :
		       getTextOfOffset_FC(0, sectionEndFC);
	}

	/**
	 * Same as getTextOfOffset_section with the end CP one less, which is then clamped the same
	 * way.
	 */
	public final TextOfOffset getTextOfOffset_section_1(int sectionIndex) {
		int sectionEndFC = (int) _sectDoc.m_pSEP_FC[sectionIndex] - 1;
		return sectionEndFC > m_nMainText ? getTextOfOffset_FC(0, m_nMainText) :
		       getTextOfOffset_FC(0, sectionEndFC);
	}

	/**
	 * Footnote CPs count from the end of the main text, so the main length is added.
	 */
	public final TextOfOffset getTextOfOffset_FC_Footnote(int footnoteStartCP) {
		return getTextOfOffset_FC(0, m_nMainText + footnoteStartCP);
	}

	/**
	 * The CP passed on is the difference currentId - headerId, shifted by get_FC_header.
	 */
	public final TextOfOffset getTextOfOffset_FC_Header(int currentId, int headerId) {
		return getTextOfOffset_FC(0, get_FC_header(currentId- headerId));
	}

	public final TextOfOffset getTextOfOffset_FC_Annotation(int annoationStartCP) {
		return getTextOfOffset_FC(0, get_FC_annotation(annoationStartCP));
	}

	public final TextOfOffset getTextOfOffset_FC_Endnote(int endnoteStartCP) {
		return getTextOfOffset_FC(0, get_FC_endnote(endnoteStartCP));
	}

	/**
	 * The textbox CP is the stored boundary for currentId minus textBoxId, shifted to absolute by
	 * get_FC_textbox; the index is checked only in debug builds.
	 */
	public final TextOfOffset getTextOfOffset_FC_Textbox(int currentId, int textBoxId) {
		TextboxDocument txbxDoc = _txbxDocument;
		if (JDebug.DEBUG) {
			if ((currentId < 0) || (currentId >= txbxDoc.m_pFTXBXS_FC.length)) {
				JDebug.ASSERT(false, "invalid value", true);
			}
		}

		return getTextOfOffset_FC(0, get_FC_textbox(txbxDoc.m_pFTXBXS_FC[currentId] - textBoxId));
	}

	public final TextOfOffset getTextOfOffset_FC_HeaderTextbox(int currentId, int headerTextBoxId) {
		TextboxDocument txbxDoc = _txbxDocument;
		if (JDebug.DEBUG) {
			if ((currentId < 0) || (currentId >= txbxDoc.m_pHdrFTXBXS_FC.length)) {
				JDebug.ASSERT(false, "invalid value", true);
			}
		}

		return getTextOfOffset_FC(0, get_FC_HeaderTextbox(txbxDoc.m_pHdrFTXBXS_FC[currentId] - headerTextBoxId));
	}

	/**
	 * Resolves an absolute CP into a TextOfOffset, scanning piece boundaries from iPCD. A CP equal
	 * to a boundary starts that piece; otherwise the first boundary beyond it means the CP lies in
	 * the previous piece. For example, with boundaries 0, 50 and 120, CP 70 resolves to piece 1 at
	 * 20 characters in. It returns null when the CP is past every boundary, and needs cp to be no
	 * lower than the boundary at iPCD.
	 */
	public final TextOfOffset getTextOfOffset_FC(int iPCD, int cp) {
		TextOfOffset textOfOffset_Start = null;

		for (int i = iPCD; i < m_pPCDs.length; i++)
		{
			// An exact boundary uses the piece's first file position directly.
			if (m_pPCD_FC[i] == cp) {
				textOfOffset_Start = new TextOfOffset(m_pPCDs[i].get_firstFC(), i, cp);
				break;
			}

			else if (m_pPCD_FC[i] > cp) {
				// The offset into the earlier piece is converted to a file position by that piece.
				int offset = m_pPCDs[i - 1].getIndexOfOffset(cp -m_pPCD_FC[i - 1]);
				textOfOffset_Start = new TextOfOffset(offset, i- 1, cp);
				break;
			}

		}


		return textOfOffset_Start;
	}

	/**
	 * Returns the index of the piece holding fc, treated as a CP. A value equal to the last
	 * boundary returns the sentinel index, and one beyond every boundary returns m_pPCDs.length.
	 */
	private int get_indexPCD_FC(int fc) {
		int index = 0;
		for (int i = 0; i < m_pPCDs.length; i++)
		{
			// Matches either an exact boundary or the half-open range up to the next boundary.
			if (m_pPCD_FC[i] == fc || (i + 1 < m_pPCD_FC.length && m_pPCD_FC[i] <= fc &&
			                           m_pPCD_FC[i + 1] > fc))
			{
				index = i;
				break;
			} else if (m_pPCD_FC[i] > fc) {
				// This branch is reached only when the first boundary is already past fc.
				index = i - 1;
				break;
			} else
				index = m_pPCDs.length;

		}
		return index;
	}

	/**
	 * Walks forward from a piece to turn the paragraph bound from getParaBound into a
	 * TextOfOffset. Only pieces that end a paragraph are tested; others are skipped and the bound
	 * is recomputed from the next piece's first position. It returns null when the walk reaches
	 * the last real piece without a match.
	 */
	private TextOfOffset getTextOfOffset_Para(int paraPcdLastIndex, int lastCPofPara) {

		TextOfOffset textOfOffset_Ret = null;
		int pcdLastIndex = paraPcdLastIndex;
		int paraBoundMaxCP = lastCPofPara;

		// The walk stops before the sentinel, since the branch at 1502 reads index pcdLastIndex +
		// 1.
		while (pcdLastIndex < m_pPCDs.length -1) {
			if (m_pPCDs[pcdLastIndex].isParaEnd())
			{

				// A bound inside the piece becomes the piece's first CP plus the inner offset.
				if (m_pPCDs[pcdLastIndex].isIncludedOffset(paraBoundMaxCP)) {
					int offset = m_pPCDs[pcdLastIndex].getInnerFC(paraBoundMaxCP);
					int FC = m_pPCD_FC[pcdLastIndex] + offset;
					textOfOffset_Ret = new TextOfOffset(paraBoundMaxCP, pcdLastIndex, FC);
					break;
				}

				// A bound at the very end of the piece means the paragraph ends where the next
				// piece starts.
				if (paraBoundMaxCP == m_pPCDs[pcdLastIndex].get_endFC()) {
					textOfOffset_Ret = new TextOfOffset(m_pPCDs[pcdLastIndex + 1].get_firstFC(),
						pcdLastIndex + 1,
						m_pPCD_FC[pcdLastIndex + 1]);
					break;
				}
			}

			pcdLastIndex++;
			// getParaBound also reloads m_Papx and m_nCurPAPXIndex for the new position.
			paraBoundMaxCP = getParaBound(m_pPCDs[pcdLastIndex].get_firstFC());
		}

		return textOfOffset_Ret;
	}

	/**
	 * Finds where the current run ends, given a bound position and the paragraph end. A bound
	 * inside the hint piece is converted; a bound at the piece's end, or a hint piece before the
	 * paragraph's piece, ends the run at the next piece start, so a run never crosses a piece;
	 * otherwise the paragraph end is used.
	 */
	public final TextOfOffset getTextOfOffset_Run(int iHintPCD, int lastCPofCurrentSec,
	    TextOfOffset textOfOffset_Para) {


		int iPCD = iHintPCD;

		int paraBoundMaxCP;
		int FC;
		TextOfOffset textOfOffset_Ret = null;

		paraBoundMaxCP = lastCPofCurrentSec;

		// The CP is the piece's first CP plus the bound's inner offset.
		if (m_pPCDs[iPCD].isIncludedOffset(paraBoundMaxCP)) {
			FC = m_pPCDs[iPCD].getInnerFC(paraBoundMaxCP);
			FC += m_pPCD_FC[iPCD];
			textOfOffset_Ret = new TextOfOffset( lastCPofCurrentSec, iPCD, FC);
		}
		else if (paraBoundMaxCP == m_pPCDs[iPCD].get_endFC()) {

			textOfOffset_Ret = new TextOfOffset(m_pPCDs[iPCD + 1].get_firstFC(), iPCD + 1,
				m_pPCD_FC[iPCD + 1]);
		} else if (iPCD < textOfOffset_Para._iPCD) {

			// The run stops at the piece boundary because the following text may use a different
			// piece encoding or PRM.
			textOfOffset_Ret = new TextOfOffset(m_pPCDs[iPCD + 1].get_firstFC(), iPCD + 1,
				m_pPCD_FC[iPCD + 1]);
		} else
			textOfOffset_Ret = textOfOffset_Para;

		// The result is clamped so it never reaches past the paragraph end.
		if (textOfOffset_Ret._cCh >= textOfOffset_Para._cCh)
		{


			return textOfOffset_Para;
		}

		return textOfOffset_Ret;
	}

	/**
	 * Returns the end of the paragraph starting at textOfOffset_Paras, loading its properties into
	 * m_Pap and m_Tap on the way. It looks at the character just before the bound found from the
	 * formatting page, and recurses when that character does not end a paragraph, so the range
	 * grows until a real mark is found. If no bound can be resolved, the current PAP and CHP are
	 * cleared and end is returned.
	 */
	public final TextOfOffset getParagraphBoundTextAndSetNormalProperties(TextOfOffset textOfOffset_Paras,
	                                                                      TextOfOffset textOfOffset_End) {
		// An empty range returns at once without touching any properties.
		if (textOfOffset_Paras._cCh == textOfOffset_End._cCh)
		{
			return textOfOffset_End;
		}

		// The formatting page is searched from a piece that ends a paragraph, because pieces
		// without one cannot supply the bound.
		TextOfOffset validedParaOffset = getValidedParaOffset(textOfOffset_Paras);
		
		
		textOfOffset_Paras = getTextOfOffset_Para(validedParaOffset._iPCD, getParaBound(validedParaOffset._offset));

		if (textOfOffset_Paras != null) {
			// A bound more than one CP past end is clamped to end.
			if (textOfOffset_Paras._cCh > textOfOffset_End._cCh + 1)
			{
				textOfOffset_Paras = textOfOffset_End;
			}

			// The last character of the paragraph decides how the paragraph is closed.
			TextOfOffset textOfOffset_Para = getTextOfOffset_FC(validedParaOffset._iPCD, textOfOffset_Paras._cCh - 1);
			int character = getSingleText(textOfOffset_Para);

			switch (character) {

			// A 0x0c that is not a section break does not close the range on its own: properties
			// are loaded and the following paragraph is read as well.
			case 0x0c:

				if (!_sectDoc.isSectionBreak(textOfOffset_Paras._cCh)) {

					// When 0x0d comes before the 0x0c, getCurParaAttID runs twice on the same page
					// state, so the result is the same as a single call.
					if (getSingleText(getTextOfOffset_FC(validedParaOffset._iPCD, textOfOffset_Paras._cCh - 2)) == 0x0d) {
						getCurParaAttID();
					}

					getCurParaAttID();

					// The following paragraph is measured the same way, and the returned range
					// extends to its end or further.
					if (textOfOffset_Paras._cCh != textOfOffset_End._cCh) {


						TextOfOffset nxtValidedParaOffset = getValidedParaOffset(textOfOffset_Paras);
						int hintCPofParaBound = getParaBound(nxtValidedParaOffset._offset);
						TextOfOffset NxtTextOfOffset_Paras = getTextOfOffset_Para(nxtValidedParaOffset._iPCD, hintCPofParaBound);

						if (NxtTextOfOffset_Paras != null) {
							if (NxtTextOfOffset_Paras._cCh > textOfOffset_End._cCh + 1) {
								NxtTextOfOffset_Paras = textOfOffset_End;
							}

							int nextCharacter = getSingleText(getTextOfOffset_FC(nxtValidedParaOffset._iPCD, NxtTextOfOffset_Paras._cCh - 1));
							// A following paragraph ending in 0x0d, 0x07, 0x0a or a section-break
							// 0x0c is taken as it is; any other ending recurses to extend it.
							switch (nextCharacter) {

							case 0x0d:
								break;
							case 0x0c:

								if (!_sectDoc.isSectionBreak(NxtTextOfOffset_Paras._cCh)) {

									NxtTextOfOffset_Paras = getParagraphBoundTextAndSetNormalProperties(NxtTextOfOffset_Paras, textOfOffset_End);
								}

								break;

							case 0x07:
							case 0x0a:
								break;

							default:
								NxtTextOfOffset_Paras = getParagraphBoundTextAndSetNormalProperties(NxtTextOfOffset_Paras, textOfOffset_End);

								break;
							}
						}

						// Whatever the following paragraph resolved to becomes the new end and is
						// returned.
						textOfOffset_End = NxtTextOfOffset_Paras;
					}

					textOfOffset_Paras = textOfOffset_End;

					break;
				}

				// A section-break 0x0c closes the paragraph with its properties loaded from the
				// current page.
				getCurParaAttID();

				break;

			case 0x0d:


			case 0x0a:

				// The bound is looked up again at the mark's own file position so m_Papx and the
				// index refer to the page holding the mark.
				getParaBound(textOfOffset_Para._offset);
				getCurParaAttID();
				break;

			// A 0x07 mark uses the page and index already loaded.
			case 0x07:

				getCurParaAttID();
				break;

			default:

				// Any other character means the paragraph continues, so the search restarts from
				// this bound.
				textOfOffset_Paras = getParagraphBoundTextAndSetNormalProperties(textOfOffset_Paras, textOfOffset_End);

				break;
			}

			return textOfOffset_Paras;
		}

		else {
			// With no resolvable bound both property objects are reset before end is returned.
			m_Pap.clearProperties();
			m_Chp.clearProperties();

			return textOfOffset_End;
		}
	}

	/**
	 * Moves the start to the first piece at or after it that ends a paragraph. If the start piece
	 * already ends one, or none after it does, the start is returned unchanged.
	 */
	private TextOfOffset getValidedParaOffset(TextOfOffset textOfOffset_Start) {
		int pcdIndex = textOfOffset_Start._iPCD;




		if (m_pPCDs[pcdIndex].isParaEnd() != true)
		{
			for (int i = pcdIndex + 1; i < m_pPCDs.length; i++) {
				if (m_pPCDs[i].isParaEnd())
				{
					return new TextOfOffset(m_pPCDs[i].get_firstFC(), i,
						m_pPCD_FC[i]);
				}
			}
		}
		return textOfOffset_Start;
	}


	public final ListInfo getListDoc() {
		return _listDoc;
	}

	public final STDsMgr getStyles() {
		return _styles;
	}

	private STDsMgr _styles;
	private FontInfo _fontInfo = new FontInfo();

	public final FontInfo getFontInfo() {
		return _fontInfo;
	}

	/**
	 * Finds the field whose absolute CP equals fc_absolute within one story: 0 main, 1 header, 2
	 * footnote, 3 annotation, 4 macro, 5 endnote, 6 textbox, 7 header textbox. Stored field CPs
	 * are story-relative and are shifted with the matching get_FC_* offset before comparing; the
	 * first match wins and null means no field or no table.
	 */
	public final FLD findFld(int fc_absolute, int textType) {
		FieldDocument fieldDoc = _fieldDoc;
		if (fieldDoc == null) {
			return null;
		}

		FLD ret = null;
		switch (textType) {
		case 0:
			if (fieldDoc.m_pFLD_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLD_FC.length; i++) {
				if (fieldDoc.m_pFLD_FC[i] == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLD.get(i);
					break;
				}
			}

			break;

		case 2:
			if (fieldDoc.m_pFLDFtn_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDFtn_FC.length; i++) {
				// Footnote field CPs only need the main text length added.
				int fc = fieldDoc.__worddoc.m_nMainText + fieldDoc.m_pFLDFtn_FC[i];
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDFtn.get(i);
					break;
				}
			}

			break;

		case 1:
			if (fieldDoc.m_pFLDHdr_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDHdr_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_header(fieldDoc.m_pFLDHdr_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDHdr.get(i);
					break;
				}
			}

			break;

		case 3:
			if (fieldDoc.m_pFLDAtn_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDAtn_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_annotation(fieldDoc.m_pFLDAtn_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDAtn.get(i);
					break;
				}
			}

			break;

		case 4:
			if (fieldDoc.m_pFLDMcr_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDMcr_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_macro(fieldDoc.m_pFLDMcr_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDMcr.get(i);
					break;
				}
			}

			break;

		case 5:
			if (fieldDoc.m_pFLDEdn_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDEdn_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_endnote(fieldDoc.m_pFLDEdn_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDEdn.get(i);
					break;
				}
			}

			break;

		case 6:
			if (fieldDoc.m_pFLDTxbx_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDTxbx_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_textbox(fieldDoc.m_pFLDTxbx_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDTxbx.get(i);
					break;
				}
			}

			break;

		case 7:
			if (fieldDoc.m_pFLDHdrTxbx_FC == null) {
				break;
			}

			for (int i = 0; i < fieldDoc.m_pFLDHdrTxbx_FC.length; i++) {
				int fc = fieldDoc.__worddoc.get_FC_HeaderTextbox(fieldDoc.m_pFLDHdrTxbx_FC[i]);
				if (fc == fc_absolute) {
					ret = (FLD) fieldDoc.m_pFLDHdrTxbx.get(i);
					break;
				}
			}

			break;

		default:
			if (JDebug.DEBUG) {
				JDebug.ASSERT(false, "Invalid Value - textType: "+textType, true);
			}
			ret = null;
			break;

		}

		return ret;
	}

	public final SttbfAssocInfo getSttbfAssoc() {
		return _sttbfAssocDoc;
	}

	public final Sttbfs getSttbfs() {
		return _sttbfs;
	}

	public final FtnEdnDocument getFtnEdnDoc() {
		return _ftnEdnDocument;
	}

	/**
	 * Tests whether the character at start + cpOffset is the next footnote reference, searching
	 * from doc._iFtn onward. On a match it stores the footnote's text range (entries i and i + 1
	 * of the text boundaries), suppresses the reference mark when the FRD value is 0 or less, and
	 * remembers i so the next search starts there.
	 */
	public final boolean isFtnRef(TextOfOffset textOfOffset_Start, int cpOffset) {
		FtnEdnDocument doc = _ftnEdnDocument;
		if (doc == null || doc.m_pFtnRef_FC == null) {
			return false;
		}

		// Once every reference has been matched, no more searching is done.
		if (doc._iFtn >= doc.m_pFtnRef_FC.length) {
			return false;
		}

		int cCh = textOfOffset_Start._cCh + cpOffset;

		boolean isExist = false;
		for (int i = doc._iFtn; i < doc.m_pFtnRef_FC.length; i++) {
			if (cCh == doc.m_pFtnRef_FC[i]) {
				doc._startText = doc.__worddoc.getTextOfOffset_FC_Footnote(doc.m_pFtnTxt_FC[i]);
				doc._endText = doc.__worddoc.getTextOfOffset_FC_Footnote(doc.m_pFtnTxt_FC[i + 1]);
				if (doc.m_pFtnFRD[i] > 0) {
					isExist = true;
				}
				// suppressRef is set on every match, so a previous footnote's value never carries
				// over.
				doc._suppressRef = !isExist;
				doc._iFtn = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as isFtnRef for endnotes, using the endnote tables and doc._iEdn.
	 */
	public final boolean isEdnRef(TextOfOffset textOfOffset_Start, int cpOffset) {
		FtnEdnDocument doc = _ftnEdnDocument;
		if (doc == null || doc.m_pEdnRef_FC == null) {
			return false;
		}

		if (doc._iEdn >= doc.m_pEdnRef_FC.length) {
			return false;
		}

		int cCh = textOfOffset_Start._cCh + cpOffset;

		boolean isExist = false;
		for (int i = doc._iEdn; i < doc.m_pEdnRef_FC.length; i++) {
			if (cCh == doc.m_pEdnRef_FC[i]) {
				doc._startText = doc.__worddoc.getTextOfOffset_FC_Endnote(doc.m_pEdnTxt_FC[i]);
				doc._endText = doc.__worddoc.getTextOfOffset_FC_Endnote(doc.m_pEdnTxt_FC[i + 1]);
				if (doc.m_pEdnFRD[i] > 0) {
					isExist = true;
				}
				doc._suppressRef = !isExist;
				doc._iEdn = i;
				return true;
			}
		}

		return false;
	}

	private AnnotationDocument _atnDocument;
	public final AnnotationDocument getAtnDoc() {
		return _atnDocument;
	}

	/**
	 * Tests whether the start CP is an annotation reference and, on a match, stores the
	 * annotation's text range and index. _iCmt only gates the early return; the loop itself always
	 * scans every reference from index 0.
	 */
	public final boolean isCmtRef(TextOfOffset textOfOffset_Start) {
		AnnotationDocument doc = _atnDocument;
		if (doc == null || doc.m_pAndRef_FC == null) {
			return false;
		}

		if (doc._iCmt >= doc.m_pAndRef_FC.length) {
			return false;
		}


		for (int i = 0; i < doc.m_pAndRef_FC.length; i++) {
			if (textOfOffset_Start._cCh == doc.m_pAndRef_FC[i]) {
				doc._startText = doc.__worddoc.getTextOfOffset_FC_Annotation(doc.m_pAndTxt_FC[i]);
				doc._endText = doc.__worddoc.getTextOfOffset_FC_Annotation(doc.m_pAndTxt_FC[i + 1]);
				doc._iCmt = i;

				return true;
			}
		}

		return false;
	}


	private BookmarkDocument _bkmkDocument;
	/**
	 * Returns the first annotation info whose _fc equals the argument, removing it from the list
	 * so it is handed out once and giving it an id through setId. Null when no bookmark data was
	 * read or nothing matches.
	 */
	public final AtnInfo get_AtnInfo(int password) {
		BookmarkDocument bkmkDoc = _bkmkDocument;
		if (bkmkDoc == null) {
			return null;
		}

		for (int i = 0; i < bkmkDoc._atnInfos.size(); i++) {


			if ((bkmkDoc._atnInfos.get(i))._fc == password) {


				AtnInfo atnInfo = bkmkDoc._atnInfos.remove(i);
				bkmkDoc.setId(atnInfo);

				return atnInfo;
			}
		}

		return null;
	}

	/**
	 * Among annotation infos with fcStart <= fc < fcEnd, returns the one with the smallest fc,
	 * removed and given an id. For example fcs 30, 12 and 18 with the range 10 to 20 pick 12.
	 */
	public final AtnInfo get_AtnInfo(int fcStart, int fcEnd) {
		BookmarkDocument bkmkDoc = _bkmkDocument;
		if (bkmkDoc == null) {
			return null;
		}

		// Starting at fcEnd + 1 lets any fc inside the range win the first comparison.
		int min = fcEnd + 1;
		int index = -1;
		for (int i = 0; i < bkmkDoc._atnInfos.size(); i++) {
			int fc = (bkmkDoc._atnInfos.get(i))._fc;
			if ((fc >= fcStart) && (fc < fcEnd)) {
				if (min > fc) {
					min = fc;
					index = i;
				}
			}
		}

		if (index != -1) {
			AtnInfo atnInfo = bkmkDoc._atnInfos.remove(index);
			bkmkDoc.setId(atnInfo);

			return atnInfo;
		}
		return null;
	}

	/**
	 * Creates the bookmark holder on demand so the id counter exists even for documents without
	 * bookmark tables.
	 */
	public final int get_atnId() {
		if (_bkmkDocument == null) {
			_bkmkDocument = new BookmarkDocument();
		}
		return _bkmkDocument._id;
	}

	public final void inceaseAtnId() {
		if (_bkmkDocument == null) {
			_bkmkDocument = new BookmarkDocument();
		}
		_bkmkDocument.increaseId();
	}

	/**
	 * Takes the oldest stored comment id; it throws when the list is empty or no bookmark holder
	 * exists.
	 */
	public final int get_lastCmtId() {
		return _bkmkDocument._lastCmtId.remove(0).intValue();
	}

	/**
	 * Returns the index of the first textbox entry with a matching lid, in the main textbox list
	 * (0) or the header textbox list (1); -1 when there are no textboxes, the category is unknown
	 * or nothing matches.
	 */
	public final int get_FTXBXS(int lid, int textCatagory)
	{
		TextboxDocument txbxDoc = _txbxDocument;
		if (txbxDoc == null) {
			return -1;
		}

		ArrayList<FTXBXS> v = null;
		switch (textCatagory) {
		case 0:
			v = txbxDoc.m_pFTXBXS;
			break;
		case 1:
			v = txbxDoc.m_pHdrFTXBXS;
			break;
		default:
			if (JDebug.DEBUG) {
				JDebug.ASSERT(false, "Invalid Value", true);
			}
			v = null;
			break;
		}

		if (v == null) {
			return -1;
		}

		int len = v.size();
		for (int i = 0; i < len; i++) {
			if ((v.get(i)).get_lid() == lid) {
				return i;
			}
		}

		return -1;
	}


	/**
	 * Replaces any drawing manager built earlier, including one created in readContent.
	 */
	public final void createInLinePictureDrawing() {
		_drawingMgr = new DrawingMgr( this, documentSession );
	}

	public final DrawingMgr getDrawingMgr() {
		return _drawingMgr;
	}

	public final IDrawingGroupContainer getDrawingGroupContainer() {
		return _drawingMgr != null ? _drawingMgr._drawingDoc : null;
	}

	private ShapeDocument _shapeDoc;
	public final ShapeDocument getShapeDoc() {
		return _shapeDoc;
	}

	private int[] m_fcPlcfhdd;
	public final int[] get_fcPlcfhdd() {
		return m_fcPlcfhdd;
	}

	/**
	 * A header story slot has text when its next boundary is greater than its own; an index beyond
	 * the table or a missing table gives false.
	 */
	public final boolean isHeader(int index) {
		int[] pos = m_fcPlcfhdd;
		if (pos == null || pos.length <= index + 1) {
			return false;
		}

		boolean ret = false;
		// A negative difference asserts in debug builds and is treated as empty.
		if ((pos[index + 1] - pos[index]) > 0) {
			ret = true;
		} else if ((pos[index + 1] - pos[index]) == 0) {
			ret = false;
		} else {
			ret = false;
			if (JDebug.DEBUG) {
				JDebug.ASSERT(false, "Header index   Invalid Value : "+
				    (pos[index + 1]- pos[index]), true);
			}
		}

		return ret;
	}

	public final SectionDocument getSectDoc() {
		return _sectDoc;
	}

	public final DocReader getDocReader() {
		return m_reader;
	}

	/**
	 * Each call also replaces m_Pap with a new PAP(null), so readContent's setUnsupported calls
	 * reset the current paragraph properties.
	 */
	public final UCS getUCS() {
		m_Pap = new PAP(null);
		return ucs;
	}

	public final void setPasteMode(boolean bPasteMode) {

	}

	public final CHP getCHP() {
		return m_Chp;
	}

	public final void setCHP(CHP chp) {
		m_Chp = chp;
	}

	public final PAP getPAP() {
		return m_Pap;
	}

	public final void setPAP(PAP pap) {
		m_Pap = pap;
	}

	public final SEP getSEP() {
		return m_Sep;
	}

	public final void setSEP(SEP sep) {
		m_Sep = sep;
	}

	public final TAP getTAP() {
		return m_Tap;
	}

	public final void setTAP(TAP tap) {
		m_Tap = tap;
	}

	public final InputStream getXmlSource() throws IOException, InvalidFormatException {
		throw new UnsupportedOperationException();
	}

	DocReader m_reader = null;

	public final DocumentSession getDocumentSession() {
		return documentSession;
	}

	/**
	 * Reads the whole file and builds the document. The reader and the piece table come first
	 * because every later table is located through the FIB and read from the table stream; once
	 * all tables are loaded, XmlControl produces the content and the import context is finished.
	 * Only DocException is turned into an ImportException, through the code mapping in the catch
	 * block.
	 */
	public final void readContent(ContentFormatDetector detector, Document document, IDocPassword dp) throws ImportException {
		// The context is registered first so blip index calls during the import find it.
		ImportContext.addContext(document, new ImportContext());
		
		this.mDoc = document;
		String filePath = documentSession.getUri();

		try {
			// Opening the reader may throw DocException, which the catch block maps to an
			// ImportException.
			m_reader = new DocReader(detector, documentSession, document, dp);
			
			// An encrypted file with no password source fails with id 11, which maps to error code
			// 3.
			if (dp == null && Util.isONOrOFF(m_reader._cfib.get_fEncrypted())) {
				throw new DocException(11);
			}

			m_mainStruct = m_reader._main_struct;
			CFIB cFIB = m_reader._cfib;
			Struct table = m_reader._table_struct;

			// An encrypted file that is being read with a password is still flagged through
			// setUnsupported(16).
			if (Util.isONOrOFF(cFIB.get_fEncrypted())){
				getUCS().setUnsupported(16);
			}
			


			// piece table (CLX): optional grpprl entries followed by the PlcPcd
			int whereIsPcd = 1;
			// The CLX is copied out of the table stream and parsed from bufStruct; the cursor
			// starts at 1, just after the first type byte.
			int locPcd_complex = (int)cFIB.get_fc( 418 );
			int lcbPcd_complex = (int)cFIB.get_lcb( 418 );

			Struct bufStruct = new Struct( table.getBytesAt( locPcd_complex, lcbPcd_complex ) );
			// A first byte of 0x01 means grpprl entries come before the piece table; with any
			// other byte the cursor stays at 1.
			int binary = bufStruct.getUINT8At( 0 );


			if( 0x01 == binary )
			{
				m_pGrpprlArray = new Vector< byte[] >( );

				// Each entry is a 16-bit size, that many bytes, and the next type byte. When that
				// byte is 0x01 again, the loop's own increment steps over it.
				for( ; whereIsPcd < lcbPcd_complex; whereIsPcd++ )
				{
					int cb_prm = bufStruct.getUINT16At( whereIsPcd );
					whereIsPcd += 2;

					byte[] prm = bufStruct.getBytesAt( whereIsPcd, cb_prm );

					if( JDebug.DUMP )
						JDebug.dump_println( 0, " Complex, PCD-------" );

					whereIsPcd += cb_prm;
					m_pGrpprlArray.add( prm );

					// A type byte of 0x02 starts the piece table, so it is skipped and the loop
					// ends.
					binary = bufStruct.getUINT8At( whereIsPcd );

					if( 0x02 == binary )
					{
						whereIsPcd++;
						break;
					}
				}
			}


			// Size of the piece table in bytes, read after the type byte.
			long lcbPlcPcd = bufStruct.getUINT32At( whereIsPcd );
			whereIsPcd += 4;

			// the PlcPcd holds at least one piece and must fit inside the CLX
			if( lcbPlcPcd < 16 || lcbPlcPcd > (long)lcbPcd_complex - whereIsPcd )
			{
				throw new DocException( 2 );
			}
			// The piece table holds n + 1 CP boundaries of 4 bytes and n 8-byte PCDs, so lcb = 12n
			// + 4; lcb 40 gives n = 3 and len = 4. Since lcb is at least 16, len is at least 2.
			int loc = (int)lcbPlcPcd;

			int len = ( loc - 4 ) / 12 + 1;
			m_pPCD_FC = new int[ len ];
			for( int i = 0; i < len; i++ )
			{
				m_pPCD_FC[ i ] = (int)bufStruct.getUINT32At( whereIsPcd );
				whereIsPcd += 4;
			}


			m_pPCDs = new PCD[ len ];

			// Each PCD is read after all boundaries and told its CP length from the two boundaries
			// around it.
			for( int i = 0; i < len - 1; i++ )
			{
				m_pPCDs[ i ] = new PCD( );
				m_pPCDs[ i ].setData( bufStruct, whereIsPcd );
				whereIsPcd += 8;

				m_pPCDs[ i ].setTextByteEtc( m_pPCD_FC[ i + 1 ] - m_pPCD_FC[ i ] );

			}


			// The sentinel starts where the last real piece ends; len is at least 2, so len - 2 is
			// always a valid index.
			m_pPCDs[ len - 1] = new PCD( );
			m_pPCDs[ len - 1].set_firstFC( m_pPCDs[ len - 2].get_endFC( ) );

			m_fcMinText = m_pPCDs[ 0 ].get_firstFC( );

			// Story lengths come straight from the FIB and feed all get_FC_* offsets.
			m_nMainText = (int)cFIB.get_ccpText( );

			m_nFtn = (int)cFIB.get_ccpFtn( );
			m_nHdr = (int)cFIB.get_ccpHdd( );
			m_nMcr = (int)cFIB.get_ccpMcr( );
			m_nAtn = (int)cFIB.get_ccpAtn( );
			m_nEdn = (int)cFIB.get_ccpEdn( );
			m_nTxbx = (int)cFIB.get_ccpTxbx( );
			m_nHdrTxbx = (int)cFIB.get_ccpHdrTxbx( );

			if( JDebug.DUMP )
			{
				JDebug.dump_println( 0, "text boundary" );

				JDebug.dump_println( 1, "main text("+ get_indexPCD_FC(	m_nMainText							) +"): "	+ Integer.toHexString( m_nMainText						 ) );
				JDebug.dump_println( 1, "Footnote("	+ get_indexPCD_FC(	m_nFtn + m_nMainText				 ) +"): "	+ Integer.toHexString( m_nFtn							 ) );
				JDebug.dump_println( 1, "Header("	+ get_indexPCD_FC(	get_FC_header		( m_nHdr ) ) +"): "	+ Integer.toHexString( m_nHdr							 ) );
				JDebug.dump_println( 1, "Micro("	+ get_indexPCD_FC(	get_FC_macro		( m_nMcr ) ) +"): "	+ Integer.toHexString( m_nMcr							 ) );
				JDebug.dump_println( 1, "Annotation("+ get_indexPCD_FC(	get_FC_annotation	( m_nAtn ) ) +"): "	+ Integer.toHexString( m_nAtn							 ) );
				JDebug.dump_println( 1, "Endnote("	+ get_indexPCD_FC(	get_FC_endnote		( m_nEdn ) ) +"): "	+ Integer.toHexString( m_nEdn							 ) );
				JDebug.dump_println( 1, "TextBox("	+ get_indexPCD_FC(	get_FC_textbox		( m_nTxbx ) ) +"): "	+ Integer.toHexString( m_nTxbx							 ) );
				JDebug.dump_println( 1, "Header TextBox("+ get_indexPCD_FC(get_FC_HeaderTextbox	( m_nHdrTxbx ) ) +"): "	+ Integer.toHexString( m_nHdrTxbx						 ) );

				JDebug.dump_println( 0, "fcMinText: "+ Integer.toHexString( m_fcMinText ) );
				JDebug.dump_println( 0, "fcMax: "+ Integer.toHexString( (int)cFIB.get_fcMac( ) ) +" + 1" );
			}

			// Styles are read from FIB entry 162 as a byte range from its offset to offset plus
			// length.
			int style_lcb = (int)cFIB.get_lcb( 162 );
			int style_loc = (int)cFIB.get_fc( 162 );

			_styles = new STDsMgr( );
			_styles.setSTDs( table, style_loc, style_loc + style_lcb, this );

			// Reference tables here carry n + 1 positions and n 2-byte entries, so n = (lcb - 4) /
			// 6; the text tables at 178 and 530 are read as lcb / 4 boundaries.
			int nLen = (int)cFIB.get_lcb( 170 );
			if( nLen > 0 )
			{
				if( _ftnEdnDocument == null )
				{
					_ftnEdnDocument = new FtnEdnDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 170 );

				nLen -= 4;
				nLen /= 6;

				_ftnEdnDocument.setDataFtnRef( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 178 );
			if( nLen > 0 )
			{
				if( _ftnEdnDocument == null )
				{
					_ftnEdnDocument = new FtnEdnDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 178 );

				nLen /= 4;

				_ftnEdnDocument.setDataFtnTxt( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 522 );
			if( nLen > 0 )
			{
				if( _ftnEdnDocument == null )
				{
					_ftnEdnDocument = new FtnEdnDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 522 );

				nLen -= 4;
				nLen /= 6;

				_ftnEdnDocument.setDataEdnRef( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 530 );
			if( nLen > 0 )
			{
				if( _ftnEdnDocument == null )
				{
					_ftnEdnDocument = new FtnEdnDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 530 );

				nLen /= 4;

				_ftnEdnDocument.setDataEdnTxt( table, nStart, nLen );
			}

			// Annotation references use 30-byte entries, so n = (lcb - 4) / 34.
			nLen = (int)cFIB.get_lcb( 186 );
			if( nLen > 0 )
			{
				if( _atnDocument == null )
				{
					_atnDocument = new AnnotationDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 186 );

				nLen -= 4;
				nLen /= 34;

				_atnDocument.setDataAntRef( table, nStart, nLen );

				// The annotation text boundaries are read only when references exist, and even
				// when their length is 0.
				nLen = (int)cFIB.get_lcb( 194 );
				if( nLen >= 0 )
				{
					nStart = (int)cFIB.get_fc( 194 );
					nLen /= 4;
					_atnDocument.setDataAtnTxt( table, nStart, nLen );
				}
			}

			// Section entries use 12 bytes each, so n = (lcb - 4) / 16; the shared m_Sep is handed
			// to the section table.
			nLen = (int)cFIB.get_lcb( 202 );
			if( nLen > 0 )
			{
				nLen -= 4;
				nLen /= 16;

				if( JDebug.DUMP )
				{
					System.out.println( "@@ readSEPX() @@@@@@@@@@@@@@@@@@@@@@@@@@@" );
					System.out.println( "\tnSEDCount: "+ nLen );
				}

				int nStart = (int)cFIB.get_fc( 202 );

				_sectDoc.setData( m_mainStruct, table, nStart, nLen, m_Sep );

			}

			// The PHE, header and bin tables must be loaded before XmlControl runs, because
			// getParaBound and getCharBound read them.
			readPHE( cFIB, table );

			readHeader( cFIB, table );

			readPlcfbteChpx( cFIB, table );

			readPlcfbtePapx( cFIB, table );

			nLen = (int)cFIB.get_lcb( 274 );
			if( nLen > 0 )
			{
				int nStart = (int)cFIB.get_fc( 274 );
				_fontInfo.setData( table, nStart );
			}

			// Each field table holds fldLen + 1 positions and fldLen 2-byte entries, so fldLen =
			// (lcb - 4) / 6; the arrays are sized to match before setData fills them.
			nLen = (int)cFIB.get_lcb( 282 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;
				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 282 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLD_FC = new int[fldLen+1];
				fieldDoc.m_pFLD = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLD_FC, fieldDoc.m_pFLD );
			}

			nLen = (int)cFIB.get_lcb( 290 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 290 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDHdr_FC = new int[fldLen+1];
				fieldDoc.m_pFLDHdr = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDHdr_FC, fieldDoc.m_pFLDHdr );
			}

			nLen = (int)cFIB.get_lcb( 298 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 298 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDFtn_FC = new int[fldLen+1];
				fieldDoc.m_pFLDFtn = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDFtn_FC, fieldDoc.m_pFLDFtn );
			}

			nLen = (int)cFIB.get_lcb( 306 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 306 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDAtn_FC = new int[fldLen+1];
				fieldDoc.m_pFLDAtn = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDAtn_FC, fieldDoc.m_pFLDAtn );
			}

			nLen = (int)cFIB.get_lcb( 314 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 314 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDMcr_FC = new int[fldLen+1];
				fieldDoc.m_pFLDMcr = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDMcr_FC, fieldDoc.m_pFLDMcr );
			}

			nLen = (int)cFIB.get_lcb( 538 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 538 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDEdn_FC = new int[fldLen+1];
				fieldDoc.m_pFLDEdn = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDEdn_FC, fieldDoc.m_pFLDEdn );
			}

			nLen = (int)cFIB.get_lcb( 610 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 610 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDTxbx_FC = new int[fldLen+1];
				fieldDoc.m_pFLDTxbx = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDTxbx_FC, fieldDoc.m_pFLDTxbx );
			}

			nLen = (int)cFIB.get_lcb( 626 );
			if( nLen > 0 )
			{
				if( _fieldDoc == null )
				{
					_fieldDoc = new FieldDocument( this );
				}

				nLen-=4;

				int fldLen = nLen/6;
				int nStart = (int)cFIB.get_fc( 626 );

				FieldDocument fieldDoc = _fieldDoc;
				fieldDoc.m_pFLDHdrTxbx_FC = new int[fldLen+1];
				fieldDoc.m_pFLDHdrTxbx = new Vector( fldLen );
				FieldDocument.setData( table, nStart, fldLen, fieldDoc.m_pFLDHdrTxbx_FC, fieldDoc.m_pFLDHdrTxbx );
			}

			// Bookmark names, first positions ((lcb - 4) / 8 entries) and last positions (lcb / 4
			// values) fill the same BookmarkDocument.
			nLen = (int)cFIB.get_lcb( 322 );
			if( nLen > 0 )
			{
				if( _bkmkDocument == null )
				{
					_bkmkDocument = new BookmarkDocument( );
				}

				int nStart = (int)cFIB.get_fc( 322 );

				_bkmkDocument.setDataSTTBF( table, nStart );
			}

			nLen = (int)cFIB.get_lcb( 330 );
			if( nLen > 0 )
			{
				if( _bkmkDocument == null )
				{
					_bkmkDocument = new BookmarkDocument( );
				}

				int nStart = (int)cFIB.get_fc( 330 );

				nLen -=4;
				nLen /= 8;
				_bkmkDocument.setDataBKF( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 338 );
			if( nLen > 0 )
			{
				if( _bkmkDocument == null )
				{
					_bkmkDocument = new BookmarkDocument( );
				}

				int nStart = (int)cFIB.get_fc( 338 );

				nLen /= 4;
				_bkmkDocument.setDataBKL( table, nStart, nLen );
			}

			// The DOP is parsed over its full byte range in the table stream.
			nLen = (int)cFIB.get_lcb( 402 );
			if( nLen > 0 )
			{
				m_Dop = new DOP( );
				int nStart = (int)cFIB.get_fc( 402 );
				m_Dop.setData( table, nStart, nStart + nLen );
			}

			nLen = (int)cFIB.get_lcb( 410 );
			if( nLen > 0 )
			{
				_sttbfAssocDoc = new SttbfAssocInfo( );
				int nStart = (int)cFIB.get_fc( 410 );
				_sttbfAssocDoc.setData( table, nStart );
			}

			nLen = (int)cFIB.get_lcb( 442 );
			if( nLen > 0 )
			{
				if( _atnDocument == null )
				{
					_atnDocument = new AnnotationDocument( this );
				}

				int nStart = (int)cFIB.get_fc( 442 );

				_atnDocument.setGrpXstAtnOwners( table, nStart, nStart + nLen );
			}

			// Shape tables use 26-byte entries after the positions, so n = (lcb - 4) / 30; unlike
			// most blocks, any nonzero length is accepted.
			nLen = (int)cFIB.get_lcb( 474 );
			if( nLen != 0 )
			{
				if( _shapeDoc == null )
				{
					_shapeDoc = new ShapeDocument( this );
				}

				nLen -= 4;
				nLen /= 30;

				int nStart = (int)cFIB.get_fc( 474 );

				_shapeDoc.setData( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 482 );
			if( nLen != 0 )
			{
				if( _shapeDoc == null )
				{
					_shapeDoc = new ShapeDocument( this );
				}

				nLen -= 4;
				nLen /= 30;

				int nStart = (int)cFIB.get_fc( 482 );

				_shapeDoc.setDataHdr( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 490 );
			if( nLen > 0 )
			{
				if( _bkmkDocument == null )
				{
					_bkmkDocument = new BookmarkDocument( );
				}

				int nStart = (int)cFIB.get_fc( 490 );

				nLen -=4;
				nLen /= 8;
				_bkmkDocument.setDataAtnBKF( table, nStart, nLen );
			}

			nLen = (int)cFIB.get_lcb( 498 );
			if( nLen > 0 )
			{
				if( _bkmkDocument == null )
				{
					_bkmkDocument = new BookmarkDocument( );
				}

				int nStart = (int)cFIB.get_fc( 498 );

				nLen /= 4;
				_bkmkDocument.setDataAtnBKL( table, nStart, nLen );
			}

			// The drawing manager built here replaces any earlier one and gives
			// getDrawingGroupContainer its result.
			nLen = (int)cFIB.get_lcb( 554 );
			if( nLen > 0 )
			{
				_drawingMgr = new DrawingMgr( this, documentSession );
				_drawingMgr.startDggInfo( table, nLen, (int)cFIB.get_fc( 554 ), this );

				// A filled background on drawing page 0 is flagged through setUnsupported(128).
				Page page = (Page)(getDrawingGroupContainer().getDrawingContainer( 0 ));
				IShape shape = page.getBackground();
				if (shape != null) {
					FillFormat format = shape.getFillFormat();
					if (format != null && format.isFilled())
						getUCS().setUnsupported(128);
				}
			}

			nLen = (int)cFIB.get_lcb( 562 );
			if( nLen > 0 )
			{
				int nStart = (int)cFIB.get_fc( 562 );

				if( _sttbfs == null )
				{
					_sttbfs = new Sttbfs( );
				}

				_sttbfs.readSttbfRMark( table, nStart );
			}

			nLen = (int)cFIB.get_lcb( 594 );
			if( nLen > 0 )
			{

			}

			// The list data reads its start offsets from FIB entries 738 and 746.
			nLen = (int)cFIB.get_lcb( 738 );
			if( nLen > 0 )
			{
				_listDoc = new ListInfo( );
				ListInfo listDoc = _listDoc;
				listDoc.setData(	table, (int)cFIB.get_fc( 738 ), (int)cFIB.get_fc( 746 ) );
			}

			// Textbox tables use 22-byte entries after the positions, so n = (lcb - 4) / 26.
			int plcfTxbxLB = (int)cFIB.get_lcb( 602 );
			if( plcfTxbxLB > 0 )
			{
				if( _txbxDocument == null )
				{
					_txbxDocument = new TextboxDocument( );

				}

				int nStart = (int)cFIB.get_fc( 602 );

				plcfTxbxLB -= 4;
				int plcfTxbxLen = plcfTxbxLB / 26;
				_txbxDocument.setDataTextBox( table, nStart, plcfTxbxLen );
			}

			plcfTxbxLB = (int)cFIB.get_lcb( 618 );
			if( plcfTxbxLB > 0 )
			{
				if( _txbxDocument == null )
				{
					_txbxDocument = new TextboxDocument( );
				}

				int nStart = (int)cFIB.get_fc( 618 );

				plcfTxbxLB -= 4;
				int plcfTxbxLen = plcfTxbxLB / 26;
				_txbxDocument.setDataTextBoxHdr( table, nStart, plcfTxbxLen );
			}

			// These two tables are not read; their presence only raises flags, the second only
			// when longer than 2 bytes.
			nLen = (int)cFIB.get_lcb( 834 );
			if( nLen > 0 ) {
				getUCS().setUnsupported( 1 );
			}

			nLen = (int)cFIB.get_lcb( 346 );
			if( nLen > 2 ) {
				getUCS().setUnsupported( 32 );
			}

			readPlcfBteLvc( cFIB, table );

			nLen = (int)cFIB.get_lcb( 874 );
			if( nLen > 0 )
			{
			}

			nLen = (int)cFIB.get_lcb( 882 );
			if( nLen > 0 )
			{
				if( _listDoc == null )
				{
					_listDoc = new ListInfo( );
				}

				int nStart = (int)cFIB.get_fc( 882 );
				_listDoc.setDataSttbfListName( table, nStart );
			}

			nLen = (int)cFIB.get_lcb( 922 );
			if( nLen > 0 )
			{
				if( _listDoc == null )
				{
					_listDoc = new ListInfo( );
				}

				int nStart = (int)cFIB.get_fc( 922 );
				_listDoc.setData_lvl_tplc( table, nStart );
			}

			nLen = (int)cFIB.get_lcb( 946 );
			if( nLen > 0 )
			{
				if( _listDoc == null )
				{
					_listDoc = new ListInfo( );
				}

				int nStart = (int)cFIB.get_fc( 946 );
				_listDoc.setData_listStyleLinks( table, nStart );
			}

			// This annotation table has no position array, so it is read as lcb / 18 entries.
			nLen = (int)cFIB.get_lcb( 1050 );
			if(nLen > 0) {
				if( _atnDocument == null )
					_atnDocument = new AnnotationDocument( this );

				int nStart = (int)cFIB.get_fc( 1050 );
				int count = nLen / 18;
				_atnDocument.setDataATRDPost10( table, nStart, count);
			}


			// Runs after every bookmark and annotation table has been read.
			if( _bkmkDocument != null ) {
				_bkmkDocument.setAtnInfo();
			}

			if( getDrawingGroupContainer() != null ) {
				document.setDrawingGroupContainer( getDrawingGroupContainer() );
			}

			// The content is built only after all tables are in place, since the walk reads them
			// through this object.
			XmlControl xmlControl = new XmlControl(this, this.mDoc);
			xmlControl.startDocument();
			
			// After the content is built the list data is dropped, so getListDoc returns null from
			// here on.
			_listDoc = null;

			ModelUtils.updatePositionAt(document);			
			// The final job is queued only when the worker is ready and no blip index has been
			// taken yet.
			if(AsyncImportJobWorker.isReady() && ImportContext.INIT_BLIPIDX == ImportContext.getContext(document).getBlipIdx()) {
				AsyncImportJobWorker.execute(new FinalJob(document));
			}
			

			ImportContext.getContext( document ).done();
			
			// Bounds of drawing pages 0 and 1 are set from the shape tables and then rotated page
			// by page.
			if( _drawingMgr != null ) {
				DrawingMgr mgr = _drawingMgr;
				ShapeDocument shapeDoc = _shapeDoc;
				DrawingMgr.setBounds( mgr._drawingDoc.getPage( 0 ), shapeDoc );
				DrawingMgr.setBounds( mgr._drawingDoc.getPage( 1 ), shapeDoc );
				mgr._drawingDoc.rotateBoundsOfEachPage( );
			}

			// The fast-loading listener hears about the end only when the import succeeds.
			if (iFastLoadingListener != null) iFastLoadingListener.end();
		} catch ( DocException e ) {
			// DocException ids map to import error codes: 0 to 6; 2 and 4 to 9 to 2; 3 to 1; 10 to
			// 4; 11 to 3; 12 to 5; any other id to -1, with a debug assertion.
			int errorCode = -1;

			switch ( e.getID( ) ) {

			case 0:
								 errorCode = 6;
								 break;
								
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
								 errorCode = 2;
								 break;
								 
				case 3:
								 errorCode = 1;
								 break;
								 
			case 10:
								 errorCode = 4;
								 break;

				case 11:
								 errorCode = 3;
								 break;

				case 12:
							  	errorCode = 5;
							  	break;
							  
			default:
								 errorCode = -1;

								 if( Debug.DEBUG )
							Debug.ASSERT( false, "이런 타입의 DocException은 없다!!! (type : "+
						e.getID( ) + ")", true );
						 break;
			}

			// The exception carries the session's file when a URI is known, otherwise null.
			throw new ImportException( errorCode, ( ( filePath != null ) ? new XFile( filePath ) : null ) );
		}
	}

	/**
	 * The stream argument is not read: the file at the session URI is opened, its format detected,
	 * and the import goes through the detector overload.
	 */
	public final void readContent( InputStream is, Document document, IDocPassword dp ) throws ImportException {
			FileRoBinary roBinary = RoBinary.createFileRoBinary(new File(documentSession.getUri()));
		ContentFormatDetector detector = new ContentFormatDetector(roBinary);
		detector.detect(documentSession);
		readContent( detector, document, dp);
	}


	/**
	 * Chooses the PropertiesPool style id for a document style and records it in duplecatedStyles
	 * under the style id. A name with no pool style gets a mapping id created from the style id
	 * and sgc. A name that matches keeps that pool id unless the pool style has another type, in
	 * which case the mapping id is used.
	 */
	public final int changeSTDIdToWriteModelStyleId(STD std, int styleType, Document document) {

		PropertiesPool propertiesPool = document.getPropertiesPool();
		int ppid = propertiesPool.getStyleID(std.get_name(), styleType);

		// getStyleMappingID takes sgc as its type, so sgc values outside 1 to 4 yield -1.
		if (ppid == -1)
		{
			
			int id = getStyleMappingID(std.get_styleId(), std.get_sgc(), true, document);
			
			duplecatedStyles.put(std.get_styleId(), id);
			return id;
		}
		else
		{
			// Looks up which pool style already owns this style id, to detect a clash with the
			// style found by name.
			int prevPpid = propertiesPool.getPPIdFromStyleId(std.get_styleId());

			String styleId = std.get_styleId();

			if( prevPpid != -1) 
			{
				// When the id belongs to a different pool style, the id with the suffix is pushed
				// for later renaming; the returned id does not change.
				if( prevPpid != ppid)
				{
					TFLog.warn(TFLog.Category.WRITE, "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
					String changedStyleId = styleId + WRITE_STYLE_SUFFIX;
					TFLog.warn(TFLog.Category.WRITE, "styleId 변환 : " + styleId + " -> " + changedStyleId );
					
					changedStyleIdStack.push(changedStyleId);
					
				}
			}

			// A pool style of the wrong type cannot be reused, so a separate id is mapped by style
			// id.
			if ( propertiesPool.getStyle(ppid).getType() != styleType)
			{
				ppid = getStyleMappingID(std.get_styleId(), std.get_sgc(), true, document);
			}

			duplecatedStyles.put(styleId, ppid);
			return ppid;
		}
	}

	/**
	 * Resolves a style id referenced by formatting. Ids already mapped come from duplecatedStyles;
	 * otherwise the pool is searched by id and then the per-type map, without creating an entry,
	 * so -1 can be returned.
	 */
	public final int changeSTDIdToWriteModelStyleId(String styleId, int styleType, Document document) {

		PropertiesPool propertiesPool = document.getPropertiesPool();
		int ppid;
		if(duplecatedStyles.containsKey(styleId)){
			ppid = duplecatedStyles.get(styleId);
		} else {
			TFLog.warn(TFLog.Category.WRITE, "문서에 존재하지 않는 style(styleId=\"" + styleId + "\")을 참조하는 서식이 나타났습니다. Write default-style을 지정합니다");
			ppid = propertiesPool.getPPIdFromStyleId(styleId);
			if(ppid == -1){
				ppid = getStyleMappingID(styleId, styleType, false, document);
			}
		}



		return ppid;
	}

	/**
	 * Returns the id stored for styleId in the map of its type, and when asked, allocates a new
	 * pool id and stores it. For example a first paragraph style "Heading" with creation on gets a
	 * new id, and a second call returns that same id; an unknown type returns -1.
	 */
	private int getStyleMappingID(String styleId, int styleType, boolean createPPIDifNotExist, Document document) {
		int ppid = -1;
		HashMap<String, Integer> styleIdMap = null;
		switch (styleType) {
			case 1:
				styleIdMap = paraStylesIDMap;
				break;
			case 2:
				styleIdMap = charStylesIDMap;
				break;
			case 3:
				styleIdMap = tableStyleIDMap;
				break;
			case 4:
				styleIdMap = listStylesIDMap;
				break;
			default:
					return ppid;
		}

		if(styleIdMap.containsKey(styleId)){
			ppid = styleIdMap.get(styleId); 
		} else if(createPPIDifNotExist) {	
			ppid = document.getPropertiesPool().newStyleID();
			styleIdMap.put(styleId, ppid);
		}
		return ppid;

	}

	public final ArrayList<Story.LeafElement> getExtraAmlRunList() {
		return extraAmlRunList;
	}

	public final Stack<String> getChangedStyleIdStack() {
		return changedStyleIdStack;
	}


	public final HashMap<String, Integer> getDuplecatedStyles() {
		return duplecatedStyles;
	}

	
    public final HashMap<Style, String> getPostProcessingStyles() {
        return postProcessingStyles;
    }

	
    public final HashMap<ListDef, String> getListStyleLinkMap() {
        return listStyleLinkMap;
    }
    
	public final HashMap<Integer, Integer> getCommentMap() {
		return commentMap;
	}

	public final HashMap<Integer, Integer> getBookMarkMap() {
		return bookMarkMap;
	}
	
	private Document mDoc;
    /**
     * Uses the document set in readContent, so it needs readContent to have started.
     */
    public final int nextBlipIdx() {
        return ImportContext.getContext(mDoc).getAndIncrementBlipIdx();
    }
    
    public final int getCurBlipIdx() {
        return ImportContext.getContext(mDoc).getBlipIdx();
    }
    private IFastDocumentLoadListener iFastLoadingListener;
    
    public final void addIFastLoadingListener(IFastDocumentLoadListener iFastLoadingListener) {
        this.iFastLoadingListener = iFastLoadingListener;
    }
    public final void fireLoadedElement(Story.Element ele) {
        if (iFastLoadingListener != null) iFastLoadingListener.loadedElement(ele);
    }
    
    public final IFastDocumentLoadListener getIFastLoadingListener() {
        return iFastLoadingListener;
    }
    
    /**
     * Pushes and pops must pair up; popping an empty stack follows ArrayStack's own behavior.
     */
    public final void pushStory(Story story) {
        mWorkingStories.push(story);
    }
    
    public final Story popStory() {
        return mWorkingStories.pop();
    }
    /**
     * Returns the document held by the reader, so it needs readContent to have created the reader.
     */
    public final Document getDocument() {
        return m_reader.document;
    }

	public final CachedZipFile getZipFile() {
		return null;
	}
}

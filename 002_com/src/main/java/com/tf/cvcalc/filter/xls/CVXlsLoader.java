package com.tf.cvcalc.filter.xls;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.i18n.CodePage;
import com.tf.common.i18n.TFCharset;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.NotImplementedException;
import com.tf.common.util.TFResourceManager;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVPageBreak;
import com.tf.cvcalc.doc.CVPageBreaks;
import com.tf.cvcalc.doc.CVPrintInfo;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.FilterItem;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.cvcalc.doc.filter.CVHFFilterParser;
import com.tf.cvcalc.filter.CVCalcChartParser;
import com.tf.cvcalc.filter.CVEncodedString;
import com.tf.cvcalc.filter.CVPasswordCheckException;
import com.tf.cvcalc.filter.CVRecordConverter;
import com.tf.cvcalc.filter.CompressFileOpenException;
import com.tf.cvcalc.filter.EncryptedFileMgr;
import com.tf.cvcalc.filter.TemplateFileOpenException;
import com.tf.cvcalc.filter.biff.CF12Record;
import com.tf.cvcalc.filter.biff.CFExRecord;
import com.tf.cvcalc.filter.biff.CFRecord;
import com.tf.cvcalc.filter.biff.HlinkRecord;
import com.tf.cvcalc.filter.biff.ICalcBiffRecordReader;
import com.tf.cvcalc.filter.biff.MsoDrawing;
import com.tf.cvcalc.filter.biff.MsoDrawingGroup;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.filter.ChartParser;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.DFConverter;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.CalcDocumentProperties;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.CalcMemoryManager;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.tf.spreadsheet.filter.CVFormatStyler;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FormatManager;
import com.tf.spreadsheet.filter.IFileFilter;
import com.tf.spreadsheet.filter.biff.CVExternFormulaImporter;
import com.tf.spreadsheet.filter.biff.CVFormulaImporter;
import com.tf.spreadsheet.filter.biff.CVObjParser;
import com.tf.spreadsheet.filter.biff.ExternNameRecord;
import com.tf.spreadsheet.filter.biff.ExternSheetRecord;
import com.tf.spreadsheet.filter.biff.FontRecord;
import com.tf.spreadsheet.filter.biff.FormatRecord;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.ImData;
import com.tf.spreadsheet.filter.biff.NameRecord;
import com.tf.spreadsheet.filter.biff.RecordReader;
import com.tf.spreadsheet.filter.biff.SupBookRecord;
import com.tf.spreadsheet.filter.biff.XFRecord;
import com.tf.thinkdroid.common.dex.ole2.PoiOleFileSystemWrapper;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableStorageEntry;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CVXlsLoader extends RecordReader implements ICalcBiffRecordReader, IFileFilter.IImportFilter {
	/*----------------------------------------------------------------------
	Member Variables
	----------------------------------------------------------------------*/
	protected AFileFilterContext context;
	private RoBinary fileBytes;
	/** save current SupBook token **/
	private CVSupBook currSupBook;
	/**
	* File Encoding
	*/
	private String m_strFileEncoding = TFCharset
			.getApplicationJavaCharsetName();

	private boolean template = false;
	protected StorageEntry storage = null;
	protected boolean isXL9 = false;
	/** 이름을 관리할려고 **/
	@SuppressWarnings("rawtypes")
	private ArrayList nameList = new ArrayList();
	@SuppressWarnings("rawtypes")
	private ArrayList bookSupBookList = new ArrayList();
	/** row record count for memory checks */
	private int count = 0;
	protected CVBook m_book;
	private int m_nMinCol, m_nMaxCol;
	private int m_nSheetNumber;

	@SuppressWarnings("rawtypes")
	private HashMap m_objMap;// key=obj id value=ObjData

	private MsoDrawing m_MsoDrawing;

	private MsoDrawingGroup m_MsoDrawingGroup;

	private CVRecordConverter recordConverter;

	private Queue<Integer> m_ObjIDQueue;

	@SuppressWarnings("rawtypes")
	private HashMap m_TxoMap;

	@SuppressWarnings("rawtypes")
	protected HashMap m_HostCtrlMap;

	protected CVHostControlShape m_chartShape;

	private CVAutoShape m_clipartShape;

	@SuppressWarnings("rawtypes")
	private ArrayList m_exSheetIndexList;
	@SuppressWarnings("rawtypes")
	private HashMap m_macroFormulaMap;
	protected int m_objID;
	private HashMap<Integer, Format> m_formatMap;
	private HashMap<Integer, CellFont> m_fontMap;
	private HashMap<Integer, CellFormat> m_xfMap;
	@SuppressWarnings("rawtypes")
	protected ArrayList m_nameList;
	protected long m_num;
	private int m_xfIndex;
	private int m_fontIndex;

	protected CVSheet m_sheet;
	protected int m_formulaRow;
	protected int m_formulaCol;
	protected int m_formulaIndexXf;
	public boolean m_Biff7;

	protected FormatManager m_FormatMgr;
	protected CVFormulaImporter m_FormulaParser;
	protected CVExternFormulaImporter m_ExternFormulaParser;
	protected ChartParser m_ChartParser;

	private FormatStrMgr xctSharedFormatStrMgr;

	/** row가 로드됬는지 체크하기 위해 */
	private HashMap<Integer, Boolean> loadCalledMap = new HashMap<Integer, Boolean>();

	private boolean loadedPrevEditingArea = false;

	/**
	 * Memory Status Manager
	 */
	protected CalcMemoryManager memoryManager;
	private ArrayList<Integer> sheetTabIndexList;

	private CVHyperlink link;
	private int loadingSheetIndex;
	private int m_previousRecordType;
	private Vector<UnSupportedData> m_vecUnSupported;

	public CVXlsLoader(CVBook book, DocumentSession session) {
		m_book = book;
		this.session = session;
	}

	protected void openVBAStorage() throws Throwable {
	}

	private static String getPropertyString(PropertySet properties, int id) {
		Object obj = properties.getProperty(id);
		if (obj != null) {
			return obj.toString();
		} else {
			return null;
		}
	}

	private static Date getPropertyDate(PropertySet properties, int id) {
		Object obj = properties.getProperty(id);
		if (obj != null && obj instanceof Date) {
			return (Date) obj;
		} else {
			return null;
		}
	}

	private static Integer getPropertyInt(PropertySet properties, int id) {
		Object obj = properties.getProperty(id);
		if (obj != null && obj instanceof Integer) {
			return (Integer) obj;
		} else {
			return null;
		}
	}

	protected void openPivotCacheStream() throws Throwable {
	}

	/**
	 * 파싱중에 발생하는 미지원 Option 등을 위해
	 * 
	 * @param data
	 *            unsupported data
	 */
	@Override
	public final void setUnsupport(UnSupportedData data) {
		if (m_vecUnSupported.indexOf(data) == -1) {
			m_vecUnSupported.addElement(data);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void openBook() throws Throwable {
		m_book.loadBook();
		m_book.getOptions().setAccessedDate();

		m_FormulaParser = new CVFormulaImporter(m_book, m_Biff7);
		m_ExternFormulaParser = new CVExternFormulaImporter(m_book, m_Biff7);
		m_FormatMgr = new FormatManager(m_Biff7);

		m_xfIndex = 0;
		m_fontIndex = 0;
		m_nSheetNumber = 0;
		m_bBuf = new byte[(m_Biff7 == true) ? 2088 : 8228];
		m_nameList = new ArrayList();
		m_TxoMap = new HashMap();
		m_HostCtrlMap = new HashMap();
		m_objMap = new HashMap();
		m_fontMap = new HashMap<Integer, CellFont>();
		m_formatMap = new HashMap<Integer, Format>();
		m_xfMap = new HashMap<Integer, CellFormat>();
		m_macroFormulaMap = new HashMap();
		m_ObjIDQueue = new LinkedList<Integer>();
		tmpCellFormat = createEmptyCellFormat();
		cfIndexMap = new HashMap<CellFormat, Short>();

		readRecord();

		if (m_nRecordType == 2057) { // BOF
			readShort(); // nVersion
			readShort(); // substream type
		}

		while (m_nRecordType != 10) { // EOF

			switch (m_nRecordType) {
			case 14: { // Precision
				boolean bPrecision = (readShort() == 0x0000) ? true : false;
				m_book.getOptions().setPrecisionAsDisplayed(bPrecision);
				break;
			}
			case 18: // Protect
				if (readShort() == 1) {
					m_book.bookSheetProtect = true;
					m_book.structureProtect = true;
					setUnsupport(UnSupportedData.CALC_WORKBOOK_PROTECTION);
				}
				break;
			case 19: // Password
				m_book.password = readShort();
				break;
			case 22: // ExternCount
				externCount();
				break;
			case 23: // ExternSheet
				externSheet(0);
				break;
			case 24: { // Name
				NameRecord record = new NameRecord(this);
				IBiffRecordReader nameReader = record.m_reader;
				record.m_nGrbit = nameReader.readShort();
				record.m_nChKey = nameReader.readByte();
				record.m_nCch = nameReader.readByte();
				record.m_nCce = nameReader.readShort();
				record.m_nIxals = nameReader.readShort();
				record.m_nItab = nameReader.readShort();
				if (record.m_nItab > record.m_nIxals) {
					record.m_nIxals = record.m_nItab;
				}
				record.m_nCchCustMenu = nameReader.readByte();
				record.m_nCchDescription = nameReader.readByte();
				record.m_nCchHelptopic = nameReader.readByte();
				record.m_nCchStatustext = nameReader.readByte();
				if (nameReader.isBiff7()) {
					record.m_strNameText = nameReader.readString(record.m_nCch);
				} else {
					record.m_strNameText = nameReader.readUnicode(record.m_nCch);
				}
				if (record.m_nCce > 0) {
					byte[] recordBytes = nameReader.getRecord();
					record.recordLength = nameReader.getRecordLength() - record.m_nCchCustMenu
							- record.m_nCchDescription - record.m_nCchHelptopic - record.m_nCchStatustext;
					record.bufs = new byte[record.recordLength];
					System.arraycopy(recordBytes, nameReader.getPos(), record.bufs, 0, record.recordLength);
					record.length = record.m_nCce - 2;
					record.eofPlus = 2;
				}
				nameList.add(record);
				break;
			}
			case 25: // WindowProtect
				if (readShort() == 1) {
					if (m_book.structureProtect) {
						m_book.bookSheetProtect = true;
					}
					m_book.windowProtect = true;
				}
				break;
			case 34: { // DateMode
				int nDateMode = readShort();
				boolean b1904Date = ((nDateMode == 0x0001) ? true : false);
				m_book.getOptions().set1904Date(b1904Date);
				break;
			}
			case 35: // ExternName
				externName();
				break;
			case 47: { // FilePass
				readShort();
				skip(2);
				int read = readShort();
				if (read != 1) {
					String msg = TFResourceManager.getCommonResource("com.tf.common.resources.CommonUIResource").getString("IDS_ENCRYPTED_CONTENTS_READ_ERROR");
					throw new NotImplementedException(msg);
				}
				EncryptedFileMgr procMgr = new EncryptedFileMgr();
				byte[] key36 = new byte[0x34];
				System.arraycopy(m_bBuf, m_nOffset - 4, key36, 0, 0x34);
				boolean bDecryptableFirst = procMgr.passwordCheck("VelvetSweatshop", key36);
				boolean bDecryptableSecond = false;
				if (!bDecryptableFirst) {
					String strUIPassword = context.filePass;
					if (strUIPassword == null) {
						throw new CVPasswordCheckException();
					} else {
						bDecryptableSecond = procMgr.passwordCheck(strUIPassword, key36);
					}
				}
				if (bDecryptableFirst || bDecryptableSecond) {
					try {
						InputStream stream = ((StreamEntry) CVBaseFilterUtility.createOleFileSystem(fileBytes, session).getRoot().getEntry("Workbook")).createInputStream();
						m_decryptSource = XFUtil.readAll(stream);
						m_decryptSource = procMgr.decodeStream(m_decryptSource);
						stream.close();

					} catch (Exception e) {
						e.printStackTrace();
					}
					setUnsupport(UnSupportedData.CALC_FILEPASS);
				} else {
					throw new IllegalPasswordException("incorrect password");
				}
				break;
			}
			case 49: { // Font
				FontRecord font = new FontRecord(this, m_fontMap, m_fontIndex++);
				IBiffRecordReader fontReader = font.m_reader;
				FormatManager fontFormatMgr = fontReader.getFormatMgr();
				int height = fontReader.readShort();
				int grbit = fontReader.readByte();
				int italic = (grbit & 2) >> 1;
				int strikeout = (grbit & 8) >> 3;
				fontReader.skip(1);
				int colorIndex = fontReader.readShort();
				int boldWeight = fontReader.readShort();
				int superSub = fontReader.readShort();
				int underline = fontReader.readByte();
				font.m_nFamily = fontReader.readByte();
				font.m_nCharset = fontReader.readByte();
				fontReader.skip(1);
				font.m_strName = fontFormatMgr.isBiff7() ? fontReader.readString() : fontReader.readUnicode();
				font.m_nSize = height / 20;
				byte color = fontFormatMgr.getColorIndex(colorIndex);
				CellFont cellFont = new CellFont(font.m_strName, (short) font.m_nSize, color,
						boldWeight == 700, FormatManager.i2b(italic), (byte) underline, FormatManager.i2b(strikeout),
						(byte) superSub);
				if (font.m_nIndex == 0) {
					fontReader.getBook().getCellFontMgr().set(font.m_nIndex, cellFont);
				}
				font.map.put(font.m_nIndex, cellFont);
				break;
			}
			case 61: { // Window1
				skip(8);
				int grbit = readShort();
				boolean bShowHScrollBar = (((grbit & 0x0008) >> 3) == 1) ? true
						: false;
				boolean bShowVScrollBar = (((grbit & 0x0010) >> 4) == 1) ? true
						: false;
				boolean bShowSheetTabs = (((grbit & 0x0020) >> 5) == 1) ? true
						: false;
				int activeSheet = readShort();
				int leftmostSheet = readShort();
				m_book.m_nLeftmostSheet = leftmostSheet;
				m_book._setActiveSheetIndex(activeSheet);
				m_book.getOptions().setShowHScrollBar(bShowHScrollBar);
				m_book.getOptions().setShowVScrollBar(bShowVScrollBar);
				m_book.getOptions().setShowSheetTabs(bShowSheetTabs);
				break;
			}
			case 64: // Backup
				if (readShort() != 0x0002) {
					m_book.bBackup = true;
				}
				break;
			case 66: // CodePage
				m_strFileEncoding = CodePage.toJavaCharsetName(readShort());
				if (m_strFileEncoding == null) { // unsupported codepage
					m_strFileEncoding = TFCharset
							.getApplicationJavaCharsetName();
				}
				break;
			case 89: // XCT
				xct();
				continue;
			case 91: { // FileSharing
				boolean bReadOnlyRec = false;
				int nReservationPassword;
				int nLength;

				bReadOnlyRec = (readShort() == 1) ? true : false;
				nReservationPassword = readShort();
				nLength = m_Biff7 ? readByte() : readShort();
				if (bReadOnlyRec == true) {
					m_book.getOptions().setReadOnlyRec(true);
				}
				if (nReservationPassword != 0) {
					m_book.getOptions().setReservationPassword(
							nReservationPassword);
				}
				if (nLength > 0) {
					String strName = m_Biff7 ? readString(nLength) : readUnicode(nLength);
					if (strName != null) {
						m_book.getOptions().m_strAuthor = strName;
					}
				}
				break;
			}
			case 92: { // WriteAccess (user name)
				String szUserName;
				if (m_Biff7) {
					szUserName = readString();
				} else {
					szUserName = ((m_bBuf[m_nOffset + 1] & 255) == 0) ? readUnicode((readShort())) : readString(112).trim();
				}
				m_book.getOptions().m_strAuthor = szUserName;
				break;
			}
			case 96: // Template
				template = true;
				break;
			case 133: { // BoundSheet
				skip(4);
				int hiddenState = readByte() & 3;
				int sheetType = readByte() & 0xf;
				String sheetName;
				if (m_Biff7) {
					sheetName = readString();
				} else {
					sheetName = readUnicode();
				}
				m_book.insertSheet(m_nSheetNumber, sheetName);
				m_book.getSheet(m_nSheetNumber).setName(sheetName);
				if (hiddenState != 0) {
					if (hiddenState == 1) {
						m_book.getSheet(m_nSheetNumber).setState((byte) 32);
					} else {
						m_book.getSheet(m_nSheetNumber).setState((byte) 48);
					}
				}
				if (sheetType == 6) {
					m_book.getSheet(m_nSheetNumber).setState((byte) 48);
				}
				m_nSheetNumber++;
				break;
			}
			case 140: // Country
				readShort();
				m_book.localeIndex = readShort();
				break;
			case 141: { // HideObj
				short nObjStatus = (short) (readShort() << 4);
				m_book.getOptions().setObjectStatus(nObjStatus);
				break;
			}
			case 146: // Palette
				palette();
				break;
			case 213: // SxIdStm
				sxidstm();
				break;
			case 223: {
				String szDescription = readUnicode(readShort());
				m_book.getSheet(m_nSheetNumber - 1).setSheetDescription(szDescription);
				break;
			}
			case 224: { // XF
				XFRecord xf = new XFRecord(this, m_xfMap, m_xfIndex++);
				IBiffRecordReader xfReader = xf.m_reader;
				int xfIndex = xf.m_nIndex;
				if (xfIndex <= 20 && xfIndex != 15) {
					break;
				}
				FormatManager xfFormatMgr = xfReader.getFormatMgr();
				int fontIndex = xfReader.readShort() & 0xffff;
				int formatIndex = xfReader.readShort() & 0xffff;
				int typeProt = xfReader.readShort();
				int locked = typeProt & 1;
				int hiddenFormula = (typeProt & 2) >> 1;
				int prefix = (typeProt & 8) >> 3;
				if ((typeProt & 0xfff0) >> 4 != 0) {
					xfReader.setUnsupport(UnSupportedData.CALC_STYLE);
				}
				boolean pivotButton;
				int foreColor;
				int readingOrder;
				int bottomColor;
				int leftColor;
				int rotation;
				int vAlign;
				int diagColor;
				int diagType;
				int merge;
				int rightColor;
				int indent;
				int diagBorder;
				int hAlign;
				int backColor;
				int bottomBorder;
				int shrink;
				int rightBorder;
				int topBorder;
				int wrap;
				int pattern;
				int leftBorder;
				int topColor;
				if (xfFormatMgr.isBiff7()) {
					int align = xfReader.readShort();
					hAlign = align & 7;
					wrap = (align & 8) >> 3;
					vAlign = (align & 0x70) >> 4;
					rotation = (align & 0x300) >> 8;
					int colors = xfReader.readShort();
					backColor = (colors & 0x1f80) >> 7;
					int fill = xfReader.readShort();
					pattern = fill & 0x3f;
					bottomBorder = (fill & 0x1c0) >> 6;
					int borders = xfReader.readShort();
					topBorder = borders & 7;
					leftBorder = (borders & 0x38) >> 3;
					rightBorder = (borders & 0x1c0) >> 6;
					topColor = (borders & 0xfe00) >> 9;
					int borderColors = xfReader.readShort();
					pivotButton = false;
					foreColor = colors & 0x7f;
					readingOrder = 0;
					bottomColor = (fill & 0xfe00) >> 9;
					leftColor = borderColors & 0x7f;
					diagColor = 0;
					diagType = 0;
					merge = 0;
					rightColor = (borderColors & 0x3f80) >> 7;
					indent = 0;
					diagBorder = 0;
					shrink = 0;
				} else {
					int align = xfReader.readShort();
					hAlign = align & 7;
					wrap = (align & 8) >> 3;
					vAlign = (align & 0x70) >> 4;
					rotation = (align & 0xff00) >> 8;
					int textOpt = xfReader.readShort();
					indent = textOpt & 0xf;
					shrink = (textOpt & 0x10) >> 4;
					merge = (textOpt & 0x20) >> 5;
					readingOrder = (textOpt & 0xc0) >> 6;
					int borders = xfReader.readShort();
					leftBorder = borders & 0xf;
					rightBorder = (borders & 0xf0) >> 4;
					topBorder = (borders & 0xf00) >> 8;
					bottomBorder = (borders & 0xf000) >> 12;
					int borderColors = xfReader.readShort();
					leftColor = borderColors & 0x7f;
					rightColor = (borderColors & 0x3f80) >> 7;
					diagType = (borderColors & 0xc000) >> 14;
					int borderColors2 = xfReader.readInt();
					topColor = borderColors2 & 0x7f;
					diagBorder = (0x1e00000 & borderColors2) >> 21;
					pattern = (borderColors2 & 0xfc000000) >> 26;
					int fillColors = xfReader.readShort();
					backColor = (fillColors & 0x3f80) >> 7;
					pivotButton = (fillColors & 0x4000) >> 14 == 1;
					foreColor = fillColors & 0x7f;
					bottomColor = (borderColors2 & 0x3f80) >> 7;
					diagColor = (0x1fc000 & borderColors2) >> 14;
				}
				CellFormat cellFormat = new CellFormat((short) formatIndex, (short) FormatManager.getFontIndex(fontIndex),
						FormatManager.getHAlignment(hAlign), FormatManager.getVAlignment(vAlign),
						FormatManager.i2b(wrap), (byte) indent, (short) rotation, FormatManager.i2b(shrink),
						FormatManager.i2b(merge), FormatManager.getBorder(topBorder), xfFormatMgr.getColorIndex(topColor),
						FormatManager.getBorder(bottomBorder), xfFormatMgr.getColorIndex(bottomColor), FormatManager.getBorder(leftBorder),
						xfFormatMgr.getColorIndex(leftColor), FormatManager.getBorder(rightBorder), xfFormatMgr.getColorIndex(rightColor),
						FormatManager.getBorder(diagBorder), xfFormatMgr.getColorIndex(diagColor), (byte) diagType,
						xfFormatMgr.getColorIndex(backColor), FormatManager.getPattern(pattern),
						xfFormatMgr.getColorIndex(foreColor), FormatManager.i2b(locked), FormatManager.i2b(hiddenFormula),
						FormatManager.i2b(prefix), FormatManager.getTextDirection(readingOrder));
				cellFormat.setPivotTableButton(pivotButton);
				int mapIndex = xfIndex == 15 ? 0 : xfIndex - 20;
				xf.map.put(mapIndex, cellFormat);
				break;
			}
			case 235: // MsoDrawingGroup
				msoDrawingGroup();
				break;
			case 252: // SST
				sst();
				break;
			case 317: // TabId
				tabId();
				break;
			case 352: // UsesElfs
				if (readShort() == 1) {
					m_book.bUseselfs = true;
				}
				break;
			case 430: { // SupBook
				SupBookRecord supBookRecord = new SupBookRecord(this);
				try {
					supBookRecord.parse();
					currSupBook = supBookRecord.supBook;
				} catch (Exception e) {
					currSupBook = null;
				}
				break;
			}
			case 431: // Prot4Rev
				if (readShort() == 1) {
					m_book.prot4rev = true;
				}
				break;
			case 442: // CodeName
				bookCodeName();
				break;
			case 444: // Prot4RevPass
				m_book.password = readShort();
				break;
			case 448: // Excel9File
				isXL9 = true;
				break;
			case 1054: { // Format
				FormatRecord format = new FormatRecord(this, m_formatMap);
				format.parse();
				break;
			}
			case 2147: { // BookExt
				readShort(); // record id
				readShort();
				skip(8);
				int nRecordSize = readInt();
				m_book.getOptions().bookExt = readInt();
				if (nRecordSize == 21) {
					readByte();
				}
				break;
			}
			case 2148: // SxAddl
				sxaddl();
				break;
			case 2150: // header/footer picture
				setUnsupport(UnSupportedData.CALC_HEADER_FOOTER_PICTURE);
				break;
			default:
				break;
			}// end switch
			readRecord();
		}

		// Book 구축.
		updateBook();
	}

	protected void bookCodeName() {
	}

	protected void sheetCodeName() {
	}

	private void tabId() {
		int size = m_nRecordLength/2;
		sheetTabIndexList = new ArrayList<Integer>(size);
		for(int i=0; i<size; i++){
			sheetTabIndexList.add(readShort());
		}
	}


	protected void sxidstm() throws IOException {
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void updateBook() {
		int max = 61;
		Set<Integer> formatKeys = m_formatMap.keySet();
		for (Integer key : formatKeys) {
			int value = key + 1;
			max = max < value ? value : max;
		}

		// Book Format정보 설정.
		m_book.initFormatStrMgr();
		m_book.m_FormatStrMgr.setCount(max);

		int fontCount = m_fontMap.size();
		int xfCount = m_xfMap.size();

		CellFontMgr fontMgr = m_book.getCellFontMgr();
		CellFormatMgr xfMgr = m_book.m_CFormatMgr;

		if (fontCount > 0)
			fontMgr.setCount(fontCount);
		xfMgr.setCount(xfCount);

		for (Integer key : m_formatMap.keySet()) {
			int tmpKey = key;
			Format value = m_formatMap.get(key);
			m_book.m_FormatStrMgr.set(tmpKey, value);
		}

		for (Integer key : m_fontMap.keySet()) {
			fontMgr.set(key, m_fontMap.get(key));
		}

		for (Integer key : m_xfMap.keySet()) {
			int tmpKey = key;
			CellFormat value = m_xfMap.get(key);

			if (value.getCellFont() >= fontCount) {
				// 존재하지 않는 폰트를 할당시 기본폰트로 치환.
				value.setCellFont((short) 0);
			}
			xfMgr.set(tmpKey, value);

		}

		// Biff7: map the internal SupBook sheet names to extern sheet indexes
		if (m_Biff7 == true) {
			for (int i = 0; i < bookSupBookList.size(); i++) {
				CVSupBook supBook = (CVSupBook) bookSupBookList.get(i);
				if (supBook.isInternalReference()) {
					String[] realSheets = m_book.getSheetNameList();
					String eSheetName = supBook.getTabName(0);
					int eSheetIndex = 0;
					for (int k = 0; k < realSheets.length; k++) {
						if (realSheets[k].equalsIgnoreCase(eSheetName)) {
							eSheetIndex = k;
							break;
						}
					}
					eSheetIndex = m_book.findExternSheetIndex(eSheetIndex, eSheetIndex);
					m_exSheetIndexList.set(i, new Integer(eSheetIndex));
				}
			}
			m_FormulaParser.m_exSheetIndexList = m_exSheetIndexList;
		}
		addNames();

	}

	public void addNames() {
		for (int i = 0; i < nameList.size(); i++) {
			NameRecord r = (NameRecord) nameList.get(i);
			IBiffRecordReader reader = r.m_reader;
			if (r.m_nCce > 0) {
				r.m_bNameFormula = reader.getFormulaParser()
						.getParsedExpr(r.bufs, 0, r.recordLength, r.length, r.eofPlus);
			}
			boolean bLocal = false;
			if (r.m_nIxals == 0) {
				bLocal = true;
			}
			reader.addName(r.m_strNameText, r.m_bNameFormula,
					r.m_nIxals - 1, (short) r.m_nGrbit, bLocal);
		}
		m_book.getNameMgr().importAll(m_nameList);
	}

	/**
	 * 
	 * @param nIndex
	 */
	protected void getSheet(int nIndex) {
		m_sheet = m_book.getSheet(nIndex);
	}

	private void openSheet() throws Throwable {

		for (int i = 0; i < m_nSheetNumber; i++) {
			openSheet(i);
			m_sheet.packAfterLoad();
			m_sheet.confirmLastRowBlock();

			// filter on the col infos
			CVAutoFilterManager autoFilterMgr = m_sheet.getAutoFilterManager();
			if (autoFilterMgr != null) {
				try {
					List<CVHostControlShape> shapes = autoFilterMgr.shapes;
					if (shapes != null) {
						int conditionIndex = -1;
						for (int j = 0; j < shapes.size(); j++) {
							CVHostControlShape shape = shapes.get(j);
							CVRCBounds rcBounds = ((CVShapeBounds) shape
									.getBounds()).getRcBounds();
							int col1 = rcBounds.col1;
							int col2 = rcBounds.col2;
							if (rcBounds.colOffset2 == 0) {
								col2--;
							}
							int colCount = col2 - col1 + 1;
							CVAutoFilter condition = null;
							if (colCount > 1) {
								condition = autoFilterMgr
										.get(conditionIndex + 1);
							}
							conditionIndex += colCount;
							if (condition != null) {
								shape.setHostObj(condition);
							} else {
								shape.setHostObj(autoFilterMgr
										.get(conditionIndex));
							}

							autoFilterMgr.get(conditionIndex).setShape(shape);
						}
					}
					autoFilterMgr.refilter();
				} catch (Throwable e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
					m_book.getNameMgr().remove(autoFilterMgr.getName());
					m_sheet.setAutoFilterManager(null);
				}
			}

			loadingSheetIndex = i;
			m_book.aSheetLoaded(loadingSheetIndex);
			TFLog.trace(TFLog.Category.CALC,i + " : " + m_book.getSheet(i).getName());
			
			if(condFmtRuleList != null && condFmtRuleList.size() > 0) {
				condFmtRuleList.clear();
			}
			
			m_sheet.getConditionalFormattingRuleManager().updatePriorityAtImport();
		}

		for (int i = 0; i < m_book.getSheetCount(); i++) {
			ConditionalFormattingRuleMgr cfrMgr = (m_book
					.getSheet(i)).getConditionalFormattingRuleManager();
			
			for (int j = 0; j < cfrMgr.regionSize(); j++) {
				cfrMgr.getRegion((j)).setXti(m_book.m_xtiMgr.getIndexOfInternal(i));				
			}
		}
		int lastIndex = 0;
		if (sheetTabIndexList != null){
			for (int j = 0; j < sheetTabIndexList.size(); j++) {
				int index = sheetTabIndexList.get(j);
				m_book.getSheet(j).setTabIndex(index);
				lastIndex = Math.max(index, lastIndex);
			}
		} else {
			for (int j = 0; j < m_nSheetNumber; j++) {
				m_book.getSheet(j).setTabIndex(j);
			}
			lastIndex = m_nSheetNumber - 1;
		}
		m_book.setLastTabIndex(lastIndex);

	}

	@SuppressWarnings("unchecked")
	public void openSheet(int nIndex) throws Throwable {
		m_nMinCol = m_nMaxCol = 0;
		getSheet(nIndex);
		m_FormulaParser = new CVFormulaImporter(m_sheet, isBiff7());
		readRecord();
		if (m_nRecordType == 2057) { // BOF
			skip(2); // pass version
			int nType = readShort();

			if (nType == 32 || nType == 32768) { // chart sheet
				m_sheet.setSheetType((byte) 2);
				chartBof(true);
				return;
			}
		}

		m_previousRecordType = 2057;

		while (m_nRecordType != 10) { // EOF
			if(m_sheet.getState() == 48) {
				readRecord();
				continue;
			}
						
			switch (m_nRecordType) {
			case 6:
			case 518: // Formula
				formula();
				continue;
			case 12: { // CalcCount
				int nIteration = readShort();
				m_book.getOptions().setMaxIterations((short) nIteration);
				break;
			}
			case 13: { // CalcMode
				byte calcMode = (byte) readShort();
				if (calcMode == -1) {
					calcMode = 2;
				}
				m_book.getOptions().setAutomaticRecalc(calcMode);
				break;
			}
			case 15: { // RefMode
				int nRefMode = readShort();
				boolean r1C1ReferenceStyle;
				r1C1ReferenceStyle = (nRefMode == 0x0000) ? true : false;
				m_book.getOptions().setR1C1ReferenceStyle(r1C1ReferenceStyle);
				break;
			}
			case 16: { // Delta
				double dChange;
				dChange = readDouble();
				m_book.getOptions().m_dMaxChange = dChange;
				break;
			}
			case 17: { // Iteration
				boolean iteration;
				iteration = (readShort() == 0x0001) ? true : false;
				m_book.getOptions().setIteration(iteration);
				break;
			}
			case 18: { // Protect
				boolean bProtect = readShort() == 1;
				m_sheet.getProtection().setEnabledWithoutEvent(bProtect);
				break;
			}
			case 19: { // Password
				int nPw = readShort();
				m_sheet.getProtection().setPassword(Integer.toString(nPw), true);
				break;
			}
			case 20: // Header
				if (m_nRecordLength != 0) {
					int nLength = readByte();
					String szTmp;
					if (isBiff7()) {
						szTmp = readString(nLength);
					} else {
						skip(1);// grbit
						szTmp = readUnicode(nLength);
					}
					CVHFFilterParser headerParser = new CVHFFilterParser(
							m_sheet, 0, m_vecUnSupported);
					try {
						headerParser.parseHF(szTmp);
					} catch (Exception e) {
						TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
					}
				}
				break;
			case 21: // Footer
				if (m_nRecordLength != 0) {
					int nLength = readByte();
					String szTmp;
					if (isBiff7()) {
						szTmp = readString(nLength);
					} else {
						skip(1);// grbit
						szTmp = readUnicode(nLength);
					}
					CVHFFilterParser footerParser = new CVHFFilterParser(
							m_sheet, 1, m_vecUnSupported);
					try {
						footerParser.parseHF(szTmp);
					} catch (Exception e) {
						TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
					}
				}
				break;
			case 22: // ExternCount
				externCount();
				break;
			case 23: // ExternSheet
				externSheet(1);
				break;
			case 26: { // VerticalPageBreaks
				int nCount = readShort();
				CVPageBreaks vPageBreaks = m_sheet.getVPageBreaks();
				if (vPageBreaks != null) {
					for (int i = 0; i < nCount; i++) {
						int id = readShort();
						int col1 = readShort();
						int col2 = readShort();
						CVPageBreak pb = new CVPageBreak(id, col1, col2);
						vPageBreaks.addBreak(m_sheet, pb, false);
					}
				}
				break;
			}
			case 27: { // HorizontalPageBreaks
				int nHCount = readShort();
				CVPageBreaks hPageBreaks = m_sheet.getHPageBreaks();
				if (hPageBreaks != null) {
					for (int i = 0; i < nHCount; i++) {
						int id = readShort();
						int row1 = readShort();
						int row2 = readShort();
						CVPageBreak pb = new CVPageBreak(id, row1, row2);
						hPageBreaks.addBreak(m_sheet, pb, true);
					}
				}
				break;
			}
			case 28: { // Note
				int noteRow = readShort();
				int noteCol = readShort();
				if (!isBiff7()) {
					int grbit = readShort();
					long noteObjId = readShort();
					String author = readUnicode(readShort());
					CVComment comment = new CVComment(noteObjId, noteRow, noteCol, author);
					if ((grbit & 2) == 2) {
						comment.setDoNotHide(true);
					}
					m_sheet.getCommentMgr().addAtStorage(comment);
					break;
				}
				readString(readShort());
				break;
			}
			case 29: // Selection
				selection();
				break;
			case 35: // ExternName
				externName();
				break;
			case 38: { // LeftMargin
				double margin = readDouble();
				margin = CVUnitConverter.iNtoPoint(margin);
				m_sheet.getPrintInfo().setLeftMargin(margin);
				break;
			}
			case 39: { // RightMargin
				double margin = readDouble();
				margin = CVUnitConverter.iNtoPoint(margin);
				m_sheet.getPrintInfo().setRightMargin(margin);
				break;
			}
			case 40: { // TopMargin
				double margin = readDouble();
				margin = CVUnitConverter.iNtoPoint(margin);
				m_sheet.getPrintInfo().setTopMargin(margin);
				break;
			}
			case 41: { // BottomMargin
				double margin = readDouble();
				margin = CVUnitConverter.iNtoPoint(margin);
				m_sheet.getPrintInfo().setBottomMargin(margin);
				break;
			}
			case 42: { // PrintHeaders
				boolean printHeader = readShort() == 1;
				m_sheet.getPrintInfo().setPrintHeader(printHeader);
				break;
			}
			case 43: { // PrintGridlines
				boolean printGrid = readShort() == 1;
				m_sheet.getPrintInfo().setGrid(printGrid);
				break;
			}
			case 60: // Continue
				if (!isBiff7()) {
					if(m_previousRecordType == 236 || m_previousRecordType == 93 || 
							m_previousRecordType == 438 || m_previousRecordType == 2057) {
						msoDrawing();
					}
				}
				break;
			case 65: { // Pane
				int x = readShort(); // nLeft
				int y = readShort(); // nTop
				int rowTop = readShort();
				int colLeft = readShort();
				int activePane = readShort();
				if (m_sheet.isFrozen()) {
					x = x + (x == 0 ? 0 : m_sheet.getLeftCol());
					y = y + (y == 0 ? 0 : m_sheet.getTopRow());
				}
				m_sheet.setX(x);
				m_sheet.setY(y);
				m_sheet.setRowTop(rowTop);
				m_sheet.setColLeft(x == 0 ? 0 : colLeft);
				m_sheet.setActivePane((short) activePane);
				break;
			}
			case 80:
			case 82:
			case 437:
				setUnsupport(UnSupportedData.CALC_DATA_CONSOLIDATION);
				break;
			case 85: { // DefColWidth
				short defaultcolwidth = (short) readShort();
				m_sheet.getColInfoMgr().setDefaultColWidth(defaultcolwidth);
				break;
			}
			case 93: { // Obj
				if (isBiff7()) {
					readInt();
					int objType = readShort();
					readShort(); // obj id
					int grbit = readShort();
					int colLeft = readShort();
					int dxLeft = readShort();
					int rwTop = readShort();
					int dyTop = readShort();
					int colRight = readShort();
					int dxRight = readShort();
					int rwBottom = readShort();
					int dyBottom = readShort();
					skip(8);
					boolean selected = (grbit & 1) == 1;
					readByte();
					readByte();
					readByte();
					readByte();
					readByte();
					readByte();
					readByte();
					readByte();
					if (objType == 5) {
						m_chartShape = (CVHostControlShape) m_sheet.create(201, false, false);
						CVRCBounds rcBounds = new CVRCBounds(rwTop, dyTop, colLeft, dxLeft,
								rwBottom, dyBottom, colRight, dxRight);
						m_chartShape.setBounds(new CVShapeBounds(rcBounds));
						break;
					}
					if (objType == 8) {
						m_clipartShape = (CVAutoShape) m_sheet.create(75, false, false);
						CVRCBounds rcBounds = new CVRCBounds(rwTop, dyTop, colLeft, dxLeft,
								rwBottom, dyBottom, colRight, dxRight);
						m_clipartShape.setBounds(new CVShapeBounds(rcBounds));
						m_sheet.getShapeList().addWithoutEvent(m_clipartShape);
						m_clipartShape.setSelected(selected);
					}
					break;
				}
				// Biff8.0
				readShort(m_nOffset - 2);
				readShort();
				readShort();
				int xlbflObjTyp = readShort();
				m_objID = readShort();
				m_ObjIDQueue.offer(m_objID);
				int xldflLoBits = readShort();
				skip(12);
				if (xlbflObjTyp == 0x0014) {
					CVAutoFilterManager autoFilterManager = m_sheet
							.getAutoFilterManager();
					if (autoFilterManager != null) {
						CVHostControlShape filterShape = (CVHostControlShape) m_sheet
								.create(201, false,
										false);
						m_HostCtrlMap.put(new Integer(m_objID), filterShape);

						if (autoFilterManager.shapes == null) {
							autoFilterManager.shapes = new ArrayList<CVHostControlShape>();
						}
						autoFilterManager.shapes.add(filterShape);
					}
				}

				int objDataLength = m_nRecordLength - m_nOffset + 4;
				objDataLength = Math.max(0, Math.min(objDataLength, m_bBuf.length - m_nOffset));
				byte objData2[] = new byte[objDataLength];
				System.arraycopy(m_bBuf, m_nOffset, objData2, 0,
						objDataLength);
				CVObjParser objPrs = new CVObjParser(objData2,
						getFormulaParser());

				String id = objPrs.getOleId();
				if (id != null && (id.equals("00000000") || !putOle("MBD" + id))) {
					xlbflObjTyp = 8;// Set default
					objData2 = null;
				}

				if (objPrs.b_macro) {
					byte[] mf = objPrs.macroFormula;
					m_macroFormulaMap.put(new Integer(m_objID), mf);
				}
				ObjData objData = new ObjData((short) xlbflObjTyp, (short) xldflLoBits, objData2);
				m_objMap.put(new Integer(m_objID), objData);
				break;
			}
			case 95: { // SaveRecalc
				boolean recalc = readShort() == 1;
				m_book.getOptions().setRecalcBeforeSave(recalc);
				break;
			}
			case 125: { // ColInfo
				int nFirstCol = readCol();
				int nLastCol = readCol();
				if (nLastCol > 255) {
					nLastCol = 255;
				}
				int wWidth = readShort();
				
				short xf = m_FormatMgr.getXf((short) readShort());
				int option = readByte();
				boolean hidden = (option & 0x01) == 1;
				boolean resized = (option & 0x02) == 2;
				boolean fittodata = (option & 0x04) == 4;
				int wOption = readByte();
				int level = wOption & 0x07;
				boolean collapsed = ((wOption & 0x0010) >> 4) == 1;

				if (hidden && wWidth == 0)
					wWidth = (int) (256.0 * m_sheet.getColInfoMgr()
							.getStandardColWidthInChars());

				short width = (short) (((double) wWidth * m_sheet.getColInfoMgr().getAverageCharWidth()) / 256.0 + 0.5);

				CVColInfo colInfo = new CVColInfo(nFirstCol, nLastCol, width,
						xf);
				colInfo.setHidden(hidden);

				if (wWidth != (int) (256.0 * m_sheet.getColInfoMgr()
						.getStandardColWidthInChars()))
					colInfo.setStandardWidthApplied(false);

				colInfo.setResized(resized, true);
				colInfo.setFitToData(fittodata);
				colInfo.setOutlineLevel((byte) level);
				colInfo.setCollapsed(collapsed);
				m_sheet.getColInfoMgr().add(colInfo);

				if (nFirstCol < m_nMinCol)
					m_nMinCol = nFirstCol;
				if (nLastCol > m_nMaxCol)
					m_nMaxCol = nLastCol;

				break;
			}
			case 127: { // ImData
				int nImDataType = readShort();
				readShort();
				byte[] bImData = getImageData(readInt());
				if (nImDataType == 2) { // 2 : WMF_CLIPBOARD
					nImDataType = 5;
					TFLog.trace(TFLog.Category.CALC,"[CALC::CVXlsoLoader] imData : WMF_CLIPBOARD");
					m_sheet.getShapeList().removeWithoutEvent(m_clipartShape);
				} else if (nImDataType == 9) { // 9 : BMP_CORE
					nImDataType = 6;
					TFLog.trace(TFLog.Category.CALC,"[CALC::CVXlsoLoader] imData : BMP_CORE");
				}
				if (m_clipartShape != null) {
					IBlipStore blipStore = m_book.getBlipStore();
					int index = blipStore.addImage(new TFPicture(RoBinary.createByteArrayBinary(bImData),
							nImDataType));
					BlipFormat blipFormat = new BlipFormat();
					blipFormat.setImageIndex(index);
					m_clipartShape.setBlipFormat(blipFormat);
					m_clipartShape = null;
				}
				break;
			}
			case 128: { // Guts
				int sizeRowGuts = readShort();
				int sizeColGuts = readShort();
				int maxRowLevel = readShort();
				int maxColLevel = readShort();
				m_sheet.getGuts().setSizeRowGuts((short) sizeRowGuts);
				m_sheet.getGuts().setSizeColGuts((short) sizeColGuts);
				m_sheet.getGuts().setMaxRowOutlineLevel((short) maxRowLevel);
				m_sheet.getGuts().setMaxColOutlineLevel((short) maxColLevel);
				break;
			}
			case 129: { // WsBool
				int flags = readShort();
				boolean showAutoBreaks = (flags & 0x0001) == 1;
				boolean dialogSheet = ((flags & 0x0010) >> 4) == 1;

				boolean applystyle = ((flags & 0x0020) >> 5) == 1;
				boolean rowsumbelow = ((flags & 0x0040) >> 6) == 1;
				boolean colsumright = ((flags & 0x0080) >> 7) == 1;
				boolean fitpage = ((flags & 0x0100) >> 8) == 1;

				boolean displayGuts = ((flags & 0x0400) >> 9) == 1;
				boolean alternateExpressionEvaluate = ((flags & 0x4000) >> 14) == 1;
				boolean alternateFormulaEntry = ((flags & 0x8000) >> 15) == 1;

				m_sheet.getWsBool().showAutoBreaks = showAutoBreaks;
				m_sheet.getWsBool().dialogSheet = dialogSheet;
				m_sheet.getWsBool().setApplyStyles(applystyle);
				m_sheet.getWsBool().setRowSumsBelow(rowsumbelow);
				m_sheet.getWsBool().setColSumsRight(colsumright);
				m_sheet.getPrintInfo().setFitToPage(fitpage);
				m_sheet.getWsBool().displayGuts = displayGuts;
				m_sheet.getWsBool().aee = alternateExpressionEvaluate;
				m_sheet.getWsBool().afe = alternateFormulaEntry;

				break;
			}
			case 131: { // HCenter
				CVPrintInfo hcenterinfo = m_sheet.getPrintInfo();
				if (readShort() == 1) {
					hcenterinfo.setHCenter(true);
				} else {
					hcenterinfo.setHCenter(false);
				}
				break;
			}
			case 132: { // VCenter
				CVPrintInfo vcenterinfo = m_sheet.getPrintInfo();
				if (readShort() == 1) {
					vcenterinfo.setVCenter(true);
				} else {
					vcenterinfo.setVCenter(false);
				}
				break;
			}
			case 153: { // StandardWidth
				int standardWidth = readShort();
				m_sheet.getColInfoMgr().setStandardColWidthInChars(standardWidth / 256.0);
				break;
			}
			case 157: { // AutoFilterInfo
				int nRw = readShort();
				try {
					m_sheet.setAutoFilterManager(createAutoFilterManager(nRw));
				} catch (Throwable e) {
				}
				break;
			}
			case 158: { // AutoFilter
				int colId = readShort();
				int grbit = readShort();
				CVAutoFilterManager autoFilterMgr = m_sheet
						.getAutoFilterManager();
				if (autoFilterMgr != null) {
					CVAutoFilter condition = autoFilterMgr.get(colId);
					boolean rAnd = (grbit & 3) == 3 ? true : false;
					condition.setAndJoin(rAnd);

					boolean bTopN = ((grbit & 0x0010) == 0x0010);
					if (bTopN) {
						boolean bPercent = (grbit & 0x0020) != 0 ? true : false;
						boolean bTop10 = (grbit & 0x0040) != 0 ? true : false;
						int n = (grbit & 0xFF80) >> 7;
						condition.setTop10(bPercent, bTop10, n);

					} else {
						int type1 = 0x0000, type2 = 0x0000, operator1 = 0x0000, operator2 = 0x0000;
						String operand1 = null, operand2 = null;
						Object value1 = null, value2 = null;

						int nSLen = 0x0000;
						int nSLen2 = 0x0000;
						for (int i = 0; i < 2; i++) {
							Object value = null;
							String operand = null;
							int type = 0, operator = 0;
							if (i == 0) {
								type = (int) readByte();
								operator = (int) readByte();
								type1 = type;
								operator1 = operator;
							} else {
								type = (int) readByte();
								operator = (int) readByte();
								type2 = type;
								operator2 = operator;
							}
							switch (type) {
							case 0x00:
								skip(8);
								break;
							case 0x02:
								value = new Double(readRK());
								operand = value.toString();
								skip(4);
								break;
							case 0x04:
								double aa = readDouble();
								if (aa % 1 == 0) {
									value = new Integer((int) aa);
								} else {
									value = new Double(aa);
								}
								operand = value.toString();
								break;
							case 0x06:
								skip(4);
								int nameCchHF = (int) readByte();
								if (i == 0) {
									nSLen = nameCchHF;
								} else {
									nSLen2 = nameCchHF;
								}
								skip(3);
								break;
							case 0x08:
								boolean bErrOrLogical = (int) readByte() == 0 ? true
										: false;
								int byteVal = (int) readByte();
								if (bErrOrLogical == true) {
									value = new CVErr((byte) byteVal);
								} else {
									boolean bValue = byteVal == 1 ? true
											: false;
									value = new Boolean(bValue);
								}
								break;
							default:
								break;
							}
							if (i == 0) {
								value1 = value;
								operand1 = operand;
							} else {
								value2 = value;
								operand2 = operand;
							}
						}
						if (nSLen != 0x0000) {
							operand1 = read(nSLen, readByte()).getText();
							value1 = operand1;
						}

						if (nSLen2 != 0x0000) {
							operand2 = read(nSLen2, readByte()).getText();
							value2 = operand2;
						}

						if (type1 != 0x0000 && type2 != 0x0000) {
							FilterItem item1 = createFilterItem(operand1,
									value1, (byte) operator1), item2 = createFilterItem(
									operand2, value2, (byte) operator2);
							condition.setCondition(item1, (byte) operator1, rAnd,
									item2, (byte) operator2);
						} else if (type1 != 0x0000) {
							FilterItem item = createFilterItem(operand1,
									value1, (byte) operator1);
							condition.setCondition(item, (byte) operator1);
						}
					}
				}
				break;
			}
			case 160: { // Scl
				int nNumerator = readShort();
				int nDenominator = readShort();
				m_sheet.setZoomRatio(nNumerator, nDenominator);
				break;
			}
			case 161: { // Setup
				int paperSize = readShort();
				int scale = readShort();
				int pageStart = readShort();
				int fitWidth = readShort();
				int fitHeight = readShort();
				int grbit = readShort();
				int res = readShort();
				int vRes = readShort();
				double headerMargin = readDouble();
				double footerMargin = readDouble();
				int copies = readShort();
				CVPrintInfo printInfo = m_sheet.getPrintInfo();
				printInfo.setFitWidth((short) fitWidth);
				printInfo.setFitHeight((short) fitHeight);
				if ((grbit & 1) == 1) {
					printInfo.setLeftToRight(true);
				} else {
					printInfo.setLeftToRight(false);
				}
				if ((grbit & 4) != 4) {
					printInfo.setValidInfo(true);
					CVPrintInfo.CVPaper[] papers = CVPrintInfo.ALL_PAPERS;
					for (int i = 0; i < papers.length; i++) {
						if (papers[i].getIndex() == (byte) paperSize) {
							printInfo.setPaperIndex((short) paperSize);
							break;
						}
					}
					if ((grbit & 2) == 2) {
						printInfo.setLandscape(false);
					} else {
						printInfo.setLandscape(true);
					}
					printInfo.setScaleAdjustPercent((short) (scale <= 0 ? 100 : scale));
					printInfo.setRes((short) res);
					printInfo.setVRes((short) vRes);
					printInfo.setCopies((short) copies);
				} else {
					printInfo.setValidInfo(false);
				}
				if ((grbit & 8) == 8) {
					printInfo.setNoColor(true);
				} else {
					printInfo.setNoColor(false);
				}
				if ((grbit & 0x10) == 16) {
					printInfo.setDraftQaulity(true);
				} else {
					printInfo.setDraftQaulity(false);
				}
				if ((grbit & 0x80) == 128) {
					printInfo.setPageStart((short) pageStart);
				}
				if ((grbit & 0x20) == 32) {
					if ((grbit & 0x200) == 512) {
						printInfo.setMemo((short) 8192);
					} else {
						printInfo.setMemo((short) 4096);
					}
				}
				int error = grbit & 0xc00;
				if (error != 0) {
					printInfo.setError((short) error);
				}
				printInfo.setHeaderMargin(CVUnitConverter.iNtoPoint(headerMargin));
				printInfo.setFooterMargin(CVUnitConverter.iNtoPoint(footerMargin));
				break;
			}
			case 174:
			case 175: // Scenario
				setUnsupport(UnSupportedData.CALC_SCENARIO);
				break;
			case 176: // SxView
				sxview();
				break;
			case 189: // MulRk
				mulrk();
				break;
			case 190: // MulBlank
				mulblank();
				break;
			case 214: // RString
				rstring();
				break;
			case 229: // MergeCells
				mergeCells();
				break;
			case 233: // background bitmap
				background();
				break;
			case 236: // MsoDrawing
				msoDrawing();
				break;
			case 239: // Phonetic
				readShort();
				readShort();
				if (readShort() > 0) {
					setUnsupport(UnSupportedData.CALC_PHONETIC_GUIDE);
				}
				break;
			case 253: // LabelSst
				setCellData(readRow(), readCol(), (short) readShort(), readInt());
				break;
			case 425:
			case 426: // custom views
				setUnsupport(UnSupportedData.CALC_CUSTOM_VIEW);
				do {
					readRecord();
				} while (m_nRecordType != 427);
				break;
			case 432: // CondFmt
				condfmt();
				break;
			case 433: // CF
				cf();
				break;
			case 434:
			case 446: // data validation
				setUnsupport(UnSupportedData.CALC_DATA_VALIDATION);
				break;
			case 438: // TxO
				m_previousRecordType = 438;
				txo();
				continue;
			case 440: { // HLink
				HlinkRecord hlinkRecord = new HlinkRecord(this);
				hlinkRecord.parse();
				link = hlinkRecord.link;
				break;
			}
			case 442: // CodeName
				sheetCodeName();
				break;
			case 512: { // Dimensions
				int firstRow;
				if (isBiff7()) {
					firstRow = readShort();
				} else {
					firstRow = readInt();
				}
				int lastRow;
				if (isBiff7()) {
					lastRow = readShort();
				} else {
					lastRow = readInt();
				}
				readShort();
				readShort();
				if (lastRow != 65535) {
					lastRow--;
				}
				if (lastRow >= firstRow && m_sheet.getLastRow() == -1) {
					m_sheet.initRowsBeforeLoad(firstRow, lastRow);
				}
				break;
			}
			case 513: { // Blank
				int nRow = readRow();
				int nCol = readCol();
				short xf = m_FormatMgr.getXf((short) readShort());
				m_sheet.setCellData(nRow, nCol, xf, true);
				break;
			}
			case 515: // Number
				setCellData(readRow(), readCol(), (short) (readShort()),
						readDouble());
				break;
			case 516: { // Label
				int nRow = readRow();
				int nCol = readCol();
				int xfIndex = readShort();
				int cch = readShort();
				String label = isBiff7() ? readString(cch) : readUnicode(cch);
				short xf = m_FormatMgr.getXf((short) xfIndex);
				m_sheet.setCellData(nRow, nCol, m_book.getSSTIndex(label), xf);
				break;
			}
			case 517: { // BoolErr
				int nRow = readRow();
				int nCol = readCol();
				int xfIndex = readShort();
				int boolErrValue = readByte();
				int isError = readByte();
				if (isError == 0) {
					boolean bValue = boolErrValue != 0;
					short xf = m_FormatMgr.getXf((short) xfIndex);
					m_sheet.setCellData(nRow, nCol, bValue, xf);
				}
				if (isError == 1) {
					short xf = m_FormatMgr.getXf((short) xfIndex);
					m_sheet.setCellData(nRow, nCol, (byte) boolErrValue, xf);
				}
				break;
			}
			case 519: // String
				string();
				break;
			case 520: { // Row
				count++;
				if (count > CalcMemoryManager.START_ROW
						&& (count % 50 == 0)
						&& !memoryManager.isEnoughParsingMemory()) {
					throw new OutOfMemoryError();
				}

				int nRow = readRow();
				int nFirstColIndex = readCol();
				int nLastColIndex = readCol();
				int wRowHeight = readShort();

				skip(4);

				int wOption2 = readByte();
				int level2 = wOption2 & 0x07;
				boolean collapse = ((wOption2 & 0x0010) >> 4) == 1;
				boolean rowhidden = ((wOption2 & 0x0020) >> 5) == 1;
				boolean unsync = ((wOption2 & 0x0040) >> 6) == 1;
				boolean formatted = ((wOption2 & 0x0080) >> 7) == 1;
				skip(1);
				int wXFIndex = readShort();
				short cellformatindex = (short) (wXFIndex & 0x0FFF);
				boolean exAsc = ((wXFIndex & 0x1000) >> 12) == 1;
				boolean exDsc = ((wXFIndex & 0x2000) >> 13) == 1;
				CVRow r = m_sheet.newRow(nRow, nFirstColIndex, nLastColIndex);
				r.setSize((short) wRowHeight);
				r.setHidden(rowhidden);
				r.setOutlineLevel((byte) level2);
				r.setCollapsed(collapse);
				r.setUnSync(unsync);
				r.setFormatted(formatted);
				r.setExAsc(exAsc);
				r.setExDsc(exDsc);

				if (formatted == true) {
					r.setCellFormatIndex(m_FormatMgr.getXf(cellformatindex));
				}

				m_sheet.set(nRow, r);
				
				boolean loaded = false;
				if (nRow >= 30) {
					Boolean isCalled = loadCalledMap.get(m_sheet
							.getSheetIndex());
					if (isCalled == null || isCalled == false) {
						m_book.rowIsLoaded(m_sheet.getSheetIndex(), nRow);
						loaded = true;
						loadCalledMap.put(m_sheet.getSheetIndex(), true);
					}
				}
				
				if (m_sheet.getSheetIndex() == m_book.getActiveSheetIndex()) {
					if (nRow >= m_sheet.getTopRow() + 30) {
						if (loaded == true)
							loadedPrevEditingArea = true;
						else if (loadedPrevEditingArea == false) {
							m_book.rowIsLoaded(m_sheet.getSheetIndex(), nRow);
							loadedPrevEditingArea = true;
						}
					}
				}
				
				break;
			}
			case 545: // Array
				array();
				continue;
			case 549: { // DefaultRowHeight
				int defaultRowHeightOption = readShort();
				boolean unsynced = (defaultRowHeightOption & 0x0001) == 1;
				boolean zeroHeight = ((defaultRowHeightOption & 0x0002) >> 1) == 1;
				int defaultRowHeight = readShort();
				m_sheet.setDefaultRowHeightInTwips((short) defaultRowHeight);
				m_sheet.setDefaultUnSynced(unsynced);
				m_sheet.setDefaultZeroHeight(zeroHeight);
				break;
			}
			case 566: // Table
				table();
				break;
			case 574: { // Window2
				int grbit = readShort();
				boolean showFormulas = (grbit & 0x0001) == 1;
				boolean showGridlines = ((grbit & 0x0002) >> 1) == 1;
				boolean showRowColHdr = ((grbit & 0x0004) >> 2) == 1;
				boolean frozen = ((grbit & 0x0008) >> 3) == 1;
				boolean showZeroValues = ((grbit & 0x0010) >> 4) == 1;
				boolean defaultHdrRGB = ((grbit & 0x0020) >> 5) == 1;
				boolean arabic = ((grbit & 0x0040) >> 6) == 1;
				boolean showOutlineSymbols = ((grbit & 0x0080) >> 7) == 1;
				boolean removeSplit = ((grbit & 0x0100) >> 8) == 1;
				boolean selectedSheetTab = ((grbit & 0x0200) >> 9) == 1;
				boolean visibleSheet = ((grbit & 0x0400) >> 10) == 1;
				boolean showPageBreaks = ((grbit & 0x0800) >> 11) == 1;
				m_sheet.setShowPageBreaks(showPageBreaks);
				if (showPageBreaks) {
					m_sheet._setZoomRatio(1.0F);
					m_sheet.showPageBreakLine();
				}
				int topRow = readRow();
				int leftCol = readCol();
				if (!defaultHdrRGB && showGridlines) {
					byte gridColor = isBiff7() ? m_book.getPalette().getIndex(readRGB())
							: m_FormatMgr.getColorIndex(readInt());
					m_sheet.setGridColor(gridColor);
				} else if (!isBiff7()) {
					readInt();
				}
				if (!isBiff7()) {
					int pageBreakZoom = readShort();
					if (pageBreakZoom > 0) {
						m_sheet.setPageBreakZoomRatio(pageBreakZoom / 100.0F);
					}
					int normalZoom = readShort();
					if (normalZoom > 0) {
						m_sheet.setNormalZoomRatio(normalZoom / 100.0F);
					}
				}
				m_sheet.pack();
				m_sheet.setTopRow(topRow);
				m_sheet.setLeftCol(leftCol);
				m_sheet.setShowFormulas(showFormulas);
				m_sheet.setShowGridlines(showGridlines);
				m_sheet.setShowRowColHdr(showRowColHdr);
				m_sheet.setFrozen(frozen);
				m_sheet.setShowZeroValues(showZeroValues);
				m_sheet.setDefaultHdrRGB(defaultHdrRGB);
				m_sheet.setArabic(arabic);
				m_sheet.setShowOutlineSymbols(showOutlineSymbols);
				m_sheet.setRemoveSplit(removeSplit);
				m_sheet.setSelectedSheetTab(selectedSheetTab);
				m_sheet.setVisibleSheet(visibleSheet);
				break;
			}
			case 638: // RK
				setCellData(readRow(), readCol(), (short) readShort(), readRK());
				break;
			case 1212: // ShrFmla
				shrfmla();
				continue;
			case 2048: // HLinkToolTip
				if (readShort() == 0x0800) {
					readShort();
					readShort();
					readShort();
					readShort();
					String screenTip = readString(m_nRecordLength - m_nOffset + 4);
					link.setScreenTip(screenTip.trim());
				}
				break;
			case 2050: // QsiSxTag
				qsisxtag();
				break;
			case 2051: // DBQueryExt
				dbqueryext();
				break;
			case 2057: // BOF
				readShort();
				if (readShort() == 32) {
					chartBof(false);
				}
				break;
			case 2064: // SxViewEx9
				sxviewex9();
				break;
			case 2146: { // SheetExt
				skip(16);
				short tabColor = (short) readShort();
				if (tabColor != -1) {
					byte paletteIndex = FormatManager.getPaletteIndex(tabColor);
					m_sheet.setTabColorIndex(paletteIndex);
				}
				break;
			}
			case 2148: // SxAddl
				sxaddl();
				break;
			case 2151: { // FeatHdr
				readShort();
				readShort();
				skip(8);
				int cbVar = readShort();
				readByte();
				int segment = readInt();
				if (cbVar == 0x0002 && segment == 0xffffffff) {
					int wDev = readInt();
					m_sheet.getProtection().setPermissions(wDev);
				}
				break;
			}
			case 2152: // Feat
				skip(12);
				if (readShort() == 2) {
					setUnsupport(UnSupportedData.CALC_FEAT_PROTECTION);
				}
				break;
			case 2161: // FeatHdr11
				setUnsupport(UnSupportedData.CALC_FEATHDR11);
				break;
			case 2169: // CondFmt12
				readShort();
				readShort();
				skip(8);
				condfmt();
				break;
			case 2170: // CF12
				cf12();
				break;
			case 2171: // CFEx
				new CFExRecord(this, this.m_sheet.getConditionalFormattingRuleManager()).parse();
				break;
            default:
            	break;
			}// end switch

			if (0x003C != m_nRecordType)
				m_previousRecordType = m_nRecordType;
			readRecord();
		}

		addDrawingObjectList();
		
		CVSheet m_sheet = getSheet();
		linkCommentWithShape();
		
		addListenerToShapes(m_sheet);
	}

	protected void linkCommentWithShape() {
		CVFilterUtility.linkCommentWithShape(m_sheet);
	}
	
	protected void sxview() {
	}

	protected void qsisxtag() {
	}
	
	protected void sxviewex9() {
	}
	protected void sxaddl() {
	}
	protected void dbqueryext() {
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addDrawingObjectList() throws IOException {
		
		if(m_MsoDrawingGroup != null) {
		
			try {
				if (m_MsoDrawing != null) {
					recordConverter.init(m_book, m_sheet,
						m_TxoMap, 
						m_HostCtrlMap, 
						m_objMap, 
						m_macroFormulaMap,						
						m_ObjIDQueue);
					
					DFConverter manager = new DFConverter(recordConverter);
					manager.convertDgContainer(m_MsoDrawing.m_bMsofbtDgContainer, m_sheet, false);
					
					IShapeList list = m_sheet.getShapeList();
					
					// clear pivotTable's button shapes.
					List<IShape> removedShapes = new ArrayList<IShape>();
					for (int i = 0, length = list.size(); i < length; i++) {
						IShape shape = list.get(i);
						if (shape instanceof CVHostControlShape) {
							if (shape.get(IShape.OBJ_DATA).equals(
									ObjData.getDefaultPivotAutoFilterObjData())) {
								removedShapes.add(shape);
							}
						}
					}
					for (IShape removed : removedShapes) {
						list.removeWithoutEvent(removed);
					}
				}
				
			} catch(Exception e) {
				TFLog.trace(TFLog.Category.CALC,e.getMessage(),e);
				IShapeList list = m_sheet.getShapeList();
				while(list.size() > 0) {
					IShape shape = list.get(list.size() - 1);
					list.removeWithoutEvent(shape);
				}
			} finally {
				m_MsoDrawing = null;
				m_HostCtrlMap = new HashMap(); 
				m_TxoMap = new HashMap();
				m_objMap = new HashMap();
				m_ObjIDQueue = new LinkedList<Integer>();				
			}
		}
	}
	
	private void palette() {
		int paletteNumber = readShort();
		for (int u = 0; u < paletteNumber && u < CVFormatStyler.nColorMap.length; u++) {
			int nColor = readRGB();
			m_book.getPalette().setRGB(
					(byte) CVFormatStyler.nColorMap[u], nColor);
		}
		m_book.getPalette().setModify();
	}

	@SuppressWarnings("unchecked")
	private final void txo() throws Exception {
		int nTexOpt = readShort();

		int wRotation = readShort();
		skip(6);

		int wTotalLength = readShort();

		int wTotalFormtLn = readShort() / 8;
		skip(4);

		int hAlignment = (nTexOpt & 0x000E) >> 1;
		int hAlign = m_FormatMgr.getTextHAlignment(hAlignment);

		int vAlignment = (nTexOpt & 0x0070) >> 4;
		int vAlign = m_FormatMgr.getTextVAlignment(vAlignment);

		boolean lock = (((nTexOpt & 0x0200) >> 9) == 1) ? true : false;
		CVTextObject textObject = new CVTextObject();
		textObject.setRotation((short) wRotation);
		textObject.setAlcH(hAlign);
		textObject.setAlcV(vAlign);

		textObject.setLock(lock);

		Strun[] arrStrun = new Strun[wTotalFormtLn];
		// true only when both CONTINUE records (text and formatting runs) were read
		boolean isFinished = false;
		for (int i = 0; ; i++) {
			if (i >= 2) {
				isFinished = true;
				break;
			}
			readRecord();

			if (m_nRecordType != 60 || wTotalLength == 0) {
				break;
			}
			if (i == 0) {
				textObject.setText(readUnicode(wTotalLength));
			} else {
				for (int j = 0; j < wTotalFormtLn; j++) {
					int FirstFormatIndex = readShort();
					int nFontIdx = readShort();
					if(nFontIdx > 4)
						nFontIdx--;
					skip(4);
					arrStrun[j] = new Strun((short)FirstFormatIndex,(short)nFontIdx);
				}
				textObject.setStruns(arrStrun);
			}
		}

		m_TxoMap.put(new Integer(m_objID), textObject);
		
		if(isFinished)
			readRecord();
		
	}

	private void background() throws IOException {
		setUnsupport(UnSupportedData.CALC_BACKGROUND);
		do {
			readRecord();
		} while (m_nRecordType == 60);
	}

	/** conditional formatting */
	private List<ConditionalFormattingRule> condFmtRuleList;
	private int currentCondFmtId;
	private int currentCondFmtRegionIndex;
	
	private void condfmt() throws IOException {
		if(condFmtRuleList == null) {
			condFmtRuleList = new ArrayList<ConditionalFormattingRule>();
		} else {
			condFmtRuleList.clear();
		}
		
		int nCF = readShort(); // number of conditions
		int grbit = readShort(); // conditional formatting state flags
		readShort();
		readShort();
		readShort();
		readShort();
		int crefs = readShort(); // number of ranges
		CVRegion regions = new CVRegion();
		for (int i = 0; i < crefs; ++i) {
			int rwFirst = readShort();
			int rwLast = readShort();
			int colFirst = readShort();
			int colLast = readShort();
			regions.addRange(new CVRange(rwFirst, colFirst, rwLast, colLast));
		}
		
		boolean toughRecalc = (grbit & 1) == 1 ? true : false;		
		currentCondFmtId = (grbit & 0xFFFE) >> 1;
		currentCondFmtRegionIndex = m_sheet.getConditionalFormattingRuleManager().getRegionIndex(regions);
		
		for (int i = 0; i < nCF; ++i) {
			readRecord();
			if (m_nRecordType == 433) {
				cf();
			} else {
				if (m_nRecordType == 2170)
					cf12();
				else
					break;
			}
		}
		
		List<ConditionalFormattingRule> rules = m_sheet.getConditionalFormattingRuleManager().getRulesById(currentCondFmtId);
		if(rules != null) {
			for (ConditionalFormattingRule rule : rules) {
				rule.setToughRecalc(toughRecalc);
			}
		}
	}

	private void cf() {
		CFRecord record = new CFRecord(this, m_sheet.getConditionalFormattingRuleManager(), currentCondFmtId, currentCondFmtRegionIndex);
		record.parse();
	}
	
	private void cf12() {
		CF12Record record = new CF12Record(this, m_sheet.getConditionalFormattingRuleManager(), currentCondFmtId, currentCondFmtRegionIndex);		
		record.parse();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void addName(String name, byte[] bytearray, int localSheetindex, int grbitOpt, boolean refersToGlobal) {
		CVName n = new CVName(m_book, name, bytearray, localSheetindex, (short) grbitOpt, refersToGlobal);
		
		// a name whose formula is a ptgErr token keeps that error
        if (bytearray != null && bytearray[3] == 28)
	        n.setError(bytearray[4]);

		m_nameList.add(n);
	}

	private void xct() throws IOException {
		int vsheetIndex = 0;

		int crn = readShort();
		if (!m_Biff7) {
			vsheetIndex = readShort();
		}

		if (xctSharedFormatStrMgr == null) {
			xctSharedFormatStrMgr = new FormatStrMgr(new CVFormatHandler());
		}
		
		CVBook xctBook = new CVBook();
		if (xctBook.m_FormatStrMgr != null) {
			throw new IllegalStateException("format string manager already been set");
		}
		xctBook.m_FormatStrMgr = xctSharedFormatStrMgr;
		CVSheet object = new CVSheet(xctBook, vsheetIndex);
		
		int i = 0;
		while (i < crn) {
			readRecord();
			if (m_nRecordType != 90) { // CRN
				if(currSupBook != null)
					currSupBook.setSheet(vsheetIndex, object);
				return;
			}
			crn(object);
			i++;
		}
		if(currSupBook != null)
			currSupBook.setSheet(vsheetIndex, object);
		readRecord();
	}

	private void crn(CVSheet object) {
		readByte(); // last column
		int colFirst = readByte();
		int rw = readShort();
		int i = 0;

		while (m_nOffset < m_nRecordLength + 4) {
			int ch = readByte();
			int colFB = colFirst + i;
			switch (ch) {
			case 1:
				object.setCellData(rw, colFB,
						Double.longBitsToDouble(readLong()), (short) 0);
				break;

			case 2:
				CVUnicodeString bstr = readUnicodeString(readShort());
				object.setCellData(rw, colFB, bstr, (short) 0);
				break;

			case 4:
				int tmp = readShort();
				boolean boolValue;
				if (tmp == 1) {
					boolValue = true;
				} else {
					boolValue = false;
				}

				object.setCellData(rw, colFB, boolValue,
						(short) 0);
				skip(6);
				break;

			case 0x10:
				Integer bt = readShort();
				object.setCellData(rw, colFB, bt.byteValue(), (short) 0);
				skip(6);
				break;

			default:
				break;
			}
			i++;
		}
	}

	@SuppressWarnings("rawtypes")
	private void externCount() {
		m_exSheetIndexList = new ArrayList();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void externSheet(int type) {
		ExternSheetRecord record = new ExternSheetRecord(this, type);
		IBiffRecordReader reader = record.m_reader;
		if (reader.isBiff7()) {
			record.parseForBiff7(reader);
		} else {
			record.m_nXTI = reader.readShort();
			record.m_XTI = new CVXTI[record.m_nXTI];
			
			reader.getBook().m_xtiMgr.setCount(record.m_nXTI);
			for (int i = 0; i < record.m_nXTI; i++) {
				int nSupBook = reader.readShort();
				int nFirstSheet = reader.readShort();
				int nLastSheet = reader.readShort();
				CVXTI xti = new CVXTI(nSupBook, nFirstSheet,
						nLastSheet);
				
				record.m_XTI[i] = xti;
				reader.getBook().m_xtiMgr.set(i, xti);
			}
		}
		if (m_Biff7) {
			currSupBook = record.supbook;
			bookSupBookList.add(currSupBook);
			int exSheetIndex = record.exSheetIndex;
			if (m_exSheetIndexList == null)
				m_exSheetIndexList = new ArrayList();
			m_exSheetIndexList.add(new Integer(exSheetIndex));
			m_FormulaParser.m_exSheetIndexList = m_exSheetIndexList;
		}
	}

	@SuppressWarnings("unchecked")
	private void externName() {
		if(currSupBook != null) {
			ExternNameRecord record = new ExternNameRecord(this, currSupBook);
			IBiffRecordReader reader = record.m_reader;
			int grbti = reader.readShort();
			record.m_bBuiltin = (grbti & 1) == 1;
			record.m_bWantAdvise = ((grbti & 2) >> 1) == 1;
			record.m_bWantPict = ((grbti & 4) >> 2) == 1;
			record.m_bOle = ((grbti & 8) >> 3) == 1;						
			record.m_bOleLink = ((grbti & 0x10) >> 4) == 1;
			boolean isOle = record.m_bOle || record.m_bOleLink;
			
			int nIndex = 0;
			String ole2StorageName = null;
			int sheetIndex = 0;
			
			if(isOle == false) {
				sheetIndex = reader.readShort();
				nIndex = sheetIndex;
				reader.skip(2);
				record.m_strExternalName = reader.isBiff7() ? reader.readString() : reader
						.readUnicode();
				CVFormulaImporter externFormulaParser = reader.getExternFormulaParser();
				externFormulaParser.vbaSheetIndex = reader.getBook().m_SupBookMgr.getIndexOf(
						record.supBook);
				m_ExternFormulaParser.setSupBookIndex(externFormulaParser.vbaSheetIndex);
				record.m_bNameFormula = externFormulaParser.getParsedExpr(reader.getRecord(), reader.getPos(), reader.getRecordLength());
			} else {
				String sh1 = CVObjParser.toHexString(reader.readByte());
				String sh2 = CVObjParser.toHexString(reader.readByte());
				String sh3 = CVObjParser.toHexString(reader.readByte());
				String sh4 = CVObjParser.toHexString(reader.readByte());
				reader.setPos(reader.getPos() - 4);
				nIndex = reader.readInt();
				record.m_oleId = sh4 + sh3 + sh2 + sh1;
				
				ole2StorageName = reader.readUnicode();
				reader.readByte();
			}
			CVExternName name = new CVExternName(
		    		record.m_strExternalName, record.m_bNameFormula, (short)grbti);
			if(isOle) {
				name.setOle2StorageName(nIndex);
				name.setLinkName(ole2StorageName);
				nIndex = sheetIndex;
			}
		    if(record.supBook.isAddInFunction()) {
		    	int addinIndex = reader.getBook().m_AddinMgr.add(name);
		    	
				if (reader.getFormulaParser() != null) {
					reader.getFormulaParser().addinIndex.add(new Integer(addinIndex));
				}
		    
		    } else if(record.supBook.isVbaFunction()) {
		    	int vbaIndex = reader.getBook().m_VbaMgr.add(name); 
		    	
		    	if (reader.getFormulaParser() != null) {
		    		reader.getFormulaParser().vbaIndex.add(new Integer(vbaIndex));
		    	}
		    } else if(!record.supBook.isInternalReference()) {
		    	name.setSheetIndex(nIndex);
		    	record.supBook.getExternTabMgr().add(name);
		    }
		    if(record.m_oleId != null) {
		    	putOle("LNK" + record.m_oleId);
			}
		} // /if supBook != null
	}

	private void sst() throws IOException {
		// skip total references: 4 bytes
		skip(4);
		int nUnique = readInt();
		m_book.m_SharedStringTable.setCount(nUnique);
		for (int i = 0; i < nUnique; i++) {
			if(isNotEOF())
				readRecord(); 
			CVUnicodeString bstr = read(readShort(), readByte());
			m_book.m_SharedStringTable.set(i, bstr);
		}
	}

	protected CVAutoFilterManager createAutoFilterManager(int nRw) {
		return new CVAutoFilterManager(m_sheet, nRw);
	}

	private static FilterItem createFilterItem(String str, Object value,
			byte optComparisonType) {
		if (str == null) {
			return optComparisonType == 2 ? CVAutoFilter.BLANKS
					: CVAutoFilter.NON_BLANKS;
		} else {
			return new FilterItem(str, value);
		}
	}

	private void rstring() {
		int nRw = readRow();
		int col = readCol();
		int xf = readShort();
		Strun[] formtruns;
		if (m_Biff7) {
			int cch = readShort();
			String str = readString(cch);
			int crun = readByte();
			formtruns = new Strun[crun];
			CVEncodedString encoString = new CVEncodedString(str,
					m_strFileEncoding);
			for (int i = 0; i < crun; i++) {
				int ich = readByte();
				if(ich < 0)
					throw new IllegalArgumentException("negative character position");
				int runTotal = 0;
				int ichFirst = 0;
				while (true) {
					if (ichFirst >= encoString.text.length()) {
						ichFirst = encoString.text.length() - 1;
						break;
					}
					runTotal += encoString.nativeBytes[ichFirst].length;
					if (runTotal > ich) {
						break;
					}
					ichFirst++;
				}
				
				int ifnt = readByte();
				if(ifnt > 4) ifnt--;
				formtruns[i] = new Strun((short) ichFirst,
						(short) ifnt);
			}
			int logicAddr = m_book.getSSTIndex(str);
			setCellData(nRw, col, (short) xf, logicAddr);
		} else {
			int cch = readShort();
			int grbit = readByte();
			CVUnicodeString bstr;
			try {
				bstr = read(cch, grbit);
				int logicAddr = m_book.m_SharedStringTable.add(bstr);
				setCellData(nRw, col, (short) xf, logicAddr);
			} catch (IOException e) {
				TFLog.trace(TFLog.Category.CALC,e.getMessage(),e);
			}

		}

	}

	private void mulrk() {
		int totalLength = 2 + m_nRecordLength;
		int colLast = readShort(totalLength);
		int nRw = readRow();
		int colFirst = readCol();
		for (int i = 0; i < colLast - colFirst + 1; i++) {
			int xf = readShort();
			setCellData(nRw, colFirst + i, (short) xf, readRK());
		}
	}

	private void mulblank() {
		int totalLength = 2 + m_nRecordLength;
		int colLast = readShort(totalLength);
		int xfIndex;
		int nRw = readRow();
		int col = readCol();
		CVRow r = m_sheet.get(nRw);
		for (int i = 0; i < colLast - col + 1; i++) {
			xfIndex = readShort();
			short xf = m_FormatMgr.getXf((short) xfIndex);
			m_sheet.setCellData(r, nRw, col + i, xf, true);
		}
	}

	protected void table() throws Exception{
		readRecord();
	}
	protected void array() throws Exception{
		readShort(); // first row
		readShort(); // last row
		readByte(); // first col
		readByte(); // last col
		readByte(); // options
		skip(1);
		readInt();
		readRecord();
	}

	protected void formula() throws Exception {
		m_formulaRow = readRow();
		m_formulaCol = readCol();

		m_formulaIndexXf = readShort();
		m_formulaIndexXf = m_FormatMgr.getXf((short) m_formulaIndexXf);
		long num = readLong();
		int type = CVFormulaCell.getType(num);
		
		switch (type) {
		case -1:
		case 0:
			m_sheet.setCellData(m_formulaRow, m_formulaCol, (short) m_formulaIndexXf, true);
			break;

		case 3: // CVFormulaCell.LOGICAL:
			m_sheet.setCellData(m_formulaRow, m_formulaCol,
					CVFormulaCell.getCellLogicalData(num),
					(short) m_formulaIndexXf);
			break;

		case 1:// CVFormulaCell.NUMERIC:
		case 0X11:
		case 0X21:
			m_sheet.setCellData(m_formulaRow, m_formulaCol, Double
					.longBitsToDouble(num), (short) m_formulaIndexXf);
			break;

		case 4: // CVFormulaCell.ERROR:
			m_sheet.setCellData(m_formulaRow, m_formulaCol,
					CVFormulaCell.getCellErrorData(num),
					(short) m_formulaIndexXf);
			break;

		default:
			break;
		}

		readRecord();
	}

	protected void string() {
		String szData;
		if (m_Biff7) {
			szData = readString(readShort());
		} else {
			szData = readUnicode((readShort()));
		}

		int sstIndex = m_sheet.getBook().getSSTIndex(szData);
		m_sheet.setCellData(m_formulaRow, m_formulaCol, sstIndex,
				(short) m_formulaIndexXf);
	}

	protected void shrfmla() throws Exception {
		readShort(); // first row
		readShort(); // last row
		readByte(); // first col
		readByte(); // last col
		skip(2);
		readRecord();
	}

	private void selection() {
		short paneIndex = (short) readByte();

		if (m_sheet.getActivePane() == paneIndex) {
			int activeRow = readRow();
			int activeCol = readCol();
			skip(2);
			int count = readShort(); // CRef
			CVSelection selection = m_sheet.getSelection();

			selection.setActiveRC(activeRow, activeCol);
			selection.setXti(CVBaseUtility.getXti(m_book, m_sheet.getSheetIndex()));

			int highRw;
			int colHigh;
			for (int i = 0; i < count; i++) {
				int rwLow = readRow();
				highRw = readRow();
				int colLow = readByte();
				colHigh = readByte();
				if (highRw >= 16383) {
					highRw = 65535;
				}
				selection.setRef(i, rwLow, colLow, highRw, colHigh);
			}
			m_sheet.setSelection(selection);
		}
	}

	private void mergeCells() {
		int count = readShort();
		int baseIndex = m_sheet.getMergedCells().getMergeCount();
		m_sheet.getMergedCells().increaseMergeCount(count);

		for (int i = 0; i < count; i++) {
			int rwFirst = readRow();
			int rwLast = readRow();
			int colFirst = readCol();
			int colLast = readCol();

			if (rwFirst == 0 && rwLast == 65535) {
				// whole columns
				int firstRow = m_sheet.getFirstRow();
				int lastRow = m_sheet.getLastRow();

				for (int col = colLast; col >= colFirst; col--) {
					CVColInfo ci = m_sheet.getColInfoMgr().getColInfo(col);
					ci.setCellFormatIndex(getMergedCellFormatIndex(ci
							.getCellFormatIndex()));

					for (int row = firstRow; row <= lastRow; row++) {
						if (!m_sheet.isEmptyCell(row, col)) {
							setMergedCell(row, col);
						}
					}
				}
			} else if (colFirst == 0 && colLast == 255) {
				// whole rows
				for (int row = rwLast; row >= rwFirst; row--) {
					CVRow r = m_sheet.newRow(row);
					r.setCellFormatIndex(getMergedCellFormatIndex(r
							.getCellFormatIndex()));

					int firstCol = r.getFirstCol();
					int lastCol = r.getLastCol();
					for (int col = firstCol; col <= lastCol; col++) {
						if (!m_sheet.isEmptyCell(row, col)) {
							setMergedCell(row, col);
						}
					}
				}
			} else {
				for (int row = rwLast; row >= rwFirst; row--) {
					for (int col = colLast; col >= colFirst; col--) {
						setMergedCell(row, col);
					}
				}
			}

			CVRange range = new CVRange(rwFirst, colFirst, rwLast, colLast);
			m_sheet.getMergedCells().setMerge(baseIndex + i, range);
		}
	}

	private static CellFormat createEmptyCellFormat() {
		return new CellFormat(
				(short) 0,
				(short) 0, 
				0, 0, 
				false, (byte) 0, 
				(short) 0, false, false, 
				(byte) 0,(byte) 0,(byte) 0, 
				(byte) 0,(byte) 0, (byte) 0,
				(byte) 0, (byte) 0, (byte) 0, 
				(byte) 0, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, 
				false, false, false, 0);
		
	}
	
	private short getMergedCellFormatIndex(int index) {
		CellFormat oldFormat = (CellFormat) m_book.m_CFormatMgr.get(index);
		oldFormat.copyTo(tmpCellFormat);
        tmpCellFormat.setMerged(true);
        
        Short formatIndex = cfIndexMap.get(tmpCellFormat);
        if (formatIndex == null) {
        	formatIndex = (short) m_book.m_CFormatMgr.getIndexOf(tmpCellFormat);
        	cfIndexMap.put(tmpCellFormat, formatIndex);
        	tmpCellFormat = createEmptyCellFormat();
        }
		return formatIndex;
	}
	private void setMergedCell(int row, int col) {
		short formatIndex = getMergedCellFormatIndex(m_sheet.getCellFormatIndex(
				row, col));
		m_sheet.setCellData(row, col, formatIndex, true);
	}

	private CellFormat tmpCellFormat;
	private HashMap<CellFormat, Short> cfIndexMap;
	protected DocumentSession session;

	@SuppressWarnings("unchecked")
	private void chartBof(boolean isChartSheet) throws Exception {
		newChartParser();
		if (m_Biff7) {
			ChartDoc doc = m_ChartParser.parse(m_istream, m_decryptSource);
			m_chartShape.setHostObj((IHostObj) doc);
			m_sheet.getShapeList().addWithoutEvent(m_chartShape);
		} else {
			m_chartShape = (CVHostControlShape) m_sheet.create(201, false, false);
			m_HostCtrlMap.put(new Integer(m_objID), m_chartShape);
			m_ChartParser.chartShapeOBJID = m_objID;
			ChartDoc doc = m_ChartParser.parse(m_istream, m_decryptSource);
			if (!(doc instanceof IHostObj)) {
				throw new IllegalStateException("\ucc28\ud2b8 \ubaa8\ub378\uc758 \uad6c\uc131\uc774 \uc720\ud6a8\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
			}
			m_chartShape.setHostDrawingContainer(doc.drawingContainer);
			m_chartShape.setHostObj((IHostObj) doc);
			if (isChartSheet) {
				m_sheet.setChartDoc4ChartSheet(doc);
				m_sheet.setChartShapeForChartSheet(m_chartShape);
			}
		}
		m_vecUnSupported.addAll(m_ChartParser.unSupportedList);
	}

	protected void newChartParser() {
		m_ChartParser = new CVCalcChartParser(session, m_sheet, m_Biff7);
	}

	private boolean putOle(String name) {
		WritableStorageEntry storageEntry = (WritableStorageEntry) m_book.storageEntry;
		if (storageEntry == null) {
			storageEntry = (WritableStorageEntry) PoiOleFileSystemWrapper.create().getRoot();
			m_book.storageEntry = storageEntry;
		}
		Entry entry = storage.getEntry(name);
		boolean copied;
		if (entry != null) {
			if (entry.isStream()) {
				storageEntry.copyStreamFrom((StreamEntry) entry);
			} else {
				storageEntry.copyStorageFrom((StorageEntry) entry);
			}
			setUnsupport(UnSupportedData.COMMON_OLE);
			copied = true;
		} else {
			copied = false;
		}
		return copied;
	}

	private void msoDrawingGroup() throws IOException {
		int else_len = readInt(m_nOffset + 4) + 8;
		m_MsoDrawingGroup = new MsoDrawingGroup(session.createOutputStream());
		m_MsoDrawingGroup.addByte(m_bBuf, m_nOffset, m_nRecordLength);
		while (else_len > (m_MsoDrawingGroup.size)) {
			readRecord();
			m_MsoDrawingGroup.addByte(m_bBuf, m_nOffset, m_nRecordLength);
		}
		
		recordConverter = new CVRecordConverter(session);
		DFConverter dfManager = new DFConverter(recordConverter);

		MContainer mRecord;
		MsoDrawingGroup msoDrawingGroup = m_MsoDrawingGroup;
		msoDrawingGroup.stream.close();
		RoBinary binary = msoDrawingGroup.stream.getBinary();
		com.tf.drawing.filter.RecordReader recordReader = new com.tf.drawing.filter.RecordReader(binary.createInputStream(), binary, session);
		mRecord = recordReader.getContainer();
		dfManager.convertDggContainer(mRecord, m_book);

		IDrawingGroupContainer thisContainer = m_book;

		MContainer mRecordContainer = (MContainer) mRecord.searchRecord(0xF001);
		if (mRecordContainer != null) {
			IBlipStore blipStore = thisContainer.getBlipStore();
			MRecord[] records = mRecordContainer.getChildren();
			for (int i = 0; i < mRecordContainer.getChildCount(); i++) {
				if (records[i] instanceof MsofbtBSE) {
					MsofbtBSE bse = (MsofbtBSE)records[i];									
					blipStore.addImage(i+1, bse.getTFImageType(), bse.getTFImageData(), (int)bse.cRef);
				}
			}
		}
	}

	private void msoDrawing() throws IOException {
		if (null == m_MsoDrawing) {
			int length = readInt(m_nOffset + 4) + 8;
			if (length < 8) {
				throw new IOException("invalid drawing container length");
			}
			m_MsoDrawing = new MsoDrawing(length);
		}
		byte[] bytArrBuf = m_bBuf;
		int dwLenBuf = m_nRecordLength;
		if (dwLenBuf < 0 || dwLenBuf > m_MsoDrawing.m_bMsofbtDgContainer.length - m_MsoDrawing.m_nOffset) {
			throw new IOException("drawing record exceeds container length");
		}
		System.arraycopy(bytArrBuf, m_nOffset, m_MsoDrawing.m_bMsofbtDgContainer, m_MsoDrawing.m_nOffset, dwLenBuf);
		m_MsoDrawing.m_nOffset += dwLenBuf;
	}

	private byte[] getImageData(int length) throws IOException {
		ImData imData = new ImData(length);
		imData.addByte(m_bBuf, m_nOffset, m_nRecordLength - 8);
		while (length > imData.m_nOffset) {
			readRecord();
			imData.addByte(m_bBuf, m_nOffset, m_nRecordLength);
		}
		return imData.m_bData;
	}

	private void setCellData(int rw, int col, short nXfIndex, int value) {
		short xf = m_FormatMgr.getXf(nXfIndex);
		m_sheet.setCellData(rw, col, value, xf);
	}

	private void setCellData(int rw, int col, short nXfIndex, double value) {
		short xf = m_FormatMgr.getXf(nXfIndex);
		m_sheet.setCellData(rw, col, value, xf, false);
	}

	@Override
	public final boolean isBiff7() {
		return m_Biff7;
	}

	@Override
	public final String readString() {
		int cch = readByte();
		return readString(cch);
	}

	@Override
	public final String readString(int nLength) {
		return readString(nLength, m_strFileEncoding);
	}

	public final CVSheet getSheet() {
		return m_sheet;
	}

	@Override
	public final FormatManager getFormatMgr() {
		return m_FormatMgr;
	}

	@Override
	public final CVFormulaImporter getFormulaParser() {
		return m_FormulaParser;
	}
	
	@Override
	public final CVFormulaImporter getExternFormulaParser() {
		return m_ExternFormulaParser;
	}

	@Override
	public final boolean doFilter() throws IOException {
		if (null == fileBytes) {
			throw new IllegalStateException("no file bytes!! call setInput() first");
		}

		memoryManager = CalcMemoryManager.getInstance();
		memoryManager.init(true);

		m_vecUnSupported = new Vector<UnSupportedData>();
		m_Biff7 = false;
		try {
			IOleFileSystem system = CVBaseFilterUtility.createOleFileSystem(fileBytes, session);
			storage = system.getRoot();
			PropertySet headerProperties =
					storage.getPropertySet(system, "\u0005SummaryInformation");
			PropertySet documentProperties =
					storage.getPropertySet(system, "\u0005DocumentSummaryInformation");
			
			CalcDocumentProperties properties = new CalcDocumentProperties();
			if (headerProperties != null) {
				properties.setCreated(getPropertyDate(headerProperties, 12));
				properties.setCreator(getPropertyString(headerProperties, 4));
				properties.setKeywords(getPropertyString(headerProperties, 5));
				properties.setComments(getPropertyString(headerProperties, 6));
				properties.setLastModifiedBy(getPropertyString(headerProperties, 8));
				properties.setLastPrinted(getPropertyDate(headerProperties, 11));
				properties.setModified(getPropertyDate(headerProperties, 13));
				properties.setRevision(getPropertyInt(headerProperties, 9));
				properties.setSubject(getPropertyString(headerProperties, 3));
				properties.setTitle(getPropertyString(headerProperties, 2));
			}
			
			if (documentProperties != null) {
				properties.setCategory(getPropertyString(documentProperties, 2));
				properties.setCompany(getPropertyString(documentProperties, 15));
				properties.setManager(getPropertyString(documentProperties, 14));
				properties.setMMClips(getPropertyInt(documentProperties, 10));
			}
			
			m_book.documentProperties = properties;

			if (storage.getEntry("\u0001CompObj") != null)
				putOle("\u0001CompObj");

			StreamEntry stream = null;
			Entry entry = storage.getEntry("Workbook");
			if (entry != null) {
				stream = (StreamEntry) entry;

			} else {
				Entry upperCaseEntry = storage.getEntry("WORKBOOK");
				stream = (StreamEntry) upperCaseEntry;
			}
			if (storage.getEntry("User Names") != null)
				setUnsupport(UnSupportedData.CALC_SHARE_WORKBOOK);
			if (stream == null) {
				entry = storage.getEntry("Book");
				if (entry != null) {
					stream = (StreamEntry) entry;
				} else {
					Entry upperCaseEntry = storage.getEntry("BOOK");
					stream = (StreamEntry) upperCaseEntry;
				}
				m_Biff7 = true;
				setUnsupport(UnSupportedData.CALC_EXCEL_95_WORKBOOK);
			}
			if (stream == null) {
				throw new ConversionException(
						12,
						TFResourceManager.getCommonUIResourceString(
								"OPEN_ERROR_FAILED",
								CVBaseUtility.getFileName(context.getFilePath())));
			}

			m_istream = stream.createInputStream();
			openBook();
			m_book.bookLoaded();
			
			openSheet();
			openPivotCacheStream();
			openVBAStorage();
		} catch (CVPasswordCheckException e){
			throw e;
		} catch (ConversionException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			throw new ConversionException(e.getErrorCode(), e.getMessage(), e);
		} catch (IllegalPasswordException e){
			throw e;
		} catch (OutOfMemoryError e) {
			throw e;
		} catch (Throwable e) {
			if(CVFilterUtility.isLowerXls(session.getBinary())) {
				throw new ConversionException(
						6,
						TFResourceManager.getCommonUIResourceString(
								"OPEN_ERROR_FAILED",
								CVBaseUtility.getFileName(context.getFilePath())), e);
			}
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			throw new ConversionException(
					0,
					TFResourceManager.getCommonUIResourceString(
							"OPEN_ERROR_FAILED",
							CVBaseUtility.getFileName(context.getFilePath())), e);
		}
		return true;
	}
	
	private static void addListenerToShapes(CVSheet sheet) {
		IShapeList shapeList = sheet.getShapeList();
		int shapeCount = shapeList.size();
		
		for (int i=0; i<shapeCount; i++) {
			IShape shape = shapeList.get(i);
			sheet.addListenerToShape(shape);
		}
		
	}
	
	public final CVBook getBook() {
		return m_book;
	}
	
	@Override
	public final int getPreferredExportFilterID() {
		return template? 253: (m_Biff7 ? 251 : 252);
	}
	
	@Override
	public final void setFileFilterContext(AFileFilterContext context) throws IOException {
		this.context = context;
		String filePath = context.getFilePath();
		String templateFileName = context.templateFileName;
		
		if (templateFileName == null && filePath.endsWith(".zip")) {
			String zipFileName = filePath.substring(filePath.lastIndexOf("\\")+1);
			throw new CompressFileOpenException("" + zipFileName);
		} else {
			if(filePath.endsWith(".zip")) {
				XFile file = new XFile(filePath);
				DocumentSession docSession = DocumentContext.getDocumentSessionFrom(((IDocument)context.get("book")));
				fileBytes = XFUtil.getRoBinary(file, docSession);
				ZipFile zipFile = XFUtil.getOpenXmlZipFile(fileBytes, docSession);
				ZipEntry zipEntry = zipFile.getEntry(templateFileName+".xlt");
				if(zipEntry == null)
					throw new TemplateFileOpenException(templateFileName+" not found in the zip file.");
				InputStream inputStream = zipFile.getInputStream(zipEntry);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				IoUtil.copy(inputStream, bos);

				fileBytes = RoBinary.createByteArrayBinary(bos.toByteArray());
				
				inputStream.close();
				zipFile.close();
			} else {
				fileBytes = context.fileContents;
				if (fileBytes == null) {
					XFile xFile = context.xFile;
					if (xFile == null) {
						throw new ConversionException(2);
					} else {
						if (xFile.exists() == false) {
							throw new FileNotFoundException();
						} else {
							fileBytes = session.getBinary();
						}
					}
				}
			}
		}
	}

	@Override
	public final List<UnSupportedData> getUnSupportedList() {
		return m_vecUnSupported;
	}

	@Override
	public final List<ConditionalFormattingRule> getCondFmtRuleList() {
		return condFmtRuleList;
	}

	@Override
	public final void setCurrentCondFmtId(int currentCondFmtId) {
		this.currentCondFmtId = currentCondFmtId;
	}

	@Override
	public final void setCurrentCondFmtRegionIndex(int currentCondFmtRegionIndex) {
		this.currentCondFmtRegionIndex = currentCondFmtRegionIndex;
	}
}

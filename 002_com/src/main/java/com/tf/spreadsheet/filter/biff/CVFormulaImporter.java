package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.formula.PtgManager;
import com.tf.spreadsheet.filter.FormulaRWriter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 임포트 시 파일의 수식문자열을 엑셀 수식 규칙에 맞게 다시 쓴다.
 */
public class CVFormulaImporter extends FormulaRWriter {

	/** Sheet */
	private ASheet m_sheet;

	/** m_book */
	protected ABook m_book;

	/** BIFF 7 파일인지 */
	boolean m_isBiff7;

	/** Name 수식인지 아닌지 */
	private boolean m_isNameFormula;

	/**
	 * vba 시트의 인덱스
	 */
	public int vbaSheetIndex = -1;

	/**
	 * ADDIN 시트의 인덱스
	 */
	public ArrayList addinIndex = new ArrayList();

	/**
	 * VBA 시트의 인덱스
	 */
	public ArrayList vbaIndex = new ArrayList();

	/**
	 * 외부 시트들의 인덱스
	 */
	public ArrayList m_exSheetIndexList = new ArrayList();

	/**
	 * 수식 뒤에 이어서 처리할 데이터의 종류("array" 또는 "region").
	 */
	private List<String> contents;

	/**
	 * Constructor.
	 * 
	 * @param book
	 *            ABook
	 * @param isBiff7
	 *            Biff7인지 아닌지
	 */
	public CVFormulaImporter(ABook book, boolean isBiff7) {
		m_book = book;
		m_isBiff7 = isBiff7;
		contents = new ArrayList<String>(3);
	}

	/**
	 * Constructor.
	 * 
	 * @param sheet
	 *            ASheet
	 * @param isBiff7
	 *            BIFF7인지 아닌지
	 */
	public CVFormulaImporter(ASheet sheet, boolean isBiff7) {
		m_isBiff7 = isBiff7;
		m_sheet = sheet;
		m_book = m_sheet.getBook();
		contents = new ArrayList<String>(3);
	}

	/**
	 * row index를 읽는다. 음수이면 로그만 남긴다.
	 * 
	 * @return row
	 */
	@Override
	public final int readRow() {
		int rowval = readShort();

		if (rowval < 0) {
			TFLog.trace(TFLog.Category.CALC, "CVFormulaParser::Row is NEGATIVE ");
		}

		return rowval;
	}

	/**
	 * column index를 읽는다.
	 * 
	 * @return col
	 */
	@Override
	public final int readCol() {
		// BIFF7 stores columns as one byte and BIFF8 as two, so the flag bits can only sit in the
		// BIFF8 column word.
		return m_isBiff7 ? (int) readByte() : readShort();
	}

	/**
	 * row를 쓴다. flag가 설정되어 있으면 최상위 비트를 켠다.
	 * 
	 * @param row
	 *            row
	 * @param rowFlag
	 *            flag
	 */
	protected final void writeRow(int row, int rowFlag) {
		// A set flag is moved to bit 31 of the written int, so a relative row 5 is written as
		// 0x80000005.
		write(i2b(rowFlag) ? row | 0x80000000 : row);
	}

	/**
	 * 두 row를 차례로 쓴다.
	 * 
	 * @param row1
	 *            row1
	 * @param colFlag1
	 *            row1의 flag
	 * @param row2
	 *            row2
	 * @param colFlag2
	 *            row2의 flag
	 */
	protected final void writeRow(int row1, int colFlag1, int row2, int colFlag2) {
		writeRow(row1, colFlag1);
		writeRow(row2, colFlag2);
	}

	/**
	 * col을 쓴다. flag가 설정되어 있으면 최상위 비트를 켠다.
	 * 
	 * @param col
	 *            col
	 * @param colFlag
	 *            flag
	 */
	protected final void writeCol(int col, int colFlag) {
		write(i2b(colFlag) ? col | 0x80000000 : col);
	}

	/**
	 * 두 col을 차례로 쓴다.
	 * 
	 * @param col1
	 *            col1
	 * @param colFlag1
	 *            col1의 flag
	 * @param col2
	 *            col2
	 * @param colFlag2
	 *            col2의 flag
	 */
	protected final void writeCol(int col1, int colFlag1, int col2, int colFlag2) {
		writeCol(col1, colFlag1);
		writeCol(col2, colFlag2);
	}

	// ////////////////////////////////////////////////
	// Protected Functions
	// ////////////////////////////////////////////////

	protected void writePtgRef3d() throws Exception {
		int col, rowFlag, colFlag, row, xti;

		if (m_isBiff7) {
			int exSheetIndex = readShort();
			skip(8);
			int sheetIndex = readShort();
			int saveNamePos = readShort();

			row = readRow();
			col = readCol();

			// Bit 15 of the BIFF7 row word is the row flag and bit 14 is the column flag; e.g.
			// 0xC00A gives row 10 with both flags set.
			rowFlag = (row & 0x8000) >> 15;
			colFlag = (row & 0x4000) >> 14;

			row = row & 0x3FFF;
			xti = convertExSheetIndex(exSheetIndex, sheetIndex, saveNamePos);
		} else {
			// BIFF8 stores the XTI index directly, so it is copied without conversion.
			xti = readShort();
			row = readRow();
			col = readCol();

			rowFlag = (col & 0x8000) >> 15;
			colFlag = (col & 0x4000) >> 14;
			col = col & 0xFF;
		}
		write((short) xti);

		writeRow(row, rowFlag);
		writeCol(col, colFlag);
	}

	/**
	 * BIFF7의 외부 시트 인덱스를 XTI 인덱스로 바꾼다.
	 * 
	 * @param exSheetIndex
	 *            expression에서 저장된 external sheet index
	 * @param sheetIndex
	 *            내부 참조일 때 첫 시트 인덱스
	 * @param parsePtg
	 *            마지막 시트 인덱스
	 * @return XTI 인덱스
	 */
	protected final int convertExSheetIndex(int exSheetIndex, int sheetIndex, int parsePtg) {

		int indexXti;
		CVXTI xti;
		// A high byte of 0xFF marks a reference into this workbook, which maps to the internal
		// SupBook with sheetIndex and parsePtg as the tab range.
		if ((exSheetIndex & 0xFF00) == 0xFF00) {

			int internalSupbookIndex = m_book.m_SupBookMgr.getInternalSupbookIndex();
			xti = new CVXTI(internalSupbookIndex, sheetIndex, parsePtg);
		} else {
			// m_exSheetIndexList is 1-based here, so index 1 reads element 0; an index of 0 or
			// past the list end throws and makes parseExpression return null.
			indexXti = ((Integer) m_exSheetIndexList.get(exSheetIndex - 1));
			int indexTabFirst = ((CVXTI) m_book.m_xtiMgr.get(indexXti)).getIndexTabFirst();

			// The last tab is taken from the first-tab field of the XTI that parsePtg points at,
			// and the SupBook of that entry is kept.
			indexXti = ((Integer) m_exSheetIndexList.get(parsePtg - 1));

			CVXTI tempXti = (CVXTI) m_book.m_xtiMgr.get(indexXti);
			int indexTabLast = tempXti.getIndexTabFirst();

			xti = new CVXTI(tempXti.getIndexSupBook(), indexTabFirst, indexTabLast);
		}

		// getIndexOf is passed a newly built XTI and returns the index the book's XTI manager
		// gives for it.
		return m_book.m_xtiMgr.getIndexOf(xti);
	}

	/**
	 * ALl-purpose area3D 읽기
	 * 
	 * @exception Exception
	 *                예외가 발생했을 때
	 */
	protected void writePtgArea3d() throws Exception {
		int row1, row2, col1, col2, rowFlag1, rowFlag2, colFlag1, colFlag2;
		int xti;

		if (m_isBiff7) {
			int exSheetIndex = readShort();
			skip(8);
			int sheetIndex = readShort();
			int saveNamePos = readShort();

			row1 = readRow();
			row2 = readRow();
			col1 = readCol();
			col2 = readCol();

			rowFlag1 = (row1 & 0x8000) >> 15;
			colFlag1 = (row1 & 0x4000) >> 14;
			rowFlag2 = (row2 & 0x8000) >> 15;
			colFlag2 = (row2 & 0x4000) >> 14;

			row1 = row1 & 0x3FFF;
			row2 = row2 & 0x3FFF;

			xti = convertExSheetIndex(exSheetIndex, sheetIndex, saveNamePos);
		} else {
			xti = readShort();
			row1 = readRow();
			row2 = readRow();
			col1 = readCol();
			col2 = readCol();

			rowFlag1 = (col1 & 0x8000) >> 15;
			colFlag1 = (col1 & 0x4000) >> 14;
			rowFlag2 = (col2 & 0x8000) >> 15;
			colFlag2 = (col2 & 0x4000) >> 14;

			col1 = col1 & 0xFF;
			col2 = col2 & 0xFF;
		}
		write((short) xti);

		writeRow(row1, rowFlag1, row2, rowFlag2);
		writeCol(col1, colFlag1, col2, colFlag2);
	}

	/**
	 * 문자열을 읽어 UTF-16LE로 쓴다.
	 * 
	 * @param offset
	 *            BIFF8에서 길이 뒤에 건너뛸 바이트 수
	 */
	private void writePtgStr(int offset) {
		if (m_isBiff7) {
			int length = readByte(); // Length (Byte)
			String str = readString(length); // String (변수)
			try {
				byte[] data = str.getBytes("UTF-16LE");
				write((short) data.length);
				write(data);
			} catch (UnsupportedEncodingException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}

			// A zero-length BIFF7 string moves m_nOffset and m_nIndex back by one after the string
			// is written.
			if (length == 0) {
				// 빈 문자열이면 m_nOffset과 m_nIndex를 함께 1씩 되돌린다.
				m_nOffset--;
				m_nIndex--;
			}

		} else {
			int length = readByte(); // Length (Byte)
			// offset skips the option byte that follows the length in BIFF8, which array constants
			// pass as 1.
			skip(offset);
			String str = readUnicode(length); // String (변수)
			try {
				byte[] data = str.getBytes("UTF-16LE");
				write((short) data.length);
				write(data);
			} catch (UnsupportedEncodingException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}
	}

	/**
	 * 두 개의 short 값을 읽어 그대로 쓴다.
	 */
	private void writeExp() {
		int row = readShort();
		int col = readShort();
		write(row);
		write(col);
	}

	/**
	 * 하위식의 길이를 읽고 자리표시자를 쓴 뒤, 하위식이 끝나는 위치에 관찰자를 등록한다.
	 * 
	 * @exception Exception
	 *                예외가 발생했을 때
	 */
	private final void writePtgMem() throws Exception {
		// cce is the byte length of the subexpression; the two-byte placeholder written here is
		// filled in once reading reaches start + cce.
		int cce = readShort();
		int start = m_nOffset;
		int index = m_nIndex;

		write((short) 0);
		addRecordReadObserver(start + cce, m_nIndex, index);
	}

	private boolean writeArrayContents() {
		if (m_nOffset < m_nEndOffset) {
			int rowCount = (int) readByte();
			// BIFF8 stores counts minus one while BIFF7 stores them as is; both are written minus
			// one, so a BIFF7 count of 3 becomes 2.
			rowCount = (!m_isBiff7) ? (rowCount + 1) : rowCount;
			int colCount = readShort();
			colCount = (!m_isBiff7) ? (colCount + 1) : colCount;

			// A zero count stops the conversion with nothing written, since writing count - 1
			// would give -1.
			if (rowCount == 0 || colCount == 0) {
				return false;
			}

			write((byte) (rowCount - 1));
			write((short) (colCount - 1));

			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				for (int colIndex = 0; colIndex < colCount; colIndex++) {
					int typeFlag = (int) readByte();
					// Number, empty, boolean and error values take 8 data bytes, while type 0x02
					// holds a string; other flags are passed over without reading data.
					if (typeFlag == 0x00 || typeFlag == 0x01 || typeFlag == 0x04 || typeFlag == 0x10) {
						write((byte) typeFlag);
						writeRecord(8);
					} else if (typeFlag == 0x02) {
						write((byte) typeFlag);
						writePtgStr(1);
					}
				}
			}

			return true;
		} else {
			return true;
		}
	}

	// ////////////////////////////////////////////////
	// Public Functions
	// ////////////////////////////////////////////////

	/**
	 * 파싱한 수식을 리턴한다.
	 * 
	 * @param buf
	 *            buf
	 * @param offset
	 *            offset
	 * @param length
	 *            length
	 * @return parsed formula
	 */
	public final byte[] getParsedExpr(byte[] buf, int offset, int length) {

		m_bBuf = buf;
		m_nOffset = offset;
		m_nRecordLength = length;
		// Output starts at index 2 so the formula length can be written in front afterwards (see
		// write(0, m_nIndex - 2)).
		m_nIndex = 2;
		// The extra data of array and region tokens may be read only up to m_nEndOffset, which is
		// past the formula tokens.
		m_nEndOffset = m_nRecordLength + 4;
		// The first short is the token length, so the end sits 2 bytes past the length field at
		// offset.
		m_nEOF = readShort() + offset + 2;

		m_isNameFormula = false;

		return parseExpression();
	}

	/**
	 * <p>
	 * NAME 레코드로 부터 파싱한 바이트열을 리턴한다.
	 * </p>
	 * 
	 * @param buf
	 *            buf
	 * @param offset
	 *            offset
	 * @param length
	 *            length
	 * @param formulaLength
	 *            formulaLength
	 * @param header
	 *            header
	 * @return parsed formula
	 */
	public final byte[] getParsedExpr(byte[] buf, int offset, int length, int formulaLength, int header) {

		m_bBuf = buf;
		m_nOffset = 0;
		m_nRecordLength = length;
		m_nIndex = 2;
		m_nEndOffset = m_nRecordLength + 4;
		// For NAME records the token length and header size come from the caller instead of the
		// buffer.
		m_nEOF = formulaLength + m_nOffset + header;

		m_isNameFormula = true;

		return parseExpression();
	}

	/**
	 * OBJ 레코드에 들어 있는 수식을 파싱해서 리턴한다.
	 * 
	 * @param buf
	 *            buf
	 * @return parsed formula
	 */
	public final byte[] getParsedExprForObjectParsedFormula(byte[] buf) {

		m_bBuf = buf;
		m_nOffset = 0;
		m_nRecordLength = buf.length;
		m_nIndex = 2;
		// OBJ formulas take the whole buffer as the token area, and m_nEndOffset is left as it
		// was.
		m_nEOF = buf.length;

		m_isNameFormula = false;

		return parseExpression();
	}

	/**
	 * 레코드를 읽으면서 수식 바이트열로 변환한다.
	 * 
	 * @return 변환된 수식, 파싱 에러가 나면 null
	 */
	private final byte[] parseExpression() {
		try {

			while (isNotEOF()) {
				readHeader();

				// Operators and tokens 0x15 and 0x16 hold only their header byte.
				if (PtgManager.isPtgOper(m_header) || m_header == 0x15 || m_header == 0x16) {
					// 추가 데이터 없음
				}

				else if (m_header == 0x01) {
					writeExp();
				}

				else if (m_header == 0x02) {
					writeExp();
				}

				else if (m_header == 0x1C || m_header == 0x1D) {
					writeRecord(1);
				}

				else if (m_header == 0x17) {
					writePtgStr(0);
				}

				else if (m_header == 0x18) {
					writeRecord(5);
				}

				else if (m_header == 0x1F) {
					writeRecord(8);
				}

				else if (PtgManager.isPtgFunc(m_header) || m_header == 0x1E) {
					writeRecord(2);
				}

				else if (PtgManager.isPtgFuncVar(m_header)) {
					writeRecord(3);
				}

				else if (m_header == 0x19) {
					int type = readByte();
					write((byte) type);
					// Type 0x02 is a conditional jump: its byte count is replaced by a placeholder
					// that is filled once the offset reaches the jump target.
					if (type == 0x02) {
						int cce = readShort();
						int exp = m_nOffset;
						int index = m_nIndex;
						write((short) 0);
						addRecordReadObserver(exp + cce, m_nIndex, index);
					} else if (type == 0x04) {
						int cce = readShort();
						write((short) cce);
						int exp = m_nOffset;
						int index = m_nIndex;
						// Type 0x04 holds cce + 1 jump offsets; each gets a placeholder and an
						// observer of its own, the slots two bytes apart from index.
						int count = cce + 1;
						int ix = index;
						for (int i = 0; i < count; i++) {
							int localExp = readShort();
							addRecordReadObserver(exp + localExp, index, ix);
							ix += 2;
							write((short) 0);
						}
					} else if (type == 0x08) {
						// Type 0x08 jumps one byte further than cce, and its observer is
						// registered with the extra true flag.
						int cce = readShort() + 1;
						int exp = m_nOffset;
						int index = m_nIndex;
						write((short) 0);
						addRecordReadObserver(exp + cce, m_nIndex, index, true);
					} else {
						writeRecord(2);
					}
				}

				else if (PtgManager.isPtgName(m_header)) {
					int name = readShort();
					// BIFF7 name tokens hold 12 bytes after the index and BIFF8 hold 2; these
					// bytes are dropped.
					skip((m_isBiff7) ? 12 : 2);
					write((short) name);
				}

				else if (PtgManager.isPtgNameX(m_header)) {
					int index1 = readShort();
					skip(m_isBiff7 ? 8 : 0);
					int index2 = readShort() - 1;
					skip(m_isBiff7 ? 12 : 2);

					if (m_isBiff7) {
						ABook book = m_book;
						int xti = 0;
						// 0xFFFE marks this workbook; any other index1 points to the VBA or add-in
						// SupBook, and index2 is remapped through vbaIndex or addinIndex.
						if (index1 == 0xFFFE) {
							xti = book.m_SupBookMgr.getInternalSupbookIndex();
						} else {
							if ((index1 - 1) == vbaSheetIndex) {
								CVSupBook sptr = new CVSupBook(book);
								sptr.setVbaFunction(true);
								xti = book.m_SupBookMgr.getIndexOf(sptr);
								index2 = ((Integer) vbaIndex.get(index2)).intValue();
							} else {
								CVSupBook sptr = new CVSupBook(book);
								sptr.setAddInFunction(true);
								xti = book.m_SupBookMgr.getIndexOf(sptr);
								index2 = ((Integer) addinIndex.get(index2)).intValue();
							}
						}
						// BIFF7 external names are written as an XTI whose tab range is 0xFFFE on
						// both ends.
						index1 = m_book.m_xtiMgr.getIndexOf(xti, 0xFFFE, 0xFFFE);
					}

					write((short) index1);
					write((short) index2);
				}

				else if (PtgManager.isPtgRef(m_header) || PtgManager.isPtgRefN(m_header)
						|| PtgManager.isPtgRefErr(m_header)) {

					int row = readRow();
					int col = readCol();

					int rowFlag, colFlag;

					if (m_isBiff7) {
						rowFlag = (row & 0x8000) >> 15;
						colFlag = (row & 0x4000) >> 14;

						row = row & 0x3FFF;
					} else {
						rowFlag = (col & 0x8000) >> 15;
						colFlag = (col & 0x4000) >> 14;

						// Plain refs keep 14 bits of the BIFF8 column, while the 3D variants keep
						// only 8.
						col = col & 0x3FFF;
					}
					writeRow(row, rowFlag);
					writeCol(col, colFlag);
				}

				else if (PtgManager.isPtgRef3d(m_header) || PtgManager.isPtgRefErr3d(m_header)) {
					writePtgRef3d();
				}

				else if (PtgManager.isPtgArea(m_header) || PtgManager.isPtgAreaN(m_header)
						|| PtgManager.isPtgAreaErr(m_header)) {
					int row1 = readRow();
					int row2 = readRow();
					int col1 = readCol();
					int col2 = readCol();

					int rowFlag1, rowFlag2, colFlag1, colFlag2;

					if (m_isBiff7) {
						rowFlag1 = (row1 & 0x8000) >> 15;
						colFlag1 = (row1 & 0x4000) >> 14;
						rowFlag2 = (row2 & 0x8000) >> 15;
						colFlag2 = (row2 & 0x4000) >> 14;

						row1 = row1 & 0x3FFF;
						row2 = row2 & 0x3FFF;
					} else {
						rowFlag1 = (col1 & 0x8000) >> 15;
						colFlag1 = (col1 & 0x4000) >> 14;
						rowFlag2 = (col2 & 0x8000) >> 15;
						colFlag2 = (col2 & 0x4000) >> 14;

						col1 = col1 & 0x3FFF;
						col2 = col2 & 0x3FFF;
					}

					writeRow(row1, rowFlag1, row2, rowFlag2);
					writeCol(col1, colFlag1, col2, colFlag2);
				}

				else if (PtgManager.isPtgArea3d(m_header) || PtgManager.isPtgAreaErr3d(m_header)) {
					writePtgArea3d();
				}

				else if (PtgManager.isPtgArray(m_header)) {
					// Array and region data follows the tokens, so each kind is queued in order
					// and read after the token loop.
					contents.add("array");
					writeRecord(7);
				}

				else if (PtgManager.isPtgMem(m_header)) {
					writePtgMem();
				}

				else if (PtgManager.isPtgMemArea(m_header)) {
					contents.add("region");
					skip(4);
					write(0);
					writePtgMem();

				}

				else if (PtgManager.isPtgMemErr(m_header)) {
					writeRecord(4);
					writePtgMem();
				}

				else if (PtgManager.isPtgMemFunc(m_header)) {
					writePtgMem();
				}

				else if (PtgManager.isPtgMemNoMem(m_header)) {
					skip(4);
					write(0);
					writePtgMem();
				}

				// Called after every token so that observers whose offset has been reached can
				// fill their placeholders.
				observe();
			} // while
		} catch (Exception e) {
			// 파싱 에러가 나면 null을 리턴한다.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			contents.clear();
			return null;
		}

		// The final length, less the two-byte prefix, goes into the reserved slot at index 0.
		write(0, m_nIndex - 2);

		if (contents.size() > 0) {
			for (int index = 0; index < contents.size(); index++) {
				// Reference comparison works only while entries are added as the literals "array"
				// and "region".
				if (contents.get(index) == "region") {
					if (m_nOffset < m_nEndOffset) {
						int regionCount = readShort(); // number of region
						write((short) regionCount);

						for (int regionIndex = 0; regionIndex < regionCount; regionIndex++) {

							int row1 = readRow();
							int row2 = readRow();
							int col1 = readCol();
							int col2 = readCol();

							int rowFlag1, rowFlag2, colFlag1, colFlag2;

							if (m_isBiff7) {
								rowFlag1 = (row1 & 0x8000) >> 15;
								colFlag1 = (row1 & 0x4000) >> 14;
								rowFlag2 = (row2 & 0x8000) >> 15;
								colFlag2 = (row2 & 0x4000) >> 14;

								row1 = row1 & 0x3FFF;
								row2 = row2 & 0x3FFF;
							} else {
								rowFlag1 = (col1 & 0x8000) >> 15;
								colFlag1 = (col1 & 0x4000) >> 14;
								rowFlag2 = (col2 & 0x8000) >> 15;
								colFlag2 = (col2 & 0x4000) >> 14;

								col1 = col1 & 0x3FFF;
								col2 = col2 & 0x3FFF;
							}

							writeRow(row1, rowFlag1, row2, rowFlag2);
							writeCol(col1, colFlag1, col2, colFlag2);

						}
					}
				} else {
					writeArrayContents();
				}
			}
		}

		byte[] result = new byte[m_nIndex];
		System.arraycopy(m_toFormula, 0, result, 0, m_nIndex);

		// contents is cleared so that a later parse of the same importer does not replay this
		// formula's queued data.
		contents.clear();

		return result;
	}
}

/*
 * Imports one worksheet part of an XLSX package. It extends the base SAX-based worksheet parser
 * with sheet code names, pivot-table parts and formula handling. doImport runs the base parse,
 * then registers an importer for each pivot-table relationship with the shared WorkbookImporter,
 * so setWorkbookImporter must be called before doImport whenever such relationships exist. During
 * parsing, handleCellInfo turns formula text into bytes, keeps shared and array formula anchors in
 * two active managers, and fills the other cells in their ranges from those anchors.
 * processRowStart prunes the managers so that only ranges covering the current row remain, and
 * setCellData writes each cell's value, or its formula with a cached result, to the sheet.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.util.TFCommonUtil;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.SharedFormula;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVWorksheetImporter2;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.ErrorValues;
import com.tf.spreadsheet.doc.formula.SimpleFormulaParser;
import com.seltatec.io.DocumentSession;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * SAX기반 Excel Worksheet를 처리하기 위한 Parser
 *
 */
public final class WorksheetImporter2 extends CVWorksheetImporter2 {

	/**
	 * Local name compared character by character against the parser buffer in getTag.
	 */
	protected static final char[] CHAR_ARRAY_TAG_SHEETPR =
			"sheetPr".toCharArray();

	/**
	 * Created on the first non-array formula and reused for every later cell, which is why its
	 * store and writers are cleared before each parse.
	 */
	private SimpleFormulaParser simpleFormulaParser;

	public WorksheetImporter2(XMLPartImporter partProcessor,
			CachedZipFile zipFile, String path, DocumentSession session)
			throws PartNotFoundException {
		super(partProcessor, zipFile, path, session);
	}

	////////////////////////////////////////////
	// ArrayFormula Storage
	private AbstractFormulaManager activeArrayFormulaMgr =
			new AbstractFormulaManager();
	/**
	 * Anchors of shared formulas whose ranges may still cover upcoming rows. Cells without formula
	 * text look them up by row and column, and processRowStart drops any range that does not
	 * contain the current row.
	 */
	private AbstractFormulaManager activeSharedFormulaMgr =
			new AbstractFormulaManager();

	/**
	 * Dereferenced in doImport whenever the sheet has pivot-table relationships, so it must be set
	 * before that call.
	 */
	private WorkbookImporter workbookImporter;

	public final void setWorkbookImporter(WorkbookImporter newImporter) {
		workbookImporter = newImporter;
	}

	/**
	 * 파일을 파싱한다.
	 *
	 * @return 성공시 true, 실패시 false
	 */
	public final boolean doImport() {
		// The base parse result is returned whatever happens in the pivot-table step below.
		boolean ret = super.doImport();

		// 피봇테이블쪽처리
		try {
			// A sheet without a relationships part has no pivot tables to register.
			if (rels == null) {
				return ret;
			}
			URI type =
					new URI(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
			CT_Relationship[] arr = rels.getByType(type);
			// Only the first entry is checked for null. After that, every entry is cast to
			// PivotTableDefinitionImporter and appended in order. A PartNotFoundException ends the
			// loop, and importers already added stay in the list.
			if (arr != null && arr[0] != null) {
				try {
					for (int j = 0; j < arr.length; j++) {
						PivotTableDefinitionImporter partProcessor =
								(PivotTableDefinitionImporter) getPartImporter(sheet
										.getBook(), arr[j].id, sheet);
						partProcessor.workbookImporter = workbookImporter;
						if (workbookImporter.pivotDefImporters == null) {
							// The list is created by the first sheet that has a pivot table, and
							// later sheets append to the same list.
							workbookImporter.pivotDefImporters = new ArrayList<>();
						}
						workbookImporter.pivotDefImporters.add(partProcessor);
					}
				} catch (PartNotFoundException e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}
			}
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		return ret;
	}

	/**
	 * 태그를 구한다
	 *
	 * @return 구한 태그
	 */
	public final int getTag() {
		int tag = super.getTag();

		// The base class returns -1 for names it does not define, and only then is sheetPr tried.
		// index - localNameOffset is the local name length, so only seven-character names are
		// compared. The value 57 is the one processStartTag handles.
		if (tag == -1) {
			// StartElement에 대한 태그만 정의해 놓으면된다.
			switch (index - localNameOffset) {
			case 7:
				if (match(buffer, CHAR_ARRAY_TAG_SHEETPR, index, localNameOffset)) {
					// sheetPr 태그
					return 57;
				}
				break;
			}
		}
		return tag;
	}

	/**
	 * 시작 태그를 처리한다.
	 *
	 * @return 처리 성공시 true, 실패시 false
	 */
	public final boolean processStartTag() {
		// Tags known to the base class are handled there first; only the rest reach the sheetPr
		// case.
		if (super.processStartTag()) {
			return true;
		}

		switch (currentTag) {
		case 57: // sheetPr
			// codeName is optional. Without it the sheet keeps its current code name, and the tag
			// still counts as handled.
			String strCodeName = attrs.get("codeName");
			if (strCodeName != null) {
				Sheet sheet = (Sheet) this.sheet;
				sheet.setCodeName(strCodeName);
			}
			return true;
		}

		return false;
	}

	/**
	 * Row 시작 시 현재 Row를 포함하지 않는 수식 정보를 정리한다.
	 */
	public final void processRowStart() {
		super.processRowStart();

		// Pruning happens before the row's cells are handled, so lookups in handleCellInfo only
		// see ranges covering this row. For example, an array formula over rows 0 to 1 is dropped
		// when row 2 starts.
		int rowIndex = rowInfo.index;

		// array formula manager
		removeUnnessaryAbstractFormula(activeArrayFormulaMgr, rowIndex);
		removeUnnessaryAbstractFormula(activeSharedFormulaMgr, rowIndex);
	}

	/**
	 * Row index가 포함되지 않는 AbstractFormula를 삭제한다
	 *
	 * @param formulaMgr 수식 관리 객체
	 * @param rowIndex 현재 Row index
	 */
	private static void removeUnnessaryAbstractFormula(
			AbstractFormulaManager formulaMgr, int rowIndex) {
		for (int i = 0; i < formulaMgr.size(); i++) {
			if (!formulaMgr.getAbstractFormula(i).getRange().containsRow(rowIndex)) {
				// Removing shifts the next element into index i, so i is stepped back. Without
				// this, the element after each removed one would be skipped.
				formulaMgr.remove(i);
				--i;
			}
		} // end for formulaMgr
	}

	/**
	 * cell의 정보를 처리한다.
	 *
	 * @param currentRow
	 *            현재 Row
	 * @param cell
	 *            Cell 정보 객체
	 */
	public final void handleCellInfo(ARow currentRow, CVWorksheetImporter2.Cell cell) {
		boolean bProcessResult = false;
		// Cells that are formulas, or that carry an array or shared ref type, come here even when
		// they have no formula text. All other cells go to the base handler.
		if (cell.isFormula || (cell.refRangeType != null && (cell.refRangeType.equals("array") || cell.refRangeType.equals("shared")))) {
			if (cell.formula != null) {
				int sheetIndex = sheet.getSheetIndex();
				byte[] formula = null;
				try {
					// Array formula text always goes through the generator's array path. Other
					// text is tried first with the SimpleFormulaParser.
					if (cell.refRangeType != null && cell.refRangeType.equals("array")) {
						// Range type이 "array"일경우, Array formula에 대한 처리를 한다.
						formula = getFormulaGenerator()
								.generateArrayFormulas(cell.formula, sheet.getSheetIndex(), true);
					} else {
						if (simpleFormulaParser == null) {
							simpleFormulaParser = new SimpleFormulaParser(sheet.getBook());
						}
						try {
							// internal rep 을 얻어 낸다. parsing 
							simpleFormulaParser.sheetIndex = sheetIndex;
							char[] formulaChars = cell.formula.toCharArray();
							// The parser is reused across cells, so state left from the previous
							// formula is cleared before parsing.
							simpleFormulaParser.clearStore();
							SimpleFormulaParser.FormulaByteExporter exporter = simpleFormulaParser.exporter;
							exporter.mainWriter.clear();
							exporter.additionalWriter.clear();
							simpleFormulaParser.parseChar = formulaChars;
							simpleFormulaParser.offset = 1;
							SimpleFormulaParser.UltraSimpleNode rootNode = simpleFormulaParser.buildRootOperand();
							formula = simpleFormulaParser.exporter.getFormulaBytes(rootNode);
						} catch (SimpleFormulaParser.SimpleFormulaParserException ex) {
							ex.printStackTrace();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// SimpleFormulaParser에서 처리할수 없는 함수일경우, FormulaGenerator가
						// 처리를 맡도록 한다.
						if (formula == null)
							try {
								System.err
										.println("WorksheetImporter2.handleCellInfo() :: formula parsing fail in SimpleFormulaParser. :: formula = " + cell.formula);
								// This fallback runs when the simple parser threw an exception or
								// returned null. If the generator also fails, formula stays null
								// and setCellData stores the cell like a plain value.
								formula = getFormulaGenerator().generateCellFormulas(cell.formula, sheet.getSheetIndex(), true);
							} catch (Exception e) {
								e.printStackTrace();
								TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}

				// A cell with its own ref range is the anchor of a shared group. It is saved with
				// its row and column so that other cells can shift references relative to it.
				// Setting the flag skips the array path below.
				if (cell.isRefRange && cell.refRangeType != null && cell.refRangeType.equals("shared")) {
					// Shared formula 타입일 경우, 필요한 정보를 가지고 있는 객체를 생성한다.
					SharedFormula sharedFormula =
							new SharedFormula(cell.getRefRange().clone(), formula, cell.row, cell.col);
					setCellData(sheet, cell, formula);
					// 공유 수식을 저장해놓는다.
					activeSharedFormulaMgr.add(sharedFormula);
					bProcessResult = true;
				}

				// Cells that are not shared anchors take the array path when their ref type is
				// array; otherwise the parsed bytes are written directly.
				if (bProcessResult == false) {
					// 여기서 배열 수식을 셋팅한다
					if (processArrayFormula(cell, formula) == false) {
						setCellData(sheet, cell, formula);
					}
				}
			} else { // cell.formula == null
				// 수식 문자열이 없는 셀은 저장해둔 공유 수식이나 배열 수식을 사용한다.
				if (cell.refRangeType != null && cell.refRangeType.equals("shared")) {
					// find the saved shared formulas
					SharedFormula sharedFormula =
							(SharedFormula) activeSharedFormulaMgr.getAbstractFormula(cell.row, cell.col);
					// When no stored range covers the cell, nothing is written. The cell is still
					// marked handled, so the array lookup is not tried.
					if (sharedFormula != null) {
						byte[] formula = sharedFormula.getFormula();
						if (formula != null) {
							// The bytes are copied so that shifting references does not change the
							// anchor's stored formula, which every other cell in the group reuses.
							byte[] formulaBytes = new byte[formula.length];
							System.arraycopy(formula, 0, formulaBytes, 0, formula.length);
							// Formula 복사후에 Reference 만 수정한다.
							int formulaRow = sharedFormula.getRow();
							int formulaCol = sharedFormula.getCol();
							// The column offset is passed before the row offset. For example, an
							// anchor at row 0, column 2 and a cell at row 3, column 2 give a
							// column offset of 0 and a row offset of 3.
							CVFormulaModifier.copyRef(sheet.getBook(), formulaBytes, formulaRow, formulaCol, cell.col - formulaCol, cell.row - formulaRow, false);
							setCellData(sheet, cell, formulaBytes);
						}
					}
					bProcessResult = true;
				}
				// Cells inside an array range copy the formula of the range's top-left cell, which
				// processArrayFormula set to a reference to the array formula. The top-left cell
				// is cast to FormulaCell.
				if (bProcessResult == false) {
					// 배열 수식 범위 안의 셀은 첫번째 셀의 수식을 복사한다.
					CVArrayFormula arrayFormula = (CVArrayFormula) activeArrayFormulaMgr.getAbstractFormula(cell.row, cell.col);
					if (arrayFormula != null) {
						FormulaCell fcell =
								(FormulaCell) sheet.get(arrayFormula.getRange().getRow1(), arrayFormula.getRange().getCol1());

						byte[] formulaBytes = new byte[fcell.getFormula().length];
						System.arraycopy(fcell.getFormula(), 0, formulaBytes, 0, formulaBytes.length);
						setCellData(sheet, cell, formulaBytes);
						bProcessResult = true;
					}
				}
			}
		} else {
			super.handleCellInfo(currentRow, cell);
		}
	}

	/**
	 * 배열수식을 셋팅한다
	 *
	 * @param cell
	 * @param formulaBytes
	 * @return 배열수식으로 처리했으면 true
	 */
	private boolean processArrayFormula(CVWorksheetImporter2.Cell cell, byte[] formulaBytes) {
		// Returns false when the ref type is not array or when any step throws. The caller then
		// writes the formula bytes as an ordinary cell formula.
		boolean bResult = false;
		// cell에 해당하는 ref range가 array formula인지 확인한다.
		if (cell.refRangeType != null && cell.refRangeType.equals("array")) {
			// ArrayFormula에 대한 처리
			// 1. ArrayFormula를 만들어 Sheet에 등록해놓는다.
			// 2. 해당 Cell에 Array formula를 참조하는 수식을 셋팅한다.
			try {
				// ArrayFormula를 Sheet에 추가한다.
				ArrayFormula af =
						new ArrayFormula(((Sheet)sheet), cell.getRefRange().clone(), formulaBytes, cell.formulaOption);

				((Sheet) sheet).getArrayFormulaManager().add(af);

				// ArrayFormula의 첫번째 Cell의 내용을 바꾸어 주어야 한다.
				CVFormulaGenerator formulaGenerator = getFormulaGenerator();
				// The anchor's own formula is replaced by a reference to the array formula. The
				// real bytes live in the ArrayFormula registered on the sheet.
				formulaBytes = formulaGenerator.generateReferenceOfArrayFormula(cell.row, cell.col);
				setCellData(sheet, cell, formulaBytes);
				// The formula is also kept active so that later cells in its range can copy the
				// anchor's reference.
				activeArrayFormulaMgr.add(af);
				bResult = true;
			} catch (Exception e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}

		return bResult;
	}

	// Cell data를 결정한다
	private void setCellData(ASheet sheet,
			CVWorksheetImporter2.Cell cell,
			byte[] formula) {
		// A null dataType is treated as numeric. With no value, only the style is stored.
		// Otherwise the text is parsed as a double, and with a formula its raw bits become the
		// cached result.
		if (cell.dataType == null) {
			if (cell.cellValue == null) {
				sheet.setCellData(cell.row, cell.col, cell.xfIndex, true);
			} else {
				double dValue = TFCommonUtil.parseDouble(cell.cellValue);

				if (formula == null) {
					sheet.setCellData(cell.row, cell.col, dValue, cell.xfIndex);
				} else {
					sheet.setCellData(cell.row, cell.col, formula, Double
							.doubleToRawLongBits(dValue), cell.formulaOption, cell.xfIndex);
				}
			}
		} else if (cell.dataType.equals("s")) {
			if (formula != null) {
				sheet.setCellData(cell.row, cell.col, formula, cell.cellValue, cell.formulaOption, cell.xfIndex);
			} else if (cell.cellValue != null) {
				defaultStringChange(cell);
				sheet.setCellData(cell.row, cell.col, cell.sstIndex, cell.xfIndex);
			}
		} else if (cell.dataType.equals("b")) {
			if (formula != null) {
				boolean bValue = XlsxReadUtil.isTrue(cell.cellValue);
				// The cached boolean result is one of two fixed long constants, chosen by the
				// parsed value.
				long l = (bValue) ? -281474976645119L : -281474976710655L;

				sheet.setCellData(cell.row, cell.col, formula, l, cell.formulaOption, cell.xfIndex);
			} else {
				boolean bValue = XlsxReadUtil.isTrue(cell.cellValue);
				sheet.setCellData(cell.row, cell.col, bValue, cell.xfIndex);
			}
		} else if (cell.dataType.equals("e")) {
			if (formula != null) {
				// The error text is compared with each error string in turn, and any unmatched
				// text falls through to the last constant.
				long l =
						(cell.cellValue
								.equals(ErrorValues.getVALUEString())) ? -281474975727614L
								: (cell.cellValue
										.equals(ErrorValues.getDIVString())) ? -281474976251902L
										: (cell.cellValue
												.equals(ErrorValues.getNAString())) ? -281474973958142L
												: (cell.cellValue
														.equals(ErrorValues.getNAMEString())) ? -281474974810110L
														: (cell.cellValue
																.equals(ErrorValues.getNULLString())) ? -281474976710654L
																: (cell.cellValue
																		.equals(ErrorValues.getNUMString())) ? -281474974351358L
																		: -281474975203326L;

				sheet.setCellData(cell.row, cell.col, formula, l, cell.formulaOption, cell.xfIndex);
			} else {
				// Without a formula, the error is stored as the byte type that CVErr derives from
				// the text.
				byte errType = CVErr.getErrorType(cell.cellValue);
				sheet.setCellData(cell.row, cell.col, errType, cell.xfIndex);
			}
		} else if (cell.dataType.equals("str")) {
			if (formula != null) {
				// A formula's string result is stored directly after converting invisible
				// characters. Without a formula, the text is looked up in the book's string table
				// and the index is stored.
				String cellValue = XlsxReadUtil.convertUnvisibleChar(cell.cellValue);
				sheet.setCellData(cell.row, cell.col, formula, cellValue, cell.formulaOption, cell.xfIndex);
			} else {
				int l = sheet.getBook().getSSTIndex(cell.cellValue);

				sheet.setCellData(cell.row, cell.col, l, cell.xfIndex);
			}
		}
	}

	/**
	 * Charts on sheets read by this importer are built as CalcChartDoc instances.
	 */
	protected final CVCalcChartDoc createChartDoc(ASheet sheet) {
		return new CalcChartDoc(sheet);
	}
}

package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVExternNameMgr;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.Oper;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.doc.util.CcObjMgr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExternalLinkExporter //
	extends ParentPartExporter
{
	private int id;
	private CVBook book;
	private CVSupBook supBook;
	private File file;

	public ExternalLinkExporter(String fname, CVBook book, CVSupBook supBook, int id, HashMap<String, Integer> externalRIdMap) throws URISyntaxException {
		super(fname);

		this.book = book;
		this.supBook = supBook;
		this.id = id;

		CVEncodedUnicodeString xstz = supBook.getEncodedFileName();
		String uri = getTargetURIString(xstz);
		if (uri != null && !uri.equals("")) { //$NON-NLS-1$
			externalRIdMap.put(uri, this.id);

			// Windows drive paths become 'file:///d:/...' URIs.
			if (uri.indexOf(":\\")>=0) uri = "file:///"+uri; //$NON-NLS-1$
			uri = uri.replace('\\', '/');

			addRelForExternal(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath"), new URI(uri)); //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean doExport() {
		try {
			file = File.createTempFile(getName() + System.currentTimeMillis(), ".xml"); //$NON-NLS-1$

			FileOutputStream fileOutputStream = new FileOutputStream(file);
			OutputStreamWriter streamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8"); //$NON-NLS-1$
			BufferedWriter writer = new BufferedWriter(streamWriter, 8192);

			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?> ");
			writer.write("<externalLink xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");

			writeExternalBook(writer);
			writer.write("</externalLink>");

			writer.close();
			streamWriter.close();
			fileOutputStream.close();
		} catch (IOException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		return true;
	}

	private static String getTargetURIString(CVEncodedUnicodeString encodedString) {
		String uri = ""; //$NON-NLS-1$

		int atSign = encodedString != null ? encodedString.getText().indexOf('@') : -1; //for network pathes
		if (encodedString != null) {
			String fname = encodedString.getText();

			if (encodedString.getEncodingControl() == 2) {
				uri = '/' + fname.replace('\u0003', '/');
			} else if (encodedString.getEncodingControl() == 1 && atSign == -1) {
				uri = "file:///" + fname.substring(0, 1) + ":/" + fname.substring(1).replace('\u0003', '/');//$NON-NLS-1$
			} else {
				uri = fname.replace('\u0003', '/');
			}
		}

		if (atSign >= 0) {
			uri = "file:///\\\\" + uri.substring(1).replace('/', '\\');//$NON-NLS-1$
		}

		if (uri.indexOf(' ') >= 0) {
			uri = uri.replaceAll(" ", "%20"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return uri;
	}

	private void writeExternalBook(BufferedWriter writer) throws IOException {
		if (rels == null) {
			return;
		}

		writer.write("<externalBook xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"");

		try {
			CT_Relationship[] type = rels.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath")); //$NON-NLS-1$
			CVEncodedUnicodeString fileName = supBook.getEncodedFileName();
			String uri = getTargetURIString(fileName);

			// Windows drive paths become 'file:///d:/...' URIs.
			if (uri.indexOf(":\\")>=0) uri = "file:///"+uri; //$NON-NLS-1$
			uri = uri.replace('\\', '/');

			for (int i = 0; i < type.length; ++i) {
				if (type[i].target.equals(new URI(uri))) {
					writer.write(" r:id=\"" + type[i].id + "\"");
				}
			}
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		writer.write(">");

		if (supBook.getTabNames() != null && supBook.getTabNames().length > 0) {
			writeSheetNames(writer, supBook.getTabNames());
		}

		CVExternNameMgr externNameMgr = null;

		if (supBook.isAddInFunction()) {
			externNameMgr = book.m_AddinMgr;
		} else if (supBook.isVbaFunction()) {
			externNameMgr = book.m_VbaMgr;
		} else if (supBook.getExternTabMgr() != null) {
			externNameMgr = supBook.getExternTabMgr();
		}
		writeDefinedName(writer, externNameMgr);

		if (supBook.getSheetMap().size() != 0) {
			writeSheetDataSet(writer);
		}

		writer.write("</externalBook>");
	}

	private void writeDefinedName(BufferedWriter writer, CcObjMgr xtiMgr) throws IOException {
		int externNameCnt = xtiMgr.getCount();

		if (externNameCnt > 0) {
			writer.write("<definedNames>");

			CcObj[] objs = xtiMgr.getObjs();
			for (int i = 0; i < externNameCnt; i++) {
				CVExternName externName = (CVExternName) objs[i];

				try {
					// Defined name 으로 refersTo 리스트 만들어 주기.
					Object obj = book.getFormulaManager().getFormulaCalculator().calc(105, externName.getFormula(), book.getActiveSheetIndex());

					CVRegion cvr = null;
					if (obj instanceof CVRegion) {
						cvr = (CVRegion) obj;
					}

					StringBuffer buf = new StringBuffer();

					if (cvr == null || cvr.getRefCount() > 1 || !(cvr.getRef(0) instanceof CVRange3D)) {
						buf.append("#REF!"); //$NON-NLS-1$
					} else {
						CVRange3D r3 = (CVRange3D) cvr.getRef(0);
						CVXTI xti = (CVXTI) book.m_xtiMgr.get(r3.getXtiIndex());

						buf.append('\'');
						if (xti.getIndexTabFirst() != xti.getIndexTabLast()) {
							buf.append(supBook.getTabName(xti.getIndexTabFirst()));
							buf.append(':');
							buf.append(supBook.getTabName(xti.getIndexTabLast()));
						} else {
							buf.append(supBook.getTabName(xti.getIndexTabFirst()));
						}
						buf.append("'!"); //$NON-NLS-1$
						buf.append(RangeUnparser.getRangeString(book, cvr.getRef(0), false, 0, 0, true));
					}

					writer.write("<definedName");
					writer.write(" name=\"" + CalcXmlUtils.normalizeData(externName.getName()) + "\"");
					writer.write(" refersTo=\"" + CalcXmlUtils.normalizeData(buf.toString()) + "\"");
					writer.write("/>");
				} catch (LabelFormulaException e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}
			}
			writer.write("</definedNames>");
		}
	}

	private void writeSheetDataSet(BufferedWriter writer) throws IOException {
		writer.write("<sheetDataSet>");

		int sheetCnt = supBook.getTabCount();
		for (int i = 0; i < sheetCnt; i++) {
			ASheet sheet = supBook.getSheet(i, book);
			writer.write("<sheetData");
			writer.write(" sheetId=\"" + i + "\"");
			writeCrn(sheet, writer);
		}
		writer.write("</sheetDataSet>");
	}

	private void writeCrn(ASheet sheet, BufferedWriter writer) throws IOException {
		if (sheet != null) {

			int firstRow = sheet.getFirstRow();
			int lastRow = sheet.getLastRow();

			RowBlockContainer.CellSelector cellSel = sheet.getCellSelector((byte) 60, //
					firstRow, //
					sheet.getFirstCol(), //
					lastRow, //
					sheet.getLastCol());

			List<Oper> rowList = new ArrayList<Oper>();

			boolean isNewLine = true;

			int previousRow = -1;
			short previousCol = -1;
			short startCol = -1;
			boolean hasData = false;

			while (cellSel.hasNext()) {
				if (isNewLine) {
					writer.write(">");
					hasData = true;
				}
				int row = cellSel.getRow();
				short col = (short) cellSel.rowCellSelector.pos;
				ICell cell = cellSel.rowCellSelector.next();

				if (isNewLine) { // new row
					isNewLine = false;
					previousCol = col;
					startCol = col;
					previousRow = row;
				}

				Object value = null;
				int cellType = 0;
				if (cell.isTextCell()) {
					value = sheet.getCellTextData(row, col);
					cellType = 2;
				} else if (cell.isLogicalCell()) {
					value = sheet.getCellData(row, col);
					cellType = 4;
				} else if (cell.isErrorCell()) {
					value = new Integer(sheet.getCellErrorData(row, col));
					cellType = 16;
				} else {
					value = sheet.getCellData(row, col);
					cellType = 1;
				}

				if (row != previousRow) { // different row. write previous and create new.
					writeRow(writer, previousCol, startCol, previousRow, rowList);
					rowList.clear();
					startCol = col;
				} else if ((previousCol + 1) < col) { // different column. write previous and create new.
					writeRow(writer, previousCol, startCol, row, rowList);
					rowList.clear();
					startCol = col;
				}

				rowList.add(new Oper(cellType, value));

				previousRow = row;
				previousCol = col;
			}

			if (hasData) {
				writeRow(writer, previousCol, startCol, previousRow, rowList);
				rowList.clear();
				writer.write("</sheetData>");
			} else {
				writer.write("/>");
			}

		} else {
			writer.write("/>");
		}

	}

	private void writeRow(BufferedWriter writer, int lastCol, int firstCol, int rowIdx, List<Oper> values) throws IOException {
		writer.write("<row");
		writer.write(" r=\"" + (rowIdx + 1) + "\"");
		writer.write(">");

		for (int i = firstCol; i <= lastCol; ++i) {
			Oper o = values.get(i - firstCol);
			// cell
			writer.write("<cell");
			String cellName = XlsxWriteUtil.getRangeString(rowIdx, i);
			writer.write(" r=\"" + cellName + "\"");

			int type = o.cellType;
			Object value = o.value;

			switch (type) {
			case 4: {
				writer.write(" t=\"b\"");
			}
				break;

			case 16: {
				writer.write(" t=\"e\"");
			}
				break;

			case 2: {
				writer.write(" t=\"str\"");
			}
				break;
			}

			writer.write(">");

			writer.write("<v>");
			writer.write(CalcXmlUtils.normalizeData(String.valueOf(value)));
			writer.write("</v>");

			writer.write("</cell>");
		}

		writer.write("</row>");
	}

	private void writeSheetNames(BufferedWriter writer, String[] tabNames) throws IOException {
		writer.write("<sheetNames>");

		for (int i = 0; i < tabNames.length; i++) {
			String name = tabNames[i];
			writer.write("<sheetName");
			writer.write(" val=\"" + CalcXmlUtils.normalizeData(name) + "\"");
			writer.write("/>");
		}

		writer.write("</sheetNames>");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml"; //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void clearContents() {
		file.delete();
		file = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InputStream getContents() {
		InputStream in = null;

		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		return in;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "externalLink" + id + ".xml"; //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final URI getType() {
		URI type = null;
		try {
			type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink"); //$NON-NLS-1$
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isExportContent() {
		return true;
	}
}

/*
 * Serializes one pivot cache of a Book into pivotCacheDefinition XML kept as an in-memory byte
 * array. doExport writes the header and then the definition through a UTF-8 writer. The definition
 * picks the cache by id - 1, decides from its record count whether a pivotCacheRecords child part
 * is exported, writes the cacheSource according to the source type, and then writes the
 * cacheFields with their shared items, groups and formulas. The fields contents, record and
 * pageFieldIndex carry state between these steps, and doExport must run before getContents has
 * bytes to return.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.CacheRecord;
import com.tf.calc.doc.pivot.CalculatedCacheField;
import com.tf.calc.doc.pivot.ConsolidationSource;
import com.tf.calc.doc.pivot.DateValue;
import com.tf.calc.doc.pivot.DiscreteGroupingCacheField;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.ItemValue;
import com.tf.calc.doc.pivot.NumberValue;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotFormula;
import com.tf.calc.doc.pivot.PivotSourceName;
import com.tf.calc.doc.pivot.PivotSourceRef;
import com.tf.calc.doc.pivot.PivotUtil;
import com.tf.calc.doc.pivot.RangeGroupingCacheField;
import com.tf.calc.doc.pivot.SharedItems;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.BigSheetBounds;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Each instance exports the single cache chosen by its 1-based id and hands the result out through
 * getContents.
 */
public final class PivotCacheDefinitionExporter extends ParentPartExporter {

	private static final String CONTENT_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";

	private static final String name = "pivotCacheDefinition";

	private Book book;

	/**
	 * Filled by doExport and served by getContents; clearContents sets it back to null, and a
	 * failed write leaves it as it was.
	 */
	private byte[] contents;

	/**
	 * 1-based: writePivotCacheDefinition reads cache id - 1, while getName and the records part
	 * name use id itself, so id 2 gives cache 1 and pivotCacheDefinition2.xml.
	 */
	private int id;

	/**
	 * Set only by the second constructor; getStringFormula uses its unparser for calculated fields
	 * stored as token bytes.
	 */
	private IFormulaProvider formulaProvider;

	/**
	 * Both constructors set this to true; being public, callers may change it, and isExportContent
	 * reports it.
	 */
	public boolean exportContent;

	// Next row of pageFieldIndexes to write as a rangeSet's i1 attribute.
	private int pageFieldIndex = 0;
	/**
	 * Records of the cache being written, taken in writePivotCacheDefinition; its item count gives
	 * recordCount and decides saveData.
	 */
	private CacheRecord record;

	
	/**
	 * Zero-based index of the cache being written, set to id - 1 at the start of
	 * writePivotCacheDefinition.
	 */
	int cacheIndex;
	
	/**
	 * PivotCacheDefinitionExporter
	 * 
	 * @param path
	 * @param book
	 * @param id
	 */
	public PivotCacheDefinitionExporter(String path, Book book, int id) {
		super(path);
		this.book = book;
		this.id = id;
		this.exportContent = true;
	}

	/**
	 * PivotCacheDefinitionExporter
	 * 
	 * @param path
	 * @param formulaProvider
	 * @param book
	 * @param id
	 */
	public PivotCacheDefinitionExporter(String path, WorkbookExporter formulaProvider, Book book, int id) {
		// Same as the other constructor, but also keeps the workbook exporter as the formula
		// provider needed to turn calculated-field formula bytes into text.
		super(path);
		this.book = book;
		this.id = id;
		this.formulaProvider = formulaProvider;
		this.exportContent = true;
	}

	public final boolean isExportContent() {
		return exportContent;
	}

	public final String getName() {
		return name + id + ".xml";
	}

	public final InputStream getContents() {
		return new ByteArrayInputStream(contents);
	}

	public final URI getType() {
		// The URI is a fixed literal, so the catch is not expected to run; if it did, null would
		// be returned.
		URI type = null;
		try {
			type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		return type;
	}

	public final void clearContents() {
		contents = null;
	}

	public final boolean doExport() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
			// writeHeader runs first, so whatever it emits precedes the pivotCacheDefinition
			// element.
			writeHeader(w);
			writePivotCacheDefinition(w);
			// The writer is closed before toByteArray so that characters still buffered in it
			// reach the byte stream first.
			w.close();

			contents = out.toByteArray();
		} catch (IOException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		} finally {
			try {
				out.close();
			} catch (IOException ignore) {
			}
		}
		// True is returned even when an IOException was caught; contents then keeps its previous
		// value.
		return true;
	}

	protected final String getContentType() {
		return CONTENT_TYPE;
	}

	/**
	 * Writes the pivotCacheDefinition element with its cacheSource and
	 * cacheFields; when the cache holds records, the pivotCacheRecords part
	 * is exported as a child.
	 */
	private void writePivotCacheDefinition(OutputStreamWriter w) throws IOException {
		// Ids are 1-based and cache indexes 0-based, e.g. id 1 reads cache 0.
		cacheIndex = id - 1;
		PivotCache cache = book.getPivotCacheMgr().getPivotCache(cacheIndex);
		record = cache.getCacheRecord();
		// A cache with records is marked valid, refreshable and saving data; one with no records
		// is marked as not saving data, so no records part is made and saveData="0" is written.
		if (record.getItemSize() != 0) {
			cache.setInvalid(false);
			cache.setEnableRefresh(true);
			cache.setSaveData(true);
		} else {
			cache.setSaveData(false);
		}
		if (cache.isSaveData()) {
			// The records part is exported and added as a child before the relationship lookup
			// below, which searches rels for its target name.
			PivotCacheRecordsExporter pcre = new PivotCacheRecordsExporter(path, id, cache, record);
			pcre.doExport();
			addChild(pcre, getPath() + "/");
		}

		w.write("<pivotCacheDefinition");
		{
			w.write(" recordCount=\"" + record.getItemSize() + "\"");
			w.write(" refreshedDate=\"" + cache.getCreatedOrRefreshedTime() + "\"");
			w.write(" refreshedBy=\"" + XmlUtils.normalizeData(cache.getUserName()) + "\"");
		}
		if (!cache.isSaveData()) {
			w.write(" saveData=\"0\"");
		} else {
			try {
				// The r:id comes from each pivotCacheRecords relationship whose target equals this
				// name, e.g. pivotCacheRecords2.xml for id 2; if none matches, no r:id is written.
				String pcdFileName = "pivotCacheRecords" + id + ".xml";
				URI recordsType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
				CT_Relationship[] relations = rels.getByType(recordsType);
				for (int i = 0; i < relations.length; i++) {
					if (relations[i].target.equals(new URI(pcdFileName))) {
						w.write(" r:id=\"" + relations[i].id + "\"");
					}
				}
			} catch (URISyntaxException e) {		
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}
		w.write(" xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"");
		w.write(" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
		ICacheSource cacheSource = cache.getCacheSource();
		// Source type codes: 1 worksheet, 2 external, 4 consolidation and 16 scenario; only
		// worksheet and consolidation sources get child content.
		switch (cacheSource.getType()) {
		case 1:
			w.write("<cacheSource type=\"" + "worksheet" + "\">");
			writeWorksheetSource(w, cacheSource);
			break;

		case 2:
			w.write("<cacheSource type=\"" + "external" + "\">");
			break;

		case 4:
			ConsolidationSource cs = (ConsolidationSource) cacheSource;
			w.write("<cacheSource type=\"" + "consolidation" + "\">");
			w.write("<consolidation>");
			String[][] pageFieldNames = cs.pageFieldNames;
			// The pages count is the number of page fields; each row of pageFieldNames becomes one
			// page element.
			w.write("<pages count=\"" + pageFieldNames.length + "\">");
			writePage(w, pageFieldNames);
			w.write("</pages>");
			writeRangeSets(w, cs);
			w.write("</consolidation>");
			break;

		case 16:
			w.write("<cacheSource type=\"" + "scenario" + "\">");
			break;
		}
		w.write("</cacheSource>");
		writeCacheFields(w, cache);
		w.write("</pivotCacheDefinition>");
	}

	/**
	 * Writes the worksheetSource element for a reference or a named source.
	 */
	private void writeWorksheetSource(OutputStreamWriter w, ICacheSource source) throws IOException {
		SheetSource ss = (SheetSource) source;
		// A dataSource of type 0 is a cell reference and type 1 a defined name.
		IPivotDataSource dataSource = ss.dataSource;
		w.write("<worksheetSource");
		switch (dataSource.getType()) {
		case 0:
			PivotSourceRef sourceRef = (PivotSourceRef) dataSource;
			CVRange range = null;
			String refString = null;
			try {
				range = sourceRef.getRange();
			} catch (PivotCacheException e) {
				e.printStackTrace();
			}
			// A null range, left by a failed getRange, writes no ref attribute.
			if (range != null) {
				int newRow1 = range.getRow1();
				int newRow2 = range.getRow2();
				int newCol1 = range.getCol1();
				int newCol2 = range.getCol2();
				// r copies the range's four coordinates in the constructor's row1, col1, row2,
				// col2 order for the unparser.
				CVRange r = new CVRange(newRow1, newCol1, newRow2, newCol2);
				// A row2 of -1 writes A1; a col2 of -1 keeps only the text before the colon, e.g.
				// A1:B5 becomes A1; otherwise the full range string is used.
				if (range.getRow2() == -1) {
					refString = "A1";
				} else if (range.getCol2() == -1) {
					refString = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, r, false, 0, 0, true);
					int index = refString.indexOf(":");
					if (index != -1) {
						refString = refString.substring(0, index);
					} else {
						refString = refString.substring(0);
					}
				} else {
					refString = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, r, false, 0, 0, true);
				}
				w.write(" ref=\"" + refString + "\"");
			}
			String sheet = null;
			try {
				sheet = sourceRef.getSheet(book).getName();
			} catch (PivotCacheException e) {
				// When the sheet cannot be resolved, the name is the encoded file name after its
				// first ']', e.g. [Book1]Data gives Data; without ']' no sheet attribute is
				// written.
				String str = sourceRef.getEncodedFileName().getText();
				int index = str.indexOf(']');
				if (index != -1) {
					sheet = str.substring(index + 1);
				} else {
					sheet = null;
				}
			}
			if (sheet != null) {
				// Everything up to the last ']' is removed, so [a][b]S becomes S.
				if (sheet.contains("]")) {
					String st = sheet.substring(0, sheet.lastIndexOf(']') + 1);
					sheet = sheet.replace(st, "");
				}
				// The worksheetSource start tag is closed here, after the sheet attribute, or
				// without it when no sheet name is found.
				w.write(" sheet=\"" + XmlUtils.normalizeData(sheet) + "\">");
			} else {
				w.write(">");
			}
			break;

		case 1:
			PivotSourceName sourceName = (PivotSourceName) dataSource;
			// A named source writes only the escaped name attribute and closes the start tag.
			w.write(" name=\"" + XmlUtils.normalizeData(sourceName.getNameStr()) + "\">");
			break;
		}
		w.write("</worksheetSource>");
	}
	
	/**
	 * Writes one page element per page field with its page items.
	 */
	private void writePage(OutputStreamWriter w, String[][] fields) throws IOException {
		if (fields != null) {
			// Each row of fields becomes one page whose count is the row length, e.g. a row of
			// three names writes count="3" and three pageItem elements.
			for (int i = 0; i < fields.length; i++) {
				w.write("<page count=\"" + fields[i].length + "\">");
				writePageItem(w, fields[i]);
				w.write("</page>");
			}
		}
	}

	/**
	 * Writes a pageItem element for each item name.
	 */
	private static void writePageItem(OutputStreamWriter w, String[] fieldItems) throws IOException {
		for (int i = 0; i < fieldItems.length; i++) {
			// Item names are escaped before they go into the name attribute.
			w.write("<pageItem name=\"" + XmlUtils.normalizeData(fieldItems[i]) + "\">");
			w.write("</pageItem>");
		}
	}

	/**
	 * Writes the rangeSets element of a consolidation source.
	 */
	private void writeRangeSets(OutputStreamWriter w, ConsolidationSource cs) throws IOException {
		List<IPivotDataSource> dataSources = cs.dataSourceList;
		int size = dataSources.size();
		// The count is the number of data sources, and each one yields exactly one rangeSet.
		w.write("<rangeSets count=\"" + size + "\">");

		for (int i = 0; i < size; i++) {
			w.write("<rangeSet");
			// pageFieldIndex is a field, not a local, so the sequence carries on across calls; each
			// pageFieldIndexes row gives i1, i2, ... one per page field, and range sets beyond its
			// length get none.
			int[][] pageFieldIndexes = cs.pageFieldIndexes;
			if (pageFieldIndex < pageFieldIndexes.length) {
				for (int j = 0; j < pageFieldIndexes[pageFieldIndex].length; j++) {
					w.write(" i" + (j + 1) + "=\"" + pageFieldIndexes[pageFieldIndex][j] + "\"");
				}
				pageFieldIndex++;
			}
			IPivotDataSource dataSource = dataSources.get(i);
			switch (dataSource.getType()) {
			case 0:

				CVRange range = null;
				// A PivotCacheException from getRange or getSheet drops the remaining attributes,
				// and the rangeSet start tag is then closed without them.
				try {
					// The ref text follows the same rules as in writeWorksheetSource; unlike
					// there, the sheet name comes only from getSheet, with no fallback to the
					// encoded file name.
					PivotSourceRef sourceRef = (PivotSourceRef) dataSource;
					range = sourceRef.getRange();

					int newRow1 = range.getRow1();
					int newRow2 = range.getRow2();
					int newCol1 = range.getCol1();
					int newCol2 = range.getCol2();
					CVRange r = new CVRange(newRow1, newCol1, newRow2, newCol2);
					String refString = null;
					if (range.getRow2() == -1) {
						refString = "A1";
					} else if (range.getCol2() == -1) {
						refString = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, r, false, 0, 0, true);
						int index = refString.indexOf(":");
						if (index != -1) {
							refString = refString.substring(0, index);
						} else {
							refString = refString.substring(0);
						}
					} else {
						refString = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, r, false, 0, 0, true);
					}
					w.write(" ref=\"" + refString + "\"");
					w.write(" sheet=\"" + XmlUtils.normalizeData(sourceRef.getSheet(book).getName()) + "\">");
				} catch (PivotCacheException e) {
					e.printStackTrace();
					w.write(">");
				}
				break;

			case 1:
				PivotSourceName sourceName = (PivotSourceName) dataSource;
				w.write(" name=\"" + XmlUtils.normalizeData(sourceName.getNameStr()) + "\">");
				break;
			}
			w.write("</rangeSet>");
		}
		w.write("</rangeSets>");
	}

	/**
	 * Writes the cacheFields element: calculated fields with their formula,
	 * grouping fields with their fieldGroup, and plain fields with their shared
	 * items.
	 */
	private void writeCacheFields(OutputStreamWriter w, PivotCache cache) throws IOException {
		// Fields are written in index order from 0 to getFieldSize() - 1.
		w.write("<cacheFields count=\"" + cache.getFieldSize() + "\">");
		for (int i = 0; i < cache.getFieldSize(); i++) {
			AbstractCacheField acf = cache.getField(i);
			if (acf instanceof CalculatedCacheField) {
				PivotFormula pivotFormula = ((CalculatedCacheField) acf).pivotFormula;
				// A calculated field with a null pivotFormula is written without a formula
				// attribute.
				if (pivotFormula != null) {
					if (pivotFormula.strFormula != null) {
						String strFormula = pivotFormula.strFormula;
						// numFmtId is masked to its low 16 bits and printed unsigned, e.g. -1
						// becomes 65535. A text formula is escaped here; a byte formula goes
						// through getStringFormula, which escapes its own result.
						w.write("<cacheField name=\"" + XmlUtils.normalizeData(acf.name) + "\"" + " numFmtId=\"" + (acf.numFmtId & 0xFFFF) + "\"" + " formula=\""
								+ XmlUtils.normalizeData(strFormula) + "\">");
					} else {
						byte[] formulaByte = pivotFormula.formula;
						String stringFormula = getStringFormula(cache, formulaByte);
						w.write("<cacheField name=\"" + XmlUtils.normalizeData(acf.name) + "\"" + " numFmtId=\"" + (acf.numFmtId & 0xFFFF) + "\"" + " formula=\""
								+ stringFormula + "\">");
					}
				} else {
					w.write("<cacheField name=\"" + XmlUtils.normalizeData(acf.name) + "\"" + " numFmtId=\"" + (acf.numFmtId & 0xFFFF) + "\">");
				}

			} else if (acf instanceof DiscreteGroupingCacheField || acf instanceof RangeGroupingCacheField) {
				// Range grouping fields write sharedItems before fieldGroup, while discrete
				// grouping fields write none; ifdbBase and ifdbParent go out unchanged as base and
				// par.
				w.write("<cacheField name=\"" + XmlUtils.normalizeData(acf.name) + "\"" + " numFmtId=\"" + (acf.numFmtId & 0xFFFF) + "\">");
				if (acf instanceof RangeGroupingCacheField) {
					writeSharedItems(w, acf);
				}
				w.write("<fieldGroup base=\"" + acf.ifdbBase + "\"");
				w.write(" par=\"" + acf.ifdbParent + "\">");
				if (acf instanceof DiscreteGroupingCacheField) {
					writeDiscretePr(w, (DiscreteGroupingCacheField) acf);
					writeGroupItems(w, (DiscreteGroupingCacheField) acf);
				} else if (acf instanceof RangeGroupingCacheField) {
					double startValue = ((RangeGroupingCacheField) acf).start;
					double endValue = ((RangeGroupingCacheField) acf).end;
					double interval = ((RangeGroupingCacheField) acf).groupInterval;
					String groupBy = ((RangeGroupingCacheField) acf).groupBy;

					// A non-null groupBy marks date grouping, and start and end become date-time
					// text; otherwise they are written in Java's double form, e.g. 1.0 stays 1.0,
					// and a zero interval omits groupInterval.
					if (groupBy != null) {
						w.write("<rangePr startDate=\"" + XmlUtils.normalizeData(convertDoubleToDateTime(startValue)) + "\"");
						w.write(" endDate=\"" + XmlUtils.normalizeData(convertDoubleToDateTime(endValue)) + "\"");
						w.write(" groupBy=\"" + groupBy + "\">");
					} else {
						w.write("<rangePr startNum=\"" + startValue + "\"");
						w.write(" endNum=\"" + endValue + "\"");
						if (interval != 0d) {
							w.write(" groupInterval=\"" + interval + "\">");
						} else {
							w.write(">");
						}
					}
					w.write("</rangePr>");
					writeGroupItems(w, (RangeGroupingCacheField) acf);
				}
				w.write("</fieldGroup>");
			} else {
				// Plain fields carry only their shared items.
				w.write("<cacheField name=\"" + XmlUtils.normalizeData(acf.name) + "\"" + " numFmtId=\"" + (acf.numFmtId & 0xFFFF) + "\">");
				writeSharedItems(w, acf);
			}
			w.write("</cacheField>");
		}
		w.write("</cacheFields>");
	}

	private String getStringFormula(PivotCache cache, byte[] formulaByte) {
		// #REF! is returned when any exception occurs before the unparse finishes, including when
		// no formula provider was supplied.
		String shortFormula = "#REF!";
		try {
			ICacheSource cacheSource = cache.getCacheSource();
			if (cacheSource instanceof SheetSource) {
				// Unparsing uses the source sheet's index together with the active row and column
				// of its selection.
				Sheet sheet = (Sheet) ((SheetSource) cacheSource).getSheet();
				CVSelection select = sheet.getSelection();
				String fString = formulaProvider.getFormulaUnparser().unparse((byte) 100, formulaByte,
						sheet.getSheetIndex(), select.getActiveRow(), select.getActiveCol());
				// replaceFirst takes a regular expression, but '=' matches itself, so =A1*2
				// becomes A1*2.
				shortFormula = fString.replaceFirst("=", "");// remove '=' for formula in cache
			} else {
				// Sources other than a sheet give null.
				shortFormula = null;
			}
		} catch (Exception e) {
		}
		return XmlUtils.normalizeData(shortFormula);
	}

	/**
	 * Writes the groupItems element of a discrete or range grouping field.
	 */
	private void writeGroupItems(OutputStreamWriter w, AbstractCacheField acf) throws IOException {
		// The groupItems closing tag is written only together with its start tag, so an empty
		// item list writes no groupItems element.
		int itemSize;
		if (acf instanceof DiscreteGroupingCacheField) {
			itemSize = ((DiscreteGroupingCacheField) acf).getGroupItemSize();
			if (itemSize != 0) {
				w.write("<groupItems count=\"" + itemSize + "\">");
				for (int i = 0; i < itemSize; i++) {
					ItemValue item = ((DiscreteGroupingCacheField) acf).getGroupItem(i);
					// The field's shared items are looked up for each item and passed along;
					// writeItemValue chooses the element from the item's own type.
					SharedItems sharedItem = PivotUtil.getSharedItem(acf);
					writeItemValue(w, item, sharedItem);
				}
				w.write("</groupItems>");
			}
		} else if (acf instanceof RangeGroupingCacheField) {
			itemSize = ((RangeGroupingCacheField) acf).getGroupItemSize();
			if (itemSize != 0) {
				w.write("<groupItems count=\"" + itemSize + "\">");
				for (int i = 0; i < itemSize; i++) {
					ItemValue item = ((RangeGroupingCacheField) acf).getGroupItem(i);
					// Every range group item is cast to StringValue, so another item type throws
					// ClassCastException. writeStringValue escapes the text, so it is passed on
					// unescaped here.
					String str = ((StringValue) item).getValue();
					writeStringValue(w, str);
				}
				w.write("</groupItems>");
			}
		}
	}

	/**
	 * Writes the discretePr element listing the group item references.
	 */
	private void writeDiscretePr(OutputStreamWriter w, DiscreteGroupingCacheField cf) throws IOException {
		// The discretePr closing tag is written only together with its start tag, so no
		// element is written when there are no item references.
		int itemSize = cf.getGroupItemRefSize();
		if (itemSize != 0) {
			w.write("<discretePr count=\"" + itemSize + "\">");
			for (int i = 0; i < itemSize; i++) {
				// Each reference is written as an x element whose v is the stored index, in stored
				// order.
				int index = cf.getGroupItemRef(i);
				w.write("<x v=\"" + index + "\">");
				w.write("</x>");
			}
			w.write("</discretePr>");
		}
	}

	/** 
	 * Formats a serial date-time as yyyy-MM-ddTHH:mm:ss, or returns null if
	 * it cannot be converted.
	 */
	private String convertDoubleToDateTime(double double_datetime) {
		String dateTime = null;
		try {
			// The date part honours the workbook's 1904 date option; the time part depends only on
			// the serial value.
			int[] dateSerial = SerialNumberConverter.decodeDate(book.getOptions().is1904Date(), double_datetime);

			int[] timeSerial = SerialNumberConverter.decodeTime(double_datetime);

			String[] dateStr = new String[3];
			String[] timeStr = new String[3];

			// Elements 1 to 3 of each decoded array are used and padded to two digits below 10,
			// e.g. 7 becomes 07 and 12 stays 12.
			for (int i = 1; i < 4; i++) {
				int temp = dateSerial[i];
				dateStr[i - 1] = (temp < 10) ? ("0" + temp) : ("" + temp);

				temp = timeSerial[i];
				timeStr[i - 1] = (temp < 10) ? ("0" + temp) : ("" + temp);
			}

			dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2] + "T" + timeStr[0] + ":" + timeStr[1] + ":" + timeStr[2];
		} catch (SerialNumberConversionException e) {
			// On failure the method returns null.
			e.printStackTrace();
		}

		return dateTime;
	}

	/**
	 * Writes the sharedItems element of a field, with attributes describing
	 * which value types the items contain.
	 */
	private void writeSharedItems(OutputStreamWriter w, AbstractCacheField acf) throws IOException {
		// A field without shared items writes no sharedItems element.
		SharedItems si = PivotUtil.getSharedItem(acf);
		if (si != null) {
			int itemSize = si.getItemSize();
			w.write("<sharedItems" + " count=\"" + itemSize + "\"");
			boolean containsNumber = false;
			boolean containsInteger = false;
			boolean containsString = false;
			boolean containsDate = false;
			boolean containsBoolean = false;
			boolean containsError = false;
			boolean containsBlank = false;
			double maxValue = Double.MIN_VALUE;
			double minDate = Double.MAX_VALUE;
			double maxDate = Double.MIN_VALUE;
			for (int i = 0; i < itemSize; i++) {
				ItemValue iv = si.get(i);
				Object itemValue = iv.getItemValue();
				// Type codes read here: 3 number, 4 string, 5 boolean, 6 error, 7 date and 8
				// blank; numbers and dates must hold Double values for the casts.
				switch (iv.getType()) {
				case 5:
					containsBoolean = true;
					break;

				case 6:
					containsError = true;
					break;

				case 3:
					double value = (Double) itemValue;
					// An integer is a value equal to its int cast, e.g. 3.0 but not 3.5; values
					// outside the int range fail the test because the cast saturates.
					if ((int) value == value) {
						containsInteger = true;
					}
					containsNumber = true;
					if (maxValue < value) {
						containsNumber = true;
						maxValue = value;
					}
					break;

				case 4:
					containsString = true;
					break;
				case 8:
					containsBlank = true;
					break;
				case 7:
					// minDate and maxDate track the smallest and largest dates for the minDate and
					// maxDate attributes.
					double dateValue = (Double) itemValue;
					containsDate = true;
					if (minDate > dateValue) {
						minDate = dateValue;
					}
					if (maxDate < dateValue) {
						containsDate = true;
						maxDate = dateValue;
					}
					break;
				}
			}
			// containsMixedTypes
			int mixTypesCount = 0;
			if (containsNumber)
				mixTypesCount++;
			if (containsDate)
				mixTypesCount++;
			if (containsString)
				mixTypesCount++;
			if (containsError)
				mixTypesCount++;
			if (containsBoolean)
				mixTypesCount++;
			boolean containsMixedTypes = mixTypesCount > 1;
			if (containsMixedTypes) {
				w.write(" containsMixedTypes=\"1\"");
			}

			// containsNonDate
			int typeCount = 0;
			if (containsNumber || containsInteger)
				typeCount++;
			if (containsDate)
				typeCount++;
			if (containsString)
				typeCount++;
			if (containsError)
				typeCount++;
			if (containsBoolean)
				typeCount++;

			// containsNonDate="0" is written when dates are the only typed values, or when no
			// typed values exist at all, e.g. a field holding only blanks.
			if (typeCount != 0) {
				int nonDateCount = 0;
				if (containsNumber || containsInteger)
					nonDateCount++;
				if (containsString)
					nonDateCount++;
				if (containsError)
					nonDateCount++;
				if (containsBoolean)
					nonDateCount++;
				if (nonDateCount == 0) {
					w.write(" containsNonDate=\"0\"");
				}
			} else {
				w.write(" containsNonDate=\"0\"");
			}

			// containsString, containsSemiMixedTypes
			int nonStringCount = 0;
			if (containsNumber || containsInteger || containsDate)
				nonStringCount++;
			if (containsString)
				nonStringCount++;
			if (containsError)
				nonStringCount++;
			if (containsBoolean)
				nonStringCount++;
			boolean containsNonString = nonStringCount > 1;

			int nonStringCount2 = 0;
			if (containsNumber || containsInteger)
				nonStringCount2++;
			if (containsDate)
				nonStringCount2++;
			if (containsError)
				nonStringCount2++;
			if (containsBoolean)
				nonStringCount2++;
			boolean containsSemiMixedTypes = nonStringCount2 == 0;

			if (!containsNonString) {
				if (!containsSemiMixedTypes) {
					w.write(" containsString=\"0\"");
				}
				if (!containsString) {
					w.write(" containsSemiMixedTypes=\"0\"");
				}
			}

			if (containsBlank) {
				w.write(" containsBlank=\"1\"");
			}

			// Dates take precedence, so containsNumber and containsInteger are not written when
			// dates exist. If formatting fails, minDate and maxDate are dropped but
			// containsDate="1" is still written.
			if (containsDate) {
				try {
					// minDate, maxDate
					String minDateStr = getDateTimeToString(minDate);
					String maxDateStr = getDateTimeToString(maxDate);
					w.write(" minDate=\"" + minDateStr + "\" maxDate=\"" + maxDateStr + "\"");
				} catch (SerialNumberConversionException e) {
					e.printStackTrace();
				}
				w.write(" containsDate=\"1\"");
			} else if (containsNumber) {
				w.write(" containsNumber=\"1\"");

				if (containsInteger) {
					w.write(" containsInteger=\"1\"");
				}
			}

			w.write(">");
			// Items follow the start tag in shared-item order, each through writeItemValue.
			for (int i = 0; i < itemSize; i++) {
				writeItemValue(w, si.get(i), si);
			}
			w.write("</sharedItems>");
		}
	}

	/**
	 * Writes a single item as an n, s, b, e, d or m element.
	 */
	private void writeItemValue(OutputStreamWriter w, ItemValue iv, SharedItems si) throws IOException {
		String str = null;
		switch (iv.getType()) {
		case 3:
			double value = ((NumberValue) iv).getValue();
			// Whole numbers print through the int cast, e.g. 3.0 as 3; others use Java's double
			// text, e.g. 2.5.
			if ((int) value == value) {
				w.write("<n v=\"" + (int) value + "\">");// For integer type.
			} else {
				w.write("<n v=\"" + value + "\">");
			}
			w.write("</n>");
			break;

		case 4:
			str = ((StringValue) iv).getValue();
			writeStringValue(w, str);
			break;

		case 5:
			boolean b = ((BooleanValue) iv).getValue();
			w.write("<b v=\"" + (b ? 1 : 0) + "\">");
			w.write("</b>");
			break;

		case 6:
			byte type = ((ErrorValue) iv).getValue();
			// Error codes map to their display text; an unlisted code leaves str null before
			// escaping.
			switch (type) {
			case 0:
				str = "#NULL!";
				break;
			case 7:
				str = "#DIV/0!";
				break;
			case 42:
				str = "#N/A";
				break;
			case 15:
				str = "#VALUE!";
				break;
			case 23:
				str = "#REF!";
				break;
			case 29:
				str = "#NAME?";
				break;
			case 36:
				str = "#NUM!";
				break;
			default:
				break;
			}
			str = XmlUtils.normalizeData(str);
			w.write("<e v=\"" + str + "\">");
			w.write("</e>");
			break;

		case 7:
			double double_datetime = ((DateValue) iv).getValue();
			// If the serial cannot be decoded, no d element is written and the item is skipped.
			try {
				str = getDateTimeToString(double_datetime);
				w.write("<d v=\"" + str + "\">");
				w.write("</d>");
			} catch (SerialNumberConversionException e) {
				e.printStackTrace();
			}
			break;

		case 8:
			// Type 8 writes an empty m element; any other type writes nothing.
			w.write("<m>");
			w.write("</m>");
			break;
		}
	}

	private static void writeStringValue(OutputStreamWriter w, String str) throws IOException {
		// Escaping happens once here, so callers pass raw text.
		String normalStr = XmlUtils.normalizeData(str);
		w.write("<s v=\"" + normalStr + "\">");
		w.write("</s>");
	}

	/**
	 * Formats a serial date-time as yyyy-MM-ddTHH:mm:ss.
	 */
	private String getDateTimeToString(double double_datetime) throws SerialNumberConversionException {
		// Formats like convertDoubleToDateTime, but a conversion failure is thrown to the caller
		// instead of giving null, so sharedItems attributes and d elements can skip the value.
		String dateTime = null;
		String[] dateStr = new String[3];
		String[] timeStr = new String[3];

		int[] dateSerial = SerialNumberConverter.decodeDate(book.getOptions().is1904Date(), double_datetime);
		int[] timeSerial = SerialNumberConverter.decodeTime(double_datetime);

		for (int i = 1; i < 4; i++) {
			int temp = dateSerial[i];
			dateStr[i - 1] = (temp < 10) ? ("0" + temp) : ("" + temp);

			temp = timeSerial[i];
			timeStr[i - 1] = (temp < 10) ? ("0" + temp) : ("" + temp);
		}
		dateTime = dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2] + "T" + timeStr[0] + ":" + timeStr[1] + ":" + timeStr[2];
		return dateTime;
	}
}

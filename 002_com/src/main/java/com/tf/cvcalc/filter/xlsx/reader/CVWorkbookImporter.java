/*
 * Reads the workbook part of an xlsx package and fills an ABook from it, then drives the import of
 * the theme, styles, shared strings, sheets and external links. First, super.doImport parses the
 * workbook XML through tag actions. Sheet collects one CVSheetImporter per sheet element,
 * Sheets.end inserts those sheets into the book, and DefinedName parses each name's formula with
 * fGenerator. Next, doImport imports the theme, styles and shared strings, then each sheet in
 * order, then the shared-string temporary data, and finally runs every external reference importer
 * a second time. The theme is set on the book only while this runs and is cleared at the end.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.doc.CVOptions;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.formula.XTIParser;
import com.tf.spreadsheet.doc.formula.XlsxXTIParser;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CVWorkbookImporter extends XMLPartImporter {

	/** The list of the sheet importer **/
	private List<CVSheetImporter> sheets;

	/**
	 * Target book; the tag actions write options, sheets and names into it while parsing, and
	 * doImport fills it afterwards.
	 */
	protected ABook book;

	/**
	 * Counts the sheets processed in doImport, one per sheet whether or not its content was
	 * imported.
	 */
	private int processValue = 0;

	/**
	 * Built in the constructor; DefinedName uses it to turn name formula text into parsed bytes.
	 */
	protected CVFormulaGenerator fGenerator;

	/**
	 * Filled while external reference elements are parsed, then run again with option 2 after all
	 * sheets are imported.
	 */
	private List<ExternalReferenceImporter> extRefImporter;

	public CVWorkbookImporter(ABook book, XMLPartImporter parent, CachedZipFile zipFile, String partPath,
			DocumentSession session) throws PartNotFoundException {
		super(parent, zipFile, partPath, session);
		this.book = book;
		this.extRefImporter = new ArrayList<ExternalReferenceImporter>();

		// Runs from the constructor, so an override of getXTIParser runs before any subclass field
		// initializers.
		initFormulaGenerator();
	}

	protected void initFormulaGenerator() {

		// Uses a fixed en-US locale rather than the machine default, so parsing the stored formula
		// text doesn't depend on where it runs.
		fGenerator = new CVFormulaGenerator(book, getXTIParser(book), false, new Locale("en", "US"));

	}

	/**
	 * Hook that lets subclasses supply another XTIParser; the constructor calls it through
	 * initFormulaGenerator.
	 */
	protected XTIParser getXTIParser(ABook book) {
		return new XlsxXTIParser(book);
	}

	@Override
	public final CVFormulaGenerator getFormulaGenerator() {
		return fGenerator;
	}

	@Override
	public void initTagActions() {

		actions.put("workbook", new Workbook());
		actions.put("fileSharing", new FileSharing());
		actions.put("fileVersion", new FileVersion());
		actions.put("workbookPr", new WorkbookPr());
		actions.put("bookViews", new BookViews());
		actions.put("workbookView", new WorkbookView());
		actions.put("sheets", new Sheets());
		actions.put("sheet", new Sheet());
		actions.put("calcPr", new CalcPr());

	}

	@Override
	public boolean doImport() {
		// Parses the workbook XML first, so the sheet list, options and names exist before the
		// parts below are read.
		super.doImport();

		CVSharedStringsPartImporter sst = null;

		CVThemeImporter2 theme = null;

		IDrawingMLThemeCore coreTheme = null;

		try {
			// The theme is imported first, so its core can be put on the book and handed to each
			// sheet importer.
			theme = (CVThemeImporter2) this.getPartImporter(book, XlsxConstants.TYPE_THEME.toString(), null);

			if (theme != null) {
				theme.doImport();
				coreTheme = theme.theme;
				book.m_Theme = coreTheme;
			}

			StyleImporter style = (StyleImporter) this.getPartImporter(book, XlsxConstants.TYPE_STYLES.toString(), null);
			style.doImport();

			sst = (CVSharedStringsPartImporter) this.getPartImporter(book, XlsxConstants.TYPE_SHAREDSTRINGS.toString(),
					null);
			if (sst != null) {
				// The parser is attached before import; its temporary data is resolved only after
				// all sheets have loaded.
				book.m_SharedStringTable.setParser(sst);
				sst.doImport();
			}

		} catch (PartNotFoundException e) {
			// A missing part skips the remaining steps in this block, but import still goes on to
			// bookLoaded and the sheets.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		book.bookLoaded();

		CVSheetImporter sheetImporter = null;
		for (int i = 0; i < sheets.size(); i++) {
			sheetImporter = sheets.get(i);

			// Every sheet receives the theme core, which is null when no theme was imported.
			sheetImporter.setTheme(coreTheme);

			if (!sheetImporter.isVeryHidden()) {
				// very hidden sheets are not imported
				sheetImporter.doImport();
			}
			// Shape listeners and the loaded notice still run for very hidden sheets, so index i
			// stays aligned with the book's sheet i.
			sheetImporter.addListenerToShapes();
			// inform that the sheet is loaded
			book.aSheetLoaded(i);
			processValue++;

		}

		// parse the temporary data held by the shared string table
		if (sst != null) {
			// Runs only after every sheet has been imported, and only when a shared strings part
			// was found.
			book.m_SharedStringTable.parseAllTemporaryData();
		}

		int count = extRefImporter.size();
		for (int i = 0; i < count; i++) {
			ExternalReferenceImporter exRefImp = extRefImporter.get(i);
			// Second pass: the first import, during parsing, used option 1.
			exRefImp.option = 2;
			exRefImp.doImport();
		}

		// The theme is needed on the book only during import, so it is dropped once the sheets are
		// done.
		book.m_Theme = null;

		return true;
	}

	@Override
	public TagAction createTagAction(String tagName) {
		// Handles the elements that are not in the actions map; any other name gets null.
		return tagName.equals("definedNames") ? new DefinedNames() : tagName.equals("definedName") ? new DefinedName()
				: tagName.equals("externalReferences") ? new ExternalReferences() : tagName
						.equals("externalReference") ? new ExternalReference() : tagName.equals("workbookProtection") ? new WorkBookProtection()
								: null;
	}

	/** Sets the code name. **/
	protected void setCodeName(String codeName) {

	}

	private final class WorkbookPr extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			// Only the value "1" turns these flags on; any other value leaves the defaults in
			// place.
			String date1904 = attrs.getValue("date1904");
			if (date1904 != null) {
				if (date1904.equals("1")) {
					book.getOptions().set1904Date(true);
				}
			}

			String backup = attrs.getValue("backupFile");
			if (backup != null) {
				if (backup.equals("1")) {
					book.bBackup = true;
				}
			}

			/* Configures the object visibility setting for the workbook. */
			String b = attrs.getValue("showObjects");
			if (b == null) {
				b = "all";
			}
			// Absent or "all" gives status 0, "placeholders" (case-insensitive) gives 16, and any
			// other value gives 32.
			if ("all".equals(b)) {
				book.getOptions().setObjectStatus((short) 0);
			} else if (b.equalsIgnoreCase("placeholders")) {
				book.getOptions().setObjectStatus((short) 16);
			} else {
				book.getOptions().setObjectStatus((short) 32);
			}

			/* code name */
			String codeName = attrs.getValue("codeName");
			if (codeName != null) {
				setCodeName(codeName);
			}

			String hidePivotFieldList = attrs.getValue("hidePivotFieldList");
			if (hidePivotFieldList != null) {
				// Sets bit 2 of bookExt with OR, keeping any bits already set.
				if (hidePivotFieldList.equals("1")) {
					((CVOptions) book.getOptions()).bookExt |= 2;
				}
			}

		}
	}

	private final class Workbook extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
		}

		@Override
		public final void end(String uri) throws SAXException {
			book.m_SupBookMgr.getInternalSupbookIndex();
		}
	}

	private final class FileSharing extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			String readOnlyRecommend = attrs.getValue("readOnlyRecommended");
			if (readOnlyRecommend != null) {
				if (readOnlyRecommend.equals("1")) {
					book.getOptions().setReadOnlyRec(true);
				}
			}
			String pass = attrs.getValue("reservationPassword");
			if (pass != null) {
				// The value is read as hex: "CC1A" gives 52250, and text that isn't hex throws
				// NumberFormatException.
				book.getOptions().setReservationPassword(Integer.parseInt(pass, 16));
			}
			String user = attrs.getValue("userName");
			if (user != null) {
				book.getOptions().setAuthor(user);
			}
		}
	}

	private final class FileVersion extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
		}
	}

	private final class BookViews extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
		}
	}

	private final class WorkbookView extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			// The mere presence of each attribute turns its bar off, whatever its value, so even
			// "1" hides it.
			String showHorizScroll = attrs.getValue("showHorizontalScroll");
			if (showHorizScroll != null) {
				book.getOptions().setShowHScrollBar(false);
			}

			String showVertScroll = attrs.getValue("showVerticalScroll");
			if (showVertScroll != null) {
				book.getOptions().setShowVScrollBar(false);
			}

			String showSheetTabs = attrs.getValue("showSheetTabs");
			if (showSheetTabs != null) {
				book.getOptions().setShowSheetTabs(false);
			}

			String strTab = attrs.getValue("activeTab");
			if (strTab != null) {
				// Stored as is; Sheets.end later resets an index outside the sheet list to 0.
				int activeSheet = Integer.parseInt(strTab);
				book._setActiveSheetIndex(activeSheet);
			}
		}
	}

	private final class Sheets extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			// Each sheets element starts a fresh list that the following sheet elements append to.
			sheets = new ArrayList<CVSheetImporter>();
		}

		@Override
		public final void end(String uri) throws SAXException {
			int activeSheet = book.getActiveSheetIndex();
			// For example, activeTab 5 with 3 sheets is out of range, so sheet 0 becomes active.
			if (activeSheet < 0 || activeSheet >= sheets.size()) {
				activeSheet = 0;
			}
			for (int i = 0; i < sheets.size(); i++) {
				CVSheetImporter sheetImporter = sheets.get(i);
				book.insertSheet(i, sheetImporter.getSheetName());
				// Hidden is checked first; state 32 marks hidden and 48 very hidden, and visible
				// sheets keep their default state.
				if (sheetImporter.isHidden()) {
					book.getSheet(i).setState((byte) 32);
				} else if (sheetImporter.isVeryHidden()) {
					book.getSheet(i).setState((byte) 48);
				}
				// Binds each importer to its book sheet, which doImport then fills.
				sheetImporter.setSheet(book.getSheet(i));
			}
			book._setActiveSheetIndex(activeSheet);
		}
	}

	private final class Sheet extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			String sheetName = attrs.getValue("name");

			// Integer.parseInt throws NumberFormatException when sheetId is missing or not a
			// number; the id, not the position, is what setSheetIndex receives.
			int sheetID = Integer.parseInt(attrs.getValue("sheetId"));

			CVSheetImporter sheetImporter = createWorksheetImporter(book, attrs);
			sheetImporter.setSheetName(sheetName);
			sheetImporter.setSheetIndex(sheetID);
			sheets.add(sheetImporter);

			String state = attrs.getValue("state");

			if (state != null) {
				if (state.equals("hidden")) {
					sheetImporter.setHidden(true);
				} else if (state.equals("veryHidden")) {
					sheetImporter.setVeryHidden(true);
				}
			}

		}
	}

	private CVSheetImporter createWorksheetImporter(ABook book, Attributes attrs) {
		CVSheetImporter importer = null;
		String r_id = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

		// An empty r:id gives a bare importer with no part behind it; otherwise the related part
		// is looked up, and null is returned if it isn't found.
		if ("".equals(r_id)) {
			importer = new CVSheetImporter();
		} else {
			try {
				importer = createWorksheetImporter(book, attrs.getValue(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"));
			} catch (PartNotFoundException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}
		return importer;
	}

	/**
	 * Overridable lookup of the sheet part by relationship id.
	 */
	protected CVSheetImporter createWorksheetImporter(ABook book, String rId) throws PartNotFoundException {
		return (CVSheetImporter) getPartImporter(book, rId, null);
	}

	private final class DefinedNames extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {

		}

		@Override
		public final void end(String uri) throws SAXException {
		}
	}

	/**
	 * One instance handles every definedName element, so end() must reset its fields before the
	 * next name starts.
	 */
	private final class DefinedName extends TagAction {
		StringBuilder strFormula;

		CVRange range = new CVRange();
		CVRegion region = null;

		String nameStr = null;
		String area = null;

		int sheetID = 0;
		boolean isGlobal = true;

		byte[] formula = null;

		/* maps built-in defined names to their local names */
		private final class BuiltInName {
			String key;
			String value;
			Collection<BuiltInName> builtIns;

			public BuiltInName() {
				builtIns = new LinkedHashSet<BuiltInName>();

				builtIns.add(new BuiltInName("_xlnm.Print_Area", "Print_Area"));
				builtIns.add(new BuiltInName("_xlnm.Print_Titles", "Print_Titles"));
				builtIns.add(new BuiltInName("_xlnm.Criteria", "Criteria"));
				builtIns.add(new BuiltInName("_xlnm._FilterDatabase", "_FilterDatabase"));
				builtIns.add(new BuiltInName("_xlnm.Extract", "Extract"));
				builtIns.add(new BuiltInName("_xlnm.Consolidate_Area", "Consolidate_Area"));
				builtIns.add(new BuiltInName("_xlnm.Database", "Database"));
				builtIns.add(new BuiltInName("_xlnm.Sheet_Title", "Sheet_Title"));

			}

			private BuiltInName(String key, String value) {
				this.key = key;
				this.value = value;
			}
		}

		/**
		 * Only this instance, made with the public constructor, holds the list; the entries in it
		 * have no list of their own.
		 */
		BuiltInName builtIn = new BuiltInName();

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			nameStr = attrs.getValue("name");

			// For example, "_xlnm.Print_Area" becomes "Print_Area"; any other name is kept
			// unchanged.
			for (BuiltInName name : builtIn.builtIns) {
				if (name.key.equals(nameStr)) {
					nameStr = name.value;
					break;
				}
			}

			if (strFormula == null) {
				// The leading "=" is kept across names and only the text after it is cleared, so
				// "Sheet1!$A$1" becomes "=Sheet1!$A$1".
				strFormula = new StringBuilder("=");
			} else {
				strFormula.delete(1, strFormula.length());
			}

			String localSheetId = attrs.getValue("localSheetId");
			if (localSheetId != null) {
				int localId = Integer.parseInt(localSheetId);
				// An id outside 0..sheets.size()-1 leaves the name global, with sheetID 0.
				if (sheets != null && localId >= 0 && localId < sheets.size()) {
					sheetID = localId;
					isGlobal = false;
				}
			}
		}

		@Override
		public final void end(String uri) throws SAXException {

			// The length is never below 1 because of the "=", so parsing always runs; if it fails,
			// formula stays null, since end() resets it after each name.
			if (strFormula.length() > 0) {
				try {
					String cntts = strFormula.toString();

					CVFormulaGenerator fGenerator = getFormulaGenerator();

					// Parses with the name's sheet as context at row 0, column 0.
					formula = fGenerator.parse(cntts, sheetID, 0, 0, fGenerator.isRCType, false,
							(byte) 105);

				} catch (FormulaException e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}
			}
			// The name is added even when parsing failed, in which case its formula is null.
			book.getNameMgr().add(nameStr, formula, sheetID, (short) 0, isGlobal);

			// Resets the fields so the next name starts out global, on sheet 0.
			range = new CVRange();
			region = null;
			nameStr = null;
			area = null;
			sheetID = 0;
			isGlobal = true;
			formula = null;
		}

		@Override
		public final void characters(char ch[], int start, int length) throws SAXException {
			// SAX may deliver the text in several chunks, so each chunk is appended.
			strFormula.append(ch, start, length);
		}
	}

	private final class ExternalReferences extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
		}
	}

	private final class ExternalReference extends TagAction {

		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {
			try {
				// Looks up the linked part by r:id in the context of sheet 0, and imports it at
				// once with option 1 so its supporting book is registered in document order.
				ExternalReferenceImporter exiImport = (ExternalReferenceImporter) getPartImporter(book, attrs
						.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"),
						book.getSheet(0));
				if (exiImport != null) {
					extRefImporter.add(exiImport);
					exiImport.setOption((byte) 1);
					exiImport.doImport();
					if (exiImport.getSupBook() != null) {
						book.m_SupBookMgr.add(exiImport.getSupBook());
					}
				}

			} catch (PartNotFoundException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}

		}

	}

	private final class CalcPr extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {

			String fPrecision = attrs.getValue("fullPrecision");
			if (fPrecision != null) {
				// Only "0" means precision as displayed; any other value sets full precision.
				boolean isPrecisionAsDisplayed = fPrecision.equals("0");
				book.getOptions().setPrecisionAsDisplayed(isPrecisionAsDisplayed);
			}

			String iterate = attrs.getValue("iterate");
			if (iterate != null) {
				boolean iter = XlsxReadUtil.isTrue(iterate);
				book.getOptions().setIteration(iter);
			}

			String calcMode = attrs.getValue("calcMode");
			// "manual" gives 0, "autoNoTable" gives 2, and any other value gives 1; when the
			// attribute is absent the setting is left unchanged.
			if (calcMode != null && calcMode.equals("manual")) {
				book.getOptions().setAutomaticRecalc((byte) 0);
			} else if (calcMode != null && calcMode.equals("autoNoTable")) {
				book.getOptions().setAutomaticRecalc((byte) 2);
			} else if (calcMode != null) {
				book.getOptions().setAutomaticRecalc((byte) 1);
			}

			String iterateCount = attrs.getValue("iterateCount");
			if (iterateCount != null) {
				short interateCount = XlsxReadUtil.parseShort(iterateCount);
				book.getOptions().setMaxIterations(interateCount);
			}

			String iterateDelta = attrs.getValue("iterateDelta");
			if (iterateDelta != null) {
				Float.parseFloat(iterateDelta);
			}

			String refMode = attrs.getValue("refMode");
			if (refMode != null) {
				// Only the exact value "R1C1" enables R1C1 style; any other value selects A1.
				boolean isR1C1Style = refMode.equals("R1C1");
				book.getOptions().setR1C1ReferenceStyle(isR1C1Style);
			}

			String recalBeforeSaving = attrs.getValue("calcOnSave");
			if (recalBeforeSaving != null) {
				// A true value leaves the current setting as it is; only a false value turns
				// recalculation before save off.
				if (!XlsxReadUtil.isTrue(recalBeforeSaving))
					book.getOptions().setRecalcBeforeSave(false);
			} else { // xlsx calcOnSave default:1
				book.getOptions().setRecalcBeforeSave(true);
			}
		}
	}

	@Override
	public final void fillUnsupportedList(UnSupportedData unSupported) {
		// Unsupported features are collected by the parent importer.
		parent.fillUnsupportedList(unSupported);
	}

	/** xlsx workbookProtection **/
	private final class WorkBookProtection extends TagAction {
		@Override
		public final void start(String uri, Attributes attrs) throws SAXException {

			String passkey = attrs.getValue("workbookPassword");
			// A workbook password additionally records the file password as unsupported.
			if (passkey != null)
				fillUnsupportedList(UnSupportedData.CALC_FILEPASS);

			// in xlsx the workbook protection warning is always reported
			fillUnsupportedList(UnSupportedData.CALC_WORKBOOK_PROTECTION);
		}
	}
}

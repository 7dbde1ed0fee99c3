package com.tf.spreadsheet.doc;

import com.tf.common.api.IDocument;
import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.SplitMenuColors;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.DateTimeParser;
import com.tf.spreadsheet.doc.format.DifferentialCellFormatMgr;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.LocaleUtility;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.awt.Color;
import java.util.Locale;

/**
 * Term for workbook.
 * 
 * @see ISheetBounds
 */
public class ABook implements IDocument, IDrawingGroupContainer, ISheetBounds, IXTIContainer {

  public boolean updateSuccess = true;

  public CVImageDataMgr m_ImageDataMgr;

  public CellFormatMgr m_CFormatMgr; // cell format

  public CVSupBookMgr m_SupBookMgr;

  public CVExternNameMgr m_VbaMgr;
  public CVExternNameMgr m_AddinMgr;

  public DateTimeParser m_dateTimeParser;

  public CVSharedStringTable m_SharedStringTable;

  public FormatStrMgr m_FormatStrMgr;

  public CVFormatHandler m_FormatHandler;

  public CVXTIMgr m_xtiMgr;

  public boolean bBackup;

  public boolean isXlsx = false;

  public CalcDocumentProperties documentProperties;

  public IDrawingMLThemeCore m_Theme;

  public DrawingIDMap drawingIDMap;

  public DifferentialCellFormatMgr differentialCellFormatMgr;

  public int password;
  
  protected ASheet[] m_Sheets = new ASheet[0];
  public ABookInfo bookInfo;
  protected AOptions m_Options;
  protected Palette m_Palette;
  protected ANameMgr m_nameMgr;
  protected CVFormulaManager m_formulaMgr;

  protected CellFontMgr m_CFontMgr;

  public NumberParser m_numberParser;

  public CVEventDispatcher dispatcher;

  protected CVFunctionTable functionTable;

  public int localeIndex = -1;
  public String m_strVersion = "3.0";

  private IShape defShapeProperty;

  public short behaviorLocaleCode;

  protected int activeSheetIndex, lastTabIndex;

  public short regionLocaleCode;

  /**
   * Creates a new book with all managers initialized.
   */
  public ABook() {
    m_FormatHandler = new CVFormatHandler();
    // The parser receives the handler, so the handler must exist first.
    m_dateTimeParser = new DateTimeParser(m_FormatHandler);
    m_numberParser = new NumberParser();

    Locale loc = TFLocale.getSystemLocale();
    String locTag;
    if (loc != null) {
      locTag = loc.toString();
    } else {
      // An empty tag matches no branch below and leaves localeIndex at -1.
      locTag = "";
    }

    // international dialing code of the system locale's country
    int locIdx;
    if (locTag.equals("ko_KR")) {
      locIdx = 82;
    } else if (locTag.equals("ja_JP")) {
      locIdx = 81;
    } else if (locTag.equals("zh_CN")) {
      locIdx = 86;
    } else if (locTag.equals("zh_TW")) {
      locIdx = 886;
    } else if (locTag.equals("pt_BR")) {
      locIdx = 55;
    } else if (locTag.equals("de_DE")) {
      locIdx = 49;
    } else if (locTag.equals("it_IT")) {
      locIdx = 39;
    } else if (locTag.equals("es_ES")) {
      locIdx = 34;
    } else if (locTag.equals("es_MX")) {
      locIdx = 52;
    } else if (locTag.equals("fr_FR")) {
      locIdx = 33;
    } else if (locTag.equals("de_DE")) {
      locIdx = 49;
    } else if (locTag.equals("en_US")) {
      locIdx = 1;
    } else if (locTag.equals("en_GB")) {
      locIdx = 44;
    } else if (locTag.equals("en_AU")) {
      locIdx = 61;
    } else if (locTag.equals("is_IS")) {
      locIdx = 354;
    } else {
      locIdx = -1;
    }
    this.localeIndex = locIdx;

    regionLocaleCode = LocaleUtility.getCountryCode(TFLocale.getSystemLocale());
    behaviorLocaleCode = LocaleUtility.getCountryCode(TFLocale.getApplicationLocale());

    bBackup = false;
    // initBook and the other init methods are overridable and run from this constructor. A
    // subclass override therefore runs before that subclass's own fields are initialized.
    newBook();
    // Created after newBook, so no init step may reach fireEvent. dispatcher is still null until
    // this line.
    dispatcher = new CVEventDispatcher(this);
  }

  /**
   * Sets all managers.
   */
  public void newBook() {
    // fonts etc
    initBook();

    initNameMgr();
    initCellFontMgr();
    m_SharedStringTable = new CVSharedStringTable();

    initFunctionTable();

    m_CFormatMgr = new CellFormatMgr();

    m_AddinMgr = new CVExternNameMgr();
    m_VbaMgr = new CVExternNameMgr();

    m_SupBookMgr = new CVSupBookMgr(this);
    // Built from m_SupBookMgr, so the supporting book manager must be created first.
    m_xtiMgr = new CVXTIMgr(m_SupBookMgr);

    m_ImageDataMgr = new CVImageDataMgr();
    drawingIDMap = new DrawingIDMap();

    differentialCellFormatMgr = new DifferentialCellFormatMgr();

    // Kept last, so every other manager is already assigned when the formula manager receives this
    // book.
    initFormulaManager();
  }

  /**
   * @return zero if there is no settings yet.
   */
  public final int getSheetCount() {
    // m_Sheets is null after dispose, so this returns 0 then.
    return (m_Sheets == null) ? 0 : m_Sheets.length;
  }

  /**
   * Gets the sheet at the index.
   * 
   * @param aSheetIndex
   * @return null if it was not present.
   */
  public ASheet getSheet(int aSheetIndex) {
    ASheet s = null;
    try {
      // Any index outside 0 to count-1, negatives included, gives null instead of an exception.
      s = m_Sheets[aSheetIndex];
    } catch (ArrayIndexOutOfBoundsException e) {
      // nop
    }
    return s;
  }

  /**
   * {@inheritDoc}
   * 
   * @see ISheetBounds
   */
  @Override
  public final short getMaxCol() {
    // Zero-based last column: 16384 columns for xlsx, 256 otherwise.
    return (short) (isXlsx ? 16383 : 255);
  }

  /**
   * {@inheritDoc}
   * 
   * @see ISheetBounds
   */
  @Override
  public final int getMaxRow() {
    // Zero-based last row: 1048576 rows for xlsx, 65536 otherwise.
    return isXlsx ? 1048575 : 65535;
  }

  /**
   * broadcasts change events in the Sheet.
   * 
   * @param sheetToFire
   * @param propertyName
   * @param oldValue
   * @param newValue
   */
  protected void fireSheetEvent(ASheet sheetToFire, String propertyName, Object oldValue, Object newValue) {
    CVEvent event = new CVEvent(sheetToFire, propertyName, oldValue, newValue);
    fireEvent(event);
  }

  /**
   * broadcasts change events in the workbook.
   * 
   * @param event
   */
  public final void fireEvent(CVEvent event) {
    dispatcher.firePropertyChange(event);
  }

  public final CellFontMgr getCellFontMgr() {
    return m_CFontMgr;
  }

  /**
   * Gets active sheet.
   */
  public ASheet getActiveSheet() {
    return getSheet(activeSheetIndex);
  }

  /**
   * Called when successfully loaded.
   */
  public void bookLoaded() {
    // nop by design
  }

  /**
   * called when a sheet is loaded.
   * 
   * @param index
   */
  public void aSheetLoaded(int index) {
    // nop
  }

  /**
   * called when a row is loaded.
   * 
   * @param sheetIndex
   * @param rowIndex
   */
  public void rowIsLoaded(int sheetIndex, int rowIndex) {
  }

  /**
   * Gets active sheet's index.
   * 
   * @return
   */
  public final int getActiveSheetIndex() {
    return activeSheetIndex;
  }

  public final CVFormulaManager getFormulaManager() {
    return m_formulaMgr;
  }

  /**
   * Finds external sheet index in the internal supporting book.
   * 
   * @param extBookIndex
   * @param externSheetIndex
   * @param externName
   * @return -1 when it was not found.
   */
  public final int findExternSheetIndex(int extBookIndex, int externSheetIndex, String externName) {
    // Always searches within the internal supporting book.
    return m_xtiMgr.getIndexOf(findSupBookIndex(getSheetCount(), null), extBookIndex, externSheetIndex);
  }

  /**
   * Finds external sheet index. (when name does not matter)
   * 
   * @param extBookIndex
   * @param externSheetIndex
   * @return -1 when it was not found.
   */
  public final int findExternSheetIndex(int extBookIndex, int externSheetIndex) {
    // Always searches within the internal supporting book.
    return m_xtiMgr.getIndexOf(findSupBookIndex(getSheetCount(), null), extBookIndex, externSheetIndex);
  }

  /** returns the index of the supporting book for the given file name; the internal one when null. */
  private int findSupBookIndex(int sheetCt, String fileName) {
    int supBookIdx = (fileName == null) ? m_SupBookMgr.getInternalSupbookIndex() : m_SupBookMgr
        .getIndexOf(new CVSupBook(this, sheetCt, fileName));
    return supBookIdx;
  }

  /**
   * finds index of the sheet with the given name.
   * 
   * @param name
   * @return -1 when it was not found.
   */
  public final int getSheetIndex(String name) {
    int idx = -1;
    for (int i = 0; i < m_Sheets.length; i++) {
      ASheet sheet = m_Sheets[i];
      // Case-insensitive; the first matching sheet wins.
      if (sheet.getName().equalsIgnoreCase(name)) {
        idx = i;
        break;
      }
    }
    return idx;
  }

  /**
   * @param ustringToFind
   * @return -1 when it was not found.
   */
  public final int getSSTIndex(CVUnicodeString ustringToFind) {
    return m_SharedStringTable.getIndexOf(ustringToFind);
  }

  /**
   * @param sstString
   * @return -1 when it was not found.
   */
  public final int getSSTIndex(String sstString) {
    // Null is looked up as the empty string.
    if (sstString == null) {
      sstString = "";
    }

    CVUnicodeString UStringToFind = new CVUnicodeString(sstString);
    UStringToFind.setText(sstString);
    return m_SharedStringTable.getIndexOf(UStringToFind);
  }

  /**
   * Creates the book options and palette.
   * 
   * @see AOptions
   * @see Palette
   */
  protected void initBook() {
    m_Options = new AOptions();
    m_Palette = new Palette();
  }

  /**
   * Inits the format string manager.
   */
  public final void initFormatStrMgr() {
    m_FormatStrMgr = new FormatStrMgr(m_FormatHandler);
  }

  /**
   * @return AOptions
   */
  public AOptions getOptions() {
    return m_Options;
  }

  /**
   * @return the bookInfo
   */
  public ABookInfo getBookInfo() {
    return bookInfo;
  }

  public final String[] getSheetNameList() {

    // Empty array when there are no sheets.
    String aStringList[] = new String[getSheetCount()];

    for (int i = 0; i < aStringList.length; i++) {
      ASheet sheet = m_Sheets[i];
      aStringList[i] = sheet.getName();
    }

    return aStringList;

  }

  /**
   * @return the internal sheet array itself, not a copy.
   */
  protected final ASheet[] getSheets() {
    return m_Sheets;
  }

  public ANameMgr getNameMgr() {
    return m_nameMgr;
  }

  /**
   * Gets an external name referenced through the given XTI entry.
   * 
   * @param tabIndex
   * @param nameIndex
   * @return
   */
  public final CVExternName getExternName(int tabIndex, int nameIndex) {

    CVExternName extName = null;
    CVXTI xti = (CVXTI) m_xtiMgr.get(tabIndex);
    // Lookup depends on the kind of supporting book. Add-in and VBA names come from the book-wide
    // managers, all others from that book's own extern table.
    CVSupBook supBook = (CVSupBook) m_SupBookMgr.get(xti.getIndexSupBook());
    if (supBook.isAddInFunction()) {
      extName = (CVExternName) m_AddinMgr.get(nameIndex);
    } else if (supBook.isVbaFunction()) {
      extName = (CVExternName) m_VbaMgr.get(nameIndex);
    } else if (!supBook.isInternalReference()) {
      extName = (CVExternName) supBook.getExternTabMgr().get(nameIndex);
    } else if (supBook.isInternalReference()) {
      // For internal references, an index outside the extern table is ignored and the local name
      // manager is tried. A hit is wrapped in a new CVExternName with 0 as third argument; any
      // failure there leaves the result null.
      try {
        extName = (CVExternName) supBook.getExternTabMgr().get(nameIndex);
      } catch (ArrayIndexOutOfBoundsException e) {
      }

      if (extName == null) {
        // check local name manager
        try {
          ANameMgr nameMgr = getNameMgr();
          CVName name = nameMgr.get(nameIndex);
          if (name != null) {
            extName = new CVExternName(name.getName(), name.getFormula(), (short) 0);
          }
        } catch (Exception e) {
        }
      }
    } else {
      extName = null;
    }
    return extName;
  }

  protected void initFunctionTable() {
    functionTable = new CVFunctionTable();
  }

  /**
   * Default name table.
   */
  protected void initNameMgr() {
    m_nameMgr = new ANameMgr(this);
  }

  /**
   * @return
   */
  public final CVFunctionTable getFunctionTable() {
    return functionTable;
  }

  /**
   * Initializes the font manager.
   */
  protected void initCellFontMgr() {
    m_CFontMgr = new CellFontMgr();
  }

  /**
   * Default manager creation which just simply creates an instance of CVFormulaManager.
   */
  protected void initFormulaManager() {
    m_formulaMgr = new CVFormulaManager(this);
  }

  /**
   * @param xtiIndex
   * @return the first sheet index of the XTI entry.
   */
  @Override
  public final int getFirstSheetIndex(short xtiIndex) {
    CVXTI xti = (CVXTI) m_xtiMgr.get(xtiIndex);
    return xti.getIndexTabFirst();
  }

  /**
   * @param xtiIndex
   * @return the last sheet index of the XTI entry.
   */
  @Override
  public final int getLastSheetIndex(short xtiIndex) {
    CVXTI xti = (CVXTI) m_xtiMgr.get(xtiIndex);
    return xti.getIndexTabLast();
  }

  /**
   * @param sstIndex
   * @return
   */
  public final String getTextFromSST(int sstIndex) {
    return m_SharedStringTable.getText(sstIndex);
  }

  /**
   * @param sstIndex
   * @return null if there is no string at the index.
   */
  public final Strun[] getStruns(int sstIndex) {
    CVUnicodeString e = (CVUnicodeString) m_SharedStringTable.get(sstIndex);
    // Null when no entry exists at the index.
    return (e == null) ? null : e.getStruns();
  }

  public final Palette getPalette() {
    return m_Palette;
  }

  /**
   * Creates the specified number of blank sheets, each with a new tab index.
   */
  public final void createDefaultSheets(int numOfSheets) {
    // A negative numOfSheets throws NegativeArraySizeException.
    m_Sheets = new ASheet[numOfSheets];

    for (int index = 0; index < m_Sheets.length; index++) {
      ASheet sh = createSheet(index);
      // Tab indices continue from lastTabIndex. With lastTabIndex 0 and three sheets they become
      // 1, 2 and 3, and lastTabIndex ends at 3. The old array is replaced, not extended.
      sh.setTabIndex(++lastTabIndex);
      m_Sheets[index] = sh;
    }
  }

  /**
   * 
   * @param aSheetIndex_xxx
   */
  protected ASheet createSheet(int aSheetIndex_xxx) {
    return new ASheet(this, aSheetIndex_xxx);
  }

  /**
   * Sets the sheet.
   */
  protected final void setSheet(int index, ASheet sheet) {
    m_Sheets[index] = sheet;
  }

  public final void setSheets(ASheet[] sheets) {
    this.m_Sheets = sheets;
  }

  /**
   * Inserts a new sheet with the given name at the insertion point.
   * 
   * @param insertionPoint
   * @param name
   *
   */
  public void insertSheet(int insertionPoint, String name) {
    // The XTI manager is told about the insertion before the sheet array changes.
    m_xtiMgr.insertSheet(insertionPoint);

    final ASheet[] newSheets = new ASheet[getSheetCount() + 1];
    System.arraycopy(m_Sheets, 0, newSheets, 0, insertionPoint);
    // getSheetCount() still reads the old array here, because m_Sheets is reassigned only below.
    // For example, with 3 sheets and insertionPoint 1, old[0] goes to new[0] and old[1..2] go to
    // new[2..3], leaving slot 1 for the new sheet.
    System.arraycopy(m_Sheets, insertionPoint, newSheets, insertionPoint + 1, getSheetCount() - insertionPoint);

    m_Sheets = newSheets;

    ASheet sh = createSheet(insertionPoint);
    // The tab index is the next value of a book-wide counter, not the sheet's position.
    // lastTabIndex only grows here.
    sh.setTabIndex(++lastTabIndex);
    m_Sheets[insertionPoint] = sh;

    ASheet sheet = getSheet(insertionPoint);
    sheet.setName(name);
  }

  /**
   * Gets visible active sheet index.
   */
  public final int getVisibleActiveSheet() {
    // Looks forward from the active sheet, itself included, then backward. The result is -1 only
    // when every sheet is hidden.
    int visibleSheet = getNextVisibleSheet();
    if (visibleSheet == -1) {
      visibleSheet = getPreVisibleSheet(activeSheetIndex);
    }
    return visibleSheet;
  }

  /**
   * @return
   */
  public final int getNextVisibleSheet() {
    return getNextVisibleSheet(activeSheetIndex);
  }

  /**
   * Gets next visible sheet index of given sheet index.
   * 
   * @param curSheetIndex
   * @return
   */
  public final int getNextVisibleSheet(int curSheetIndex) {
    int sheetCount = getSheetCount();
    int nextVisibleShtIndex = -1;
    // A negative start is clamped to 0, and the start index itself is checked.
    curSheetIndex = Math.max(0, curSheetIndex);
    for (int i = curSheetIndex; i < sheetCount; i++) {
      if (!isHiddenSheet(i)) {
        nextVisibleShtIndex = i;
        break;
      }
    }
    return nextVisibleShtIndex;
  }

  /**
   * Gets previous visible sheet index of given sheet index.
   * 
   * @param curSheetIndex
   * @return
   */
  public final int getPreVisibleSheet(int curSheetIndex) {
    int preVisibleShtIndex = -1;
    // Starts one below curSheetIndex, so the given sheet itself is never returned.
    for (int i = curSheetIndex - 1; i >= 0; i--) {
      if (!isHiddenSheet(i)) {
        preVisibleShtIndex = i;
        break;
      }
    }
    return preVisibleShtIndex;
  }

  /**
   * @param index
   * @return
   */
  private boolean isHiddenSheet(int index) {
    ASheet sheet = getSheet(index);
    byte state = sheet.getState();
    // Sheet states 32 and 48 count as hidden; any other state is visible. The index must be in
    // range, since getSheet returns null otherwise.
    return state == 32 || state == 48;
  }

  /**
   * Sets the active sheet index.
   * 
   * @param index
   */
  public void setActiveSheetIndex(int index) {
    // The old sheet is read before the index changes. Both events fire even when the index is
    // unchanged, with the old and new sheet then the same.
    ASheet oldTab = getSheet(activeSheetIndex);
    ASheet newTab = getSheet(index);
    if (activeSheetIndex != index) {
      activeSheetIndex = index;
			newTab = getActiveSheet();
    } 


    // fire multiSheetSelection first,
    fireEvent(new CVEvent(this, "multiSheetSelectionChanged", null, null)); 
    // then fire active sheet
    fireEvent(new CVEvent(this, "activeSheet", oldTab, newTab));

  }

  /**
   * Sets the active sheet index (with sheet object).<br>
   * The difference of this method with the 'setActiveSheetIndex(int index)' method, is that this method
   * fires event with the given sheet object as the old value.
   * 
   * @param oldTab
   * @param index
   */
  public void setActiveSheetIndex(ASheet oldTab, int index) {

    // No bounds check and no multiSheetSelectionChanged event. Only activeSheet fires, with the
    // caller's oldTab as the old value.
    activeSheetIndex = index;
    ASheet newTab = getActiveSheet();
		fireEvent(new CVEvent(this, "activeSheet", oldTab, newTab));
  }

  /**
   * Reinitializes the book options and palette.
   */
  public final void loadBook() {
    // Only options and palette are replaced; sheets and all other managers are kept.
    initBook();
  }

  @Override
  public void dispose() {
    m_CFormatMgr = null;
    // After this, getSheetCount returns 0 while most other methods throw NullPointerException.
    m_Sheets = null;

    m_CFontMgr = null;
    m_FormatStrMgr = null;
    m_SharedStringTable = null;
    m_FormatHandler = null;
    m_formulaMgr = null;
    m_SupBookMgr = null;
    m_xtiMgr = null;
    m_Options = null;
    m_dateTimeParser = null;
    m_numberParser = null;
    bookInfo = null;
    m_AddinMgr = null;
    m_VbaMgr = null;
    m_nameMgr = null;
    functionTable = null;
    m_strVersion = null;
    m_Palette = null;

    dispatcher = null;
    m_Theme = null;
  }

  /**
   * Gets the document type.
   * 
   * @return 0
   */
  @Override
  public int getType() {
    return 0;
  }

  /**
   * @return
   */
  public final CalcDocumentProperties getDocumentProperties() {
    // Created lazily on first request and reused afterwards.
    if (documentProperties == null) {
      documentProperties = new CalcDocumentProperties();
    }
    return documentProperties;
  }

  /**
   * Directly sets the active sheet index value without firing events. Be cautious using this method.
   */
  public final void _setActiveSheetIndex(int index) {
    // No events and no range check. A later getActiveSheet returns null for an out-of-range index.
    activeSheetIndex = index;
  }

  /*
   * (non-Javadoc)
   * @see com.tf.drawing.IDrawingGroupContainer#getDrawingContainer(int)
   */
  @Override
  public IDrawingContainer getDrawingContainer(int page) {
    // The page number is used as a sheet index; out of range gives null.
    return getSheet(page);
  }

  /*
   * (non-Javadoc)
   * @see com.tf.drawing.IDrawingGroupContainer#getBlipStore()
   */
  @Override
  public final IBlipStore getBlipStore() {
    return m_ImageDataMgr;
  }

  /**
   * {@link IDrawingGroupContainer} for shape properties values for OOXML.
   * 
   * @return
   */
  @Override
  public final IShape getDefaultProperties() {
    // Built once and cached. Every caller gets the same instance, so changes to it show up for all
    // later callers.
    if (defShapeProperty == null) {
      defShapeProperty = new DefaultShape();

      FillFormat newFill = new FillFormat();
      LineFormat newLineFormat = new LineFormat();

      // Android uses explicit RGB fill and line colors and a 0.75 line width. Other platforms keep
      // the default line width.
      if (TFSystemInfo.isAndroidSystem()) {
        newFill.setColor(new MSOColor(new Color(0x89B1E1)));
        newLineFormat.setColor(new MSOColor(new Color(0x3A70B1)));
        newLineFormat.setWidth(0.75);
      } else {
        newFill.setColor(new MSOColor(0x08000041));
        newLineFormat.setColor(new MSOColor(0x08000040));
      }
      TextFormat newTextFormat = new TextFormat();
      newTextFormat.setAutoTextMargin(true);
      defShapeProperty.put(IShape.FILL_FORMAT, newFill);
      defShapeProperty.put(IShape.LINE_FORMAT, newLineFormat);
      defShapeProperty.put(IShape.TEXT_FORMAT, newTextFormat);
    }
    return defShapeProperty;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.tf.drawing.IDrawingGroupContainer#getSplitMenuColors()
   */
  @Override
  public final SplitMenuColors getSplitMenuColors() {
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.tf.drawing.IDrawingGroupContainer#getDrawingIDMap()
   */
  @Override
  public final DrawingIDMap getDrawingIDMap() {
    return drawingIDMap;
  }

  public final void setCellFontMgr(CellFontMgr cellFontMgr) {
    m_CFontMgr = cellFontMgr;
  }

  /**
   * @returns true when we have VBA storage exist in the doc.
   */
  public boolean existVBAStorage() {
    return false;
  }

  public final DifferentialCellFormatMgr getDifferentialCellFormatMgr() {
    return differentialCellFormatMgr;
  }

}

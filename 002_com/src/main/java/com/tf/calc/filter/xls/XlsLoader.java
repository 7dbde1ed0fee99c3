/*
 * Reads the records of a BIFF (XLS) workbook into the calc document model, adding handlers for
 * formula, string, shared-formula, table, array, name, pivot, VBA and code-name records to the
 * inherited loader. formula() reads a cell's cached result and tokens, then reads the next record:
 * string results wait for string(), and shared-formula cells are rebuilt by changeFormula() from
 * the per-sheet shrFormulaMgr, which openSheet() clears. sxidstm() registers each pivot cache in
 * pivotCacheMap under its stream id, openPivotCacheStream() later fills every cache from its
 * stream in the _SX_DB_CUR storage, and updateBook() resolves the names their data sources refer
 * to. sxview() sets ptModel, which a later sxviewex9() writes options into, so that record order
 * matters.
 */
package com.tf.calc.filter.xls;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.AutoFilterManager;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Name;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.ConsolidationSource;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.IPivotNameSource;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.PivotTableOption;
import com.tf.calc.doc.pivot.PivotUtil;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.filter.CalcChartParser;
import com.tf.calc.filter.FilterUtility;
import com.tf.calc.filter.biff.AddlClassFactory;
import com.tf.calc.filter.biff.PivotCacheStreamReader;
import com.tf.calc.filter.biff.PivotTableBookRecordReader;
import com.tf.calc.filter.biff.PivotTableSheetRecordReader;
import com.tf.calc.filter.biff.QSISXTAGRecord;
import com.tf.calc.filter.biff.SXAddl2Record;
import com.tf.calc.filter.biff.SXVIEWEX9Record;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVNameMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.TableInfo;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.filter.FormatManager;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.RecordReader;
import com.tf.thinkdroid.common.dex.ole2.PoiOleFileSystemWrapper;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.Entry;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each record method reads its fields in order through the inherited read helpers, so every read,
 * including values that are thrown away, must match the record layout for the following reads to
 * stay aligned.
 */
public final class XlsLoader extends CVXlsLoader {
    /**
     * Together with dependentRow, this holds the two shorts that formula() reads after the grbit;
     * they are kept as read.
     */
    short dependentCol;
    short dependentRow;
    /**
     * The formula cell most recently stored by formula(), string() or changeFormula().
     */
    protected FormulaCell m_formulaCell;
    
    /** grbit */
    private int m_grbit;
    /** ptgs */
    private byte[] m_ptgs;
    
    /**
     * Set by getSheet() along with m_sheet.
     */
    protected int m_sheetNumber;
    /**
     * Counts the formula records whose first token marks them as referring to a shared, array or
     * table formula.
     */
    int count = 0;
    /**
     * Created on first use by shrfmla() and reset to null by openSheet(), so shared formulas from
     * one sheet are never applied to cells of another.
     */
    private AbstractFormulaManager shrFormulaMgr;
    int shrfmCount = 0;
    int normalFormulaCount = 0;
    /**
     * Running sum of the byte that shrfmla() reads just before the shared formula's tokens.
     */
    int shrfmFormula = 0;
    /**
     * Null until the first SXIDSTM record; a LinkedHashMap keeps the caches in the order their ids
     * were read, and openPivotCacheStream() reads the streams in that order.
     */
    private HashMap<Integer, PivotCache> pivotCacheMap;
    /**
     * The model from the last successful sxview(); sxviewex9() writes into it, so an SXVIEWEX9
     * record depends on an SXVIEW read before it.
     */
    PivotTableModel ptModel;
    /**
     * openVBAStorage() does nothing while this is null.
     */
    private IVBAFilter vbaFilter;
    
    public XlsLoader(CVBook workbook, DocumentSession session) {
        super(workbook, session);
    }//end of constructor

    /**
     * m_sheet becomes the target of every cell, table and array record read after this call.
     */
    protected final void getSheet(int sheetno) {
        this.m_sheetNumber = sheetno;
        m_sheet = m_book.getSheet(sheetno);
    }//end of getSheet()

    //------------------------------------------------------------------------
    // RECORD process                                                     
    //------------------------------------------------------------------------

    protected final void formula() throws Exception {
        // FORMULA record layout as read here: row, column, XF index, the 8-byte cached result,
        // grbit, then two shorts, followed by the token length and tokens.
        m_formulaRow = readRow();
        m_formulaCol = readCol();
        int nXfno = readShort(); 

        m_num = readLong();

        m_grbit = readShort();
        
        // Bit 3 of grbit (mask 0x0008) is the BIFF shared-formula flag; for example grbit 0x000B
        // gives (0x000B & 0x0008) >> 3 = 1, so the cell is rebuilt from its shared formula.
        boolean ptgsChanged = ((m_grbit & 0x0008) >> 3) == 1;
        dependentRow = (short)readShort();
        dependentCol = (short)readShort();

        // first token is ptgExp, the cell refers to
        // case 1. shrfmla
        // case 2. array
        // case 3. table
        if(m_bBuf[m_nOffset + 2] == 1){
            // The byte two past m_nOffset is the first token after the 2-byte token length; the
            // value 1 is ptgExp, so the cell only points at a shared, array or table formula and
            // must be rebuilt as well.
            count++;
            ptgsChanged = true;
        }
        
        // Cleared first so that a failed parse leaves null instead of the previous cell's tokens.
        m_ptgs = null;
        try{
        	// A parse failure is only logged; the cell is then stored with null tokens.
        	m_ptgs = m_FormulaParser.getParsedExpr(m_bBuf, m_nOffset, m_nRecordLength);
        }catch(Exception e){
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        // Maps the record's XF number to the document's format index.
        m_formulaIndexXf = FormatManager.getXf((short) nXfno);
        
        
        // if cell's type is a string result then
        // string record follows it.
        readRecord();
        // readRecord() has already made the next record current; a result of type 2 means a STRING
        // record follows, so the cell is stored later by string(), which has the text.
        if (CVFormulaCell.getType(m_num) != 2) {
            m_sheet.setCellData(m_formulaRow, m_formulaCol, m_ptgs, m_num, (byte) m_grbit, (short) m_formulaIndexXf);
            m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
        }
        // 0x221 : ARRAY record follows
        if(ptgsChanged && m_nRecordType != 0x221){
        	// When an ARRAY record follows, the array formula takes over and no shared-formula
        	// lookup is done; otherwise changeFormula() only acts if a covering shared formula is
        	// already known, and shrfmla() calls it again for this same cell when its record
        	// follows.
        	changeFormula();
        }
    }

  /**
   * Must follow formula(): it reuses that call's row, column, tokens, grbit and XF to store the
   * cell with its string result.
   */
  protected final void string() {
      String str="";
      // BIFF7 strings are byte strings and BIFF8 strings are Unicode; both take a length read as a
      // short.
      if ( m_Biff7 )
          str = readString(readShort());
      else{
          str = readUnicode(readShort());
        }
      m_sheet.setCellData(m_formulaRow, m_formulaCol, m_ptgs, str, (byte) m_grbit, (short) m_formulaIndexXf);
      m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
  }//end of string()

    /**
     * Handles a SHRFMLA record, which follows the first FORMULA record of its range, so
     * m_formulaRow and m_formulaCol still point at that cell.
     */
    protected final void shrfmla() throws Exception {
    	if(shrFormulaMgr == null){
    		shrFormulaMgr = new AbstractFormulaManager();
    	}	        
    	
        // Rows are read as shorts and columns as single bytes.
        int firstRow = readShort();
        int lastRow = readShort();
        int firstCol = readByte();
        int lastCol = readByte();
        readByte(); // unused
        
      	this.shrfmFormula+=readByte();
        
        // The tokens are kept unchanged, still relative to the range, and converted separately for
        // each cell that uses them.
        byte ptgs[] = m_FormulaParser.getParsedExpr(m_bBuf, m_nOffset, m_nRecordLength);
        
        // For example rows 2 to 10 in column 1 give a range that every FORMULA cell in B3:B11 can
        // match.
        CVRange range = new CVRange(firstRow, firstCol, lastRow, lastCol);
        
        AbstractFormula af = new AbstractFormula(range, ptgs);
		  
		shrFormulaMgr.add(af);
		
		// Rebuilds the cell read just before this record, which was stored with only its ptgExp
		// token.
		changeFormula();
        
        // Moves on to the next record, as formula() and array() also do.
        readRecord();
    }

	/**
	 * Finds the shared formula whose range covers the current cell and stores that cell again with
	 * tokens adapted to its own row and column, keeping the cached result m_num.
	 */
	private void changeFormula() {
        if(shrFormulaMgr != null){
        	AbstractFormula af = shrFormulaMgr.getAbstractFormula(this.m_formulaRow, this.m_formulaCol);
            if(af != null){
            	byte[] ptgs = af.getFormula();
            	// A copy is passed to toNormalFormula, so the shared formula's own array is never
            	// handed over and stays the same for the other cells of its range.
            	byte[] arr = new byte[ptgs.length];	
            	System.arraycopy(ptgs, 0, arr, 0, ptgs.length);
            	this.m_ptgs = CVFormulaModifier.toNormalFormula(this.getBook(), arr, m_formulaRow, m_formulaCol);
            	m_sheet.setCellData(m_formulaRow, m_formulaCol, m_ptgs, m_num, (byte) m_grbit, (short) m_formulaIndexXf);
                m_formulaCell = (FormulaCell) m_sheet.getCell(m_formulaRow, m_formulaCol);
            }
        }
	}//end of changeFormula()
	
    /**
     * Handles a TABLE record describing a data table over a range with one or two input cells.
     */
    protected final void table() throws Exception {
        int nFirstRow    = readShort();
        int nLastRow     = readShort();
        int nFirstColumn = readByte();
        int nLastColumn  = readByte();
        
        int grbit        = readShort();
        
        // Bit 0 and bit 1 give the two flags; note that the constructor below takes flag2 before
        // flag1.
        boolean flag1 = (grbit & 0x0001) == 1; // flag1
        boolean flag2 = (grbit & 0x0002) != 0; // flag2
        // Bits 2 and 3 give the table option; for example grbit 0x000C gives (0x000C & 0x000C) >>
        // 2 = 3.
        byte iTableopt = (byte) ((grbit & 0x000C) >> 2);
        
        // Row and column of the first and second input cells.
        int rwInp = readShort();
        short colInp1 = (short) readShort();
        int rwInp2 = readShort();
        short colInp2 = (short) readShort();

        CVRange range = new CVRange(nFirstRow, nFirstColumn, nLastRow, nLastColumn);

        TableInfo table = new TableInfo(range, iTableopt, flag2, flag1, rwInp, colInp1, rwInp2, colInp2);
        ((Sheet)m_sheet).getTableManager().add(table);
    }
    
    /**
     * Handles an ARRAY record, which follows the FORMULA record of the array's first cell.
     */
    protected final void array() throws Exception {
        int firstRow = readShort();
        int lastRow = readShort();
        int firstCol = readByte();
        int lastCol = readByte();
        int flags = readByte();
        // One reserved byte and then four bytes that are read and thrown away, so that the tokens
        // start at m_nOffset.
        skip(1); // unused
        readInt();
        byte ptgs[] = m_FormulaParser.getParsedExpr(m_bBuf, m_nOffset, m_nRecordLength);
        
        CVRange range = new CVRange(firstRow, firstCol, lastRow, lastCol);
        // The low byte of the flags is passed on as the array formula's option bits.
        ArrayFormula arrayFormula = new ArrayFormula((Sheet)m_sheet, range, ptgs, (byte)flags);

        ((Sheet)m_sheet).getArrayFormulaManager().add(arrayFormula);
        readRecord();
    }
    
	/**
	 * Builds a defined name and appends it to m_nameList; addNames() in the base class then
	 * processes that list.
	 */
	public final void addName(String name, byte[] ptgs, int index, int flags, boolean hidden) {
		Name n = new Name(this.getBook(), name, ptgs, index, (short)flags, hidden);
		// formula이 ptgErr(0x1C)로 구성되있는 경우 error값을 해당 NAME객체의 error변수로 설정한다.
		if(ptgs != null && ptgs.length >= 5){
			// Byte 3 is treated as the first token and byte 4 as its error code; the length check
			// of at least 5 keeps index 4 in bounds, and shorter or null token arrays set no
			// error.
			if(ptgs[3] == 0x1C){
				n.setError(ptgs[4]);
			}
		}
		m_nameList.add(n);
	}	

    public final void addNames() {
    	super.addNames();
    }

	/**
	 * The chart parser is tied to the current sheet and the BIFF version of the file.
	 */
	protected final void newChartParser() {
		m_ChartParser = new CalcChartParser(session, m_sheet, m_Biff7);
	}

	/**
	 * Returns the calc-level auto filter manager for the sheet at this index.
	 */
	protected final CVAutoFilterManager createAutoFilterManager(int sheetIdx) {
		return new AutoFilterManager(m_sheet, sheetIdx);
	}

	public final void openSheet(int idx) throws Throwable {
		// Cleared before the base class reads the sheet, so shared formulas of the previous sheet
		// cannot match cells of this one.
		shrFormulaMgr = null;
		super.openSheet(idx);
		CVSheet sheet = m_sheet;
		// Runs once the sheet's records are read, so that comments and shapes both exist.
		CVFilterUtility.linkCommentWithShape(m_sheet);
	}

	/**
	 * Passes the workbook's VBA project to vbaFilter and stores the id it returns on the book;
	 * with no file path, the project is first rebuilt in memory as a separate OLE file.
	 */
	public final void openVBAStorage() throws Throwable {
		if (vbaFilter != null) {
			String filePath = context.getFilePath();
			// The VBA project lives in the _VBA_PROJECT_CUR storage; without it nothing is done.
			Entry entry = this.storage.getEntry("_VBA_PROJECT_CUR");

			if (entry != null) {
				if (filePath == null || filePath.length() == 0) {
					// Maps each stream name to its bytes; a HashMap does not keep insertion order.
					Map<String, byte[]> map = new HashMap<String, byte[]>();
					if (Debug.isDebug()) {
						// storage의 stream순회
						String[] rootStorageEntryNames = this.storage.getEntryNames();
						for (String entryName : rootStorageEntryNames) {
							TFLog.info(TFLog.Category.CALC, "root Storage's stream... entryName = " + entryName);
						}
					}
					StorageEntry vbaProjectStorage = (StorageEntry) entry;
					if (Debug.isDebug()) {
						// vbaProjectStorage의 stream순회
						String[] vbaProjectEntryNames = vbaProjectStorage.getEntryNames();
						for (String entryName : vbaProjectEntryNames) {
							TFLog.info(TFLog.Category.CALC, "vbaProjectStorage's stream... entryName = " + entryName);
						}
					}
					// PROJECT, PROJECTwm
					StreamEntry sEntry = (StreamEntry) vbaProjectStorage.getEntry("PROJECT");
					if (sEntry != null) {
						map.put("PROJECT", sEntry.getBinary().copyToBytes());
					}
					sEntry = (StreamEntry) vbaProjectStorage.getEntry("PROJECTwm");
					if (sEntry != null) {
						map.put("PROJECTwm", sEntry.getBinary().copyToBytes());
					}
					StorageEntry vbaStorageEntry = (StorageEntry) vbaProjectStorage.getEntry("VBA");
					if (vbaStorageEntry == null) {
						if (Debug.isDebug()) {
							TFLog.info(TFLog.Category.CALC, "VBA Entry is null");
						}
					} else {
						// vba의 stream들
						String[] vbaEntryNames = vbaStorageEntry.getEntryNames();
						// Every stream of the VBA storage is copied; each entry is cast to
						// StreamEntry, so this assumes the storage holds only streams.
						for (String entryName : vbaEntryNames) {
							if (Debug.isDebug()) {
								TFLog.info(TFLog.Category.CALC, "VBA Storage's stream... entryName = " + entryName);
							}
							map.put(entryName,
									((StreamEntry) vbaStorageEntry.getEntry(entryName)).getBinary().copyToBytes());
						}
						// rebuild a standalone OLE file holding the VBA project
						WritableOleFileSystem fileSystem = PoiOleFileSystemWrapper.create();
						// The new root gets the Excel CLSID, and a child storage takes the VBA
						// storage's name and CLSID.
						WritableStorageEntry fileRootEntry = (WritableStorageEntry) fileSystem.getRoot();
						fileRootEntry.setCLSID(ClassID.CLSID_EXCEL);
						WritableStorageEntry vbaProject = fileRootEntry.addStorageEntry(vbaStorageEntry.getName(),
								vbaStorageEntry.getCLSID());
						Set<String> keys = map.keySet();
						for (String key : keys) {
							byte[] data = map.get(key);
							System.out.println("key = " + key + ", bytes's length = " + data.length);
							// PROJECT and PROJECTwm are placed at the root and all other streams
							// under the child storage.
							if (key.equals("PROJECT") || key.equals("PROJECTwm")) {
								fileRootEntry.addStreamEntry(key, RoBinary.createByteArrayBinary(data));
							} else {

								vbaProject.addStreamEntry(key, RoBinary.createByteArrayBinary(data));
							}
						}
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						try {
							// On a write failure the stack trace is printed and whatever bytes
							// were written, possibly none, are still passed on.
							fileSystem.writeTo(byteArrayOutputStream);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						byte[] bytes = byteArrayOutputStream.toByteArray();
						try {
							// Any failure while opening the project is caught and ignored, and the
							// book's VBA id is then left unset.
							int vbaId = vbaFilter.openVBAStorage(bytes);
							Book workbook = (Book) this.getBook();
							workbook.setVBAId(vbaId);
						} catch (Throwable e) {
						}
					}
				} else {
					try {
						// With a file path, the filter opens the project from the file itself
						// instead of the in-memory copy.
						int vbaId = vbaFilter.openVBAStorage(filePath);
						Book workbook = (Book) this.getBook();
						workbook.setVBAId(vbaId);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * Same link step that openSheet() runs, available on its own for the current sheet.
	 */
	protected final void linkCommentWithShape() {
		CVFilterUtility.linkCommentWithShape(m_sheet);
	}

	/**
	 * Does nothing when no SXIDSTM record was read; otherwise each cache collected in
	 * pivotCacheMap is filled from its own stream.
	 */
	protected final void openPivotCacheStream() throws Throwable {
		if(this.pivotCacheMap != null){
			Iterator<Integer> pivotTableCacheIdsIter = pivotCacheMap.keySet().iterator();  
			StorageEntry pivotCacheStorageEntry = null;
			while(pivotTableCacheIdsIter.hasNext()){
				if(pivotCacheStorageEntry == null){
					// The _SX_DB_CUR storage is looked up once, on the first cache id.
					pivotCacheStorageEntry = (StorageEntry) storage.getEntry("_SX_DB_CUR");
				}
				Integer id = pivotTableCacheIdsIter.next();
				// Cache의 id값과 스트림안의 스트림의 이름이 같다. 
				PivotCache pivotCache = pivotCacheMap.get(id);
				// Cache의 id에 해당하는 스트림을 가져온다. 
				StreamEntry pivotStream = (StreamEntry)pivotCacheStorageEntry.getEntry(PivotUtil.getPivotStreamKey(id));
				// 캐쉬 스트림을 읽어들인다. 
				InputStream is = null;
				RecordReader reader = null;

				is = pivotStream.createInputStream();
				// maximum record size : BIFF5 2088, BIFF8 8228
				reader = new RecordReader(is, m_Biff7 ? 2088 : 8228);
				PivotCacheStreamReader pivotCacheStreamReader = new PivotCacheStreamReader(reader, pivotCache, (Book)m_book);
				// Fills the PivotCache object that sxidstm() already registered with the book's
				// pivot cache manager.
				pivotCacheStreamReader.parse();
			}
			
			// Runs once after all caches are parsed, so the model sees them together.
			FilterUtility.syncWithModel((Book) m_book);
		}
	}

	/**
	 * Handles SXIDSTM: the pivot cache records that follow are read as one sub-stream, and the
	 * cache is keyed by this stream id for openPivotCacheStream().
	 */
	protected final void sxidstm() {
		int nIDStm = readShort();
		TFLog.trace(TFLog.Category.CALC, "CVXlsLoader.sxvs() :: idstm = " + nIDStm);
		PivotTableBookRecordReader reader = new PivotTableBookRecordReader(this);
		try{
			// If reading fails, the exception is logged and the cache is neither added to the book
			// nor to the map.
			reader.readSubStream();
			PivotCache pvtCache = reader.pivotCache;
			((Book)m_book).getPivotCacheMgr().addPivotCache(pvtCache);
			if(this.pivotCacheMap == null){
				this.pivotCacheMap = new LinkedHashMap<Integer, PivotCache>();
			}
			this.pivotCacheMap.put(nIDStm, pvtCache);
		}catch(Exception e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
	}

	/**
	 * After the base update, links every pivot cache data source that refers to a defined name to
	 * the matching name in the book.
	 */
	public final void updateBook() {
		super.updateBook();
		if(m_book instanceof Book && pivotCacheMap != null){
			for(PivotCache cache : pivotCacheMap.values()){
				ICacheSource source = cache.getCacheSource(); 
				int type = cache.getCacheSource().getType();
				// 1 : sheet range source
				if(type == 1){
					updateDataSource(((SheetSource)source).dataSource);
				// 4 : consolidation source
				}else if(type == 4){
					ConsolidationSource conSource = (ConsolidationSource) source;
					for(int i = 0; i < conSource.dataSourceList.size(); ++i){
						updateDataSource(conSource.dataSourceList.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * Resolves the name string of one data source to a defined name and stores it on the source,
	 * possibly as null.
	 */
	private void updateDataSource(IPivotDataSource pivotDataSource){
		// type 0 has no name to resolve
		if(pivotDataSource.getType() != 0){
			IPivotNameSource nPivotDataSource = (IPivotNameSource) pivotDataSource;
			CVName defnam = null;
			CVNameMgr nameMgr = m_book.getNameMgr();
			String name = nPivotDataSource.getNameStr();
			String wsName = nPivotDataSource.getFileStr();
			// A null sheet name means a workbook-level name; otherwise the name is looked up in
			// the scope of the sheet with that name.
			if(wsName == null){
				defnam  = nameMgr.get(name);
			}else{
				defnam = nameMgr.get(name, m_book.getSheetIndex(wsName));
			}
			// 잘못된 이름인 경우
			if(defnam == null && name.startsWith("=")){
				String nmLocal = name.substring(1, name.length());
				if(wsName == null){
					defnam = nameMgr.get(nmLocal);
				}else{
					defnam = nameMgr.get(nmLocal, m_book.getSheetIndex(wsName));
				}
			}
			nPivotDataSource.setName(defnam);
		}
	}

	/**
	 * Handles SXVIEW: reads the pivot view's sub-stream into a model and adds it to the sheet's
	 * pivot table manager.
	 */
	protected final void sxview() {
		Sheet sheet = (Sheet)this.getSheet();
		PivotTableSheetRecordReader reader = new PivotTableSheetRecordReader(this, sheet, isXL9);
		try{
			// sx record read...
			reader.readSubStream();
			// Assigned only after a successful read; on failure ptModel keeps its previous value.
			ptModel = reader.getPtModel();
			// PivotTableModel 은 PivotTableManager가 가진다. 
			sheet.getPivotTableManager().add(ptModel);
		}catch(Exception e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
	}

	/**
	 * Every field of the record is read and thrown away, only to step past it.
	 */
	protected final void qsisxtag() {
		// not implement...
		QSISXTAGRecord record = new QSISXTAGRecord(this);
		IBiffRecordReader reader = record.m_reader;
		reader.readShort();
		reader.readShort();
		reader.readShort();
		reader.readShort();
		reader.readInt();
		reader.readByte();
		reader.readByte();
		reader.readByte();
		reader.readByte();
		// A Unicode string whose length is read just before it as a short.
		reader.readUnicode(reader.readShort());
		reader.readShort();
	}

	/**
	 * Every field of the record is read and discarded, including three skipped bytes, only to step
	 * past it.
	 */
	protected final void dbqueryext() {
		// not implement...
		readShort();
		readShort();
		readShort();
		readInt();
		readShort();
		readByte();
		readByte();
		readByte();
		skip(3);
		readShort();
		readShort();
		readShort();
		readShort();
		readShort();
		
	}

	/**
	 * Handles SXVIEWEX9 by writing its options into the model from the last sxview().
	 */
	protected final void sxviewex9() {
		SXVIEWEX9Record sxviewex9Record = new SXVIEWEX9Record(this, ptModel);
		IBiffRecordReader reader = sxviewex9Record.m_reader;
		reader.readShort();
		reader.readShort();
		reader.readInt();
		// The fourth option word and the auto-format index are copied into the table options.
		int option4 = reader.readInt();
		short autoFmtIndex = (short) reader.readShort();
		PivotTableOption option = sxviewex9Record.ptModel.tableOption;
		option.option4 = option4;
		option.autoFormatIndex = autoFmtIndex;
		
		int unicodeLen = reader.readShort();
		// A zero length means no custom grand total name, and the option keeps its current value.
		if(unicodeLen != 0){
			String grandTotalName = reader.readUnicode(unicodeLen);
			option.grandTotalName =  grandTotalName;
		}
	}

	/**
	 * Handles SXADDL: after four skipped bytes, the first byte selects the handler from
	 * AddlClassFactory, and the second byte is passed to its parse() together with the reader.
	 */
	protected final void sxaddl() {
		SXAddl2Record sxaddlRecord = new SXAddl2Record(this);
		IBiffRecordReader reader = sxaddlRecord.m_reader;
		reader.readInt();
		// Name
		short lcb = (short) reader.readByte();
		AddlClassFactory instance = AddlClassFactory.getInstance();
		//Size
		instance.create(lcb).parse((short) reader.readByte(), reader);
	}

	/**
	 * Sets the workbook code name, read as a byte string in BIFF7 or as a Unicode string with a
	 * short length in BIFF8.
	 */
	protected final void bookCodeName() {
		String bookName;
		if ( this.m_Biff7 ){
			bookName = readString();
		}else{
			int length = this.readShort();
			bookName = readUnicode(length);
		}
		((Book) this.m_book).setCodeName(bookName);
	}

	/**
	 * Same reading as bookCodeName(), but the result becomes the current sheet's code name.
	 */
	protected final void sheetCodeName() {
        String bookName;

        if ( this.m_Biff7 ){
            bookName = readString();
        }else{
            int length = this.readShort();
            bookName = readUnicode(length);
        }
        ((Sheet)this.m_sheet).setCodeName(bookName);
	}

}//end of class XlsLoader

/*
 * Implements the calc workbook on top of CVBook: its init hooks supply the calc-specific formula,
 * name, font and function managers, and its editing methods copy, insert, delete, move, hide and
 * unhide sheets. Each structural edit rebuilds the sheet array by copying into a new array and
 * then reports the change to m_FormulaRefHandler, so formula references follow the sheets.
 * m_FormulaRefHandler is only created in newBook, so newBook must run before any sheet edit. Sheet
 * names, sheet code names, cell format indexes, pivot caches, the book code name and the VBA id
 * are also managed here.
 */
package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.formula.FormulaManager;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.calc.doc.func.FunctionTable;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.doc.util.CalcDocUtility;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVPrintInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CVImageDataMgr;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;

import java.util.ArrayList;
import java.util.Iterator;

public final class Book extends CVBook {

	/**
	 * Resolved through Localizer once, when the class is loaded; unlike CHART_OBJ_NAME these two
	 * are not final and can be reassigned.
	 */
	public static String BOOK_OBJ_NAME_IN_MAC = Localizer.getMessage("ID_OBJECT_BOOK_NAME_IN_MAC");
	public static String BOOK_OBJ_NAME        = Localizer.getMessage("ID_OBJECT_BOOK_NAME");  
    public static final String CHART_OBJ_NAME = Localizer.getMessage("ID_OBJECT_CHART_NAME");

	/*
	 * Model of Sort Dialog
	 */
	private SortModel m_SortDlgModel = new SortModel();

	private transient CVRange m_tmpCellPos = new CVRange();

	/**
	 * Created in newBook and null until then; every insert, delete, move and copy of a sheet
	 * reports to it so that references in formulas are remapped.
	 */
	private FormulaRefHandler m_FormulaRefHandler;
	private int m_nIndexChartSheetToBeInserted;
	/**
	 * Counter behind getInsertedSheetName; newBook starts it at 4 and each attempt consumes one
	 * number, even a number whose name is already taken.
	 */
	private int m_nIndexSheetToBeInserted;
	/**
	 * Per book, so pivot tables on any sheet share its cacheList, whose entries line up by index
	 * with cacheRefCountList.
	 */
	private PivotCacheManager pivotCacheMgr = new PivotCacheManager();
	/**
	 * Next number tried by generateSheetCodeName; starts at 1 and only grows.
	 */
	private int sheetCodeNameIndexCount = 1;
	private String codeName;
	/**
	 * 0 means no VBA storage, as existVBAStorage reads it.
	 */
	private int vbaId = 0;

	private transient boolean sync;

	////////////////////////////// Constructor & initializer ////////////////////////////	

    @Override
	protected final void initFormulaManager() {
		// The formula manager is bound to this book so it can resolve sheets and names through it.
		m_formulaMgr = new FormulaManager(this);
    }
	@Override
	public final void newBook() {
		super.newBook();
		
        // Set up after super.newBook so the handler sees the book's initial sheets.
        m_FormulaRefHandler = new FormulaRefHandler(this);
        m_nIndexSheetToBeInserted = 4;
        m_nIndexChartSheetToBeInserted = 1;
	}
	   
	@Override
    protected final ASheet createSheet(int sheetIndex) {
        // Every sheet the base class creates is a Sheet, which the (Sheet) casts throughout this
        // class rely on.
        return (ASheet)new Sheet(this, sheetIndex);
    }
	
	@Override
	protected final void initNameMgr() {
		this.m_nameMgr = new NameMgr(this);
	}

	@Override
	protected final void initCellFontMgr() {
		this.m_CFontMgr = new CellFontMgr();
	}

	@Override
	protected final void initFunctionTable() {
		functionTable = new FunctionTable();
	}

	//////////////////////////////////// Utilities ////////////////////////////////////

	/**
	 * @return the formular reference handler.
	 */
	public final FormulaRefHandler getFormulaRefHandler() {
		return m_FormulaRefHandler;
	}


	/////////////////////////////// copy/ paste ///////////////////////////////

    private static void copySheetProtection(CVSheet copied, CVSheet copy){
    	// Nothing is done for an unprotected source, so the copy keeps whatever protection state
    	// it was created with.
    	if(copied.isProtected()){
    		copy.setProtected(true);
    		CVSheetProtection copySheetProtection = copy.getProtection();
    		CVSheetProtection copiedSheetProtection = copied.getProtection();
    		
    		copySheetProtection.enabled = copiedSheetProtection.enabled;
    		copySheetProtection.isPassword = copiedSheetProtection.isPassword;
    		copySheetProtection.password = copiedSheetProtection.password;
    		copySheetProtection.permissions = copiedSheetProtection.permissions;
    		copySheetProtection.state = copiedSheetProtection.state;
    		// The bounds are copied into the copy's own object rather than shared, so later edits
    		// on one sheet leave the other's bounds alone.
    		copySheetProtection.protectionBounds.copy(copiedSheetProtection.protectionBounds);
    	}
    }
	/**
	 * Copies the active sheet, not the sheet at index, and inserts the copy at index, giving it a
	 * name of the form "name (n)" that no sheet uses yet.
	 */
	public final void copySheet(int index) {
		// get a current sheet.
		int oriIndex = getActiveSheetIndex();
		Sheet copied = (Sheet)getSheet(oriIndex);
		String sheetName = copied.getName();
		String copyPostfix = null;
		int copyNumber = -1;
		
		boolean isHex = false;
		// A trailing " (n)" suffix is parsed so that copying a copy continues its numbering, e.g.
		// "Sales (2)" yields copyNumber 3 and base name "Sales".
		int lastStartPostfixIndex = sheetName.lastIndexOf(" ("); //$NON-NLS-1$
		if(lastStartPostfixIndex != -1){
			int lastEndPostfixIndex = sheetName.lastIndexOf(")", sheetName.length() - 1 ); //$NON-NLS-1$
			if(lastStartPostfixIndex < lastEndPostfixIndex){
				String strCopyNumber = sheetName.substring(lastStartPostfixIndex + 2, lastEndPostfixIndex);
				
				// validation
				for(int i= 0; i < strCopyNumber.length(); i++){
					if(!Character.isDigit(strCopyNumber.charAt(i))){
						isHex = false;
						break;
					}else{
						isHex = true;
					}
				}
				
				if(isHex == true){
					try{
						// A digit string too long for an int throws here; copyNumber then stays -1
						// and the whole name is treated as having no suffix.
						copyNumber = Integer.parseInt(strCopyNumber);
					}catch(NumberFormatException e){
						//Not Applicable
					}
				}
			}
   		}
		
		// A name without a numeric suffix starts at 2, e.g. "Data" becomes "Data (2)"; otherwise
		// the old suffix is cut off and the number is incremented.
		if(copyNumber == -1){
			copyNumber = 2;
		}else{
			copyNumber ++ ;
			sheetName = sheetName.substring(0, sheetName.lastIndexOf(" (")); //$NON-NLS-1$
		}
	
		String newSheetName;
		while(true){
			copyPostfix = " (" + copyNumber + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			newSheetName = sheetName + copyPostfix;
			// Names are capped at 31 characters by cutting the base, never the suffix: a
			// 30-character base plus " (2)" is 34 long, so the first 27 characters are kept and "
			// (2)" is appended, giving 31.
			if(newSheetName.length() > 31 ){
				newSheetName = newSheetName.substring(0, 31-copyPostfix.length()) + copyPostfix;
			}
			// existsSheetName ignores case, so the number keeps rising until no sheet matches in
			// any case.
			if(!existsSheetName(newSheetName)){
				break;
			}else{
				copyNumber ++;	
			}
		}
		
		/////////////////////////////////////////////////////////////////////////////////
		// add a new sheet.
		if(copied.getSheetType() == 2){
		    // Sheets of type 2 are copied through their chart document only; no rows, names,
		    // shapes or comments are copied for them.
		    this.insertSheet(index, newSheetName);
		    CVSheet copy = this.getSheet(index);
		    
			copySheetProtection(copied, copy);
		    
		    copy.setSheetType((byte)2);
		    copy.setTabColorIndex(copied.getTabColorIndex());
	
		    // add a chart.
		    CalcChartDoc chartDoc = (CalcChartDoc)copied.getChartDoc4ChartSheet().clone();
		    // The cloned chart document is registered for formula handling on the copy and also
		    // set as its chart-sheet document.
		    copy.addChartFormula(chartDoc);
		    copy.setChartDoc4ChartSheet(chartDoc);
		    
		    // add a print info.
			CVPrintInfo copiedPrintInfo = copied.getPrintInfo();
			CVPrintInfo newPrintInfo = (CVPrintInfo)copiedPrintInfo.clonePrintInfo(this.getSheet(index));
			this.getSheet(index).setPrintInfo(newPrintInfo);
			
			// The handler is told about the new index only after the sheet exists; a
			// CircularRefException is ignored here.
			try {
				m_FormulaRefHandler.insertSheet(index);
			} catch (CircularRefException e) {
				// Not Applicable
			}
		}else{
			this.insertSheet(index, newSheetName);
	    	// Inserting at or before the source shifts it one place right, e.g. active sheet 2
	    	// with index 1 leaves the source at 3; the later formula and name fixups need this
	    	// updated index.
	    	oriIndex = (index <= oriIndex) ? oriIndex + 1 : oriIndex;
			Sheet copy = (Sheet)getSheet(index);
			
			copySheetProtection(copied, copy);

			//////////////////////////////////////////////////////////////////////////////

			int firstRow = copied.getFirstRow();
			int lastRow = copied.getLastRow();
			// Only rows that exist are cloned; missing rows are skipped and left empty in the
			// copy.
			for (int row = firstRow; row <= lastRow; row++) {
				Row copiedRow = (Row)copied.get(row);
				if (copiedRow == null) {
					continue;
				}
				Row copyRow = (Row)copiedRow.clone();
				copy.set(row, copyRow);
				for(int col = copyRow.getFirstCol(); col <= copyRow.getLastCol(); col++){
					ICell copiedCell = copyRow.get(col);
					// The cell comes from the cloned row, so the changes below act on the copy;
					// only formula cells need their sheet and references adjusted.
					if(copiedCell.isFormulaCell()==false) continue;

					FormulaCell copyCell = (FormulaCell)copiedCell;
					byte[] copiedTokenArray = copyCell.getFormula();
					copyCell.setSheet(copy);
					ArrayFormula af = (ArrayFormula)copied.getArrayFormulaManager().getAbstractFormula(row, col);

					// An array formula is rebuilt and registered once, at the top-left cell of its
					// range; the other cells of that range hit the continue below.
					if(af != null){
						CVRange region = af.getRange();
						if(region.getRow1() == row && region.getCol1() ==col){
							ArrayFormula newAf = new ArrayFormula(copy, af.getRange(), af.getFormula(), af.getOption());
							copy.getArrayFormulaManager().add(newAf);
							CVFormulaModifier.incDecSheetIndexFromExceptCurrSheet(this, newAf.getFormula(), oriIndex, index);
							
							m_FormulaRefHandler.addFormulaRefInfo(newAf);
						}else{ //adapted array formula -  It must be copied by its master formula cell.
							continue;
						}
					}else{
						// Sheet references in a plain formula are shifted to account for the
						// inserted sheet before the cell is registered with the reference handler.
						CVFormulaModifier.incDecSheetIndexFromExceptCurrSheet(this, copiedTokenArray, oriIndex, index);
						m_FormulaRefHandler.addFormulaRefInfo(copyCell);
					}
				}
			}
                        
            copy.setDefaultRowHeightInTwips(copied.getDefaultRowHeight());
			copy.setZoomRatio(copied.getZoomRatio());
			CVSelection selection = copied.getSelection().clone();
			// The cloned selection must point at the new sheet's xti rather than the source's.
			selection.setXti(CVBaseUtility.getXti(this, index));
			copy.setSelection(selection);
			copy.setX(copied.getX());			
			copy.setY(copied.getY());			
			copy.setRowTop(copied.getRowTop());			
			copy.setColLeft(copied.getColLeft());			
			copy.setActivePane(copied.getActivePane());
			
			copy.getGuts().maxRowOutlineLevel = copied.getGuts().maxRowOutlineLevel;
			copy.getGuts().maxColOutlineLevel = copied.getGuts().maxColOutlineLevel;
			copy.getGuts().sizeRowGuts = copied.getGuts().sizeRowGuts;
			copy.getGuts().sizeColGuts = copied.getGuts().sizeColGuts;

			// copy ColInfos.
			copy.setColInfos(copied.getColInfoMgr().copy(copy));

			// copy shapes
			IShapeList copiedShapeList = copied.getShapeList();
			int shapeListSize = copiedShapeList.size();
			IShapeList copyShapeList = copy.getShapeList();

			// Shapes are copied one by one, each taking a fresh ID from the copy's counter.
			for (int i = 0; i < shapeListSize; i++) {
				IShape copiedShape = copiedShapeList.get(i);
				// comment shapes are copied together with the comments below.
				if (copiedShape instanceof CVAutoShape && ((CVAutoShape)copiedShape).getCVComment() != null) {
					continue;
				}
				
				IShape copyShape = null;
				if(copiedShape instanceof CVHostControlShape) {
					IHostObj hostObj = ((CVHostControlShape)copiedShape).getHostObj();
					// Auto filter controls are not copied as shapes; the auto filter manager is
					// cloned further down.
					if(hostObj instanceof CVAutoFilter) {
						continue;
					}
					copyShape = copiedShape.copy();
					if(hostObj instanceof CalcChartDoc) {
						CalcChartDoc chartDoc = (CalcChartDoc)((CVHostControlShape)copyShape).getHostObj();
						int srcIndex = copied.getSheetIndex();
						int destIndex = copy.getSheetIndex();
						// When the source sheet precedes the copy, the destination index passed
						// for rewriting the chart's formulas is one higher than the copy's index.
						if(srcIndex < destIndex) {
							destIndex = destIndex + 1;
						}
						chartDoc.updateFormulaForCopyToOtherSheet(srcIndex, destIndex);
						
						copy.addChartFormula(chartDoc);
					}
				} else {
					copyShape = copiedShape.copy();
					if(copyShape.getBlipFormat() != null) {
						int imageIndex = copyShape.getBlipFormat().getImageIndex();
						// A copied picture shares the image data with its source, so the image's
						// reference count is raised; index 0 and non-CVImageDataMgr managers are
						// skipped.
						if(imageIndex > 0 && m_ImageDataMgr instanceof CVImageDataMgr) {
							m_ImageDataMgr.increaseReferenceCount(imageIndex);
						}
					}
				}
				copy.increaseLastShapeID();
				copyShape.setShapeID(copy.getLastShapeID());
				copyShape.setSelected(false);
				copyShape.setContainer(copy);
                copyShapeList.add(copyShape);
                
                // Gives the members of a group shape new IDs within the copy as well.
                CalcDocUtility.assignNewIDToGroupShape(copy, copyShape);
			}

			// Should copy Selection
			CVSelection copiedSelection = copied.getSelection();
			copiedSelection.copy(copy.getSelection());
				
			NameMgr nameMgr = (NameMgr)super.getNameMgr();
			for(int i = 0; i < nameMgr.size(); i++){
				CVName mgrName = nameMgr.get(i);
				// Names called "_FilterDatabase" are not copied here.
				if(mgrName.getName().equals("_FilterDatabase")){ //$NON-NLS-1$
					continue;
				}
				
				// Names are copied when they are local to the source sheet, or global with a
				// region on that sheet; each copy is added as a name local to the new sheet.
				byte[] newFormula = null;
				// Copy name.
				if(mgrName.getSheetIndex() == oriIndex || (mgrName.globalName && 
						mgrName.getRegion() != null && mgrName.getRegion().getSheetIndex(this) == oriIndex)) {
					
					if(mgrName.getFormula() != null){
						// The tokens are edited on a new array so the source name's formula is
						// left as it was.
						newFormula = new byte[mgrName.getFormula().length];
		
						// reference copy
						System.arraycopy(mgrName.getFormula(), 0, newFormula, 0, mgrName.getFormula().length);
						// The delta is index - oriIndex, e.g. source at 3 copied to 1 gives -2.
						CVFormulaModifier.incDecSheetIndexFrom(this, newFormula, oriIndex, index - oriIndex);
					}	
					// When the source name has no formula, null is passed for the copy's formula.
					nameMgr.add(mgrName.getName(), newFormula, index, mgrName.m_sOption, false);
				}
			}
			
			CVMergedCells copiedMergeCells = copied.getMergedCells();
			
			int mergeCount = copiedMergeCells.getMergeCount();
			// Each merged range is cloned so the two sheets do not share range objects.
			for(int i=0; i<mergeCount; i++){
				CVRange copiedRange = copiedMergeCells.getMerge(i);
				CVRange copyRange = copiedRange.clone();
				copy.getMergedCells().addMerge(copyRange);
			}
			copy.setTopRow(copied.getTopRow());
			copy.setLeftCol(copied.getLeftCol());
			copy.setOptions(copied.getOptions());
			copy.setGridColor(copied.getGridColor());
			copy.setPrintInfo((CVPrintInfo)copied.getPrintInfo().clonePrintInfo(copy));

			final CVCommentMgr copiedCommentMgr = copied.getCommentMgr();
			final CVCommentMgr copyCommentMgr = copy.getCommentMgr();
			// Each comment is copied with its shape; the shape gets a new ID, and that ID yields
			// the comment's object id.
			Iterator<CVComment> iter = copiedCommentMgr.getAllComments();
			while (iter.hasNext()) {
				CVComment copiedComment = iter.next();
				IShape copiedShape = copiedComment.shape;
				IShape copyShape = copiedShape.copy();
				copy.increaseLastShapeID();
				copyShape.setShapeID(copy.getLastShapeID());
				copyShape.setContainer(copy);
				// use object id, column, row
				long id = CVBaseFilterUtility.getObjectID(this, (int)copyShape.getShapeID());
				CVComment copyComment = new CVComment(id, copiedComment.row, copiedComment.col, copiedComment.author, copyShape);
				copyCommentMgr.addComment(copyComment, true);
			}
			
			// add hyperlink
			CVHyperlinkMgr hyperlinkMgr = copied.getHyperlinkMgr();
			// Hyperlinks are copied only when the source has a hyperlink manager.
			if (hyperlinkMgr != null) {
				copy.setHyperlinkMgr(hyperlinkMgr.copy());
			}
			
			// The handler is notified only after rows, names and shapes are in place.
			try {
				m_FormulaRefHandler.insertSheet(index);
			} catch (CircularRefException e) {
				// Not Applicable
			}
			
			// Copy AutoFilters
			if (copied.getAutoFilterManager() != null) {
				copy.setAutoFilterManager(copied.getAutoFilterManager().clone(copy));
			}
			
			// tab color
			copy.setTabColorIndex(copied.getTabColorIndex());

			// conditional formatting rules
			ConditionalFormattingRuleMgr copiedCFMgr = copied.getConditionalFormattingRuleManager();
			// Conditional formats are copied only if the source has at least one rule.
			if (copiedCFMgr.ruleSize() > 0) {
				ConditionalFormattingRuleMgr copyCFMgr = copy.getConditionalFormattingRuleManager();
				for (int i=0; i<copiedCFMgr.regionSize(); i++) {
					CVRegion cvRegion = copiedCFMgr.getRegion(i);
					if (copyCFMgr.ruleRegionList == null) copyCFMgr.ruleRegionList = new ArrayList<CVRegion>();
					// The region objects are added as they are, so both managers hold the same
					// CVRegion instances.
					copyCFMgr.ruleRegionList.add(cvRegion);
				}
				for (int i=0; i<copiedCFMgr.ruleSize(); i++) {
					// If ruleSize reports more rules than the rules list holds, null is passed for
					// the missing positions.
					copyCFMgr.add(i >= 0 && i < copiedCFMgr.rules.size() ? copiedCFMgr.rules.get(i) : null, false);
				}
			}
			
			// Copy PivotTable
			PivotTableManager copiedPivotTableMgr = copied.getPivotTableManager();
			// Each pivot table is cloned against the copy; the clones are not counted in
			// pivotCacheMgr's reference counts here.
			if(copiedPivotTableMgr.size() > 0) {
			    PivotTableManager copyPivotTableMgr = copy.getPivotTableManager();
			    for(int i = 0; i < copiedPivotTableMgr.size(); i++) {
			        PivotTableModel copiedPivotTable = copiedPivotTableMgr.getTableModel(i);
			        copyPivotTableMgr.add(copiedPivotTable.clone(copy));
			    }
			}
		}
	}

	///////////////////////////////// delete and insert ///////////////////////////////
	public final void deleteSheet() {
		// Deletes the active sheet.
		deleteSheet(getActiveSheetIndex());
	}

    /**
     * deletes the specified sheet
     *
     * @precondition sheet index is valid
     * @postcondition sheet is deleted and all related formula are handled correctly
     */
    @Override
    public final void deleteSheet(int nSheetIdx) {
        // Releases the sheet's pivot caches, invalidates caches built from it, lets the reference
        // handler update formulas, then shrinks the sheet array and selects a visible active
        // sheet.
        Sheet sheetToBeDeleted = (Sheet)getSheet(nSheetIdx);

        drawingIDMap.remove(sheetToBeDeleted);

        // delete the target pivot's cache.
        PivotTableManager pivotTableMgr = sheetToBeDeleted.getPivotTableManager();
        int pivotTableCount = pivotTableMgr.size();
        // Each pivot table on the sheet drops one reference to its cache; a cache whose count
        // reaches 0 is removed from both index-aligned lists.
        for(int i = 0; i < pivotTableCount; i++) {
            // get a target ptm model and cache.
            PivotTableModel model = pivotTableMgr.getTableModel(i);
            PivotCache cache = model.cache;

            // delete the cache and the ref count. If a cache's ref count less then 1, delete it.
            PivotCacheManager mgr = this.pivotCacheMgr;
            int refIndex = mgr.cacheList.indexOf(cache);
            int newRefCount = mgr.cacheRefCountList.get(refIndex).intValue() - 1;
            mgr.cacheRefCountList.set(refIndex, newRefCount);
            if(newRefCount == 0) {
                int removeIndex = mgr.cacheList.indexOf(cache);
                mgr.cacheList.remove(cache);
                mgr.cacheRefCountList.remove(removeIndex);
            }
        }

        PivotCacheManager mgr = this.pivotCacheMgr;
        // Caches that survive but take their data from the deleted sheet stay in the list, marked
        // invalid; an exception from getSheet skips that cache.
        for(int i = 0; i < mgr.cacheList.size(); i++) {
            PivotCache cache = mgr.cacheList.get(i);

            // If a cache's source is the target sheet, the cache is invalidated.
            ICacheSource source = cache.getCacheSource();
            if(source instanceof SheetSource) {
                SheetSource ss = (SheetSource)source;
                try {
                    if(ss.getSheet() == sheetToBeDeleted) {
                        mgr.cacheList.get(i).setInvalid(true);
                    }
                } catch(PivotCacheException e) {
                    // Non-required.
                }
            }
        }

        // FormulaRefHandler should remove the map.
        m_FormulaRefHandler.deleteSheetBefore(nSheetIdx);

        // deleteSheetBefore, called just above, runs while nSheetIdx still points at the sheet in
        // the array.
        sheetToBeDeleted.setSelectedSheetTab(false);
        // The new array skips nSheetIdx, e.g. deleting 1 from [A,B,C] keeps A and then copies C
        // into place, giving [A,C].
        Sheet[] aCVSheet = new Sheet[getSheetCount()-1];
        System.arraycopy(this.getSheets(), 0, aCVSheet, 0, nSheetIdx );
        System.arraycopy(this.getSheets(), nSheetIdx+1, aCVSheet, nSheetIdx , this.getSheetCount()-(nSheetIdx+1) );

        this.setSheets( aCVSheet);
  		// The active sheet is chosen from the remaining visible sheets, and its tab is then marked
  		// selected.
  		setActiveSheetIndex(sheetToBeDeleted, getVisibleActiveSheet());

  		if(getActiveSheet() != null ) getActiveSheet().setSelectedSheetTab(true);

        try{
            // This step takes the removed sheet object, since it no longer has an index; a
            // CircularRefException is only logged.
            m_FormulaRefHandler.deleteSheetAfter(sheetToBeDeleted);
        }catch(CircularRefException e){
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        // Fired sheetRemoved event.
  		fireSheetEvent(sheetToBeDeleted, "miscModified", null, null);
    }

    public final void insertSheet() {
		// Inserts a new sheet before the active sheet, which therefore moves one place right.
		insertSheetAt(getActiveSheetIndex());
	}

    /**
     * Insert a empty sheet at sheetIndex in the book.
     *
     * @param sheetIndex    The insertion index.
     * @param HiddenSheet   Not used.
     *
     */
    public final void insertSheet(int sheetIndex, boolean HiddenSheet){
    	// The handler update and selection xti are done here, after the sheet has been inserted.
    	insertSheet(sheetIndex);

    	try{
    		m_FormulaRefHandler.insertSheet(sheetIndex);
    	}catch(CircularRefException ex){}

    	// A negative index gives xti -1; otherwise the xti manager's index for that sheet is used.
    	int xti = sheetIndex < 0 ? -1 : m_xtiMgr.getIndexOfInternal(sheetIndex);
    	getSheet(sheetIndex).getSelection().setXti(xti);
    }

    /**
     * Insert a empty sheet at sheetIndex in the book.
     * @param sheetIndex    The insertion index.
     */
    public final void insertSheetAt(int sheetIndex){
        // The new sheet gets the next unused default name from getInsertedSheetName.
        String strSheetName = getInsertedSheetName(); // get a new sheet name.

    	insertSheet(sheetIndex, strSheetName);

    	try{
    		m_FormulaRefHandler.insertSheet(sheetIndex);
    	}catch(CircularRefException ex){
    	}

        int xti = CVBaseUtility.getXti(this, sheetIndex);
        getSheet(sheetIndex).getSelection().setXti(xti);
    }

    /**
     * Insert a empty sheet at sheetIndex in the book.
     *
     */
    @Override
    public final void insertSheet(int sheetIndex, String strSheetName) {
        // The xti manager is updated first, then the array is widened by one with a gap at
        // sheetIndex for the new sheet; the reference handler is not told here, so callers do that
        // afterwards.
        m_xtiMgr.insertSheet(sheetIndex);
        Sheet[] dummySheets = new Sheet[ getSheetCount()+1];
        System.arraycopy(this.getSheets(), 0, dummySheets , 0, sheetIndex);
        System.arraycopy(this.getSheets(), sheetIndex, dummySheets , sheetIndex +1 , this.getSheetCount() - sheetIndex );
        this.setSheets( dummySheets );
        CVSheet newSheet = (CVSheet)new Sheet(this, sheetIndex, strSheetName);
        // Each new sheet takes the next tab index, so tab indexes keep rising and are not reused.
        newSheet.setTabIndex(++lastTabIndex);
        this.setSheet( sheetIndex, newSheet);
        this.fireSheetEvent( newSheet, "paperChanged" , null, null);
    }

    /**
     * hide a sheet.
     *
     */
    public final void hideSheet(Sheet sheet){
		final int nSheet = sheet.getSheetIndex();
		// Sets state 32 on the sheet and removes its tab selection; the active sheet then moves to
		// a visible one.
		this.getSheet(nSheet).setState((byte)32);
		this.getSheet(nSheet).setSelectedSheetTab(false);
		setActiveSheetIndex( getVisibleActiveSheet());
		// If the hidden sheet was the leftmost shown tab, the next visible sheet becomes leftmost.
		if( nSheet == m_nLeftmostSheet){ // hidding leftmost sheet
			m_nLeftmostSheet = getNextVisibleSheet();
		}
		TFLog.trace(TFLog.Category.CALC, "hide::first sheet = " + m_nLeftmostSheet);
    }

    /**
     * unhide a sheet(get the sheet state to visible).
     *
     */
    public final void unhideSheet(int sheetIndex){
		// Sets state 16 and makes the sheet active; it becomes the leftmost tab if it lies left of
		// the current one.
		this.getSheet(sheetIndex).setState((byte)16);
		setActiveSheetIndex(sheetIndex);
		if( sheetIndex < m_nLeftmostSheet){ // Unhide before leftmost sheet
			m_nLeftmostSheet = sheetIndex;  // make this sheet leftmost.
		}
    	TFLog.trace(TFLog.Category.CALC, "unhide::first sheet = " + m_nLeftmostSheet);
    }

    @Override
    protected final String getInsertedSheetName(){
        // Sheet names are SHEET_OBJ_NAME plus the counter; a name already used in any case is
        // skipped, e.g. if the name for 4 exists the one for 5 is tried.
        String sheetName = CVSheet.SHEET_OBJ_NAME + m_nIndexSheetToBeInserted++;
        while(existsSheetName(sheetName)){
            sheetName = CVSheet.SHEET_OBJ_NAME + m_nIndexSheetToBeInserted++;
        }
        return sheetName;
    }

    /**
     * targetSheetIndex is an insert-before position in the current order; returns the sheet's
     * final index.
     */
    public final int moveSheet(int sourceSheetIndex, int targetSheetIndex)
		throws CircularRefException {
        // Moving a sheet before itself or before its right neighbour leaves the order unchanged,
        // so the source index is returned.
        if (sourceSheetIndex == targetSheetIndex || sourceSheetIndex + 1 == targetSheetIndex) {
            return sourceSheetIndex;
        } else {
            Sheet sheet = (Sheet)getSheet(sourceSheetIndex);
            Sheet[] sheets = new Sheet[this.getSheetCount()];
            System.arraycopy(this.getSheets(), 0, sheets, 0, Math.min(sourceSheetIndex, targetSheetIndex));
            // Moving left, e.g. source 3 to target 1 in [A,B,C,D]: A is kept, B and C shift right,
            // D lands at 1, giving [A,D,B,C].
            if (sourceSheetIndex > targetSheetIndex) { // move left.
                System.arraycopy(this.getSheets(), targetSheetIndex, sheets, targetSheetIndex + 1,
                                 sourceSheetIndex - targetSheetIndex);
                System.arraycopy(this.getSheets(), sourceSheetIndex + 1, sheets, sourceSheetIndex + 1,
                                 this.getSheetCount() - sourceSheetIndex - 1);
                sheets[targetSheetIndex] = sheet;
                this.setSheets(sheets);
            } else { // move right.
                // Moving right, the target drops by one because the sheet leaves its slot, e.g.
                // source 0 to 3 in [A,B,C,D] gives target 2 and [B,C,A,D].
                targetSheetIndex = targetSheetIndex - 1;
                System.arraycopy(this.getSheets(), sourceSheetIndex + 1, sheets, sourceSheetIndex,
                                 targetSheetIndex - sourceSheetIndex);
                System.arraycopy(this.getSheets(), targetSheetIndex + 1, sheets, targetSheetIndex + 1,
                                 this.getSheetCount() - targetSheetIndex - 1);
                sheets[targetSheetIndex] = sheet;
                this.setSheets(sheets);
            }
            // The handler is given the final target index, after the right-move adjustment.
            m_FormulaRefHandler.moveSheet(sourceSheetIndex, targetSheetIndex);
            return targetSheetIndex;
        }
    }

    ////////////////////////////// check methods ///////////////////////////////
    private boolean existsSheetName(String sheetName) {
        boolean isFound = false;
        for(int nIndex=0; nIndex<getSheetCount(); nIndex++){
            String checkedName = this.getSheet(nIndex).getName();
            // Matching ignores case, so "sheet1" collides with "Sheet1".
            if( checkedName.equalsIgnoreCase(sheetName)){
                isFound = true;
                break;
            }
        }
        return isFound;
    }

	public final void updateCellFormatStr(int sheetIndex, int row, int col, short format){

		CVSheet sheet = this.getSheet(sheetIndex);

		CellFormat cellformat = ((Sheet)sheet).getCellFormat(row, col);

		// Builds a copy of the cell's format with only the number format replaced; the rotation is
		// narrowed through byte, so a value of 200 becomes -56.
		CellFormat tempCellFormat =new CellFormat(
			format,
			cellformat.getCellFont(),
			cellformat.getHAlign(),
			cellformat.getVAlign(),
			cellformat.iswrap(),
			cellformat.getIndent(),
			(short)(byte)cellformat.getRotate(),
			cellformat.isShrink(),
			cellformat.isMerged(),
			cellformat.getTopStyle(),
			cellformat.getTopColor(),
			cellformat.getBottomStyle(),
			cellformat.getBottomColor(),
			cellformat.getLeftStyle(),
			cellformat.getLeftColor(),
			cellformat.getRightStyle(),
			cellformat.getRightColor(),
			cellformat.getDiagStyle(),
			cellformat.getDiagColor(),
			cellformat.getDiagGrbit(),
			cellformat.getFillColor(),
			cellformat.getPatternType(),
			cellformat.getPatternColor(),
			cellformat.isLocked(),
			cellformat.isHidden(),
			cellformat.isStrPrefix(),
			cellformat.getDirection()
		);

		// The format manager returns the index it holds for an equal format, which is stored as
		// the cell's format.
		short iUsed = (short)m_CFormatMgr.getIndexOf( tempCellFormat );
		((Sheet)sheet).setCellData(row,col,iUsed);
	}

	public final SortModel getSortModel(){
		return this.m_SortDlgModel;
	}
	public final void setSync(boolean sync){ this.sync = false;}
	@Override
	public final boolean isCommentDisabled(){
		return StaticOptions.getCommentPolicy() == 0;
	}

	/**
	 * colX is used as the sheet index and rowX and columnX as the cell; returns a format index for
	 * a formula cell.
	 */
	final short getUpdatedCellFormatIndexOfFormulaCell(int colX, int rowX, int columnX, short formatIndex){
		CVSheet sheet = this.getSheet(colX);
		CellFormat cellFormat = sheet.getCellFormat(rowX, columnX);

		// The formula's number format is applied only when it is nonzero and the cell's own format
		// is 0; the cell's other attributes are kept through the clone.
		if(formatIndex != 0 && cellFormat.getFormat() == 0){
			CellFormat newCellFormat = (CellFormat)cellFormat.clone();
			newCellFormat.setFormat(formatIndex);
			String formatString = m_FormatStrMgr.get(formatIndex).toString();
			m_FormatStrMgr.findIndex(formatString);
			formatIndex = (short)m_CFormatMgr.getIndexOf( newCellFormat );
			return  formatIndex;
		}
		// Otherwise the cell keeps its current format index.
		return sheet.getCellFormatIndex(rowX, columnX);
	}

	////////////////////////////////// Programming's convenient utilities //////////////////////////////

    public final NameMgr getNameMgr(){
    	return (NameMgr)super.getNameMgr();
    }

    ///////////////////////// PivotTable //////////////////////////

	public final PivotCacheManager getPivotCacheMgr() {
		return pivotCacheMgr;
	}
	public final void updatePivotCacheFieldState() {
		fireEvent(new CVEvent(this, "pivotCacheFieldUpdate", null, null));
	}

	/**
	 * Generates a code name for a sheet.
	 */
	public final String generateSheetCodeName() {
	    // Code names are "Sheet" plus a counter, e.g. "Sheet1"; numbers already used by a sheet
	    // are skipped, and the counter is never reset.
	    String codeName = "Sheet" + sheetCodeNameIndexCount++;
	    while(existsSheetCodeName(codeName)) {
	        codeName = "Sheet" + sheetCodeNameIndexCount++;
	    }
	    return codeName;
	}

	/**
	 * Answers true if a given code name is already used.
	 */
	private boolean existsSheetCodeName(String codeName) {
	    int count = getSheetCount();
	    for(int i = 0; i < count; i++ ) {
	        // Every sheet is checked, so the name is unique among current sheets only.
	        if(((Sheet)getSheet(i)).equalsCodeName(codeName)) {
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * Sets the code name.
	 */
	@Override
	public final void setCodeName(String codeName) {
	    this.codeName = codeName;
	}

	/**
	 * Gets the code name.
	 */
	public final String getCodeName() {
	    // When no code name has been set, the book reports "ThisWorkbook".
	    if(codeName == null) return "ThisWorkbook";
	    return codeName;
	}

	/**
	 * Sets the VBA Id.
	 */
	public final void setVBAId(int id) {
	    vbaId = id;
	}

	/**
	 * Gets the VBA Id.
	 */
	public final int getVBAId() {
	    return vbaId;
	}

	/**
	 * Answers if there is VBA storage in this book.
	 */
	@Override
	public final boolean existVBAStorage() {
	    // Any nonzero VBA id counts as having VBA storage.
	    return vbaId != 0;
	}
}

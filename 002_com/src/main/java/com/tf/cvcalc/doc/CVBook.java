/*
 * Spreadsheet workbook. It builds CVSheet and CVNameMgr through overridden factory methods and
 * forwards import progress to registered listeners. It keeps the active sheet and the selected
 * tabs in step while firing events. Range creation goes to an immutable range factory that
 * initBook builds, and sheets of type 2 hold their shapes inside a chart shape's container.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.filter.IImportListener;
import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.Area;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.IRange3D;
import com.tf.spreadsheet.doc.ISheetBounds;
import com.tf.spreadsheet.doc.ImmutableRangeFactory;
import com.tf.spreadsheet.doc.Ref;
import com.tf.spreadsheet.doc.format.Palette;
import com.seltatec.ole.StorageEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CVBook extends ABook implements ISheetBounds, ImmutableRangeFactory {
    public List<IImportListener> importListeners;
    public int m_nLeftmostSheet;

    public boolean bookSheetProtect = false;
    public boolean bUseselfs = false;

    /**
     * external book reference flag
     */
    private boolean isExternBookRef = false;
    public boolean structureProtect = false;
    public boolean windowProtect = false;
    public boolean prot4rev;
    public int prot4revPass;

    private Vector gotoHistory = new Vector();

    public StorageEntry storageEntry;
    /**
     * immutable range factory
     */
    private ImmutableRangeFactory immutableRangeFactory;

    @Override
	public final IDrawingContainer getDrawingContainer(int sheetIdx) {
        // For a type 2 sheet the container is its chart shape's host container, or a new empty
        // MSODrawingContainer when there is none; any other sheet is its own container.
        CVSheet sheet = getSheet(sheetIdx);
        IDrawingContainer dc = sheet;

        if (sheet.getSheetType() == 2) {
            dc = sheet.getChartShapeForChartSheet().getHostDrawingContainer();
            if (dc == null) {
                dc = new MSODrawingContainer();
            }
        }
        return dc;
    }

    public final int getTotalShapeCount() {
        // Sheets of type 2 add the shapes inside their chart shape's container, and a missing
        // chart shape, container or list adds nothing.
        int shapeCount = 0;
        int sheetCount = getSheetCount();

        for (int i = 0; i < sheetCount; i++) {
            CVSheet sheet = getSheet(i);
            if (sheet.getSheetType() == 2) {
                // Should count in shapes of chart shapes of chart-sheet.
                CVHostControlShape chartShape = sheet.getChartShapeForChartSheet();
                if (chartShape != null) {
                    MSODrawingContainer dc = chartShape.getHostDrawingContainer();
                    if (dc != null) {
                        IShapeList shapeList = dc.getShapeList();
                        if (shapeList != null) {
                            shapeCount += shapeList.size();
                        }
                    }
                }
            } else {
                shapeCount += sheet.getShapeList().size();
            }
        }
        return shapeCount;
    }

    public void deleteSheet(int _sheetIndex) {
    }

    public void setCodeName(String i_codeName) {
  }

    public final CVOptions getOptions() {
        return (CVOptions) super.getOptions();
    }

    protected String getInsertedSheetName() {
        return null;
    }

    @Override
	protected final void initBook() {
        // The range factory created here is needed by every create method below.
        m_Options = new CVOptions();
        m_Palette = new Palette();
        this.immutableRangeFactory = new CVImmutableRangeFactory(this);
    }

    @Override
	protected final void fireSheetEvent(ASheet sheet, String property, Object oldValue, Object newValue) {
        fireEvent(new CVEvent(sheet, property, oldValue, newValue));
    }

    public final void insertSheet(int _sheetIndex) {
            // The new sheet's name comes from getInsertedSheetName, which returns null here unless
            // overridden.
            this.insertSheet(_sheetIndex, getInsertedSheetName());
    }

    @Override
	public void newBook() {
        super.newBook();
        // The listener list exists only after newBook, so addImportListerner and the load
        // callbacks rely on newBook having run.
        importListeners = new ArrayList<IImportListener>();
    }

    public final void addImportListerner(IImportListener i_listener) {
        importListeners.add(i_listener);
    }

	@Override
    public final void bookLoaded() {
        // Listeners are notified in the order they were added.
        Iterator<IImportListener> it = importListeners.iterator();
        while (it.hasNext()) {
            IImportListener listener = it.next();
            listener.bookLoaded();
        }
    }

    @Override
    public final void rowIsLoaded(int rowIdx, int cellCount) {
        for (IImportListener listener : importListeners) {
            listener.rowBlockLoaded(rowIdx, cellCount);
        }
    }

    @Override
    public final void aSheetLoaded(int sheetIndex) {
        for (IImportListener listener : importListeners) {
            listener.aSheetLoaded(sheetIndex);
        }
    }

    @Override
	public final void setActiveSheetIndex(ASheet childThis, int sheetIndex) {
        // The index is set and the event fired even when it does not change; childThis is reported
        // as the old value.
        this.activeSheetIndex = sheetIndex;

        // When every visible tab is selected, or the target tab is not selected, the selection
        // collapses to the target. A multi-selection that already contains the target is kept.
        if (isAllMultiSheetSelected() || !getSheet(sheetIndex).isSelectedTab()) {
            selectSheetOnly(sheetIndex);
        }
        CVSheet activeSheet = (CVSheet) super.getActiveSheet();
        fireEvent(new CVEvent(this, "activeSheet", childThis, activeSheet));
    }

    private void selectSheetOnly(int sheetIndex) {
        for (int i = 0; i < getSheetCount(); i++) {
            CVSheet curSheet = getSheet(i);

            // Hidden sheets are skipped, so their tab selection flag is left unchanged.
            if (curSheet.isHidden()) {
                continue;
            }
            if (i == sheetIndex) {
                curSheet.setSelectedSheetTab(true);
            } else if (curSheet.isSelectedTab()) {
                curSheet.setSelectedSheetTab(false);
            }
        }
    }

    @Override
	public final void setActiveSheetIndex(int sheetIndex) {
        // The old sheet is captured before the index changes. Both events fire even when the index
        // is the same, with the selection event first.
        CVSheet old = getSheet(this.activeSheetIndex);
        CVSheet cur = getSheet(sheetIndex);

        if (this.activeSheetIndex != sheetIndex) {
            this.activeSheetIndex = sheetIndex;

            if (isAllMultiSheetSelected() || !cur.isSelectedTab()) {
                selectSheetOnly(sheetIndex);
            }
            cur = (CVSheet) super.getActiveSheet();
        }
        fireEvent(new CVEvent(this, "multiSheetSelectionChanged", null, null));
        fireEvent(new CVEvent(this, "activeSheet", old, cur));
    }

    @Override
    protected ASheet createSheet(int sheetIndex) {
        CVSheet sheet = new CVSheet(this, sheetIndex);
        return sheet;
    }

    @Override
	protected void initNameMgr() {
        this.m_nameMgr = new CVNameMgr(this);
    }

    @Override
    public final int getType() {
        return 1;
    }

    private boolean isAllMultiSheetSelected() {
        // Hidden sheets are ignored, so the result is true when no visible sheet exists.
        for (int i = 0; i < getSheetCount(); i++) {
            if (getSheet(i).isHidden()) {
                continue;
            } else if (!getSheet(i).isSelectedTab()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void dispose() {
    }

    public final CVBookInfo getBookInfo() {
        return (CVBookInfo) super.getBookInfo();
    }
    public boolean isCommentDisabled() {
        return false;
  }

	@Override
	public final Ref create(int col, int row) {
		// Each create overload passes its arguments straight to the factory built in initBook.
		return immutableRangeFactory.create(col, row);
	}

	@Override
	public final Area create(int col1, int row1, int col2, int row2) {
		return immutableRangeFactory.create(col1, row1, col2, row2);
	}

	@Override
	public final IRange3D create(int sheet, int col, int row) {
		return immutableRangeFactory.create(sheet, col, row);
	}

	@Override
	public final IRange3D create(int sheet, int col1, int row1, int col2, int row2) {
		return immutableRangeFactory.create(sheet, col1, row1, col2, row2);
	}

    public final CVSheet getActiveSheet() {
        return (CVSheet) super.getActiveSheet();
    }

    @Override
    public final CVSheet getSheet(int index) {
        return (CVSheet) super.getSheet(index);
    }

    public final CVSheet getSheet(String name) {
        CVSheet sheet = null;
        // This is a linear, case-sensitive search that returns the first sheet whose name matches
        // exactly, or null.
        for (ASheet value : m_Sheets) {
            if (value.getName().equals(name)) {
                sheet = (CVSheet) value;
                break;
            }
        }
        return sheet;
    }

    @Override
    public CVNameMgr getNameMgr() {
        return (CVNameMgr) super.getNameMgr();
    }

    public final void setLastTabIndex(int lastIndex) {
        this.lastTabIndex = lastIndex;
    }
}

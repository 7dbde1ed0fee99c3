/*
 * Moves a pivot table to a new sheet location and rewrites its cells, and lazily computes the list
 * of source record indices the table shows. movePivotTable first records the old sheet and table
 * area, relocates the model, rebuilds the row and column axes when their lines have no results
 * yet, then calls doLayout to check the new area and set to clear old cells and write the new
 * ones. doLayout and set read the areas stored by movePivotTable, so that method must run before
 * them. State kept for one run (the cached result set, the recoverable units and the size-limit
 * flag) is reset by clear once set finishes, even when writing fails.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.PivotException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The controller for building pivot table.
 */
public final class PivotTable implements IPivotTable {

    private PivotTableModel model;
    private IPivotSetter setter;
    private PivotTableRebuilder rebuilder;
    private PivotTableSelectionMaker selectionMaker;

    // Table::Ref
    private CVRegion previousTableArea;
    /**
     * Sheet and area the table had before the current move; doLayout and set read them to decide
     * which cells to clear and whether the new area collides with other content.
     */
    private Sheet   previousSheet;
    private CVRegion previousTableAreaView;
    
    // Cell::Variable
    private int[] defaultResultSet;
    /**
     * Units collected during one layout and write run; the list is created on first add and
     * dropped by clear.
     */
    private List<IRecoverable> recoverableList;

    private boolean ignoreSizeLimit;
    private boolean memorized;

    @Override
    public final PivotGUI getPivotGUI() {
        return pivotGUI;
    }

    private PivotGUI pivotGUI;

    public interface PivotGUI {

        int showPivotSizeLimitDialog();
    }

    public PivotTable(PivotTableModel model) {
        //Table::Constructor
        this.model = model;
        // Helpers are bound to this table and the same model, so they see every relocation done
        // through model.setLocation.
        this.rebuilder = new PivotTableRebuilder(this, model);
        this.selectionMaker = new PivotTableSelectionMaker();
        this.setter = new DefaultPivotSetter(this, model);
    }

    private void doLayout() throws PivotException {

        // Table::layoutManager
        IPivotLayoutManager layoutManager = model.layoutManager;

        // Table::layoutManager::doLayout
        layoutManager.doLayout();

        // Registered before the early returns below, so the size-check unit is recorded on every
        // layout.
        addRecoverableUnit(new CheckSize());

        // After a move to another sheet the old area is not compared with the new one, and no
        // overlap check runs.
        if (previousSheet != null && model.sheet != previousSheet) {
            return;
        }

        CVRange sourceTableAreaRange = previousTableArea.getUnifiedRange();
        // Table::SubTableOccupiedRange
        CVRange subTableRange = layoutManager.getPivotTableArea().getUnifiedRange();
        // The new area is accepted when it fits inside the old one, or when the sheet reports it
        // empty once the old area is set aside; returning normally lets movePivotTable go on to
        // set.
        if (sourceTableAreaRange.contains(subTableRange)
                || model.sheet.isRangeEmpty(subTableRange, sourceTableAreaRange)) {
            return;
        }

        PivotTableManager ptManager = model.sheet.getPivotTableManager();
        List<PivotTableModel> overlapPivots = null;
        for (PivotTableModel pvt : ptManager.tableList) {
            // Table::Overlap
            if (pvt.layoutManager.getPivotTableArea().intersects(subTableRange)) {
                if (overlapPivots == null) {
                    overlapPivots = new ArrayList<PivotTableModel>();
                }
                overlapPivots.add(pvt);
            }
        }

        // Another pivot table in the new area gives type 2, which movePivotTable catches without
        // writing; otherwise type 1 is thrown, and the caller still writes the table.
        for (PivotTableModel overlapPivot : overlapPivots) {
            if (overlapPivot.equals(model) == false) {
                throw new PivotException((byte) 2);
            }
        }

        throw new PivotException((byte) 1);
    }

    private void set() {
        try {
            // Local copy so the old sheet can fall back to the model's sheet without changing the
            // field.
            Sheet previousSheet = this.previousSheet;

            CVRange sourceTableAreaRange = previousTableArea.getUnifiedRange();

            CVSelection sourceTableArea = new CVSelection();

            if (previousSheet == null) {
                previousSheet = model.sheet;
            }
            sourceTableArea.setXti(CVBaseUtility.getXti(previousSheet));

            CVRange subTableRange = model.layoutManager.getPivotTableArea().getUnifiedRange();

            // On the same sheet the cleared area covers both placements: new area A1:E9 over old
            // A1:C5 clears only A1:E9, while new D1:F5 with old A1:C5 clears both ranges. On
            // another sheet only the old range is cleared on the old sheet.
            if (model.sheet == this.previousSheet) {

                if (subTableRange.contains(sourceTableAreaRange)) {
                    sourceTableArea.addRange(subTableRange);
                } else {
                    if (!sourceTableAreaRange.contains(subTableRange)) {
                        sourceTableArea.addRange(subTableRange);
                    }
                    sourceTableArea.addRange(sourceTableAreaRange);
                }
            } else {
                sourceTableArea.addRange(sourceTableAreaRange);
            }

            // Old cells are cleared and unmerged before the setter writes, so stale values or
            // merges cannot remain under the new layout.
            previousSheet.clearAllIgnoreRecalc(sourceTableArea);

            previousSheet.getMergeHandler().unMerge(sourceTableAreaRange);

            // Table::SetTarget
            setter.set();

        } finally {
            //Table::finally::Clear
            clear();
        }
        // Reached only when set finishes without an exception; the sheet is then told which view
        // region was rebuilt.
        CVRegion subTableAreaView = model.layoutManager.getPivotTableAreaView();
        model.sheet.pivotTableRebuilded(subTableAreaView);
    }

    /**
     * 
     * Here deals with two situation:
     * 
     *     1.Source[] != Target[]
     *     2.Source[] == Target[]
     */
    public final void movePivotTable(Sheet source, Sheet target, CVRange range) {

        // SubTable::layoutManager
        IPivotLayoutManager layoutManager = model.layoutManager;

        // Table::Reference::
        previousSheet = model.sheet;
        previousTableArea = layoutManager.getPivotTableArea();
        previousTableAreaView = layoutManager.getPivotTableAreaView();

        // Table::Status::
        memorized = true;

        // Sheets are compared by identity; a table that stays on its sheet only gets a new
        // location and keeps its manager entry.
        if (source != target) {
            //Source[] != Target[]
            // SubTable::Sheet::RemoveTable
            source.getPivotTableManager().remove(model);
            // SubTable::Location::Range
            model.setLocation(target, range);
            // SubTable::Sheet::addTable
            target.getPivotTableManager().add(model);

        } else {
            // SubTable::Location::Range
            model.setLocation(target, range);
        }

        try {
            PivotTableModel mdl = model;

            boolean needsRebuild;

            List<LineItem> rowLineItemList = mdl.rowAxis.getLineItemList();
            // A rebuild is needed when either axis has no line list, or its first line has no
            // result set yet; an empty list counts as already built.
            if (rowLineItemList == null
                    || (rowLineItemList.size() > 0 && rowLineItemList.get(0).resultSet == null)) {
                needsRebuild = true;
            } else {
                List<LineItem> colLineItemList = mdl.colAxis.getLineItemList();
                if (colLineItemList == null
                        || (colLineItemList.size() > 0 && colLineItemList.get(0).resultSet == null)) {
                    needsRebuild = true;
                } else {
                    needsRebuild = false;
                }
            }

            if (needsRebuild) {

                // Table::Status::
                if (!memorized) {
                    memorized = true;

                    // Table::Reference::
                    IPivotLayoutManager lm = model.layoutManager;
                    // SubTable::layoutManager::doLayout
                    lm.doLayout();
                    previousTableArea = lm.getPivotTableArea();
                    previousTableAreaView = lm.getPivotTableAreaView();
                }

                // Table::Status::
                memorized = false;

                // Table::SubTableRebuilder
                PivotTableRebuilder reb = rebuilder;
                // Axis::Lines::rebuild
                reb.table.rowAxis.rebuild(reb.context);
                // Both axes are rebuilt through the rebuilder's context before layout, so the
                // layout uses fresh lines.
                reb.table.colAxis.rebuild(reb.context);

                // Table::private::doLayout
                doLayout();
                // Table::private::set
                set();

            } else {
                // Table::private::doLayout
                doLayout();
                // Table::private::set
                set();
            }
        } catch (PivotException e) {
            // Type 1 from doLayout still writes the table; any other type is caught here and
            // leaves the sheet as it is.
            if (e.getType() == 1) {
                // Table::private::set
                set();
            }
        }
    }

    /**
     * Resets per-run state so the next run computes the result set again and starts with an empty
     * recoverable list.
     */
    private void clear() {
        defaultResultSet = null;
        recoverableList = null;
        ignoreSizeLimit = false;
    }

    // IPivotTable::Method::
    @Override
    public final int[] getDefaultResultSet() {

        PivotTableModel context = model;

        if (defaultResultSet == null) {
            // IPivotCache::CacheResordSize
            int[] tmpList = new int[context.cache.getCacheRecord().getItemSize()];
            for (int i = 0; i < tmpList.length; i++) {
                tmpList[i] = i;
            }
            // Axis::PageAxis::
            for (Integer fieldIndex : context.pageAxis.getFieldIndexList()) {
                IField field = context.getField(fieldIndex);
                // Only real pivot fields filter here; the data field container returned for index
                // -2 is skipped.
                if (field instanceof PivotField) {
                    PivotField fld = (PivotField)field;
                    // Axis::PageAxis::ItemIndex
                    int pivotItemIndex = context.pageAxis.getItemIndex(fieldIndex);
                    //resultItems
                    List<Integer> resultIndexList = new ArrayList<Integer>();
                    List<Integer> pivotItemIndexList = null;

                    // Any index other than ALL_ITEMS selects that one item. With ALL_ITEMS, visible
                    // items are used only when the field is filtered and filtered page items are not
                    // subtotalled; otherwise the field does not narrow the list.
                    if (pivotItemIndex != PageAxis.ALL_ITEMS) {
                        pivotItemIndexList = new ArrayList<Integer>(1);
                        pivotItemIndexList.add(pivotItemIndex);
                    } else if (context.tableOption.isSubtotalFilteredPageItems() == false
                            && fld.isFiltered) {
                        pivotItemIndexList  = fld.getVisibleItemIndexList();
                    }

                    if (pivotItemIndexList != null) {

                        // Matches are looked up only among the records still in tmpList, so each
                        // page field narrows the previous result; with 5 records and one chosen
                        // item found in records 3 and 1, the list becomes [1,3].
                        for (int index : pivotItemIndexList) {
                            int[] resultRecordLoc = PivotUtil.findFieldItemLocations(
                                    context, fieldIndex, index, tmpList);
                            for (int i = 0; i < resultRecordLoc.length; i++) {
                                resultIndexList.add(resultRecordLoc[i]);
                            }
                        }

                        // Matches from several visible items are gathered item by item, so the
                        // list is sorted to keep record order ascending.
                        Collections.sort(resultIndexList);

                        tmpList = new int[resultIndexList.size()];
                        for (int z = 0; z < tmpList.length; z++) {
                            tmpList[z] = resultIndexList.get(z);
                        }
                    }
                }
            }
            // Filter.processFiltering.
            tmpList = PivotUtil.processFiltering(context,
                    context.rowAxis.getFieldIndexList(), tmpList);
            defaultResultSet = PivotUtil.processFiltering(context,
                    context.colAxis.getFieldIndexList(), tmpList);
        }
        return defaultResultSet;
    }

    // IPivotTable::Method::addRecoverableUnit
    @Override
    public final void addRecoverableUnit(IRecoverable recoverable) {
        // Created lazily because clear sets the list back to null after each run.
        if (recoverableList == null) {
            recoverableList = new ArrayList<IRecoverable>();
        }
        recoverableList.add(recoverable);
    }

    // IPivotTable::Method::
    @Override
    public final boolean isIgnoreSizeLimit() {
        return ignoreSizeLimit;
    }

    // IPivotTable::Method::
    @Override
    public final void setIgnoreSizeLimit(boolean ignoreSizeLimit) {
        // Reset to false by clear, so the flag lasts for one layout and write run only.
        this.ignoreSizeLimit = ignoreSizeLimit;
    }

    private class CheckSize implements IRecoverable {
    }

}

/*
 * Holds all the state of one pivot table: its cache, location, row, column and page axes, data
 * field container, options, pivot fields and layout manager. Every axis, container and layout
 * manager is built with a reference back to this model, so clones rebuild them against the new
 * model instead of sharing them. The pivot field list stays null until fields are added or loaded
 * from the cache, and index -2 in getField stands for the data field container instead of a list
 * entry.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class includes all elements and datas for pivot table. <br>
 *
 */
public final class PivotTableModel {

    // Table::Cache
    public PivotCache cache;

    //Table::Location::Range
    public CVRange pivotRange;

    //Table::Location::Range
    public CVRange basisLocation;

    // Table::Axis::RowAxis
    public RowAxis rowAxis;

    // Table::Axis::ColAxis
    public ColAxis colAxis;

    // Table::Axis::PageAxis
    public PageAxis pageAxis;

    //Table::Config::Option
    public PivotTableOption tableOption;

    //Table::Sheet::
    public Sheet sheet;

    //Table::List<PivotField>
    private List<PivotField> fields;

    //Table::IPivotLayoutManager
    public IPivotLayoutManager layoutManager;

    //Table::DataFieldContainer
    public DataFieldContainer dataFieldContainer;

    //Table::Axis::Data_Axis
    private byte defaultDataFieldContainerAxis = 2;

    /**
     * Initialized from the field declared just above; Java runs field initializers in declaration
     * order, so it starts as 2.
     */
    public byte dataFieldContainerAxis = defaultDataFieldContainerAxis;

    public String pivotTableName;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The constructor builds fresh parts, which are then replaced by clones tied to the new
        // model; this clone shares the basis range with the original, whereas clone(Sheet) copies
        // it.
        PivotTableModel model = new PivotTableModel(cache, basisLocation, sheet, null, false);
        model.dataFieldContainerAxis = dataFieldContainerAxis;
        model.pageAxis = pageAxis.clone(model);
        model.rowAxis = rowAxis.clone(model);
        model.colAxis = colAxis.clone(model);
        model.dataFieldContainer = dataFieldContainer.clone(model);
        model.basisLocation = basisLocation;
        model.sheet = sheet;
        model.tableOption = tableOption.clone();
        model.pivotTableName = pivotTableName;
        List<PivotField> pivotFields = new ArrayList<PivotField>();
        // Each pivot field is cloned, so edits to the copy's fields do not reach the original.
        for (PivotField field : fields) {
            pivotFields.add(field.clone());
        }
        model.fields = pivotFields;

        return model;
    }


    /**
     * Fields are not created here; addPivotField or loadFromCache must fill them before getField,
     * getPivotField or getPivotFieldSize is used.
     */
    public PivotTableModel(PivotCache cache, CVRange basisRange, Sheet sheet, String pivotTableName, boolean isSourceRef) {

        // Table::Cache
        this.cache = cache;
        this.pivotTableName = pivotTableName;
        // Table::Location::Range
        setLocation(sheet, basisRange);

        //Table::
        rowAxis = new RowAxis(this);
        colAxis = new ColAxis(this);
        pageAxis = new PageAxis(this);
        dataFieldContainer = new DataFieldContainer(this);
        //Table::config::option
        tableOption = new PivotTableOption();

        this.layoutManager = new DefaultPivotLayoutManager(this);
    }

    public final IField getField(int index) {
        // Index -2 is reserved for the data field container; any other index is a position in the
        // pivot field list.
        if (index != -2) {
            return fields.get(index);
        }
        return dataFieldContainer;
    }

    public final int getPivotFieldSize() {
        return fields.size();
    }

    public final PivotField getPivotField(int index) {
        return fields.get(index);
    }

    public final void addPivotField(PivotField field) {
        if (fields == null) {
            // Created on first add, so a model built by the constructor gets its list only here.
            fields = new ArrayList<PivotField>();
        }

        fields.add(field);
    }

    // Table::Clone
    public final PivotTableModel clone(Sheet sheet) {

        // Same as clone() except the copy is placed on the given sheet and gets its own copy of
        // the basis range.
        PivotTableModel model = new PivotTableModel(cache, basisLocation, sheet, null, false);
        model.dataFieldContainerAxis = dataFieldContainerAxis;
        model.pageAxis = pageAxis.clone(model);
        model.rowAxis = rowAxis.clone(model);
        model.colAxis = colAxis.clone(model);
        model.dataFieldContainer = dataFieldContainer.clone(model);
        // Table::Location::Range
        model.basisLocation = this.basisLocation.clone();
        // Table::Location::Sheet
        model.sheet = sheet;
        model.tableOption = tableOption.clone();
        model.pivotTableName = pivotTableName;

        // Table::List<PivotField>
        List<PivotField> resultList = new ArrayList<PivotField>();
        for (PivotField field : fields) {
            resultList.add(field.clone());
        }
        model.fields = resultList;

        return model;
    }

    // Table::Setter::Location
    public final void setLocation(Sheet sheet, CVRange range) {
        // Only the basis range and sheet change; pivotRange and the layout keep their values until
        // the next layout.
        basisLocation = range;
        this.sheet = sheet;
    }

    // Table::private::loadFromCache
    private void loadFromCache(PivotCache cache) {

        // Replaces any existing fields with one pivot field per cache field in cache order, so a
        // field's index equals its cache field index.
        this.fields = new ArrayList<PivotField>();

        for (int fieldIndex = 0; fieldIndex < cache.getFieldSize(); fieldIndex++) {
            AbstractCacheField cf = cache.getField(fieldIndex);

            PivotField pf = new PivotField();
            pf.setCacheField(cf, false);

            fields.add(pf);
        }
    }

    // Table::DataFieldContainer::Method::getName
    public final String getDataFieldContainerName() {
        return dataFieldContainer.dataFieldContainerName;
    }

    // Table::DataFieldContainer::Method::setName
    public final void setDataFieldContainerName(String dataFieldContainerName) {
        dataFieldContainer.dataFieldContainerName = dataFieldContainerName;
    }

    /**
     * @return Boolean value.
     */
    public final boolean isDisplayImmediateItems() {
        PivotTableModel model = this;

        // Bit 1 of viewVer10Info is set by the default 0x41, so a new model shows these items even
        // with no data fields.
        boolean result = CodeUtils.isOption(model.tableOption.viewVer10Info, (short) 1);
        boolean dataFieldExist = model.dataFieldContainer.dataFields.size() != 0 ? true : false;

        return result || dataFieldExist;
    }
}

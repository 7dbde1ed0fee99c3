package com.tf.calc.doc.pivot;

import com.tf.calc.doc.util.Localizer;

import java.util.ArrayList;
import java.util.List;

/**
 * A data field container
 */
public final class DataFieldContainer implements IField, IFieldContainer
{
    /**
    * Data fields
    */
    public ArrayList<DataField> dataFields; // <dataField> element

    String dataFieldContainerName;

    private PivotTableModel table;


    /**
     * Constructor
     * 
     * @param table
     *      a pivot table model
     */
    public DataFieldContainer(final PivotTableModel table)
    {
        this.table = table;
        dataFields = new ArrayList<DataField>();
        // Display name comes from the localized message table, so it varies with locale.
        dataFieldContainerName = Localizer.getMessage("ID_PIVOT_VALUE_SET");
    }


    /**
     * Clone a DataFieldContainer object.
     * 
     * @param table
     *      a pivot table model
     * @return a cloned DataFieldContainer object
     */
    public final DataFieldContainer clone(final PivotTableModel table)
    {
        // The new container is bound to the given table, not this one; each DataField is cloned so
        // edits to the copy do not touch the original's fields.
        DataFieldContainer dataFieldContainer = new DataFieldContainer(table);
        ArrayList<DataField> dataFields2 = new ArrayList<DataField>();

        for (DataField dataField : this.dataFields)
        {
            dataFields2.add(dataField.clone());
        }

        dataFieldContainer.dataFields = dataFields2;
        dataFieldContainer.dataFieldContainerName = this.dataFieldContainerName;

        return dataFieldContainer;
    }


    /**
     * @return a list containing indexes for dataFields
     */
    public final List<Integer> getFieldIndexList()
    {
        List<Integer> fieldIndexList = new ArrayList<Integer>();

        for (DataField dataField : dataFields)
        {
            fieldIndexList.add(dataField.getFieldId());
        }

        return fieldIndexList;
    }


    /**
     * Returns the type of a data field container.
     * 
     * @return a data field container type
     */
    public final byte getType()
    {
        return 3;
    }


    /**
     * Returns all indexes for data field items.
     * 
     * @return a list containing data field items' indexes
     */
    public final List<Integer> getVisibleItemIndexList()
    {
        // Data fields have no hidden items, so every position 0..size-1 is visible; three data
        // fields give [0, 1, 2].
        List<Integer> itemIndexList = new ArrayList<Integer>();

        int dataFieldsSize = dataFields.size();

        for (int i = 0; i < dataFieldsSize; i++)
        {
            itemIndexList.add(i);
        }

        return itemIndexList;
    }


    /**
     * @param index
     *      an index of dataFields.
     * @return the dataField corresponding to the given index value.
     */
    public final DataField getDataField(final int index)
    {
        // Out-of-range high indexes return null, but a negative index still throws.
        return index < dataFields.size() ? dataFields.get(index) : null;
    }


    /**
     * @param dataField
     *      the dataField to add
     */
    public final void addDataField(final DataField dataField)
    {
        dataFields.add(dataField);
    }
}

/*
 * Groups the data table option record with its legend document; both are created at construction
 * and deep-copied by clone against the target chart.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DatRec;

public final class DataTableDoc extends NodeDoc
{
    public DataTableDoc(ChartDoc chartDoc) {
        super(chartDoc);
        tableOption = new DatRec();
        tableLegend = new LegendDoc(chartDoc);
    }
    
    public DatRec tableOption;
    public LegendDoc tableLegend;

    public final Object clone(ChartDoc chartDoc) {
        DataTableDoc copy = new DataTableDoc(chartDoc);
        copy.tableOption = ((DatRec)tableOption.clone());
        copy.tableLegend = ((LegendDoc)tableLegend.clone(chartDoc));
        return copy;
    }
}

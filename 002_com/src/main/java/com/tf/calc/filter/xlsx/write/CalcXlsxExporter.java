/*
 * Creates a CalcWorkbookExporter under "xl" and passes it the VBA filter, whose presence also
 * decides VBA support.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.spreadsheet.doc.ABook;

public final class CalcXlsxExporter extends XlsxExporter
{
    public IVBAFilter vbaFilter;
    
    public CalcXlsxExporter(ABook abook)
    {
        super(abook);
    }

    @Override
    protected final void doExportWorkbook()
    {
        workbookExporter = new CalcWorkbookExporter(book, "xl");
        ((CalcWorkbookExporter)workbookExporter).vbaFilter = vbaFilter; 
        workbookExporter.doExport();
    }

    @Override
    protected final boolean isVBASupport()
    {
        return vbaFilter != null;
    }
}

/*
 * Abstract base for one worksheet part. It holds the sheet, the owning workbook exporter, and a
 * number that forms the part name. Drawing count, image count and the formula unparser all come
 * from the parent workbook exporter, so every sheet reads the same shared values.
 * findDrawingExporter gathers drawing exporters from the part's children.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;

import java.util.List;

/**
 * /xl/worksheets/sheet[1-n].xml Part
 */
public abstract class SheetExporter extends ParentPartExporter implements IFormulaProvider {
    // sheet
    protected ASheet sheet;

    // Workbook
    protected WorkbookExporter parent;

    // sheet No(1 ~ )
    protected int id;

    /**
     * Constructor
     * 
     * @param path
     * @param sheet
     * @param parent
     * @param id
     */
    public SheetExporter(String path, ASheet sheet, WorkbookExporter parent, int id) {
        super(path);
        this.sheet = sheet;
        this.parent = parent;
        // id starts at 1 and appears directly in the part name.
        this.id = id;
    }

    @Override
    public final String getName() {
        // Example: id 3 gives "sheet3.xml".
        return "sheet" + id + ".xml";
    }

    /**
     * find drawings exporter.
     * 
     * @param drawingExporters
     */
    public final void findDrawingExporter(List<IDrawingExporter> drawingExporters) {
        // Only direct children implementing IDrawingExporter are added, and each is then asked to
        // add its own nested drawing exporters.
        if (children != null) {
            for (IOPCExportable child : children) {
                if (child instanceof IDrawingExporter) {
                    drawingExporters.add((IDrawingExporter) child);
                    ((IDrawingExporter) child).findDrawingExporter(drawingExporters);
                }
            }
        }
    }

    /**
     * get drawing count.
     */
    public final int getDrawingCount() {
        return parent.getDrawingCount();
    }

    /**
     * get formula unparser.
     */
    @Override
    public final CVFormulaUnparser getFormulaUnparser() {
        return parent.getFormulaUnparser();
    }

    /**
     * get image count.
     */
    public final int getImageCount() {
        return parent.getImageCount();
    }
}

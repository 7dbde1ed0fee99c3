package com.tf.spreadsheet.doc;

/**
 * A range over one or more sheets, known by its XTI (external sheet) index.
 */
public interface IRange3D extends IRange {

    short getXtiIndex();

    /**
     * Resolved through the container, since the XTI index alone names no sheet.
     */
    int getFirstSheetIndex(IXTIContainer container);

    int getLastSheetIndex(IXTIContainer container);

    boolean containSheet(int sheetIndex, IXTIContainer container);
}

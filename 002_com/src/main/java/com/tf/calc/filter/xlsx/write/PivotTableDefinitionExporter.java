/*
 * Builds the SpreadsheetML pivot table definition part for one pivot table on a sheet and buffers
 * it as UTF-8 bytes, naming it pivotTableN.xml. The constructor first resolves the table's cache
 * position in the book and tags every pivot field with the axis it sits on. doExport then
 * registers a child pivot cache definition exporter and writes the whole part into contents
 * through writePivotTableDefinition. That method emits the root attributes, the location, and the
 * field, row/column item, page field and data field lists by calling the private writers in that
 * order. getContents reads the buffer, so it only has data after doExport has succeeded and before
 * clearContents runs.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.AbstractAxis;
import com.tf.calc.doc.pivot.ColAxis;
import com.tf.calc.doc.pivot.DataField;
import com.tf.calc.doc.pivot.IPivotLayoutManager;
import com.tf.calc.doc.pivot.LineItem;
import com.tf.calc.doc.pivot.PageAxis;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.PivotTableOption;
import com.tf.calc.doc.pivot.RowAxis;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.spreadsheet.doc.BigSheetBounds;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.util.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

/**
 * Exports the PivotTableDefinition
 */
public final class PivotTableDefinitionExporter extends ParentPartExporter {

    /**
     * One-based position of the model's cache in the book's pivot cache manager; 0 when the cache
     * is not found, because getCacheIndex returns -1. It is handed to the child cache definition
     * exporter.
     */
    private int pivotCacheId;

    /**
     * Serialized part bytes, filled by doExport only after the writer has been closed, and cleared
     * by clearContents.
     */
    private byte[] contents;

    private Sheet sheet;
    private PivotTableModel model;
    private int pivotTableId;
    /**
     * rowAxis, colAxis and pivotField are scratch values that writePivotTableDefinition reassigns
     * on every run; they carry no state between exports.
     */
    private RowAxis rowAxis;
    private ColAxis colAxis;
    private PivotField pivotField;

    public PivotTableDefinitionExporter(String sheetBaseURI, Sheet sheet,
            PivotTableModel pmodel, int pid) {
        super(sheetBaseURI);

        this.sheet = sheet;
        model = pmodel;
        pivotTableId = pid;
        // sheet must already be assigned here because getCacheIndex reads the book through it.
        // Example: a cache at manager index 2 gives pivotCacheId 3.
        pivotCacheId = getCacheIndex(pmodel.cache) + 1; // 1 based

        // Reset every field's state to 0 before tagging, so addState starts from a clean value and
        // flags from an earlier export do not remain.
        for (int i = 0; i < pmodel.getPivotFieldSize(); i++) {
            PivotField field = pmodel.getPivotField(i);
            field.state = 0;
        }
        // axis kinds: 0 = page, 1 = row, 2 = column, 3 = data
        updateState(pmodel.pageAxis.getFieldIndexList(), (byte) 0, pmodel);
        // Row fields get state 1, column fields 2, page fields 4 and data fields 8 (see
        // updateState). writePivotField later compares state against exactly these values.
        updateState(pmodel.rowAxis.getFieldIndexList(), (byte) 1, pmodel);
        updateState(pmodel.colAxis.getFieldIndexList(), (byte) 2, pmodel);
        updateState(pmodel.dataFieldContainer.getFieldIndexList(), (byte) 3,
                pmodel);
    }

    public String getName() {
        return "pivotTable" + pivotTableId + ".xml";
    }

    public InputStream getContents() {
        // Requires doExport to have filled contents; the stream reads the shared array directly.
        return new ByteArrayInputStream(contents);
    }

    public URI getType() {
        URI uri = null;
        try {
            // The URI is a fixed constant, so the catch branch is not expected to run; if it did,
            // null would be returned.
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }

    public void clearContents() {
        contents = null;
    }

    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";
    }

    @Override
    public boolean isExportContent() {
        return true;
    }

    @Override
    public boolean doExport() {
        // A child cache definition is linked only when the book holds at least one pivot cache.
        // Its exportContent is set to false, so this child contributes the relationship from the
        // pivotTables folder to ../pivotCache.
        if (((Book) sheet.getBook()).getPivotCacheMgr().getSize() > 0) {
            PivotCacheDefinitionExporter pcde = new PivotCacheDefinitionExporter("xl/pivotTables",
                    (Book) sheet.getBook(), pivotCacheId);
            pcde.exportContent = false;

            addChild(pcde, "xl/pivotTables", "../pivotCache");
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            // The writer encodes as UTF-8. Closing it flushes pending characters into byteStream,
            // so contents is copied only after close.
            OutputStreamWriter w = new OutputStreamWriter(byteStream, "UTF-8");

            writeHeader(w);
            writePivotTableDefinition(w);

            w.close();
            contents = byteStream.toByteArray();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            // On a write failure the error is logged and contents keeps its previous value; the
            // method still reports true.
            return true;
        } finally {
            try {
                byteStream.close();
            } catch (IOException e1) {

            }
        }

        return true;
    }

    private void writePivotTableDefinition(OutputStreamWriter w) throws IOException {

        rowAxis = model.rowAxis;
        colAxis = model.colAxis;

        PivotTableOption pivotTableOption = model.tableOption;

        w.write("<pivotTableDefinition");

        if (model.pivotTableName != null) {
            w.write(" name=\"" + CalcXmlUtils.normalizeData(model.pivotTableName) + "\"");
        }

        // The cacheId attribute is the zero-based manager index and is left out when the model's
        // cache is not in the manager.
        if (getCacheIndex(model.cache) != -1)
            w.write(" cacheId=\"" + getCacheIndex(model.cache) + "\"");

        if (model.getDataFieldContainerName() != null)
            w.write(" dataCaption=\""
                    + CalcXmlUtils.normalizeData(model.getDataFieldContainerName()) + "\"");

        // Each format-apply flag is taken from one bit of option1 and is always written as 1 or 0:
        // 512 width/height, 64 alignment, 256 pattern, 32 font, 16 number, 128 border. Bit 8 only
        // adds useAutoFormatting when set.
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 512))
            w.write(" applyWidthHeightFormats=\"1\"");
        else
            w.write(" applyWidthHeightFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 64))
            w.write(" applyAlignmentFormats=\"1\"");
        else
            w.write(" applyAlignmentFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 256))
            w.write(" applyPatternFormats=\"1\"");
        else
            w.write(" applyPatternFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 32))
            w.write(" applyFontFormats=\"1\"");
        else
            w.write(" applyFontFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 16))
            w.write(" applyNumberFormats=\"1\"");
        else
            w.write(" applyNumberFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 128))
            w.write(" applyBorderFormats=\"1\"");
        else
            w.write(" applyBorderFormats=\"0\"");
        if (CodeUtils.isOption(pivotTableOption.option1, (short) 8))
            w.write(" useAutoFormatting=\"1\"");
        if (pivotTableOption.isSubtotalFilteredPageItems())
            w.write(" subtotalHiddenItems=\"1\"");

        // The non-short-circuit & evaluates both tests. preserveFormatting="0" is written unless
        // bit 512 of option2 and bit 8 of option3 are both set.
        if (!(CodeUtils.isOption(pivotTableOption.option2, 512)
                & CodeUtils.isOption(pivotTableOption.option3, 8)))
            w.write(" preserveFormatting=\"0\"");

        // The grand total attributes are written only when they are turned off.
        if (!pivotTableOption.isRowGrand())
            w.write(" rowGrandTotals=\"0\"");
        if (!pivotTableOption.isColGrand())
            w.write(" colGrandTotals=\"0\"");
        // errorCaption is written only together with showError, and only when an error string
        // exists.
        if (pivotTableOption.isDisplayErrorString()) {
            w.write(" showError=\"1\"");
            if (pivotTableOption.errorString != null)
                w.write(" errorCaption=\""
                        + CalcXmlUtils.normalizeData(pivotTableOption.errorString) + "\"");
        }
        // With display of empty values on, the optional missingCaption is written. Otherwise
        // showMissing="0" is written and no caption is emitted.
        if (pivotTableOption.isDisplayNullString()) {
            if (pivotTableOption.emptyString != null)
                w.write(" missingCaption=\""
                        + CalcXmlUtils.normalizeData(pivotTableOption.emptyString) + "\"");
        } else
            w.write(" showMissing=\"0\"");

        w.write(" compactData=\"0\"");

        w.write(" compact=\"0\"");

        w.write(" gridDropZones=\"1\"");

        // outline and outlineData are written only when every pivot field is in outline form. With
        // zero fields, cnt and the size are both 0, so they are written as well.
        int cnt = 0;
        for (int i = 0; i < model.getPivotFieldSize(); i++) {
            pivotField = model.getPivotField(i);
            if (pivotField.isOutline())
                cnt++;
        }
        if (cnt == model.getPivotFieldSize()) {
            w.write(" outlineData=\"1\"");
            w.write(" outline=\"1\"");
        }

        // data fields are laid out on rows
        if (model.dataFieldContainerAxis == 1) {
            w.write(" dataOnRows=\"1\"");
        }

        w.write(" xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"");
        w.write(">");

        IPivotLayoutManager layoutManager = model.layoutManager;
        // The location ref covers the table without its page field area.
        CVRange pivotTableArea = layoutManager.getPivotTableAreaExceptPage();
        // ref
        String ref;
        int row1 = pivotTableArea.getRow1();
        int row2 = pivotTableArea.getRow2();
        int col1 = pivotTableArea.getCol1();
        int col2 = pivotTableArea.getCol2();
        CVRange tempRange = new CVRange(row1, col1, row2, col2);
        // row2 == -1 means no area, so A1 is used. col2 == -1 keeps only the text before ':' in
        // the range string. Otherwise the full range string is used, for example "A3:D20".
        if (pivotTableArea.getRow2() == -1) {
            ref = "A1";
        } else if (pivotTableArea.getCol2() == -1) {
            String temp = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, tempRange, false,
                    0, 0, true);
            int pos = temp.indexOf(":");
            if (pos != -1)
                ref = temp.substring(0, pos);
            else
                ref = temp.substring(0);

        } else {
            ref = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, tempRange, false, 0, 0,
                    true);
        }

        // location
        int firstHeaderRow;
        int firstDataCol;
        int firstDataRow;

        CVRange sumarea = layoutManager.getDataArea();
        // The header row is one below the top of the column axis area, or else one below the top
        // of the row axis area. With neither axis it is the data area's first row.
        if (colAxis.getFieldCount() != 0) {
            firstHeaderRow = layoutManager.getColAxisArea().getRow1() + 1;
        } else if (rowAxis.getFieldCount() != 0) {
            firstHeaderRow = layoutManager.getRowAxisArea().getRow1() + 1;
        } else {
            firstHeaderRow = layoutManager.getDataArea().getRow1();
        }
        // All three location offsets are relative to the table's top-left cell. Example: table at
        // row 2, column 0 with the data area starting at row 5, column 1 gives firstDataRow 3 and
        // firstDataCol 1.
        firstHeaderRow = firstHeaderRow - pivotTableArea.getRow1();
        firstDataRow = sumarea.getRow1() - pivotTableArea.getRow1();
        firstDataCol = sumarea.getCol1() - pivotTableArea.getCol1();

        w.write("<location ");

        w.write(" firstDataCol=\"" + firstDataCol + "\"");
        w.write(" firstDataRow=\"" + firstDataRow + "\"");
        w.write(" firstHeaderRow=\"" + firstHeaderRow + "\"");

        // Page count attributes are written only when non-zero.
        if (layoutManager.getCcolPage() != 0) {
            w.write(" colPageCount=\"" + layoutManager.getCcolPage() + "\"");
        }

        if (layoutManager.getCrowPage() != 0) {
            w.write(" rowPageCount=\"" + layoutManager.getCrowPage() + "\"");
        }

        w.write(" ref=\"" + ref + "\">");
        w.write("</location>");


        // pivotFields lists every field in model order, so a field's position here is the index
        // that rowFields, colFields, pageFields and dataFields refer to.
        if (model.getPivotFieldSize() != 0) {
            w.write("<pivotFields count=\"" + model.getPivotFieldSize() + "\">");
            for (int i = 0; i < model.getPivotFieldSize(); i++) {
                pivotField = model.getPivotField(i);
                writePivotField(w, pivotField);
            }
            w.write("</pivotFields>");
        }
        // rowItems are written even when rowFields is empty; writeRowColItems emits nothing when
        // the axis has no line items.
        if (rowAxis != null) {
            if (rowAxis.getFieldCount() != 0) {
                w.write("<rowFields count=\"" + rowAxis.getFieldCount() + "\">");
                writeField(w, rowAxis);
                w.write("</rowFields>");
            }

            writeRowColItems(w, rowAxis);
        }

        if (colAxis != null) {
            // colaxerror is the same object as colAxis, read again from the model.
            ColAxis colaxerror = model.colAxis;
            if (colaxerror.getFieldCount() != 0) {
                w.write("<colFields count=\"" + colaxerror.getFieldCount() + "\">");
                writeField(w, colaxerror);
                w.write("</colFields>");

            }

            writeRowColItems(w, colAxis);
        }

        // Both operands test the same count, so the page fields block is written only when the
        // page axis has at least one field.
        if ((model.pageAxis.getFieldCount() != 0)
                && (model.pageAxis.getFieldCount() != 0)) {
            w.write("<pageFields count=\"" + model.pageAxis.getFieldCount() + "\">");
            writePageField(w, model.pageAxis);
            w.write("</pageFields>");
        }

        // The count attribute matches the size of the list that writeDataField iterates.
        if (model.dataFieldContainer.dataFields.size() != 0) {
            w.write("<dataFields count=\"" + model.dataFieldContainer.dataFields.size() + "\">");
            writeDataField(w);
            w.write("</dataFields>");
        }

        w.write("</pivotTableDefinition>");
    }

    /**
     * Adds one axis flag to each field whose index is listed: 0 (page) maps to 4, 1 (row) to 1, 2
     * (column) to 2, and 3 (data) to 8. Any other state adds 0.
     */
    private void updateState(List<Integer> fieldIds, byte state, PivotTableModel pmodel) {
        Iterator<Integer> iter = fieldIds.iterator();
        while (iter.hasNext()) {
            int fieldId = iter.next().intValue();
            // -2 stands for the data axis placeholder
            if (fieldId != -2) {
                PivotField field = pmodel.getPivotField(fieldId);
                int nextState = 0;
                switch (state) {
                    case 0:
                        nextState = 4;
                        break;
                    case 1:
                        nextState = 1;
                        break;
                    case 2:
                        nextState = 2;
                        break;
                    case 3:
                        nextState = 8;
                        break;
                    default:
                        break;
                }
                field.addState((byte) nextState);
            }
        }
    }

    /**
     * Matches by equals against each cache in manager order and returns the first zero-based
     * position, or -1 when none matches. Reads the book through sheet, so sheet must be set first.
     */
    private int getCacheIndex(PivotCache ocache) {
        PivotCacheManager cacheManager = ((Book) sheet.getBook()).getPivotCacheMgr();
        for (int i = 0; i < cacheManager.getSize(); i++) {
            PivotCache cache = cacheManager.getPivotCache(i);
            if (cache.equals(ocache))
                return i;
        }
        return -1;
    }

    private void writePivotField(OutputStreamWriter w, PivotField f) throws IOException {
        String axis = null;
        // Only states exactly 1, 2 and 4 produce an axis attribute. A data-only field (8), an
        // unplaced field (0) or any other value gets none.
        switch (f.state) {
            case 1:
                axis = "axisRow";
                break;
            case 2:
                axis = "axisCol";
                break;
            case 4:
                axis = "axisPage";
                break;
        }

        w.write("<pivotField ");

        if (f.getName() != null) {
            w.write(" name=\"" + CalcXmlUtils.normalizeData(f.getName()) + "\"");
        }
        if (axis != null) {
            w.write(" axis=\"" + CalcXmlUtils.normalizeData(axis) + "\"");
        }
        // Most attributes are written only when they differ from their schema default: outline,
        // subtotalTop, showAll, the drag flags, topAutoShow and defaultSubtotal when off, and the
        // other flags when on.
        if (!f.isOutline()) {
            w.write(" outline=\"0\"");
        }
        if (f.isInsertBlankRow()) {
            w.write(" insertBlankRow=\"1\"");
        }
        if (!f.isSubtotalAtTop()) {
            w.write(" subtotalTop=\"0\"");
        }
        if (!f.isShowAllItems()) {
            w.write(" showAll=\"0\"");
        }
        // Bits 2, 4 and 8 of option1 allow dragging to rows, columns and page respectively. A
        // cleared bit writes the matching attribute as 0.
        if (!CodeUtils.isOption(f.option1, 2)) {
            w.write(" dragToRow=\"0\"");
        }
        if (!CodeUtils.isOption(f.option1, 4)) {
            w.write(" dragToCol=\"0\"");
        }
        if (!CodeUtils.isOption(f.option1, 8)) {
            w.write(" dragToPage=\"0\"");
        }
        if (f.isAutoShow()) {
            w.write(" autoShow=\"1\"");
        }
        // Bit 0x4000 of option1 sets insertPageBreak. Bit 0x8000, the sign bit of a short, is
        // tested with a direct mask for hideNewItems.
        if (CodeUtils.isOption(f.option1, 0x4000)) {
            w.write(" insertPageBreak=\"1\"");
        }
        if ((f.option1 & 0x8000) == 0x8000) {
            w.write(" hideNewItems=\"1\"");
        }
        if (!f.isTopShow()) {
            w.write(" topAutoShow=\"0\"");
        }
        // sortType is written only when automatic sorting is on, with the direction taken from
        // isAscendSort.
        if (f.isAutoSort()) {
            if (f.isAscendSort()) {
                w.write(" sortType=\"ascending\"");
            } else {
                w.write(" sortType=\"descending\"");
            }
        }
        if (!f.isSubtotalDefault()) {
            w.write(" defaultSubtotal=\"0\"");
        }
        if (f.isSubtotalSum()) {
            w.write(" sumSubtotal=\"1\"");
        }
        if (f.isSubtotalCounta()) {
            w.write(" countASubtotal=\"1\"");
        }
        if (f.isSubtotalAverage()) {
            w.write(" avgSubtotal=\"1\"");
        }
        if (f.isSubtotalMax()) {
            w.write(" maxSubtotal=\"1\"");
        }
        if (f.isSubtotalMin()) {
            w.write(" minSubtotal=\"1\"");
        }
        if (f.isSubtotalProduct()) {
            w.write(" productSubtotal=\"1\"");
        }
        if (f.isSubtotalCount()) {
            w.write(" countSubtotal=\"1\"");
        }
        if (f.isSubtotalStdev()) {
            w.write(" stdDevSubtotal=\"1\"");
        }
        if (f.isSubtotalStdevp()) {
            w.write(" stdDevPSubtotal=\"1\"");
        }
        if (f.isSubtotalVar()) {
            w.write(" varSubtotal=\"1\"");
        }
        if (f.isSubtotalVarp()) {
            w.write(" varPSubtotal=\"1\"");
        }
        // autoShowCount 10 is treated as the default and not written. Any other value, for example
        // 5, writes itemPageCount="5".
        if (f.autoShowCount != 10) {
            w.write(" itemPageCount=\"" + (int) f.autoShowCount + "\"");
        }
        if (CodeUtils.isOption(f.option1, 128)) {
            w.write(" serverField=\"1\"");
        }
        // Only a field whose state is exactly 8, meaning it was tagged on the data axis alone, is
        // marked dataField.
        if (f.state == 8) {
            w.write(" dataField=\"1\"");
        }

        if (f.numberFormatIndex != 0) {
            w.write(" numFmtId=\"" + (int) f.numberFormatIndex + "\"");
        }

        w.write(" includeNewItemsInFilter=\"1\"");
        w.write(" compact=\"0\"");

        w.write(">");

        // The items block is written only for fields that have items. Its count adds every entry
        // of subtotalItems, including entries with code 0 or an unlisted code that write no
        // element.
        if (f.getFieldItemSize() > 0) {
            byte[] subtotalItems = f.getSubtotalItems();

            w.write("<items count=\"" + (f.getFieldItemSize() + subtotalItems.length) + "\">");
            for (int i = 0; i < f.getFieldItemSize(); i++) {
                // Each item refers to its shared item by cache index. With 3 items and 1 subtotal
                // code the count is 4.
                w.write("<item x=\"" + f.getFieldItem(i).getCacheIndex() + "\">");
                w.write("</item>");
            }

            if (subtotalItems.length != 0) {
                for (int i = 0, I = subtotalItems.length; i < I; i++) {
                    String s = null;

                    // Subtotal item codes map 1 to default, 2 to sum, 3 to countA, 4 to avg, 5 to
                    // max, 6 to min, 7 to product, 8 to count, 9 to stdDev, 10 to stdDevP, 11 to
                    // var, 12 to varP, 13 to grand and 14 to blank. This order differs from the
                    // line item codes in writeI.
                    switch (subtotalItems[i]) {
                        case 0:
                            s = null;
                            break;
                        case 1:
                            s = "default";
                            break;
                        case 2:
                            s = "sum";
                            break;
                        case 3:
                            s = "countA";
                            break;
                        case 4:
                            s = "avg";
                            break;
                        case 5:
                            s = "max";
                            break;
                        case 6:
                            s = "min";
                            break;
                        case 7:
                            s = "product";
                            break;
                        case 8:
                            s = "count";
                            break;
                        case 9:
                            s = "stdDev";
                            break;
                        case 10:
                            s = "stdDevP";
                            break;
                        case 11:
                            s = "var";
                            break;
                        case 12:
                            s = "varP";
                            break;
                        case 13:
                            s = "grand";
                            break;
                        case 14:
                            s = "blank";
                            break;
                    }

                    if (s != null) {
                        w.write("<item t=\"" + CalcXmlUtils.normalizeData(s) + "\">");
                        w.write("</item>");
                    }
                }
            }

            w.write("</items>");
        }

        w.write("</pivotField>");
    }

    /**
     * Writes one field element per axis position in axis order. Each index is written as returned,
     * without the -2 filtering that updateState applies.
     */
    private static void writeField(OutputStreamWriter w, AbstractAxis axis) throws IOException {
        int I = axis.getFieldCount();
        if (I == 0) {
            return;
        }

        for (int i = 0; i < I; i++) {
            int fieldId = axis.getFieldIndex(i);
            w.write("<field x=\"" + fieldId + "\">");
            w.write("</field>");
        }
    }

    private void writeRowColItems(OutputStreamWriter w, AbstractAxis axis) throws IOException {
        String tagName = null;

        // The tag is chosen from the axis's runtime type. Nothing is written when there are no
        // line items or when the axis is neither a row nor a column axis.
        if (axis instanceof ColAxis && axis.getLineItemList().size() != 0) {
            tagName = "colItems";
            w.write("<" + tagName + " count=\"" + axis.getLineItemList().size() + "\">");
            writeI(w, axis);
            w.write("</" + tagName + ">");
        } else if (axis instanceof RowAxis && axis.getLineItemList().size() != 0) {
            tagName = "rowItems";
            w.write("<" + tagName + " count=\"" + axis.getLineItemList().size() + "\">");
            writeI(w, axis);
            w.write("</" + tagName + ">");
        }
    }

    /**
     * Writes one <i> element per line item. r is the number of leading field positions repeated
     * from the line above and left out, so only the remaining indices appear as <x> children.
     */
    private void writeI(OutputStreamWriter w, AbstractAxis axis) throws IOException {
        List<LineItem> lineItems = axis.getLineItemList();
        if (lineItems.size() != 0) {
            int fieldCount = axis.getFieldCount();
            int[] prevIndices = new int[fieldCount];
            boolean fWritePipe = false;
            Iterator<LineItem> iter = lineItems.iterator();

            while (iter.hasNext()) {
                LineItem lineItem = iter.next();
                short repeat = lineItem.repetition;

                // fWritePipe holds whether the previous line was a block total. A block total that
                // follows a normal line has its repetition forced to 0, so all of its indices are
                // written.
                if (fWritePipe == false && lineItem.isBlockTotal()) {
                    repeat = 0;
                }

                int[] indices = lineItem.fieldItemIndexes;

                if (lineItem.isDataType()) {

                    if (repeat == 0) {
                        w.write("<i>");
                    } else {
                        w.write("<i r=\"" + repeat + "\">");
                    }

                    // Positions before repeat are skipped, and position i takes indices[i -
                    // repeat]. Example: fieldCount 3, repeat 1 writes indices[0] and indices[1]
                    // for positions 1 and 2, so indices must hold at least fieldCount - repeat
                    // entries.
                    for (int i = 0; i < fieldCount; i++) {
                        if (i < repeat) {
                            continue;
                        } else {
                            writeX(w, indices[i - repeat]);
                            prevIndices[i] = indices[i - repeat];
                        }
                    }

                    w.write("</i>");

                } else if (lineItem.isSubtotalType()) {

                    String type = null;

                    // Line item codes map 0 to data, 1 to default, 2 to sum, 3 to countA, 4 to
                    // count, 5 to avg, 6 to max, 7 to min, 8 to product, 9 to stdDev, 10 to
                    // stdDevP, 11 to var, 12 to varP, 13 to grand and 14 to blank. Unknown codes
                    // fall back to default.
                    switch (lineItem.itemType) {
                        case 0:
                            type = "data";
                            break;
                        case 1:
                            type = "default";
                            break;
                        case 2:
                            type = "sum";
                            break;
                        case 3:
                            type = "countA";
                            break;
                        case 4:
                            type = "count";
                            break;
                        case 5:
                            type = "avg";
                            break;
                        case 6:
                            type = "max";
                            break;
                        case 7:
                            type = "min";
                            break;
                        case 8:
                            type = "product";
                            break;
                        case 9:
                            type = "stdDev";
                            break;
                        case 10:
                            type = "stdDevP";
                            break;
                        case 11:
                            type = "var";
                            break;
                        case 12:
                            type = "varP";
                            break;
                        case 13:
                            type = "grand";
                            break;
                        case 14:
                            type = "blank";
                            break;
                        default:
                            type = "default";
                    }

                    if (repeat == 0) {
                        w.write("<i t=\"" + type + "\">");
                    } else {
                        w.write("<i t=\"" + type + "\" r=\"" + repeat + "\">");
                    }

                    // A subtotal line writes a single <x> holding indices[0] at position repeat.
                    // No <x> is written when repeat is not below fieldCount.
                    for (int i = 0; i < fieldCount; i++) {
                        if (i == repeat) {
                            writeX(w, indices[i - repeat]);
                        }
                    }

                    w.write("</i>");

                } else if (lineItem.isGrandType() || lineItem.isBlankType()) {
                    w.write("<i t=\"grand\">");
                    writeX(w, 0);
                    w.write("</i>");
                }
                // Remember whether this line was a block total, for the repetition rule applied to
                // the next line.
                if (lineItem.isBlockTotal()) {
                    fWritePipe = true;
                } else {
                    fWritePipe = false;
                }
            }
        }
    }

    private static void writeX(OutputStreamWriter w, int v) throws IOException {
        // An index of 0 is written without the v attribute, which relies on the schema default of
        // 0. For example, 3 becomes <x v="3"></x>.
        if (v == 0) {
            w.write("<x>");
            w.write("</x>");
        } else {
            w.write("<x v=\"" + v + "\">");
            w.write("</x>");
        }
    }

    private static void writePageField(OutputStreamWriter w, PageAxis axis) throws IOException {
        int I = axis.getFieldCount();
        for (int i = 0; i < I; i++) {
            int fieldId = axis.getFieldIndex(i);
            // The selected item is looked up by field id, not by position on the page axis.
            int itemId = axis.getItemIndex(fieldId);
            w.write("<pageField ");
            w.write(" fld=\"" + fieldId + "\"");
            w.write(" item=\"" + itemId + "\">");
            w.write("</pageField>");
        }
    }

    private void writeDataField(OutputStreamWriter w) throws IOException {
        Iterator<DataField> iter = model.dataFieldContainer.dataFields.iterator();
        while (iter.hasNext()) {
            DataField dataField = iter.next();
            w.write("<dataField");
            if (dataField.getName() != null) {
                w.write(" name=\"" + CalcXmlUtils.normalizeData(dataField.getName()) + "\"");
            }

            // baseField and baseItem are always written, taken from the data field's display
            // format settings.
            w.write(" baseField=\"" + dataField.getDisplayFormatFieldId() + "\"");
            w.write(" baseItem=\"" + dataField.getDisplayFormatFieldItemId() + "\"");

            String subtotal = null;
            byte aggrFunc = dataField.getAggregationFunction();
            // Aggregation codes 0 to 10 map to sum, count, average, max, min, product, countNums,
            // stdDev, stdDevp, var and varp. An unknown code writes no subtotal attribute, the
            // same as sum.
            switch (aggrFunc) {
                case 0:
                    subtotal = "sum";
                    break;
                case 1:
                    subtotal = "count";
                    break;
                case 2:
                    subtotal = "average";
                    break;
                case 3:
                    subtotal = "max";
                    break;
                case 4:
                    subtotal = "min";
                    break;
                case 5:
                    subtotal = "product";
                    break;
                case 6:
                    subtotal = "countNums";
                    break;
                case 7:
                    subtotal = "stdDev";
                    break;
                case 8:
                    subtotal = "stdDevp";
                    break;
                case 9:
                    subtotal = "var";
                    break;
                case 10:
                    subtotal = "varp";
                    break;
            }
            // "sum" is the default and is not written
            if (subtotal != null && subtotal.equals("sum") == false) {
                w.write(" subtotal=\"" + subtotal + "\"");
            }
            w.write(" fld=\"" + dataField.getFieldId() + "\"");
            w.write("/>");
        }
    }
}

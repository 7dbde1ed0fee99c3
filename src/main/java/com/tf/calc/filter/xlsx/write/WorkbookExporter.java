package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ANameMgr;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;
import com.tf.spreadsheet.doc.formula.XlsxXTIUnparser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exports xl/workbook.xml and, as its children, the sheets, the styles and the shared strings.
 * The parts a plain book does not have (external links, pivot caches, the VBA project, chart
 * sheets) and the workbook attributes that depend on the book's options come from the hooks,
 * which a subclass overrides; here they add and write nothing.
 */
public class WorkbookExporter extends ParentPartExporter implements IFormulaProvider {

    /**
     * findRelationshipId matches on this type to find each sheet's r:id.
     */
    protected static final String WORKSHEET_REL_TYPE =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet";

    protected ABook book;

    /** Rich text shared string index to the font index of its cell (text before the first run). */
    public Map<Integer, Short> sstMap = new HashMap<Integer, Short>();

    /** SupBook index to the number of its external link part, for the formulas. */
    protected Map<Integer, Integer> supbookMap = new HashMap<Integer, Integer>();

    /** The count of worksheet parts made so far. */
    protected int sheetCount;

    /** The count of chart sheet parts made so far. */
    protected int chartCount;

    /**
     * Made on the first getFormulaUnparser call and kept for the rest of the export.
     */
    private CVFormulaUnparser formulaUnparser;

    /**
     * Null until doExport succeeds and again after clearContents; getContents needs it set.
     */
    private byte[] contents;

    public WorkbookExporter(ABook book, String path) {
        super(path);
        this.book = book;
    }

    @Override
    public boolean doExport() {
        // External links come first: the formulas of the sheets refer to their numbers.
        doExportExternalLink();
        // Each sheet is added and then exported in turn; see doExportSheet for the numbering.
        doExportSheet();
        // The sheets fill sstMap, which the shared strings need.
        StylesExporter stylesExporter = new StylesExporter(book, path);
        stylesExporter.doExport();
        // Children are added relative to this part's folder, so their parts land next to
        // workbook.xml.
        addChild(stylesExporter, getPath() + "/");
        SharedStringsExporter sharedStringsExporter = new SharedStringsExporter(book, path, sstMap);
        sharedStringsExporter.doExport();
        addChild(sharedStringsExporter, getPath() + "/");
        // Pivot caches and the VBA project come after the sheets; in a plain book both hooks add
        // nothing.
        doExportPivotCacheDefinition();
        doExportVBAProject();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
            writeHeader(osw);
            // The child elements follow the workbook schema's order: fileSharing, workbookPr,
            // bookViews, sheets, definedNames, calcPr, pivotCaches. Moving a hook call reorders
            // them and breaks the file.
            osw.write("<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
                    + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
            writeFileSharing(osw);
            osw.write("<workbookPr");
            // date1904 is left out for the 1900 date system.
            if (book.getOptions().is1904Date()) {
                osw.write(" date1904=\"1\"");
            }
            // Called before "/>" so the code name lands as an attribute of workbookPr.
            writeCodeName(osw);
            osw.write("/>");
            osw.write("<bookViews><workbookView");
            writeWorkbookViewAttrs(osw);
            osw.write("/></bookViews>");
            writeSheets(osw);
            writeDefinedNames(osw);
            osw.write("<calcPr");
            writeCalcPrAttrs(osw);
            osw.write("/>");
            writePivotCaches(osw);
            osw.write("</workbook>");
            // Closing flushes the encoder; without it the last characters could be missing from
            // the bytes.
            osw.close();
            contents = out.toByteArray();
        } catch (IOException e) {
            // A failed write leaves contents null and reports false.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return false;
        }
        return true;
    }

    /** Adds the external link parts; a plain book has none. */
    protected void doExportExternalLink() {
    }

    /** Adds a worksheet part for each sheet. */
    protected void doExportSheet() {
        for (int i = 0; i < book.getSheetCount(); i++) {
            // Counted before the exporter is made, so sheets are numbered from 1, as writeSheets
            // expects when it looks up worksheets/sheet{i+1}.xml.
            sheetCount++;
            WorksheetExporter exporter = new WorksheetExporter(path + "/worksheets", book.getSheet(i), this,
                    sheetCount);
            // Added before it exports, so getDrawingCount and getImageCount, which walk the
            // children, already cover this sheet while it makes its parts.
            addChild(exporter, getPath() + "/");
            exporter.doExport();
        }
    }

    /** Adds the VBA project part; a plain book has none. */
    protected void doExportVBAProject() {
    }

    /** Adds the pivot cache definition parts; a plain book has none. */
    protected void doExportPivotCacheDefinition() {
    }

    /** Writes the fileSharing element, if the book is shared with restrictions. */
    protected void writeFileSharing(OutputStreamWriter osw) throws IOException {
    }

    /** Writes the codeName attribute of workbookPr, if the book has one. */
    protected void writeCodeName(OutputStreamWriter osw) throws IOException {
    }

    /** Writes the attributes of workbookView that differ from the defaults. */
    protected void writeWorkbookViewAttrs(OutputStreamWriter osw) throws IOException {
    }

    /** Writes the sheets element: every sheet as a worksheet, numbered from 1. */
    protected void writeSheets(OutputStreamWriter osw) throws IOException {
        osw.write("<sheets>");
        for (int i = 0; i < book.getSheetCount(); i++) {
            ASheet sheet = book.getSheet(i);
            osw.write("<sheet name=\"" + XmlUtils.normalizeData(sheet.getName()) + "\"");
            // sheetId is the 1-based position, e.g. the third sheet gets sheetId 3.
            osw.write(" sheetId=\"" + (i + 1) + "\"");
            // State 0 writes no state attribute; any other state is named by XlsxWriteUtil.
            if (sheet.getState() != 0) {
                osw.write(" state=\"" + XlsxWriteUtil.getSheetState(sheet.getState()) + "\"");
            }
            // The target must be spelled as the relationship was made; with no match the r:id
            // attribute is left out.
            String id = findRelationshipId(WORKSHEET_REL_TYPE, "worksheets/sheet" + (i + 1) + ".xml");
            if (id != null) {
                osw.write(" r:id=\"" + id + "\"");
            }
            osw.write("/>");
        }
        osw.write("</sheets>");
    }

    /** Writes the attributes of calcPr that differ from the defaults. */
    protected void writeCalcPrAttrs(OutputStreamWriter osw) throws IOException {
    }

    /** Writes the pivotCaches element; a plain book has none. */
    protected void writePivotCaches(OutputStreamWriter osw) throws IOException {
    }

    /** Writes the names of the book, each with its formula. */
    protected void writeDefinedNames(OutputStreamWriter osw) throws IOException {
        ANameMgr nameMgr = book.getNameMgr();
        // No name manager, or no names, means no definedNames element at all.
        if (nameMgr == null || nameMgr.size() == 0) {
            return;
        }
        osw.write("<definedNames>");
        for (int i = 0; i < nameMgr.size(); i++) {
            CVName name = nameMgr.get(i);
            // Names without a formula are skipped.
            if (name == null || name.getFormula() == null) {
                continue;
            }
            int sheetIndex = name.getSheetIndex();
            // A negative sheet index, as for a book-wide name, is unparsed against sheet 0.
            String formula = getFormulaUnparser().unparse((byte) 100, name.getFormula(),
                    sheetIndex < 0 ? 0 : sheetIndex, 0, 0);
            // A name whose formula gives no text is skipped rather than written empty.
            if (formula == null) {
                continue;
            }
            // definedName holds the formula without its leading "=", e.g. "=Sheet1!$A$1" becomes
            // "Sheet1!$A$1".
            if (formula.startsWith("=")) {
                formula = formula.substring(1);
            }
            osw.write("<definedName name=\"");
            // Built-in names get the _xlnm. prefix, e.g. Print_Area becomes _xlnm.Print_Area.
            osw.write(XmlUtils.normalizeData((name.isBuiltin() ? "_xlnm." : "") + name.getName()));
            osw.write("\"");
            // localSheetId is the 0-based sheet index, written only for sheet-level names.
            if (!name.globalName && sheetIndex >= 0) {
                osw.write(" localSheetId=\"" + sheetIndex + "\"");
            }
            if (name.isHidden()) {
                osw.write(" hidden=\"1\"");
            }
            osw.write(">");
            osw.write(XmlUtils.normalizeData(formula));
            osw.write("</definedName>");
        }
        osw.write("</definedNames>");
    }

    /** @return the id of the relationship of the type whose target is target, or null */
    protected final String findRelationshipId(String type, String target) {
        // No relationships yet means no id.
        if (rels == null) {
            return null;
        }
        try {
            com.tf.common.openxml.types.CT_Relationship[] rs = rels.getByType(new URI(type));
            URI targetUri = new URI(target);
            for (int i = 0; rs != null && i < rs.length; i++) {
                // URI equality compares the targets as written, so "worksheets/sheet1.xml" does
                // not match "/xl/worksheets/sheet1.xml".
                if (rs[i].target.equals(targetUri)) {
                    return rs[i].id;
                }
            }
        } catch (URISyntaxException e) {
            // A malformed type or target is logged and gives null.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return null;
    }

    /** @return the count of drawing parts made so far by the sheets */
    public int getDrawingCount() {
        // A fresh list on each call, so the count reflects the parts made up to now.
        List<IDrawingExporter> drawingList = new ArrayList<IDrawingExporter>();
        if (children != null) {
            for (IOPCExportable child : children) {
                // Only sheet children are asked.
                if (child instanceof SheetExporter) {
                    ((SheetExporter) child).findDrawingExporter(drawingList);
                }
            }
        }
        return drawingList.size();
    }

    /** @return the count of image parts made so far by the sheets */
    public int getImageCount() {
        List<ImageExporter> imgList = new ArrayList<ImageExporter>();
        if (children != null) {
            for (IOPCExportable child : children) {
                // Any child that handles images is asked, not only sheets.
                if (child instanceof IImageHandler) {
                    ((IImageHandler) child).findImageExporter(imgList);
                }
            }
        }
        return imgList.size();
    }

    /** The unparser of the formulas, made once, with the external link numbers of supbookMap. */
    @Override
    public CVFormulaUnparser getFormulaUnparser() {
        // Made lazily, once; every caller then shares the same unparser.
        if (formulaUnparser == null) {
            formulaUnparser = new XlsxFormulaUnparser(book, new XlsxXTIUnparser(book, supbookMap));
        }
        return formulaUnparser;
    }

    @Override
    public final String getName() {
        return "workbook.xml";
    }

    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
    }

    @Override
    public final URI getType() {
        URI uri = null;
        try {
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }

    @Override
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    public final void clearContents() {
        // Frees the bytes once they are written; getContents cannot be used after this.
        contents = null;
    }

    @Override
    public final boolean isExportContent() {
        return true;
    }
}

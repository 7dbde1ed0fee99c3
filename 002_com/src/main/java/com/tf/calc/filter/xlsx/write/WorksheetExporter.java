/*
 * Writes one sheet as a SpreadsheetML worksheet part into a temporary UTF-8 XML file, then hands
 * that file to the package writer as a stream. doExport drives the whole pass. It writes the root
 * element and each child section in a fixed sequence, calling private writers for columns, cell
 * data and conditional formatting, and protected hooks that write nothing in this class for the
 * other sections. The sheet, the parent workbook exporter (shared string font map and formula
 * unparser) and the part id come from the superclass. doExport must run before getContents, and
 * clearContents deletes the file afterwards.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.util.ConditionalFormattingExporterUtil;
import com.tf.cvcalc.doc.CFRuleDateTemplateParams;
import com.tf.cvcalc.doc.CFRuleFilterTemplateParams;
import com.tf.cvcalc.doc.CFValueObject;
import com.tf.cvcalc.doc.ConditionalCellFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.DatabarRule;
import com.tf.cvcalc.doc.GradientRule;
import com.tf.cvcalc.doc.MultiStateRule;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.AColInfoMgr;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.BigSheetBounds;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.DifferentialCellFormatMgr;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.IndexRange;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of SheetExporter whose protected no-op hooks let subclasses add sheet properties,
 * panes, formulas, protection, filters, merges, hyperlinks, print setup and drawings without
 * changing the element order fixed in doExport.
 */
public class WorksheetExporter extends SheetExporter {
    /**
     * Temporary file holding the written part; doExport creates it, getContents opens it, and
     * clearContents deletes it and sets the field to null.
     */
    private File file;

    public WorksheetExporter(String name, ASheet sheet, WorkbookExporter parent, int id) {
        super(name, sheet, parent, id);
    }

    /**
     * Builds the whole part in one pass and returns true on success; an IOException from any step
     * is logged and yields false.
     */
    public boolean doExport() {
        try {
            // createTempFile needs a prefix of at least three characters, and appending the
            // current time in milliseconds to the sheet name guarantees that even for a one-letter
            // name, while also varying the prefix between exports.
            file = File.createTempFile(getName() + System.currentTimeMillis(), ".xml");
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            // Output passes through an 8 KB buffer over an explicit UTF-8 writer, so the XML is
            // UTF-8 whatever the platform default charset is.
            BufferedWriter bw = new BufferedWriter(osw, 8 * 1024);

            writeHeader(bw);
            // The sections below follow the order the SpreadsheetML worksheet schema requires
            // (sheetPr, dimension, sheetViews, sheetFormatPr, cols, sheetData and so on), so a new
            // section must go in at its schema position rather than at the end.
            bw.write("<worksheet" +
                     " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" +
                     " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" +
                     ">");
            writeSheetPr(bw);

            // The used area runs from the first to the last used row and column; a last row or
            // column of -1 marks an unused axis, handled by the branches below.
            CVRange usedArea = new CVRange(sheet.getFirstRow(),
                                           sheet.getFirstCol(),
                                           sheet.getLastRow(),
                                           sheet.getLastCol());

            String usedAreaStr;

            // A last row of -1 means the sheet holds no rows, so the dimension falls back to the
            // single cell A1.
            if (sheet.getLastRow() == -1) {
                usedAreaStr = "A1";
            } else if (sheet.getLastCol() == -1) {
				String tmp = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, usedArea, false, 0, 0, true);
				int n = tmp.indexOf(":");
				if( n != -1)
					usedAreaStr = tmp.substring(0, n);
				else
					usedAreaStr = tmp.substring(0);
            } else {
                usedAreaStr = RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, usedArea, false, 0, 0, true);
            }

            bw.write("<dimension ref=\"" + usedAreaStr + "\"" + "/>");

            bw.write("<sheetViews>");
            bw.write("<sheetView");
            writeSheetViewAttrs(bw); // <sheetView> attrs

            bw.write(">");
            writePane(bw); // <pane> without <sheetView>

            // The selection object is passed twice, first for the main selection and then to the
            // hook for other panes, and both are written inside the same sheetView.
            CVSelection selection = sheet.getSelection();
            // The value 0x3 is only forwarded to writeSelectionPaneAttr, which writes nothing in
            // this class.
            writeSelection(bw, selection, 0x3); // <selection>

            // Hook for a subclass to add selection elements for further panes; it runs before
            // sheetView is closed, so its output stays inside that element.
            writeSelectionForOnotherPane(bw, selection); // <selection> for other pane

            bw.write("</sheetView>");
            bw.write("</sheetViews>");

            // The default row height is stored in twips and written in points, so 300 twips
            // becomes 15 points. customHeight is added only when the height differs from
            // ASheet.DEFAULT_ROW_HEIGHT.
            bw.write("<sheetFormatPr defaultRowHeight=\"" + CVUnitConverter.twipToPoint(sheet.getDefaultRowHeight()) + "\"");
            if (sheet.getDefaultRowHeight() != ASheet.DEFAULT_ROW_HEIGHT)
                bw.write(" customHeight=\"1\"");
            if (sheet.isDefaultZeroHeight())
                bw.write(" zeroHeight=\"1\"");
            // Stored outline maxima are written minus one, so a maxColOutlineLevel of 3 becomes
            // outlineLevelCol="2"; a value of zero means no grouping and writes no attribute.
            if(sheet.getGuts().maxColOutlineLevel != 0) {
                bw.write(" outlineLevelCol=\"" + (sheet.getGuts().maxColOutlineLevel - 1) + "\"");
            }
            if(sheet.getGuts().maxRowOutlineLevel != 0) {
                bw.write(" outlineLevelRow=\"" + (sheet.getGuts().maxRowOutlineLevel - 1) + "\"");
            }
            bw.write("/>");

            writeCols(bw); // <cols>

            writeSheetData(bw); // <sheetData>

            writeSheetProtection(bw); // <sheetProtection>

            writeAutoFilter(bw); // <autoFilter>

            writeMergeCells(bw); // <mergeCells>

            writeConditionalFormatting(bw); // <conditionalFormatting>

            writeHyperlinks(bw); // <hyperlinks>

            writePrintOptions(bw);

            writePageMargins(bw);

            writePageSetup(bw);

            writeHeaderFooter(bw);

            writeRowBreaks(bw);

            writeColBreaks(bw);

            writeDrawing(bw);

            writeLegacyDrawing(bw);

            bw.write("</worksheet>");
            // Closing the buffered writer flushes the remaining buffered text into the temp file
            // before the method reports success.
            bw.close();
            osw.close();
            fos.close();
        } catch (IOException e) {
            // An IOException is logged and false is returned, since the file may hold a partial
            // part.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * to override
     */
    protected void writeSheetPr(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeSheetViewAttrs(BufferedWriter bw) throws IOException {
        // Attributes are appended inside the open sheetView tag; doExport writes the closing
        // bracket after this method returns.
        if (sheet.isSelectedTab())
            bw.write(" tabSelected=\"1\"");

        // topLeftCell is written only when the view is scrolled away from the first row or column;
        // XlsxWriteUtil.getRangeString turns the zero-based row and column into a cell reference.
        if (sheet.getTopRow() != 0 || sheet.getLeftCol() != 0) {
            bw.write(" topLeftCell=\"" + XlsxWriteUtil.getRangeString(sheet.getTopRow(), sheet.getLeftCol()) + "\"");
        }
        bw.write(" workbookViewId=\"0\"");
        if (sheet.isShowFormulas()) {
            bw.write(" showFormulas=\"1\"");
        }
        // The schema shows zeros by default, so the attribute is written only when zero values are
        // hidden.
        if (!sheet.isShowZeroValues()) {
            bw.write(" showZeros=\"0\"");
        }
    }

    /**
     * to override
     */
    protected void writePane(BufferedWriter bw) throws IOException {
    }

    /**
     * Writes one self-closing selection element holding the optional pane attribute from the hook,
     * the active cell and the selected ranges.
     */
    protected final void writeSelection(BufferedWriter bw, CVSelection sheetSelection, int pane) throws IOException {
        bw.write("<selection");

        writeSelectionPaneAttr(bw, pane);

        bw.write(" activeCell=\"" + XlsxWriteUtil.getRangeString(sheetSelection.getActiveRow(), sheetSelection.getActiveCol()) + "\"");

        // Each selected range is unparsed and the results are joined with single spaces, so two
        // ranges give their two range strings with one space between them.
        CVRange[] selectionRanges = sheetSelection.getRefs();
        String sqref = "";

        for (int i = 0; i < selectionRanges.length; i++) {
            sqref += RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, selectionRanges[i], false, 0, 0, true);

            if (i != selectionRanges.length - 1) {
                sqref += " ";
            }
        }
        // A selection that unparses to exactly A1 matches the schema default, so sqref is left out
        // in that case only.
        if (!sqref.equals("A1")) {
            bw.write(" sqref=\"" + sqref + "\"");
        }

        bw.write("/>");
    }

    /**
     * to override
     */
    protected void writeSelectionPaneAttr(BufferedWriter bw, int pane) throws IOException {
    }

    /**
     * to override
     */
    protected void writeSelectionForOnotherPane(BufferedWriter bw, CVSelection sheetSelection) throws IOException {
    }

    /**
     * Writes one col element for each column record, converting zero-based indices to the
     * one-based min and max the schema uses.
     */
    private void writeCols(BufferedWriter bw) throws IOException {
        AColInfoMgr colInfoMgr = sheet.getColInfoMgr();

        // The schema does not allow an empty cols element, so the element is written only when the
        // manager holds at least one column record.
        if (colInfoMgr.getColCount() > 0) {
            bw.write("<cols>");
            int firstCol = colInfoMgr.getFirstCol();
            int lastCol = colInfoMgr.getLastCol();
            // i is moved to the record's last index inside the loop, so together with the loop's
            // i++ a record covering columns 0 to 2 is written once as min="1" max="3", and the
            // scan resumes at column 3.
            for (int i = firstCol; i < lastCol + 1; i++) {
                CVColInfo col = colInfoMgr.getColInfo(i);
                if (col != null) {
                    i = col.getLastIndex();

                    bw.write("<col");

                    bw.write(" min=\"" + (col.getFirstIndex() + 1) + "\"");
                    bw.write(" max=\"" + (col.getLastIndex() + 1) + "\"");

                    int curWidth = col.getSizeIgnoreHidden();
                    // The stored width is turned into character units using the manager's average
                    // character width: for a width of 70 and an average of 7, 70*256/7 is 2560,
                    // adding 0.5 gives 2560.5, and dividing by 256 writes about 10.002.
                    double width = (((curWidth * 256) / colInfoMgr.getAverageCharWidth()) + 0.5) / 256.0;
                    bw.write(" width=\"" + width + "\"");
                    // style, hidden, bestFit, collapsed, customWidth and outlineLevel are written
                    // only when they differ from zero or false, so attributes at the schema
                    // defaults are left out.
                    if (col.getCellFormatIndex() != 0) {
                        bw.write(" style=\"" + (int) col.getCellFormatIndex() + "\"");
                    }
                    if (col.isHidden()) {
                        bw.write(" hidden=\"1\"");
                    }
                    if (col.isFitToData()) {
                        bw.write(" bestFit=\"1\"");
                    }
                    if (col.isCollapsed()) {
                        bw.write(" collapsed=\"1\"");
                    }
                    if (col.isResized()) {
                        bw.write(" customWidth=\"1\"");
                    }
                    if (col.getOutlineLevel() != 0) {
                        bw.write(" outlineLevel=\"" + (int) col.getOutlineLevel() + "\"");
                    }

                    bw.write("/>");
                }
            }

            bw.write("</cols>");
        }
    }

    /**
     * Walks the row selector's rows in order and writes each kept row with its non-empty cells
     * inside one sheetData element.
     */
    private void writeSheetData(BufferedWriter bw) throws IOException {
        RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector();
        bw.write("<sheetData>");

        while (rowSelector.hasNext()) {
            ARow row = rowSelector.next();
            int rowIndex = rowSelector.getRow();

            // A row is skipped only when it has no cells and every property is at its default: no
            // format, not collapsed, default height, visible and outline level 0. Any single
            // difference keeps the row so that its attributes are saved.
            if (row.getRowSize() <= 0 && row.getCellFormatIndex() == 0 && !row.isCollapsed() &&
                row.getSizeIgnoreHidden() == sheet.getDefaultRowHeight() && !row.isHidden() &&
                row.getOutlineLevel() == 0)
                continue;

            bw.write("<row");
            // Row and column indices are zero-based in the model and one-based in the file, so
            // model row 0 is written as r="1".
            bw.write(" r=\"" + (rowIndex + 1) + "\"");

            if (row.getCellFormatIndex() != 0) {
                bw.write(" s=\"" + (int) row.getCellFormatIndex() + "\"");
                bw.write(" customFormat=\"1\"");
            }
            if (row.isCollapsed()) {
                bw.write(" collapsed=\"1\"");
            }

            // Height is compared using the size that ignores hiding, so a hidden row still records
            // its own height alongside hidden="1".
            if (row.getSizeIgnoreHidden() != sheet.getDefaultRowHeight()) {
                bw.write(" ht=\"" + CVUnitConverter.twipToPoint(row.getSizeIgnoreHidden()) + "\"");
                bw.write(" customHeight=\"1\"");
            }

            if (row.isHidden()) {
                bw.write(" hidden=\"1\"");
            }

            if (row.getOutlineLevel() != 0) {
                bw.write(" outlineLevel=\"" + (int) row.getOutlineLevel() + "\"");
            }

            bw.write(">");

            // Only positions inside the row's index range are visited; null or empty cells there
            // produce no element.
            IndexRange validRange = row.getIndexRange();
            for (int i = validRange.firstIndex; i <= validRange.lastIndex; i++) {
                ICell cell = row.get(i);
                if (cell != null && !cell.isEmptyCell()) {
                    // cellBuff length optimization
                    short cellBuffSize = 20;
                    final boolean isFormulaCell = cell.isFormulaCell();
                    // The data object is fetched once through the book; a null result means the
                    // cell is written without a value element.
                    Object v = cell.getCellData(sheet.getBook());
                    if (isFormulaCell) {
                        cellBuffSize += 30;
                    }
                    if (v != null) {
                        cellBuffSize += 30;
                        cellBuffSize = (short)cellBuffSize;
                    }
                    StringBuilder sb = new StringBuilder(cellBuffSize);
                    sb.append("<c");

                    int cellIndex = i;

                    sb.append(" r=\"").append(XlsxWriteUtil.getRangeString(rowIndex, cellIndex)).append("\"");

                    if (cell.getCellFormatIndex() != 0) {
                        sb.append(" s=\"").append(cell.getCellFormatIndex()).append("\"");
                    }
                    // The t attribute is chosen in priority order: boolean, then error, then a
                    // formula with a text result written inline as str, then plain text as a
                    // shared string. Numbers and other values get no t attribute.
                    if (cell.isLogicalCell()) {
                        sb.append(" t=\"b\"");
                    } else if (cell.isErrorCell()) {
                        sb.append(" t=\"e\"");
                    } else if (isFormulaCell && cell.isTextCell()) {
                        sb.append(" t=\"str\"");
                    } else if (cell.isTextCell()) {
                        // For a shared string with rich text runs, the font of the cell's format
                        // is stored in the parent's sstMap under the string's table index.
                        int shsIndex = cell.getSharedStringTableIndexData();
                        CVUnicodeString ums = (CVUnicodeString) sheet.getBook().m_SharedStringTable.get(shsIndex);
                        if (ums.getStruns() != null) {
                            CellFormat cFormat = (CellFormat) sheet.getBook().m_CFormatMgr.get(cell.getCellFormatIndex());
                            parent.sstMap.put(shsIndex, cFormat.getCellFont());
                        }
                        sb.append( " t=\"s\"");
                    }

                    sb.append(">");

                    // writeF is a hook that writes nothing in this class; a subclass appends the
                    // formula element here, which has to come before the value element inside the
                    // cell.
                    if (isFormulaCell) {
                        writeF(sb, cell);
                    }

                    if (v != null) {
                        sb.append( "<v>");
                        // Plain text cells write their shared string index, which matches t="s";
                        // formula text results write the escaped text itself, which matches
                        // t="str".
                        if (cell.isTextCell()) {
                            if (cell.isFormulaCell()) {
                                String str = cell.getCellTextData(sheet.getBook());
                                // An inline formula result is escaped for XML before invisible
                                // characters are converted.
                                str = XmlUtils.normalizeData(str);
                                sb.append( XlsxWriteUtil.convertUnvisibleChar(str));
                            } else {
                                sb.append( "" + cell.getSharedStringTableIndexData());
                            }
                        } else if (cell.isErrorCell()) {
                            // Error cells write the default text CVErr gives for the error code,
                            // not the data object's string form.
                            sb.append( CVErr.getDefaultErrorChars(cell.getCellErrorData()));
                        } else {
                            sb.append( XmlUtils.normalizeData(v.toString()));
                        }
                        sb.append( "</v>");
                    }

                    sb.append("</c>");
                    bw.write(sb.toString());
                }
            }

            bw.write("</row>");
        }

        bw.write("</sheetData>");
    }

    /**
     * Writes one conditionalFormatting element for each region that has exportable rules, with one
     * cfRule per rule; it returns without writing anything when the manager holds no rules.
     */
    private void writeConditionalFormatting(BufferedWriter bw) throws IOException {
        ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();
        int regionSize = ruleMgr.regionSize();
        if (ruleMgr.ruleSize() == 0) {
            return;
        }

        // One list is reused across regions. getRulesForExport receives the list and returns the
        // list to use, and the list is cleared after each region so that rules never carry over
        // into the next one.
        List<ConditionalFormattingRule> expRulz = new ArrayList<ConditionalFormattingRule>();
        DifferentialCellFormatMgr dcfMgr = sheet.getBook().differentialCellFormatMgr;
        List<CondFmtTypeResult> cfRegions = new ArrayList<CondFmtTypeResult>();

        for (int i = 0; i < regionSize; i++) {
            expRulz = ruleMgr.getRulesForExport(i, expRulz);
            int size = expRulz.size();

            // A region with no exportable rules writes nothing, and its list is cleared before the
            // next index.
            if (size <= 0) {
                expRulz.clear();
                continue;
            }
            // The per-region result carries the part id and region index; getSqref, writeCfvo and
            // the formula code use the region index to look up the region's ranges.
            CondFmtTypeResult res = findCondFmtType(expRulz);
            res.id = id;
            res.regionIndex = i;
            cfRegions.add(res);

            bw.write("<conditionalFormatting" +
                     " sqref=\"" + getSqref(res) + "\"" +
                     ">");

            for (int j = 0; j < expRulz.size(); j++) {
                ConditionalFormattingRule r = expRulz.get(j);

                bw.write("<cfRule");

                String type = null;
                // Rule type codes 0 to 5 map to cellIs, a template-based type, colorScale,
                // dataBar, top10 and iconSet. For code 1 the element type comes from the template
                // type, and unlisted templates fall back to expression.
                if (r.getType() == 0) {
                    type = "cellIs";
                } else if (r.getType() == 1) {
                    switch (r.getTemplateType()) {
                        case 7:
                            type = "uniqueValues";
                            break;
                        case 8:
                        case 25:
                        case 26:
                        case 29:
                        case 30:
                            type = "expression";
                            break;
                        case 9:
                            type = "containsBlanks";
                            break;
                        case 10:
                            type = "notContainsBlanks";
                            break;
                        case 11:
                            type = "containsErrors";
                            break;
                        case 12:
                            type = "notContainsErrors";
                            break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            type = "timePeriod";
                            break;
                        case 27:
                            type = "duplicateValues";
                            break;
                        default:
                            type = "expression";
                            break;
                    }
                } else if (r.getType() == 2) {
                    type = "colorScale";
                } else if (r.getType() == 3) {
                    type = "dataBar";
                } else if (r.getType() == 4) {
                    type = "top10";
                } else if (r.getType() == 5) {
                    type = "iconSet";
                }

                // For top10, bottom="1" is written when the filter is not a top filter, percent is
                // written when set, and rank is written only for a positive count.
                if (type.equals("top10")) {
                    CFRuleFilterTemplateParams rp = (CFRuleFilterTemplateParams) r.getTemplateParams();
                    if (!rp.top) {
                        bw.write(" bottom=\"1\"");
                    }
                    if (rp.percent) {
                        bw.write(" percent=\"1\"");
                    }
                    if (rp.count > 0) {
                        bw.write(" rank=\"" + rp.count + "\"");
                    }
                }
                // Only rules that handle a cell format can carry dxfId, and only a non-negative
                // index into the differential format table is written.
                if (r.handleCellFormat()) {
                    ConditionalCellFormattingRule ccf = (ConditionalCellFormattingRule)r;
                    if (ccf.getDifferentialCellFormatIndex() >= 0)
                        bw.write(" dxfId=\"" + ccf.getDifferentialCellFormatIndex() + "\"");
                }
                if (type.equals("timePeriod")) {
                    CFRuleDateTemplateParams cfP = (CFRuleDateTemplateParams) r.getTemplateParams();
                    // Date comparison codes 0 to 9 map to the schema's timePeriod names; any other
                    // code leaves out the timePeriod attribute.
                    short dc = (short) cfP.dateComparisonType;
                    String dctStr = null;
                    switch (dc) {
                        case 0:
                            dctStr = "today";
                            break;
                        case 1:
                            dctStr = "yesterday";
                            break;
                        case 2:
                            dctStr = "last7Days";
                            break;
                        case 3:
                            dctStr = "thisWeek";
                            break;
                        case 4:
                            dctStr = "lastWeek";
                            break;
                        case 5:
                            dctStr = "lastMonth";
                            break;
                        case 6:
                            dctStr = "tomorrow";
                            break;
                        case 7:
                            dctStr = "nextWeek";
                            break;
                        case 8:
                            dctStr = "nextMonth";
                            break;
                        case 9:
                            dctStr = "thisMonth";
                            break;
                    }
                    if (dctStr != null)
                        bw.write(" timePeriod=\"" + dctStr + "\"");
                }
                // The priority attribute comes from the manager's reverse priority map for export,
                // looked up by the rule's internal priority.
                bw.write(" priority=\"" + sheet.getConditionalFormattingRuleManager().getReversePriorityMapForExport()
                        .get(Integer.valueOf(r.getPriority())) + "\"");

                if (r.stopIfTrue()) {
                    bw.write(" stopIfTrue=\"1\"");
                }

                if (type.equals("cellIs")) {
                    // Operator codes 0 to 7 map in order to between, notBetween, equal, notEqual,
                    // greaterThan, lessThan, greaterThanOrEqual and lessThanOrEqual.
                    byte rOperator = (byte) r.getOperator();
                    String opStr = null;
                    if (rOperator == 0) {
                        opStr = "between";
                    } else if (rOperator == 1) {
                        opStr = "notBetween";
                    } else if (rOperator == 2) {
                        opStr = "equal";
                    } else if (rOperator == 3) {
                        opStr = "notEqual";
                    } else if (rOperator == 4) {
                        opStr = "greaterThan";
                    } else if (rOperator == 5) {
                        opStr = "lessThan";
                    } else if (rOperator == 6) {
                        opStr = "greaterThanOrEqual";
                    } else if (rOperator == 7) {
                        opStr = "lessThanOrEqual";
                    }
                    bw.write(" operator=\"" + opStr + "\"");

                } else if (type.equals("containsText")) {
                    bw.write(" operator=\"" + "containsText" + "\"");
                } else if (type.equals("endsWith")) {
                    bw.write(" operator=\"" + "endsWith" + "\"");
                } else if (type.equals("beginsWith")) {
                    bw.write(" operator=\"" + "beginsWith" + "\"");
                } else if (type.equals("notContainsText")) {
                    bw.write(" operator=\"" + "notContains" + "\"");
                }
                if (type != null) {
                    bw.write(" type=\"" + type + "\"");
                }

                bw.write(">");

                // The rule body depends on the type. A color scale writes its value objects and
                // then its colors. A data bar writes its options, value objects and one color. An
                // icon set writes value objects only, unique and duplicate rules write nothing,
                // and other rules write their formulas.
                if (r.getType() == 2) {
                    bw.write("<colorScale>");
                    writeCfvo(bw, r, res);
                    writeColor(bw, r);
                    bw.write("</colorScale>");

                } else if (r.getType() == 3) {
                    DatabarRule drule = (DatabarRule) r;
                    bw.write("<dataBar");
                    if (!drule.isShowValue()) {
                        bw.write(" showValue=\"0\"");
                    }
                    // minLength and maxLength are written only when they differ from the schema
                    // defaults of 10 and 90.
                    if (drule.getMinPercent() != 10) {
                        bw.write(" minLength=\"" + drule.getMinPercent() + "\"");
                    }
                    if (drule.getMaxPercent() != 90) {
                        bw.write(" maxLength=\"" + drule.getMaxPercent() + "\"");
                    }
                    bw.write(">");
                    writeCfvo(bw, r, res);
                    writeColor(bw, r);
                    bw.write("</dataBar>");

                } else if (r.getType() == 5) {
                    MultiStateRule msr = (MultiStateRule) r;
                    bw.write("<iconSet");
                    if (msr.isReserved()) {
                        bw.write(" reverse=\"1\"");
                    }
                    if (msr.isIconOnly()) {
                        bw.write(" showValue=\"0\"");
                    }
                    int iconSet = msr.getIconSet();
                    // Icon set code 3 is 3TrafficLights1, the schema default, so the attribute is
                    // left out for it; unlisted codes also fall back to 3TrafficLights1 but are
                    // written explicitly.
                    if (msr.getIconSet() != 3) {
                        String iconSetStr = "3TrafficLights1";
                        switch (iconSet) {
                            case 0:
                                iconSetStr = "3Arrows";
                                break;
                            case 1:
                                iconSetStr = "3ArrowsGray";
                                break;
                            case 2:
                                iconSetStr = "3Flags";
                                break;
                            case 3:
                                iconSetStr = "3TrafficLights1";
                                break;
                            case 4:
                                iconSetStr = "3TrafficLights2";
                                break;
                            case 5:
                                iconSetStr = "3Signs";
                                break;
                            case 6:
                                iconSetStr = "3Symbols";
                                break;
                            case 7:
                                iconSetStr = "3Symbols2";
                                break;
                            case 8:
                                iconSetStr = "4Arrows";
                                break;
                            case 9:
                                iconSetStr = "4ArrowsGray";
                                break;
                            case 10:
                                iconSetStr = "4RedToBlack";
                                break;
                            case 11:
                                iconSetStr = "4Rating";
                                break;
                            case 12:
                                iconSetStr = "4TrafficLights";
                                break;
                            case 13:
                                iconSetStr = "5Arrows";
                                break;
                            case 14:
                                iconSetStr = "5ArrowsGray";
                                break;
                            case 15:
                                iconSetStr = "5Rating";
                                break;
                            case 16:
                                iconSetStr = "5Quarters";
                                break;
                        }
                        bw.write(" iconSet=\"" + iconSetStr + "\"");
                    }
                    bw.write(">");

                    writeCfvo(bw, r, res);

                    bw.write("</iconSet>");

                } else if (type.equals("uniqueValues") || type.equals("duplicateValues")) {
                    // there are no formulas
                } else {
                    // Formulas are unparsed relative to the top-left cell of the union of the
                    // region's ranges, so relative references in the saved text are anchored at
                    // that corner.
                    CVRange unifiedRange = CVRangeUtil.getUnifiedRange(sheet.getConditionalFormattingRuleManager().getRegion(res.regionIndex).getRefs());

                    byte[] first = r.getFirstFormula();
                    byte[] second = r.getSecondFormula();
                    byte[] third = r.getThirdFormula();
                    if (first != null) {
                        String formula = parent.getFormulaUnparser().unparse(true, (byte) 103, first, sheet.getSheetIndex(), unifiedRange.getRow1(), unifiedRange.getCol1());
                        // The first character of the unparsed text is dropped before escaping; the
                        // extra capacity of 19 covers the opening tag's 9 characters and the
                        // closing tag's 10.
                        bw.write((new StringBuilder(formula.length()+19)).append("<formula>").append(XmlUtils.normalizeData(formula.substring(1, formula.length()))).append("</formula>").toString());
                    }
                    if (second != null) {
                        String formula = parent.getFormulaUnparser().unparse(true, (byte) 103, second, sheet.getSheetIndex(), unifiedRange.getRow1(), unifiedRange.getCol1());
                        bw.write((new StringBuilder(formula.length()+19)).append("<formula>").append(XmlUtils.normalizeData(formula.substring(1, formula.length()))).append("</formula>").toString());
                    }
                    if (third != null && (r.getType() == 2 || r.getType() == 3 || r.getType() == 5)) {
                        String formula = parent.getFormulaUnparser().unparse(true, (byte) 103, third, sheet.getSheetIndex(), unifiedRange.getRow1(), unifiedRange.getCol1());
                        bw.write((new StringBuilder(formula.length()+19)).append("<formula>").append(XmlUtils.normalizeData(formula.substring(1, formula.length()))).append("</formula>").toString());
                    }
                }
                bw.write("</cfRule>");
                // Counts the cfRule elements written for this region.
                ++res.cfCount;
            }
            bw.write("</conditionalFormatting>");

            expRulz.clear();
        }

    }

    /**
     * Builds the per-region result: count becomes the number of rules, and toughRecalc becomes
     * true when at least one rule needs tough recalculation. For an empty list both fields keep
     * their defaults.
     */
    private CondFmtTypeResult findCondFmtType(List<ConditionalFormattingRule> expRulz) {
        CondFmtTypeResult ret = new CondFmtTypeResult();

        for (int j = 0; j < expRulz.size(); j++) {
            ConditionalFormattingRule rule = expRulz.get(j);
            
            if (!ret.toughRecalc && rule.isToughRecalc()) 
                ret.toughRecalc = true;
            
            ret.count = expRulz.size();
        }
        return ret;
    }

    /**
     * Joins the region's range strings with single spaces into one sqref value; a region with no
     * ranges yields an empty string.
     */
    private String getSqref(CondFmtTypeResult res) {
        CVRange[] range = sheet.getConditionalFormattingRuleManager().getRegion(res.regionIndex).getRefs();
        String sqref = "";

        for (int i = 0; i < range.length; i++) {
            sqref += RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, range[i], false, 0, 0, true);

            if (i != range.length - 1) {
                sqref += " ";
            }
        }
        return sqref;
    }

    /**
     * Writes cfvo elements for color scale (type 2), data bar (type 3) and icon set (type 5)
     * rules; other type codes write nothing.
     */
    private void writeCfvo(BufferedWriter bw, ConditionalFormattingRule r, CondFmtTypeResult res) throws IOException {
        byte type = r.getType();
        String formulaStr = null;
        switch (type) {
            case 2: {
                GradientRule gradRule = (GradientRule) r;
                // Each interpolation point's value object is written with the gt argument true;
                // formula text is computed only when the value object carries a formula.
                for (int i = 0; i < gradRule.getInterpSize(); i++) {
                    GradientRule.GradientInterpRuleItem item = gradRule.getInterp(i);
                    if (item.valueObject.formulaValue != null) {
                        formulaStr = this.getFormula(res, item.valueObject);
                    }
                    ConditionalFormattingExporterUtil.writeCFValueObject(bw, item.valueObject, formulaStr, true);
                }
                break;
            }
            case 3: {
                // A data bar writes exactly two cfvo elements, its first value object and then its
                // second.
                DatabarRule drule = (DatabarRule) r;

                if (drule.getValueObject1().formulaValue != null)
                    formulaStr = this.getFormula(res, drule.getValueObject1());
                ConditionalFormattingExporterUtil.writeCFValueObject(bw, drule.getValueObject1(), formulaStr, true);

                formulaStr = drule.getValueObject2().formulaValue != null ? this.getFormula(res, drule.getValueObject2()) : formulaStr;
                ConditionalFormattingExporterUtil.writeCFValueObject(bw, drule.getValueObject2(), formulaStr, true);
                break;
            }
            case 5: {
                MultiStateRule mfr = (MultiStateRule) r;
    
                for (int i = 0; i < mfr.size(); i++) {
    
                    MultiStateRule.MultiStateItem item = mfr.get(i);
                    
                    if (item.valueObject.formulaValue != null)
                        formulaStr = this.getFormula(res, item.valueObject);
    
                    // For icon set items, the item's evaluateEqual flag is passed as the gt
                    // argument of writeCFValueObject.
                    boolean gt = item.evaluateEqual;
                    
                    ConditionalFormattingExporterUtil.writeCFValueObject(bw, item.valueObject, formulaStr, gt);
                }
                break;
            }
        }

    }

    /**
     * Unparses a value object's formula relative to the top-left cell of the region's unified
     * range, drops the first character and escapes the rest with XmlUtils.normalizeData, the same
     * steps used for rule formulas.
     */
    private String getFormula(CondFmtTypeResult res, CFValueObject cfvo) {
        CVRange unifiedRange = CVRangeUtil.getUnifiedRange(sheet.getConditionalFormattingRuleManager().getRegion(res.regionIndex).getRefs());

        byte[] formula = cfvo.formulaValue;
        String formulaStr = parent.getFormulaUnparser().unparse(true, (byte) 103, formula, sheet.getSheetIndex(), unifiedRange.getRow1(), unifiedRange.getCol1());
        formulaStr = formulaStr.substring(1, formulaStr.length());
        formulaStr = XmlUtils.normalizeData(formulaStr);
        return formulaStr;
    }

    /**
     * Writes one color element per gradient item for a color scale and one for a data bar; other
     * type codes write no colors.
     */
    private void writeColor(BufferedWriter bw, ConditionalFormattingRule r) throws IOException {
        switch (r.getType()) {
            case 2: {
                GradientRule gradRule = (GradientRule) r;
                for (int i = 0; i < gradRule.getGradientSize(); i++) {
                    GradientRule.GradientRuleItem item = gradRule.getGradient(i);
                    ConditionalFormattingExporterUtil.writeCFColor(bw, sheet.getBook(), item.color);
                }
                break;
            }
            case 3: {
                DatabarRule drule = (DatabarRule) r;
                ConditionalFormattingExporterUtil.writeCFColor(bw, sheet.getBook(), drule.getColor());
                break;
            }                
        }
    }

    /**
     * to override
     */
    protected void writeF(StringBuilder bw, ICell cell) throws IOException {
    }

    /**
     * to override
     */
    protected void writeSheetProtection(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeAutoFilter(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeMergeCells(BufferedWriter bw) throws IOException {
    }

    protected void writeHyperlinks(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writePrintOptions(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writePageMargins(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writePageSetup(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeHeaderFooter(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeRowBreaks(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeColBreaks(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeDrawing(BufferedWriter bw) throws IOException {
    }

    /**
     * to override
     */
    protected void writeLegacyDrawing(BufferedWriter bw) throws IOException {
    }

    /**
     * Opens a new stream on the temp file at each call, and the caller owns and must close that
     * stream. When the file cannot be opened, the error is logged and null is returned.
     */
    public final InputStream getContents() {
        final InputStream result;

        try {
            result = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return null;
        }

        return result;
    }

    /**
     * Returns the worksheet relationship type URI built from a fixed string; if parsing failed,
     * the error would be logged and null returned.
     */
    public final URI getType() {
        URI result = null;

        try {
            result = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Content type under which this part is registered in the package.
     */
    protected final String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    }

    /**
     * Deletes the temp file and drops the reference, so any getContents call has to come before
     * this one.
     */
    public final void clearContents() {
        file.delete();
        file = null;
    }

    /**
     * Always returns true, so the content of this part is always exported.
     */
    public final boolean isExportContent() {
        return true;
    }

    /**
     * cf type result
     */
    final class CondFmtTypeResult {
        /**
         * Part id, copied from this exporter's id.
         */
        int id;

        /**
         * Index of the region in the conditional formatting manager, used to look up its ranges.
         */
        int regionIndex;

        /**
         * Number of rules exported for the region, set by findCondFmtType.
         */
        int count;

        /**
         * Number of cfRule elements written so far for the region.
         */
        int cfCount;

        /**
         * True when at least one rule of the region needs tough recalculation.
         */
        boolean toughRecalc;
    }
}

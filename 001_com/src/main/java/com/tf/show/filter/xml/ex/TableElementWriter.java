/*
 * Serializes a presentation table's rows, cells and grid columns as DrawingML `tr`, `tc`, `tcPr`
 * and `tblGrid` elements through a `SimpleXmlSerializer`. `writeTableElement` walks each row and
 * each cell. For every cell it writes the span and merge attributes first, then the text body via
 * `PptXTextWriter`, then a `tcPr` holding margins, anchor, direction, borders and fill.
 * `writeTableGrid` writes the column widths independently. Borders and fills are rendered by
 * DrawingML tag exporters into a `StringWriter` and inserted unescaped. Instance flags decide
 * which border sides are still open for the current `tcPr` and whether attributes and fill are
 * written, and they are reset after each `tcPr` closes.
 */
package com.tf.show.filter.xml.ex;

import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTLinePropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGFillPropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableUtils;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.util.UnitConverter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

/**
 * Writes <code>tr</code>, <code>tc</code>, etc.
 */
public final class TableElementWriter {
    
    /**
     * One flag per border side. Once a side's line has been written into the open `tcPr`, later
     * non-null lines for that side are skipped until `initLineContextFlags` runs, so a merged
     * `tcPr` never gets two elements for one side.
     */
    private boolean isWriteLnL = false;
    private boolean isWriteLnR = false;
    private boolean isWriteLnT = false;
    private boolean isWriteLnB = false;
    private boolean isWriteLnTlToBr = false;
    private boolean isWriteLnBlToTr = false;
    
    /**
     * Whether the tcPr attributes and the fill are written by writeTableCellPropertiesCore.
     * A grid-spanned cell writes them only once for its merged tcPr.
     */
    private boolean isWriteCellAttrs = true;
    /**
     * Reset to true after every grid span, so ordinary cells write their fill inside
     * `writeTableCellPropertiesCore`.
     */
    private boolean isWriteCellFill = true;
    
    Slide slide;
    SimpleXmlSerializer writer;

    /**
     * Handed to every `DrawingMLExportContext` built for border and fill export.
     */
    IDrawingMLBlipManager blipManager;
    /**
     * Passed on to `PptXTextWriter` when each cell's text body is written.
     */
    private PartRelationships currentSlideRels;
    
    /**
     * Stores the output serializer and export collaborators; all border flags start false and both
     * attribute and fill switches start true.
     */
    TableElementWriter(Slide slide, SimpleXmlSerializer writer, IDrawingMLBlipManager blipManager, PartRelationships currentSlideRels) {
        this.slide = slide;
        this.writer = writer;
        this.blipManager = blipManager;
        this.currentSlideRels = currentSlideRels;
    }
    
    /**
     * writes a table element.
     * @param table
     */
    void writeTableElement(ShowTableShape table) throws IllegalArgumentException, IllegalStateException, IOException {
        // Each row becomes one `tr` element, and its cells become `tc` children in list order.
        TableElementList tableRowList = table.getTableRowList();
        
        for (int tIndex = 0; tIndex < tableRowList.size(); tIndex++) {
            
            TableRow tableRow = (TableRow) tableRowList.get(tIndex);
            
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tr");
            
            // row height
            int rowheightInPt = tableRow.getRowHeight().getValue().intValue();
            // The `int` truncation happens before the conversion with unit codes 2 and 3; this
            // converted value is what `h` carries.
            int rowheightInEMU = UnitConverter.convert(rowheightInPt, 2, 3);
            
            // check if row height is too small for the content
            TableElementList tableCellList = tableRow.getTableCellList();
            Iterator cIterator = tableCellList.iterator();
            // Becomes false as soon as any cell's top plus bottom margin reaches the row height.
            // The check compares the unconverted row height against unconverted margins.
            boolean rowHeightOverMargin = true;
            
            // Example: a row height of 100 and a cell with margins 60 and 40 give `lMargin` 100.
            // Then 100 <= 100 fails the check and the row is written with `h="0"`.
            Long lRow = tableRow.getRowHeight().getValue();
            
            while (cIterator.hasNext()) {
                TableCell cell = (TableCell) cIterator.next();
                TableCellProperties tcProperty = cell.getTableCellProperties();
                
                long lMargin = 0;
                
                STCoordinate topMargin = tcProperty.getTopMargin();
                if (topMargin != null) {
                    lMargin = lMargin + topMargin.getValue();
                }

                STCoordinate bottomMargin = tcProperty.getBottomMargin();
                if (bottomMargin != null) {
                    lMargin = lMargin + bottomMargin.getValue();
                }
                
                // row height <= margin
                if (lRow <= lMargin) {
                    rowHeightOverMargin = false;
                    break;
                }
            }
            
            // write row height if appropriate
            if (rowHeightOverMargin && rowheightInEMU > 120000) {
                // Attributes must be written while `tr` is still the open start element, before
                // any `tc` child. A converted height of 120000 or less also falls to `"0"`.
                writer.writeAttribute("h", Integer.valueOf(rowheightInEMU).toString());
            } else {
                // row height too small: write 0
                writer.writeAttribute("h", "0");
            }

            int cIndex = 0;
            while (cIndex < tableCellList.size()) {
                
                // A `tc` is emitted for every cell in the list, including cells covered by a
                // neighbour's `gridSpan`, so the count of `tc` elements always equals the cell
                // list size.
                TableCell cell = (TableCell) tableCellList.get(cIndex);
                TableCellProperties cellProperties = cell.getTableCellProperties();
            
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tc");
                
                // `rowSpan` and `vMerge` are exclusive here: a cell starting a vertical span never
                // also carries `vMerge`.
                int rowSpan = cell.getRowSpan();
                if (rowSpan > 1) {
                    writer.writeAttribute("rowSpan", String.valueOf(rowSpan));
                }
                
                else if(cell.isVerticalMerge()) {
                    writer.writeAttribute("vMerge", "1");
                }
                
                // All span and merge attributes are written before `writeTextBody` opens `txBody`,
                // because attributes cannot follow a child element.
                int gridSpan = cell.getGridSpan();
                
                if (gridSpan > 1) {
                    writer.writeAttribute("gridSpan", String.valueOf(gridSpan));
                    writeTextBody(table, cell);
                    
                    // This `tcPr` is opened by hand instead of through `writeTableCellProperties`,
                    // so that one element can collect properties from several cells.
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr");
                    
                    // borders of all spanned cells go into this cell's tcPr; attributes and fill come from this cell only; the spanned cells are still written below
                    isWriteCellFill = false;
                    // Reads `gridSpan` consecutive cells starting at this one. Margins, anchor and
                    // direction come only from the first cell. For each border side, the first
                    // cell in the span with a non-null line wins. Example: with `gridSpan` 3, if
                    // only the third cell has a right border, that border is written.
                    for (int hCnt = 0, spanIndex = cIndex; hCnt < gridSpan; hCnt++, spanIndex++) {
                        TableCell spannedCell = (TableCell) tableCellList.get(spanIndex);
                        isWriteCellAttrs = (hCnt == 0);
                        writeTableCellPropertiesCore(table, spannedCell.getTableCellProperties());
                    }
                    // Restored before the fill is written, so the next cell starts with attributes
                    // and fill enabled.
                    isWriteCellAttrs = true;
                    isWriteCellFill = true;
                    // The fill is taken from the span's first cell only and written after all
                    // border lines, the same order `writeTableCellPropertiesCore` uses.
                    if (cellProperties != null) {
                        writeFillContext(table, cellProperties.getFillContext());
                    }

                    // Clears the border flags so the next `tcPr` can write every side again.
                    initLineContextFlags();
                    writer.writeEndElement();
                    
                } else {
                    // Cells covered by an earlier grid span reach this branch on later iterations
                    // and get `hMerge` when the model marks them merged.
                    if(cell.isHorizontalMerge()) {
                        writer.writeAttribute("hMerge", "1");    
                    }
                    writeTextBody(table, cell);
                    writeTableCellProperties(table, cellProperties);
                }

                // Closes the `tc`; `cIndex` then advances by one, so spanned cells are revisited
                // rather than skipped.
                writer.writeEndElement();
                cIndex++;
            }
            // Closes the `tr` opened at the start of this row's iteration.
            writer.writeEndElement();
        }
    }
    
    /**
     * Wraps the cell's styled document in a `txBody` element; `PptXTextWriter` writes the body
     * properties and content inside it.
     */
    private void writeTextBody(ShowTableShape table, TableCell cell) throws IllegalArgumentException, IllegalStateException, IOException {
        
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "txBody");
        DefaultStyledDocument textBody = cell.getTextBody().getDefaultStyledDocument();
        
        PptXTextWriter.writeTextBodyPr(writer, currentSlideRels, textBody, table, cell);
        
        writer.writeEndElement();
    }
    
    /**
     * Writes a complete `tcPr` for a single cell. It resets the border flags afterwards, so they
     * never leak into the next cell.
     */
    private void writeTableCellProperties(ShowTableShape table, TableCellProperties cellProperties) throws IllegalArgumentException, IllegalStateException, IOException {
        
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr");
        
        writeTableCellPropertiesCore(table, cellProperties);
        
        initLineContextFlags();
        
        writer.writeEndElement();
    }

    /**
     * Writes only content into an already open `tcPr`, and relies on the caller to reset the
     * flags. `isWriteCellAttrs` and `isWriteCellFill` let the grid-span path reuse it for every
     * cell of a span.
     */
    private void writeTableCellPropertiesCore(ShowTableShape table, TableCellProperties cellProperties) throws IOException {
        
        // <a:tcPr>
        if (cellProperties == null) {
            // A null property set leaves the `tcPr` empty, with no borders and no fill.
            return;
        }
        
        // marL
        STCoordinate leftMargin = cellProperties.getLeftMargin();
        if (leftMargin != null && isWriteCellAttrs) {
            int marLInPt = leftMargin.getValue().intValue();
            // Each margin is truncated to `int` and converted with codes 2 and 3, the same
            // conversion used for row heights and column widths.
            int marLInEMU = UnitConverter.convert(marLInPt, 2, 3);
            String strMarL = String.valueOf(marLInEMU);
            
            writer.writeAttribute("marL", strMarL);
        }
        
        // marR
        STCoordinate rightMargin = cellProperties.getRightMargin();
        if (rightMargin != null && isWriteCellAttrs) {
            int marRInPt = rightMargin.getValue().intValue();
            int marRInEMU = UnitConverter.convert(marRInPt, 2, 3);
            String strMarR = String.valueOf(marRInEMU);
            
            writer.writeAttribute("marR", strMarR);
        }
        
        // marT
        STCoordinate topMargin = cellProperties.getTopMargin();
        if (topMargin != null && isWriteCellAttrs) {
            int marTInPt = topMargin.getValue().intValue();
            int marTInEMU = UnitConverter.convert(marTInPt, 2, 3);
            String strMarT = String.valueOf(marTInEMU);
            
            writer.writeAttribute("marT", strMarT);
        }
        
        // marB
        STCoordinate bottomMargin = cellProperties.getBottomMargin();
        if (bottomMargin != null && isWriteCellAttrs) {
            int marBInPt = bottomMargin.getValue().intValue();
            int marBInEMU = UnitConverter.convert(marBInPt, 2, 3);
            String strMarB = String.valueOf(marBInEMU);
            
            writer.writeAttribute("marB", strMarB);
        }
        
        // anchor
        int textAnchor = cellProperties.getAnchor();
        // Anchor 0 writes nothing. 1 maps to `ctr` and 2 to `b`. Any other non-zero value falls
        // through to the default `t`, so an anchor of 5 is written as `t`.
        if (textAnchor != 0 && isWriteCellAttrs) {
            String anchorStr = "t";
            
            switch (textAnchor) {
            case 1:
                anchorStr = "ctr";
                break;
                
            case 2:
                anchorStr = "b";
                break;
            }
            
            writer.writeAttribute("anchor", anchorStr);
        }
        
        // anchor center
        if (isWriteCellAttrs && cellProperties.getAnchorCenter()) {
            writer.writeAttribute("anchorCtr", "1");
        }
                
        // text direction
        int textDirection = cellProperties.getTextDirection();
        if (textDirection != 0 && isWriteCellAttrs) {
            // A non-zero direction is mapped through `from2003Value`, and the resulting type
            // supplies the `vert` string.
            DrawingMLSTTextVerticalType mlTextVerticalType = DrawingMLSTTextVerticalType.from2003Value(textDirection);
            writer.writeAttribute("vert", mlTextVerticalType.getPPTXString());
        }
        
        // left border
        TableLineProperties cellLeftLineProperty = cellProperties.getLeftBorderLineProperties();
        // Borders are written in the fixed order left, right, top, bottom, then the two diagonals.
        // Each side is guarded by its own flag so a merged span emits it at most once.
        if (cellLeftLineProperty != null) {
            if (!isWriteLnL) {
                writeLineContext(table, cellLeftLineProperty);
                isWriteLnL = true;
            }
        }
        
        // right border
        TableLineProperties cellRightLineProperty = cellProperties.getRightBorderLineProperties();
        if (cellRightLineProperty != null) {
            if (!isWriteLnR) {
                writeLineContext(table, cellRightLineProperty);
                isWriteLnR = true;
            }
        }
        
        // top border
        TableLineProperties cellTopLineProperty = cellProperties.getTopBorderLineProperties();
        if (cellTopLineProperty != null) {
            if (!isWriteLnT) {
                writeLineContext(table, cellTopLineProperty);
                isWriteLnT = true;
            }
        }
        
        // bottom border
        TableLineProperties cellBottomLineProperty = cellProperties.getBottomBorderLineProperties();
        if (cellBottomLineProperty != null) {
            if (!isWriteLnB) {
                writeLineContext(table, cellBottomLineProperty);
                isWriteLnB = true;
            }
        }
        
        // top-left to bottom-right border
        TableLineProperties topLeftToBottomRightLineProperty = cellProperties.getTopLefttoBottomRightBorderLineProperties();
        if (topLeftToBottomRightLineProperty != null) {
            if (!isWriteLnTlToBr) {
                writeLineContext(table, topLeftToBottomRightLineProperty);
                isWriteLnTlToBr = true;
            }
        }
        
        // bottom-left to top-right border
        TableLineProperties bottomLeftToTopRightLineProperty = cellProperties.getBottomLefttoTopRightBorderLineProperties();
        if (bottomLeftToTopRightLineProperty != null) {
            if (!isWriteLnBlToTr) {
                writeLineContext(table, bottomLeftToTopRightLineProperty);
                isWriteLnBlToTr = true;
            }
        }
        
        // fill
        TableFillContext tableFillContext = cellProperties.getFillContext();
        // Disabled during a grid span, where the caller writes the first cell's fill once after
        // all borders.
        if (isWriteCellFill) {
            writeFillContext(table, tableFillContext);
        }
    }
    
    /**
     * Emits one `gridCol` per grid column, in list order, inside a single `tblGrid`.
     */
    void writeTableGrid(ShowTableShape table) throws IllegalArgumentException, IllegalStateException, IOException {
        
        TableElementList gridList = table.getTableGrid().getGridColumnList();
        
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblGrid");
        
        for (Iterator gIterator = gridList.iterator(); gIterator.hasNext(); ) {
            TableGridColumn gridCol = (TableGridColumn) gIterator.next();
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "gridCol");
            
            // write column width
            int gridColWidthInPt = gridCol.getWidth().getValue().intValue();
            
            TextFormat tf = table.getTextFormat();
            // A column narrower than the table text format's left plus right margins is widened to
            // those margins plus the minimum text width. Example: margins 7 and 7 with width 10
            // give 14 plus the minimum.
            if (gridColWidthInPt < tf.getMarginLeft() + tf.getMarginRight()) {
                gridColWidthInPt = tf.getMarginLeft() + tf.getMarginRight() + TableUtils.getMinimumTextWidth().intValue();
            }
            
            // The adjusted width, not the stored one, is what gets converted and written as `w`.
            int gridColWidthInEMU = UnitConverter.convert(gridColWidthInPt, 2, 3);
            writer.writeAttribute("w", Integer.valueOf(gridColWidthInEMU).toString());
            
            writer.writeEndElement();
        }
        
        writer.writeEndElement();
    }
    
    /**
     * Must run after each `tcPr` is complete. Otherwise border sides written for one cell would be
     * suppressed in the next.
     */
    private void initLineContextFlags() {
        isWriteLnL = false;
        isWriteLnR = false;
        isWriteLnT = false;
        isWriteLnB = false;
        isWriteLnTlToBr = false;
        isWriteLnBlToTr = false;
    }
    
    /**
     * Renders one border line as a complete DrawingML element and appends it to the serializer
     * without escaping.
     */
    private void writeLineContext(ShowTableShape table, TableLineProperties ln) throws IllegalArgumentException, IllegalStateException, IOException {
        
        // The table line context is converted into a drawing `LineFormat`, so the generic line
        // exporter can be reused.
        LineFormat lineFormat = TableLineContext.lineContextToLineFormat(ln.getLineContext());
        
        // A fresh factory and context are built on every call; only `blipManager` is shared
        // between calls.
        ShowDrawingMLExportObjectFactory objectFactory = new ShowDrawingMLExportObjectFactory();
        DrawingMLExportContext context = new DrawingMLExportContext(blipManager, objectFactory);
        DrawingMLExportCTLineProperties cTLineProperties = new DrawingMLExportCTLineProperties(context);
        cTLineProperties.shape = table;
        cTLineProperties.lineFormat = lineFormat;
        // The element name comes from the line properties themselves, so one method serves every
        // border side; `"a"` is the namespace prefix used for the tag.
        DrawingMLCTLinePropertiesTagExporter cTLinePropertiesTagExporter = new DrawingMLCTLinePropertiesTagExporter(ln.getName(), cTLineProperties, "a");
        
        StringWriter sw = new StringWriter();
        cTLinePropertiesTagExporter.export(sw);
        // The exporter's output is already markup, so it is inserted through the non-escaping
        // writer rather than as text.
        PptXWriterUtil.writeNonEscapeCharacter(writer, sw.toString());
    }
    
    /**
     * A null fill context writes nothing, just like a table-style fill, which leaves the fill to
     * the table style.
     */
    void writeFillContext(ShowTableShape table, TableFillContext tableFillContext) throws IllegalArgumentException, IllegalStateException, IOException {
        
        // fill
        if (tableFillContext != null) {
            
            // noFill
            if (tableFillContext.getFillType() == TableFillContext.FillType.NoFill) {
                // No fill is emitted as a literal element string rather than through the exporter.
                PptXWriterUtil.writeNonEscapeCharacter(writer, "<a:noFill />");
            
            // other fills
            } else if (tableFillContext.getFillType() != TableFillContext.FillType.TableStyleFill) {
                // Every other fill type is converted to a `FillFormat` and exported with the
                // generic fill-properties exporter, using the same temporary-context pattern as
                // `writeLineContext`.
                FillFormat fillFormat = TableFillContext.fillContextToFillFormat(tableFillContext);
                ShowDrawingMLExportObjectFactory objectFactory = new ShowDrawingMLExportObjectFactory();
                DrawingMLExportContext drawingMLContext = new DrawingMLExportContext(blipManager, objectFactory);
                
                DrawingMLExportEGFillProperties egFillProperties = new DrawingMLExportEGFillProperties(drawingMLContext);
                egFillProperties.shape = table;
                egFillProperties.fillFormat = fillFormat;
                DrawingMLEGFillPropertiesTagExporter egFillPropertiesTagExporter = new DrawingMLEGFillPropertiesTagExporter(egFillProperties, "a");
                StringWriter sw = new StringWriter();
                egFillPropertiesTagExporter.export(sw);
                // As with border lines, the exported fill markup is written unescaped into the
                // open `tcPr`.
                PptXWriterUtil.writeNonEscapeCharacter(writer, sw.toString());
            }
            // TableStyleFill: nothing is written
        }
    }
}

package com.tf.show.doc.table;

import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Builds the new tables the user inserts: a grid of empty cells of equal size filling the given
 * bounds, with the header row and banded rows on and PowerPoint's default style for new tables
 * (Medium Style 2 - Accent 1). The table is not added to the slide; the caller does that.
 */
public final class ShowTableFactory {

    private ShowTableFactory() {
    }

    /**
     * Throws IllegalArgumentException for fewer than one row or column before the slide's shape id
     * is increased, so a rejected call uses up no id.
     */
    public static ShowTableShape createTable(int rows, int columns, Rectangle bounds, Slide slide) {
        if (rows < 1 || columns < 1) {
            throw new IllegalArgumentException("a table needs at least one row and one column");
        }
        ShowTableShape table = new ShowTableShape();
        // The table takes a fresh id from the slide even though it is not added to the slide here.
        table.setShapeID(slide.increaseLastShapeID());
        table.setContainer(slide);
        table.setBounds(new RectangularBounds(bounds));

        TableProperties props = new TableProperties("tblPr");
        props.setTableStyleId(TableStyleIDList.Medium_9);
        props.setFirstRow(true);
        props.setBandedRows(true);
        table.setTableProperties(props);

        // Equal columns and rows; the last ones take what the division leaves.
        TableGrid grid = new TableGrid("tblGrid");
        int colWidth = bounds.width / columns;
        for (int c = 0; c < columns; c++) {
            // For example, width 1000 over 3 columns gives 333, 333 and 334, so the widths always
            // add up to the bounds width. A width below the column count gives 0 to all but the
            // last column.
            int w = c == columns - 1 ? bounds.width - colWidth * (columns - 1) : colWidth;
            TableGridColumn col = new TableGridColumn("gridCol");
            col.setWidth(STCoordinate.valueOf(Integer.valueOf(w)));
            grid.addGridColumn(col);
        }
        table.setTableGrid(grid);

        TableElementList<TableRow> rowList = new TableElementList<TableRow>();
        int rowHeight = bounds.height / rows;
        for (int r = 0; r < rows; r++) {
            // Same split for heights: height 500 over 3 rows gives 166, 166 and 168.
            int h = r == rows - 1 ? bounds.height - rowHeight * (rows - 1) : rowHeight;
            TableRow row = new TableRow("tr");
            row.setRowHeight(STCoordinate.valueOf(Integer.valueOf(h)));
            for (int c = 0; c < columns; c++) {
                TableCell cell = new TableCell("tc");
                TableCellProperties cellProps = new TableCellProperties("tcPr");
                cellProps.setAnchor(0);
                cell.setTableCellProperties(cellProps);
                TextBody body = new TextBody("txBody");
                DefaultStyledDocument doc = new DefaultStyledDocument();
                // Every cell gets its own document, tied to the table shape; cells must not share
                // one.
                doc.setShapeObject(table);
                body.setDefaultStyledDocument(doc);
                cell.setTextBody(body);
                row.addTableCell(cell);
            }
            rowList.add(row);
        }
        table.setTableRowList(rowList);
        return table;
    }

    /**
     * Returns bounds of the given fractions of the slide's width and height, centred on the
     * slide, in the slide's units.
     */
    public static Rectangle createDefaultTableBounds(Slide slide, float widthRatio, float heightRatio) {
        Dimension size = slide.getDocument().getPageSet().getPaperSize();
        int w = Math.round(size.width * widthRatio);
        int h = Math.round(size.height * heightRatio);
        // For example, a 1000 x 800 page with ratios 0.5 and 0.5 gives 500 x 400 at (250, 200).
        // Ratios above 1 give negative x and y.
        return new Rectangle((size.width - w) / 2, (size.height - h) / 2, w, h);
    }
}

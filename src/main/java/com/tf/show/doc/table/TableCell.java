package com.tf.show.doc.table;

public class TableCell {

    private TableCellProperties tableCellProperties;
    private TextBody textBody;
    private int rowSpan;
    private boolean verticalMerge;
    private int gridSpan;
    private boolean horizontalMerge;
    private boolean selected;

    public TableCell(String arg0) {
        throw new UnsupportedOperationException("TableCell");
    }

    public TableCellProperties getTableCellProperties() {
        return tableCellProperties;
    }

    public void setTextBody(TextBody textBody) {
        this.textBody = textBody;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public boolean isVerticalMerge() {
        return verticalMerge;
    }

    public int getGridSpan() {
        return gridSpan;
    }

    public boolean isHorizontalMerge() {
        return horizontalMerge;
    }

    public TextBody getTextBody() {
        return textBody;
    }

    public void setGridSpan(int index) {
        this.gridSpan = index;
    }

    public void setHorizontalMerge(boolean flag) {
        this.horizontalMerge = flag;
    }

    public void setRowSpan(int index) {
        this.rowSpan = index;
    }

    public void setVerticalMerge(boolean flag) {
        this.verticalMerge = flag;
    }

    public static boolean hasSameGridSpanValue(ShowTableShape showTableShape, int index, int index2) {
        throw new UnsupportedOperationException("hasSameGridSpanValue");
    }

    public static boolean hasSameRowSpanValue(ShowTableShape showTableShape, int index, int index2) {
        throw new UnsupportedOperationException("hasSameRowSpanValue");
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    public TableCell copyCell(boolean flag) {
        throw new UnsupportedOperationException("copyCell");
    }
}

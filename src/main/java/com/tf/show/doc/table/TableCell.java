package com.tf.show.doc.table;

/**
 * One cell of a table (a:tc): how many grid columns and rows it spans, whether it is covered by
 * a merged neighbour, its properties and its text.
 */
public class TableCell extends TableElement {

    /**
     * Spans and merge flags are attributes. The setters remove them at their defaults, so copies
     * and XML output carry only values that differ.
     */
    @ElementInfo("java.lang.Integer")
    private static final String RowSpan = "rowSpan";

    @ElementInfo("java.lang.Integer")
    private static final String GridSpan = "gridSpan";

    @ElementInfo("java.lang.Boolean")
    private static final String HorizontalMerge = "hMerge";

    @ElementInfo("java.lang.Boolean")
    private static final String VerticalMerge = "vMerge";

    @ElementInfo("com.tf.show.doc.table.TextBody")
    private static final String TextBodyName = "txBody";

    @ElementInfo("com.tf.show.doc.table.TableCellProperties")
    private static final String CellProperties = "tcPr";

    /** Whether the cell is selected in the editor; not saved. */
    private Boolean selected = Boolean.FALSE;

    public TableCell(String name) {
        super(name);
    }

    private int getInt(String key, int defaultValue) {
        Object value = getAttribute(key);
        // A missing value, or one of any other type, gives the default.
        return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
    }

    private boolean getFlag(String key) {
        Object value = getAttribute(key);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    /** Returns the number of rows the cell spans (1 when not set). */
    public Integer getRowSpan() {
        return getInt(RowSpan, 1);
    }

    public void setRowSpan(int rowSpan) {
        // A span of 1 or less removes the attribute, so zero or negative spans read back as 1.
        // setGridSpan follows the same rule.
        setAttribute(RowSpan, rowSpan > 1 ? Integer.valueOf(rowSpan) : null);
    }

    /** Returns the number of grid columns the cell spans (1 when not set). */
    public Integer getGridSpan() {
        return getInt(GridSpan, 1);
    }

    public void setGridSpan(int gridSpan) {
        setAttribute(GridSpan, gridSpan > 1 ? Integer.valueOf(gridSpan) : null);
    }

    /** Whether the cell is covered by the cell to its left. */
    public boolean isHorizontalMerge() {
        return getFlag(HorizontalMerge);
    }

    public void setHorizontalMerge(boolean merge) {
        // False removes the attribute rather than storing FALSE.
        setAttribute(HorizontalMerge, merge ? Boolean.TRUE : null);
    }

    /** Whether the cell is covered by the cell above it. */
    public boolean isVerticalMerge() {
        return getFlag(VerticalMerge);
    }

    public void setVerticalMerge(boolean merge) {
        setAttribute(VerticalMerge, merge ? Boolean.TRUE : null);
    }

    /**
     * Files a child read from a file where it belongs: the cell properties and the text take the
     * place of the ones the cell has; anything else is appended.
     */
    @Override
    public void addChildElement(TableElement element) {
        // Goes through the setters so that a second tcPr or txBody replaces the first instead of
        // adding a duplicate.
        if (element instanceof TableCellProperties) {
            setTableCellProperties((TableCellProperties) element);
        } else if (element instanceof TextBody) {
            setTextBody((TextBody) element);
        } else {
            appendChild(element);
        }
    }

    public TableCellProperties getTableCellProperties() {
        TableElement e = getChild(CellProperties);
        // Returns null when there is no tcPr child, or when the tcPr child is not a
        // TableCellProperties.
        return e instanceof TableCellProperties ? (TableCellProperties) e : null;
    }

    public void setTableCellProperties(TableCellProperties properties) {
        TableElement old = getChild(CellProperties);
        if (old != null) {
            removeChild(old);
        }
        if (properties != null) {
            appendChild(properties);
        }
    }

    public TextBody getTextBody() {
        TableElement e = getChild(TextBodyName);
        return e instanceof TextBody ? (TextBody) e : null;
    }

    public void setTextBody(TextBody textBody) {
        TableElement old = getChild(TextBodyName);
        if (old != null) {
            removeChild(old);
        }
        if (textBody != null) {
            // The text body always goes first among the children, ahead of the properties.
            appendChild(0, textBody);
        }
    }

    /** Whether the cell is selected; false until set. */
    public Boolean isSelected() {
        // Never null. copyCell leaves it false in the copy.
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = Boolean.valueOf(selected);
    }

    @Override
    public TableElement copyElement() {
        return copyCell(true);
    }

    /**
     * Copies the cell: spans, merges and properties; the text too when withData is set, else an
     * empty copy of the text body.
     */
    public TableCell copyCell(boolean withData) {
        TableCell copy = new TableCell(getName());
        copyContentTo(copy);
        if (!withData) {
            TextBody body = copy.getTextBody();
            if (body != null && body.getDefaultStyledDocument() != null) {
                // copyContentTo copied the text body through TextBody.copyElement, which clones
                // the document, so only the copy's text is removed here.
                com.tf.show.doc.text.DefaultStyledDocument doc = body.getDefaultStyledDocument();
                com.tf.show.doc.text.TextDocumentUtilities.removeDocumentText2(doc, 0, doc.getLength());
            }
        }
        return copy;
    }
}

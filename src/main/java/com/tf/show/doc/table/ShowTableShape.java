package com.tf.show.doc.table;

import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;

public class ShowTableShape {

    private TableProperties tableProperties;
    private TableElementList<TableRow> tableRowList;
    private FillFormat fillFormat;
    private long shapeID;
    private Slide container;
    private ShowClientData clientData;
    private IShape resolveParent;
    private int userDrawn;
    private RectangularBounds bounds;
    private TableGrid tableGrid;
    private TextFormat textFormat;
    private int columnSize;
    private int rowSize;
    private boolean viewValue;
    private Object rowHeightList;
    private EffectList effectList;
    private ShowClientTextbox clientTextbox;

    public TableProperties getTableProperties() {
        return tableProperties;
    }

    public TableElementList<TableRow> getTableRowList() {
        return tableRowList;
    }

    public void setFillFormat(FillFormat fillFormat) {
        this.fillFormat = fillFormat;
    }

    public void setShapeID(long value) {
        this.shapeID = value;
    }

    public void setContainer(Slide slide) {
        this.container = slide;
    }

    public ShowClientData getOwnObjectProperty(Key key) {
        throw new UnsupportedOperationException("getOwnObjectProperty");
    }

    public void setClientData(ShowClientData showClientData) {
        this.clientData = showClientData;
    }

    public Slide getContainer() {
        return container;
    }

    public Object getShapeID() {
        return shapeID;
    }

    public boolean isDefined_ObjectProperty(Key key) {
        throw new UnsupportedOperationException("isDefined_ObjectProperty");
    }

    public IShape getResolveParent() {
        return resolveParent;
    }

    public int isUserDrawn() {
        return userDrawn;
    }

    public RectangularBounds getBounds() {
        return bounds;
    }

    public TableGrid getTableGrid() {
        return tableGrid;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public int getRowSize() {
        return rowSize;
    }

    public void setTableProperties(TableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public void setTableGrid(TableGrid tableGrid) {
        this.tableGrid = tableGrid;
    }

    public void setTableRowList(TableElementList tableElementList) {
        this.tableRowList = (TableElementList<TableRow>) tableElementList;
    }

    public boolean hasViewValue() {
        return viewValue;
    }

    public Object getRowHeightList() {
        return rowHeightList;
    }

    public void setEffectList(EffectList effectList) {
        this.effectList = effectList;
    }

    public void setClientTextbox(ShowClientTextbox showClientTextbox) {
        this.clientTextbox = showClientTextbox;
    }

    public void fireTableCellChangeEvent() {
        throw new UnsupportedOperationException("fireTableCellChangeEvent");
    }

    public void setResolveParent(Object object) {
        this.resolveParent = (IShape) object;
    }

    public void fireTableBoundsChangeEvent() {
        throw new UnsupportedOperationException("fireTableBoundsChangeEvent");
    }
}

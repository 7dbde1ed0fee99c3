package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;

/**
 * Holds the anchor and shape properties collected while reading a drawing part.
 */
final class DrawingProperty {
    /**
     * The from and to fields hold the cell anchor of a twoCellAnchor; a oneCellAnchor uses only
     * the from fields together with extX and extY.
     */
    int fromRowOff;    // row offset of the start of the shape.
    int fromRow;       // row number
    int fromColOff;    // column offset of the start of the shape.
    int fromCol;       // column number
    int toRowOff;      // row offset of the end of the shape.
    int toRow;         // row number of the end of the shape.
    int toColOff;      // column offset of the end of the shape.
    int toCol;         // column number of the end of the shape.
    /**
     * offX, offY, extX and extY are passed as ints to a Rectangle for an absoluteAnchor.
     */
    int offY;          // offset Y.
    int offX;          // offset X.
    int extY;          // size Y.
    int extX;          // size X.
    int posY;          // absolute position Y.
    int posX;          // absolute position X.
    int childCy;       // "cy" attribute of the a:chExt tag.
    int childCx;       // "cx" attribute of the a:chExt tag.
    String name;       // the value of "name" in the "a:cNvPr" tag
    int id;            // the value of "id" in the "a:cNvPr" tag
    String macro;      // the value of "macro" attribute in the top-level tag.
    double toY;        // Y of the end of the to cell. 
    double toX;        // X of the end of the to cell.
    double fromY;      // Y of the start of the from cell.
    double fromX;      // X of the start of the from cell.
    Rule.ConnectorRule rule;  // contains rule.
    /**
     * objectPos is copied to auto shapes to set whether they move and resize with their cells;
     * initialize sets it back to 0.
     */
    int objectPos; // move/resize behaviour of the anchor
    
    public DrawingProperty() {
        
    }
    
    /**
     * Initialize all the property.
     */
    public final void initialize() {
        // Every field is reset before the next anchor so that values missing from one anchor do
        // not carry over from the previous one.
        this.fromRowOff = 0;
        this.fromRow = 0;
        this.fromColOff = 0;
        this.fromCol = 0;
        this.toRowOff = 0;
        this.toRow = 0;
        this.toColOff = 0;
        this.toCol = 0;
        this.offY = 0;
        this.offX = 0;
        this.extY = 0;
        this.extX = 0;
        this.posY = 0;
        this.posX = 0;
        this.childCy = 0;
        this.childCx = 0;
        this.name = null;
        this.id = 0;
        this.macro = null;
        this.toY = 0;
        this.toX = 0;
        this.fromY = 0;
        this.fromX = 0;
        this.rule = null;
        this.objectPos = 0;
    }
}

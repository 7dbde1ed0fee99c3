/*
 * Holds a table cell's formatting in plain fields, each read and written through its own getter
 * and setter, next to whatever content the base element carries. Nothing is validated or derived:
 * unset objects stay null, the ints stay 0 and anchorCenter starts FALSE. fitToShape and
 * getWrapMode answer with constants rather than stored state, so setting a field never changes
 * them. copyElement builds the copy field by field and shares only the fill context.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ITextFormat;
import com.tf.show.doc.table.type.STCoordinate;

/**
 * The properties of a table cell (a:tcPr): margins, text anchoring and direction, the cell fill
 * and the six border lines.
 */
public class TableCellProperties extends TableElement implements ITextFormat {

    public TableCellProperties(String name) {
        super(name);
    }

    /**
     * Null until set; copyElement hands the copy this same object instead of copying it.
     */
    private TableFillContext fillContext;
    /**
     * Margins are null until set; a copy gets each one through its own copy(), so the two cells do
     * not share them.
     */
    private STCoordinate topMargin;
    private STCoordinate bottomMargin;
    private STCoordinate leftMargin;
    private STCoordinate rightMargin;
    /**
     * Stored as given with no range check; new cells from the table factory set 0 explicitly.
     */
    private int anchor;
    /**
     * The setter only boxes a primitive, so this never becomes null.
     */
    private Boolean anchorCenter = Boolean.FALSE;
    /**
     * Stored unchecked, 0 until set.
     */
    private int textDirection;
    /**
     * Each border line is null until set.
     */
    private TableLineProperties leftBorderLineProperties;
    private TableLineProperties rightBorderLineProperties;
    private TableLineProperties topBorderLineProperties;
    private TableLineProperties bottomBorderLineProperties;
    private TableLineProperties topLefttoBottomRightBorderLineProperties;
    private TableLineProperties bottomLefttoTopRightBorderLineProperties;

    /**
     * Returns the stored object itself, or null when none was set.
     */
    public TableFillContext getFillContext() {
        return fillContext;
    }

    public STCoordinate getTopMargin() {
        return topMargin;
    }

    public STCoordinate getBottomMargin() {
        return bottomMargin;
    }

    public STCoordinate getLeftMargin() {
        return leftMargin;
    }

    public STCoordinate getRightMargin() {
        return rightMargin;
    }

    public int getAnchor() {
        return anchor;
    }

    /** Cell text never shrinks to the cell; the row grows instead. */
    public boolean fitToShape() {
        return false;
    }

    /** Cell text always wraps at the cell width (wrap mode 0). */
    public int getWrapMode() {
        return 0;
    }

    public Boolean getAnchorCenter() {
        return anchorCenter;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public TableLineProperties getLeftBorderLineProperties() {
        return leftBorderLineProperties;
    }

    public TableLineProperties getRightBorderLineProperties() {
        return rightBorderLineProperties;
    }

    public TableLineProperties getTopBorderLineProperties() {
        return topBorderLineProperties;
    }

    public TableLineProperties getBottomBorderLineProperties() {
        return bottomBorderLineProperties;
    }

    public TableLineProperties getTopLefttoBottomRightBorderLineProperties() {
        return topLefttoBottomRightBorderLineProperties;
    }

    public TableLineProperties getBottomLefttoTopRightBorderLineProperties() {
        return bottomLefttoTopRightBorderLineProperties;
    }

    /**
     * Each setter stores its argument as given, null included, without validation or notifying
     * anyone.
     */
    public void setBottomBorderLineProperties(TableLineProperties tableLineProperties) {
        this.bottomBorderLineProperties = tableLineProperties;
    }

    public void setRightBorderLineProperties(TableLineProperties tableLineProperties) {
        this.rightBorderLineProperties = tableLineProperties;
    }

    public void setLeftBorderLineProperties(TableLineProperties tableLineProperties) {
        this.leftBorderLineProperties = tableLineProperties;
    }

    public void setTopBorderLineProperties(TableLineProperties tableLineProperties) {
        this.topBorderLineProperties = tableLineProperties;
    }

    public void setTopLefttoBottomRightBorderLineProperties(TableLineProperties tableLineProperties) {
        this.topLefttoBottomRightBorderLineProperties = tableLineProperties;
    }

    public void setBottomLefttoTopRightBorderLineProperties(TableLineProperties tableLineProperties) {
        this.bottomLefttoTopRightBorderLineProperties = tableLineProperties;
    }

    public void setAnchor(int index) {
        this.anchor = index;
    }

    public void setAnchorCenter(boolean flag) {
        // The cast autoboxes the primitive, so the stored value is Boolean.TRUE or Boolean.FALSE.
        this.anchorCenter = (Boolean) flag;
    }

    public void setTextDirection(int index) {
        this.textDirection = index;
    }

    public void setLeftMargin(STCoordinate sTCoordinate) {
        this.leftMargin = sTCoordinate;
    }

    public void setRightMargin(STCoordinate sTCoordinate) {
        this.rightMargin = sTCoordinate;
    }

    public void setTopMargin(STCoordinate sTCoordinate) {
        this.topMargin = sTCoordinate;
    }

    public void setBottomMargin(STCoordinate sTCoordinate) {
        this.bottomMargin = sTCoordinate;
    }

    public void setFillContext(TableFillContext tableFillContext) {
        this.fillContext = tableFillContext;
    }

    /** Copies the element; border lines and margins are copied too. */
    @Override
    public TableElement copyElement() {
        TableCellProperties copy = new TableCellProperties(getName());
        // Base element content comes through copyContentTo; the fields this class declares are
        // then set one by one below.
        copyContentTo(copy);
        // Shared, not copied: both cells then point at one fill context, so changing that object
        // shows in both, while setFillContext on either replaces it for that one only.
        copy.fillContext = fillContext;
        copy.topMargin = topMargin != null ? topMargin.copy() : null;
        copy.bottomMargin = bottomMargin != null ? bottomMargin.copy() : null;
        copy.leftMargin = leftMargin != null ? leftMargin.copy() : null;
        copy.rightMargin = rightMargin != null ? rightMargin.copy() : null;
        // Primitives and the immutable Boolean can be assigned directly.
        copy.anchor = anchor;
        copy.anchorCenter = anchorCenter;
        copy.textDirection = textDirection;
        // A null border stays null in the copy; a set one is copied through its own copyElement
        // rather than shared.
        copy.leftBorderLineProperties = leftBorderLineProperties != null ? leftBorderLineProperties.copyElement() : null;
        copy.rightBorderLineProperties = rightBorderLineProperties != null ? rightBorderLineProperties.copyElement() : null;
        copy.topBorderLineProperties = topBorderLineProperties != null ? topBorderLineProperties.copyElement() : null;
        copy.bottomBorderLineProperties = bottomBorderLineProperties != null ? bottomBorderLineProperties.copyElement() : null;
        copy.topLefttoBottomRightBorderLineProperties = topLefttoBottomRightBorderLineProperties != null ? topLefttoBottomRightBorderLineProperties.copyElement() : null;
        copy.bottomLefttoTopRightBorderLineProperties = bottomLefttoTopRightBorderLineProperties != null ? bottomLefttoTopRightBorderLineProperties.copyElement() : null;
        return copy;
    }
}

package com.tf.thinkdroid.write.model.table;

import com.tf.write.model.Story;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;

/**
 * <p>
 * This class represents a cell of a table row.
 * </p>
 **/
public final class TblCell{
    public static int TYPE_NIL = 0;
    public static int TYPE_PCT = 1;
    public static int TYPE_DXA = 2;
    public static int TYPE_AUTO = 3;
    public static String[] TYPE_STR = TableWidth.TYPE_STR;
    
    // -- width information, span and vertical merge
    protected int type;
    protected int width;
    protected int span;
    protected TableCellProperties.Vmerge vMerge;

    // Shade
    protected Shade cellShade;
    protected Story.Element cellElm;
    
    protected TableWidth[] margins;
    protected boolean isFitText;
    protected boolean isNoWrap;
    protected boolean isSameTableMargin;
    protected int vAlign;


    /**
     * This method constructs a generic cell with the width (TYPE_AUTO, 0),
     * the span (1), vertical merge (none).
     */
    public TblCell() {
        // Every field other than the four set by the delegate keeps its Java default, so borders,
        // shade, margins and the element stay null.
        this(TYPE_AUTO, 0, 1, TableCellProperties.Vmerge.None);
    }

    /**
     * This method constructs a TblCell with an auto width of zero and a span of one;
     * only the vertical merge is taken from the arguments.
     * @param vMerge the vertical merge state of the cell.
     */
    private TblCell(int type, int width, int span, TableCellProperties.Vmerge vMerge) {
        // The arguments are ignored here: type is always forced to auto, width to zero and span to
        // one, so only vMerge reaches the new cell.
        this.type = 3; // auto
        this.width = 0;
        this.span = 1;
        this.vMerge = vMerge;
    }
    
    private void setBorder( Border[] _border ) {
        if (_border != null ) {
            // A new array is built so later changes to the caller's array do not alter this cell,
            // but the Border objects themselves are shared, and null entries stay null.
            cellBorder = new Border[_border.length];
            for( int index = 0 ; index < _border.length; index ++ ){
                if( _border[index] != null ) {
                    cellBorder[index] = _border[index];
                }
            }
        }
    }

    /**
     * This method constructs a TblCell with the given arguments.
     * @param type an integer which indicates a data type of the cell width.
     * @param width an integer value for the width of the cell.
     * @param span an integer value for a scope of the cell.
     * @param vMerge the vertical merge state.
     * @param borders an border of the cell.
     * @param cellShade a shade of the cell.
     */
    private TblCell(int type, int width, int span, TableCellProperties.Vmerge vMerge, Border[] borders, Shade cellShade) {
        this.type = type;
        this.width = width;
        this.span = span;
        this.vMerge = vMerge;
        setBorder(borders);
        if (cellShade != null) {
            // The shade is cloned so the copy and the original can change shading independently;
            // borders go through setBorder and share their Border objects.
            this.cellShade = cellShade.clone();
        }
    }

    /**
     * This method constructs a cell corresponding to the cell element. 
     * @param cellElm
     * the cell element whose attributes properties are retrieved
     * in constructing the receiver.
     */
    public TblCell(Story.Element cellElm) {
        TableCellProperties cellProps =
            cellElm.getPropertiesPool().getTableCellProperties(cellElm.getAttributes());
        // A missing properties entry falls back to an empty property set, so the width fields
        // below can still be read.
        if(cellProps == null){
            cellProps = new TableCellProperties();
        }
        
        this.cellElm = cellElm;
        TableWidth tcW = cellProps.getTcW();
        // -- Set top data
        width = tcW.get_value();
        type  = tcW.get_type();
        span    = TableCellPropertiesResolver.getGridSpan(cellElm);
        vMerge  =  TableCellPropertiesResolver.getVmerge(cellElm);
        // Margins are looked up twice when present; a cell without margins keeps a null array.
        margins = TableCellPropertiesResolver.getMargins(cellElm) != null ? TableCellPropertiesResolver.getMargins(cellElm).convertTableWidths() : null;
        isFitText = cellProps.isTCFitText();
        isNoWrap  = cellProps.isNoWrap();
        // The cell is always assumed to use the table's margins, whatever its own margin
        // properties say.
        isSameTableMargin = true;
        
        TableCellProperties tableCellProps = TableCellPropertiesResolver.getTableCellProperties(cellElm);
        // use the defined borders, or default cell borders otherwise
        Border[] borders;
        // Borders from the resolved properties are used only when that property id is defined;
        // otherwise a fresh default border set is taken, so cellBorder is never null here.
        if( tableCellProps.isDefined(TableCellProperties.BORDER) ){
            borders = tableCellProps.getBorder().borders; 
        } else {
            borders = new TableCellBorder().borders;
        }
        setBorder(borders);
        cellShade = TableCellPropertiesResolver.getShade(cellElm);
        vAlign = TableCellPropertiesResolver.getValign(cellElm);
    }

    /**
     * This method increases the width of the receiver by one.
     */
    public final void add1Width() {
        width += 1;
    }

    /**
     * This method increases the span of the receiver as much as the passed amount.
     * @param span the amount to be added.
     */
    public final void addSpan( int span ) {
        this.span += span;
    }

    /**
     * This method increases the width of the receiver as much as the passed amount
     * @param amount the width to be added
     */
    public final void addWidth( int amount ) {
        width += amount;
    }

    /**
     * Answers a copy of the receiver taking type, width, span, vMerge, cellBorder, and cellShade
     * of the receiver.
     */
    public final TblCell copy() {
        // The copy carries no element, margins, fit-text, no-wrap or vertical alignment, so
        // updateWidth on it never writes back to a document.
        return (new TblCell(type, width, span, vMerge, cellBorder, cellShade)); 
    }
    
    /**
     * Answers the cell border associated with the receiver.
     */
    public final Border[] getBorders() {
        return cellBorder;
    }


    /**
     * Answers the shade of the receiver.
     */
    public final Shade getShade() {
        return cellShade;
    }


    /**
     * Answers the span of the receiver.
     */
    public final int getSpan() {
        return span;
    }


    /**
     * Answers the type of the receiver.
     */
    public final int getType() {
        return type;
    }


    /**
     * Answers the vertical merge state of the receiver.
     */
    public final TableCellProperties.Vmerge getVMerge() {
        return vMerge;
    }


    /**
     * Answers the width of the receiver.
     */
    public final int getWidth() {
        return width;
    }


    /**
     * Answers the vertical alignment of the receiver.
     */
    public final int getVAlign() {
        return vAlign;
    }


    /**
     * Sets the span of the receiver to the argument.
     * @param _span the span to be resided
     */
    public final void setSpan( int _span ) {
        span = _span;
    }


    /**
     * Sets the type of the receiver to the argument.
     * @param _type the type to be set
     */
    public final void setType( int _type ) {
        type = _type;
    }


    /**
     * Sets the vertical merge state of the receiver to the argument.
     * @param vMerge the vertical merge state
     */
    public final void setVMerge( TableCellProperties.Vmerge vMerge ) {
        this.vMerge = vMerge;
    }


    /**
     * Sets the width of the receiver to the argument.
     * @param _width the width
     */
    public final void setWidth( int _width ) {
        width = _width;
    }


    /**
     * This method reduces the width of the receiver by one.
     */
    public final void sub1Width() {
        width -= 1;
    }

    /**
     * Updates the specified element with specified width taking into account its type.
     * @param uwidth the specified width.
     */
    public final void updateWidth( int uwidth ){
        // The field always takes the new width; the stored properties change only when the
        // stored type or the stored value differs from this cell's.
        width = uwidth;
        if (cellElm != null) {
            TableCellProperties cellProps =
                cellElm.getPropertiesPool().getTableCellProperties(cellElm.getAttributes());
            if( cellProps != null && cellProps.getTcW() != null && ( cellProps.getTcW().get_type() != this.type || cellProps.getTcW().get_value() != this.width ) ){
                // The pooled properties are cloned before setTcW so other elements sharing that
                // pooled instance keep their width.
                cellProps = (TableCellProperties) cellProps.clone();
                cellProps.setTcW(new TableWidth(this.width, this.type));
                cellElm.getPropertiesPool().addTableCellProperties(cellProps);
            }
        }
    }


    /**
     * the border of the cell. Each of border[i]'s can be null.
     */
    protected Border[] cellBorder;
}

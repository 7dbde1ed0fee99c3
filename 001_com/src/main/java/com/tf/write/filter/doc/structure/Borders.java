/*
 * Keeps up to eight BRC borders for a table, row or cell, addressed by an index from 0 to 7. The
 * parsing methods look up the border for an index with getBorder, create and register a BRC with
 * setBorder when none is stored, and then let that BRC parse its own bytes from the Struct.
 * Repeated calls for the same side therefore update one shared object instead of replacing it.
 * copy builds a new Borders that holds clones of each non-null border.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

/**
 * Boder for the table, the row and the cell.
 */
public class Borders {

    private BRC _topBrc = null;
    private BRC _leftBrc = null;
    private BRC _bottomBrc = null;
    private BRC _rightBrc = null;
    private BRC _insideHBrc = null;
    private BRC _insideVBrc = null;
    private BRC _tl2brBrc = null;
    private BRC _tr2blBrc = null;

    public Borders() {
    }

    /**
     * Reads four consecutive bytes at start as the types of top, left, bottom and right, in that
     * order. The inside and diagonal borders are left as they are.
     */
    public void setBordersType(Struct data, int start) {
        int pos = start;
        
        int bType = data.getUINT8At(pos++);
        // setBorderType does not store a newly created BRC, so each unset border is created and
        // stored here first to keep its type byte.
        if (_topBrc == null) _topBrc = new BRC();
        setBorderType( _topBrc, bType);
        
        bType = data.getUINT8At(pos++);
        if (_leftBrc == null) _leftBrc = new BRC();
        setBorderType( _leftBrc, bType);
    
        bType = data.getUINT8At(pos++);
        if (_bottomBrc == null) _bottomBrc = new BRC();
        setBorderType( _bottomBrc, bType);
        
        bType = data.getUINT8At(pos++);
        if (_rightBrc == null) _rightBrc = new BRC();
        setBorderType( _rightBrc, bType);
    }

    /**
     * The only caller passes a BRC it has just stored, so the type lands on the stored border.
     */
    private void setBorderType(BRC border, int pType) {
        BRC b = (border == null)? new BRC(): border;
        b.setBorderType(pType); 
    }
    
    /**
     * When the index is outside 0 to 7, getBorder returns null and setBorder stores nothing, so
     * the color is parsed into a BRC that is not kept.
     */
    public void setBordersColor(int borderIndex, Struct data, int start) {
        BRC border = getBorder(borderIndex);
        if(border == null) {
            border = new BRC();
            setBorder(borderIndex, border);
        }
        
        border.setBorderColor(data, start);
    }
    
    
    /**
     * This method and the two beside it differ only in which BRC parse method runs on the border
     * at the given index.
     */
    public void setBrcSideBorder(int borderIndex, Struct data, int start) {
        BRC border = getBorder(borderIndex);
        if(border == null) {
            border = new BRC();
            setBorder(borderIndex, border);
        }
        
        border.setData(data, start);
    }

    public void setNewBrcSideBorder(int borderIndex, Struct data, int start) {
        BRC border = getBorder(borderIndex);
        if(border == null) {
            border = new BRC();
            setBorder(borderIndex, border);
        }
        
        border.setNewData(data, start);
    }
    

    // 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside vertical,
    // 6 top-left to bottom-right, 7 top-right to bottom-left
    public void setBorder(int borderIndex, BRC border) {
        // An index outside 0 to 7 changes nothing; the assertion fires only when JDebug.DEBUG is
        // set.
        switch(borderIndex) {
        case 0:
            _topBrc = border;
            break;
         case 1:
            _leftBrc = border;
            break;
         case 2:
            _bottomBrc = border;
            break;
         case 3:
            _rightBrc = border;
            break;
         case 4:
            _insideHBrc = border;
            break;
         case 5:
            _insideVBrc = border;
            break;
         case 6:
            _tl2brBrc = border;
            break;
         case 7:
            _tr2blBrc = border;
            break;
         default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT( false, "Invalid Value", true);
            }
        }
    }
    
    /**
     * Returns null both for a valid index whose border is unset and for an index outside 0 to 7.
     */
    private BRC getBorder(int pType) {
        BRC border = null;
        switch(pType) {
        case 0:
           border = _topBrc;
           break;
        case 1:
           border = _leftBrc;
           break;
        case 2:
           border = _bottomBrc;
           break;
        case 3:
           border = _rightBrc;
           break;
        case 4:
           border = _insideHBrc;
           break;
        case 5:
           border = _insideVBrc;
           break;
        case 6:
           border = _tl2brBrc;
           break;
        case 7:
           border = _tr2blBrc;
           break;
        default:
           if (JDebug.DEBUG) {
               JDebug.ASSERT( false, "Invalid Value", true);
           }
           border = null;
        }
        
        return border;
    }

    public BRC get_bottomBrc() {
        return _bottomBrc;
    }
    public BRC get_insideHBrc() {
        return _insideHBrc;
    }
    public BRC get_insideVBrc() {
        return _insideVBrc;
    }
    public BRC get_leftBrc() {
        return _leftBrc;
    }
    public BRC get_rightBrc() {
        return _rightBrc;
    }
    public BRC get_tl2brBrc() {
        return _tl2brBrc;
    }
    public BRC get_topBrc() {
        return _topBrc;
    }
    public BRC get_tr2blBrc() {
        return _tr2blBrc;
    }
    
    public void set_bottomBrc( BRC brc ) {
        _bottomBrc = brc;
    }
    public void set_insideHBrc( BRC brc ) {
        _insideHBrc = brc;
    }
    public void set_insideVBrc( BRC brc ) {
        _insideVBrc = brc;
    }
    public void set_leftBrc( BRC brc ) {
        _leftBrc = brc;
    }
    public void set_rightBrc( BRC brc ) {
        _rightBrc = brc;
    }
    public void set_tl2brBrc( BRC brc ) {
        _tl2brBrc = brc;
    }
    public void set_topBrc( BRC brc ) {
        _topBrc = brc;
    }
    public void set_tr2blBrc( BRC brc ) {
        _tr2blBrc = brc;
    }
    
    /**
     * A null border stays null in the copy because the new object's fields start as null. Each
     * non-null border is replaced by its clone() result.
     */
    public Borders copy(){
        Borders b = new Borders();
        if( this._topBrc != null )
            b.set_topBrc( this._topBrc.clone() );
        if( this._leftBrc != null)
            b.set_leftBrc( this._leftBrc.clone() );
        if( this._bottomBrc != null)
            b.set_bottomBrc( this._bottomBrc.clone() );
        if( this._rightBrc != null)
            b.set_rightBrc( this._rightBrc.clone() );
        if( this._insideHBrc != null)
            b.set_insideHBrc( this._insideHBrc.clone() );
        if( this._insideVBrc != null)
            b.set_insideVBrc( this._insideVBrc.clone() );
        if( this._tl2brBrc != null)
            b.set_tl2brBrc( this._tl2brBrc.clone() );
        if( this._tr2blBrc != null)
            b.set_tr2blBrc( this._tr2blBrc.clone() );
        return b;
    }

    /**
     * Calls dump on the first six borders directly, so each of them must be non-null. The two
     * diagonal borders are not dumped.
     */
    public void dump(){
        _topBrc.dump("BRC top: ");
        _leftBrc.dump("BRC left: ");
        _bottomBrc.dump("BRC bottom: ");
        _rightBrc.dump("BRC right: ");
        _insideHBrc.dump("BRC insideH: ");
        _insideVBrc.dump("BRC insideV: ");
        
    }
}

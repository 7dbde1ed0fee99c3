/*
 * Holds four short values that callers read directly or set through the setters: the largest row
 * and column outline levels and the row and column gut sizes. Nothing here checks or derives them.
 */
package com.tf.cvcalc.doc;

/**
 * <h1>A Model class to user guts properties.</h1>
 * 
 */
public final class CVGuts {
    
    public short maxColOutlineLevel;
    public short maxRowOutlineLevel;
    public short sizeColGuts;
    public short sizeRowGuts;

    public final void setSizeRowGuts(short sizeRowGuts) {
        this.sizeRowGuts = sizeRowGuts;
    }

    public final void setSizeColGuts(short sizeColGuts) {
        this.sizeColGuts = sizeColGuts;
    }

    public final void setMaxRowOutlineLevel(short maxRowOutlineLevel) {
        this.maxRowOutlineLevel = maxRowOutlineLevel;
    }

    public final void setMaxColOutlineLevel(short maxColOutlineLevel) {
        this.maxColOutlineLevel = maxColOutlineLevel;
    }
}

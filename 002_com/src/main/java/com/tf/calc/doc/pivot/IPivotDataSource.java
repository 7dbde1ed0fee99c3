package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;

/**
 * Source of cells feeding a pivot cache, addressed by a sheet in a book and a range.
 */
public interface IPivotDataSource {

    /**
     * Returns the CVSheet adopted as the data source.
     * 
     * @param book
     *      the book containing the source sheet
     * @return the CVSheet
     * @throws PivotCacheException
     */
    public abstract CVSheet getSheet(final Book book) throws PivotCacheException;


    /**
     * Returns the range adopted as the data source.
     * 
     * @return the range of the data source
     * @throws PivotCacheException
     */
    public abstract CVRange getRange() throws PivotCacheException;


    /**
     * Returns the type of the data source.
     * 
     * @return the data source type
     */
    public abstract byte getType();


    /**
     * Type is settable here, so getType can change over the source's life.
     */
    public abstract void setType(final byte type);


    /**
    *  reload data from the data source
    */
    public abstract void refresh(final Book book) throws PivotCacheException;

}

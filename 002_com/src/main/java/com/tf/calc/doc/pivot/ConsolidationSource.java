package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.spreadsheet.doc.CVRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Consolidation cache source built from several ranges; its fields are the page fields plus 3
 * fixed ones.
 */
public final class ConsolidationSource implements ICacheSource
{
    /**
     * for  <c> element. attr options
     * <p>
     * bit 0-14 is pageFieldCount(for <pages> element) 
     */
    public int option;

    /**
     * Indexes of the data sources used by the additional page fields.
     * It is optional
     */
    public int[][] pageFieldIndexes;

    /**
     * Captions of the consolidation area fields.
     * It is optional
     */
    public String[][] pageFieldNames;

    /**
     * Sources. It is optional
     */
    public List<IPivotDataSource> dataSourceList;


    /**
     * Return option's information. (bit 0-14 is pageFieldCount(for <pages> element))
     * 
     * @return pageFieldCount
     */
    public final int getPageFieldCount()
    {
        // Only the low 15 bits count, so 0x18003 gives 3 page fields.
        return option & 0x7FFF;
    }


    /**
    * Add a new source to the <c> element
    * @param ds
    */
    public final void addDataSource(final IPivotDataSource ds)
    {
        if (dataSourceList == null)
        {
            dataSourceList = new ArrayList<IPivotDataSource>();
        }
        dataSourceList.add(ds);
    }


    /**
     * Returns the source type. This method always returns 4, which indicates the consolidation.
     * 
     * @return the source type
     */
    public final int getType()
    {
        return 4;
    }


    /**
     * Returns the number of fields in this cache
     *  
     * @return the number of fields
     */
    public final int getFieldCount()
    {
        // With 2 page fields this reports 5 fields.
        return getPageFieldCount() + 3;
    }


    /**
     * Both iterators return null for this source, so callers must not iterate fields through them.
     */
    public final ICacheFieldIterator getFieldIterator()
    {
        return null;
    }


    public final ICacheFieldItemIterator getFieldItemIterator()
    {
        return null;
    }


    /**
     * Returns the total number of items in this cache
     *  
     * @return the total number of items
     */
    public final int getItemCount() throws PivotCacheException
    {
        // 하나의 sheet의 크기만큼 구한다.

        CVRange range = dataSourceList.get(0).getRange();
        // Differences, not counts: a range covering rows 0 to 9 contributes 9 rows, not 10.
        int rowCount = range.getRow2() - range.getRow1();
        int colCount = range.getCol2() - range.getCol1();

        // 각각의 range별로 같은 형식을 갖기때문에 그냥 곱해준다.
        return colCount * rowCount * dataSourceList.size();
    }


    /**
     * Reload data from each data source.
     * 
     * @throws PivotCacheException
     */
    public final void refresh(final Book book) throws PivotCacheException
    {
        // Throws NullPointerException when no data source has been added.
        for (IPivotDataSource dataSource : dataSourceList)
        {
            dataSource.refresh(book);
        }
    }
}

package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.cvcalc.doc.CVNameMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;

/**
 * Pivot table data source given by a built-in defined name.
 */
public final class PivotSourceBin implements IPivotDataSource, IPivotNameSource {

    /**
     * Stored but unused; getType always reports 2.
     */
    private byte type;

    public String fileStr;

    /**
     * built-in name's index.
     */
    public int builtInIndex;

    private CVName name;

    /**
     * Fails if the defined name has not been resolved.
     */
    public final void refresh(Book book) throws PivotCacheException {

        if (name == null) {
            PivotCacheException exception = new PivotCacheException((byte) 1);
            exception.setFileName(this.fileStr);
            throw exception;
        }
    }

    public final void setName(CVName name) {
        this.name = name;
    }

    /**
     * return name string in original style.
     */
    public final String getNameStr() {
        // Derived from builtInIndex alone, so it works even before the name is resolved.
        return CVNameMgr.getBuiltInName(builtInIndex);
    }

    public final String getFileStr() {
        return fileStr;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    /**
     * return Pivot Data source type.
     */
    public final byte getType() {
        // Fixed at 2 for a built-in name source, ignoring the stored type.
        return 2;
    }

    /**
     * return Pivot Data's Ref.
     */
    public final CVRange getRange() throws PivotCacheException {
        if (name == null) {
            PivotCacheException exception = new PivotCacheException((byte) 1);
            exception.setFileName(this.fileStr);
            throw exception;
        }

        // Only the first reference of the name's region is used.
        return name.getRegion().getRef(0);
    }

    /**
     * return Pivot Data's CalcSheet.
     */
    public final CVSheet getSheet(Book book) throws PivotCacheException {
        if (this.name == null) {
            PivotCacheException exception = new PivotCacheException((byte) 1);
            exception.setFileName(this.fileStr);
            throw exception;
        }
        return book.getSheet(name.getRegion().getSheetIndex(book));
    }
}

/*
 * Provides pivot source data through a defined name. A CVName must be given through setName before
 * refresh, getRange or getSheet; without one, each of them throws PivotCacheException code 1
 * carrying fileStr. refresh recalculates the name's formula and stores the result on the name, and
 * getRange and getSheet read the first reference of its region.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;

public final class PivotSourceName implements IPivotDataSource, IPivotNameSource {
    
    private byte type;
    
    public String fileStr;
    
    /** 
     * name of defined name
     */    
    public String nameStr;
    
    /**
     * Recalculates the defined name and stores the result in it.
     */
    public final void refresh(Book book) throws PivotCacheException {
        if (this.name == null) {
            PivotCacheException exception = new PivotCacheException((byte) 1);
            exception.setFileName(this.fileStr);
            throw exception;
        }
        
        Object refObj = null;
        // Global names are calculated without a sheet; sheet-level names pass their own sheet
        // index.
        if (name.globalName) {
            refObj = book.getFormulaManager().getFormulaCalculator()
                         .calcDefinedNames(name.getName(), name.getFormula());
        } else {
            refObj = book.getFormulaManager().getFormulaCalculator()
                         .calcDefinedNames(name.getName(), name.getFormula(), name.getSheetIndex());
        }
        
        // Stores the calculated reference on the name itself.
        name.setResult(refObj);        
    }

    private CVName name;
    
    public final void setName(CVName name) {
        this.name = name;
    }
    
    /**
     * return name string in original style.
     */
    public final String getNameStr() {
        // Prefers nameStr and falls back to the CVName's own name.
        return nameStr != null ? nameStr : name.getName();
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
        // Always 1, whatever was passed to setType.
        return 1;
    }
    
    /**
     * return Pivot Data's Ref.
     */
    public final CVRange getRange() throws PivotCacheException {
        if (this.name == null) {
            PivotCacheException exception = new PivotCacheException((byte) 1);
            exception.setFileName(this.fileStr);
            throw exception;
        }
        
        // Only the first reference of the region is used.
        return this.name.getRegion().getRef(0);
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
        // The sheet index is resolved through the book, then used to fetch the sheet.
        return book.getSheet(this.name.getRegion().getSheetIndex(book));
    }

}

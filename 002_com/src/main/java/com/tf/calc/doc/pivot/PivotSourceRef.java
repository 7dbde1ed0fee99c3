/*
 * Resolves the sheet that a pivot table's source data comes from, given either a sheet directly or
 * an encoded file reference that names a sheet. With a reference, checkSheet parses it and looks
 * the sheet up, either in the given book or in an external workbook already in memory or loaded
 * from disk. The resolved sheet is kept in a field, so later getSheet and refresh calls skip the
 * lookup. Any failure to find the sheet is reported as a PivotCacheException of type 1 that
 * carries the reference text as its file name.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSupBookMgr;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.seltatec.io.DocumentSession;

import java.io.File;
import java.io.IOException;

public final class PivotSourceRef implements IPivotDataSource {
    private byte type;
    public CVRange range;
    /**
     * Encoded reference to the source: encoding 2 means the text is a sheet name in the caller's
     * book; any other encoding means the text is an external path of the form folder[book]sheet.
     */
    private CVEncodedUnicodeString stFile;
    /**
     * Resolved source sheet, set by the sheet constructor or filled in lazily by checkSheet.
     */
    private CVSheet sheet;

    /**
     * 
     * @param stFile Db mode string
     * @param range Range of Database's data
     */
    public PivotSourceRef(CVEncodedUnicodeString stFile, CVRange range){
        this.stFile = stFile;
        this.range = range;
    }

    public PivotSourceRef(CVSheet sheet, CVRange range){
        this.sheet = sheet;
        this.range = range;
    }
    
    @Override
    public final CVSheet getSheet(Book book) throws PivotCacheException {
        // Resolve lazily on first use; once found, the sheet is reused without another lookup.
        if (sheet == null) {
            checkSheet(book);
        }
        if (sheet != null) {
            return sheet;
        } else {
            PivotCacheException pivotCacheException = new PivotCacheException((byte) 1);
            // Only reached after checkSheet returned without setting sheet, so stFile is the
            // reference that failed.
            pivotCacheException.setFileName(stFile.getText());            
            throw pivotCacheException;
        }
    }
    @Override
    public final CVRange getRange() throws PivotCacheException {
        return range;
    }
    public final CVEncodedUnicodeString getEncodedFileName(){
        if (stFile != null) {
            return stFile;            
        } else if (sheet != null) {
            // With no stored reference, the sheet's name is wrapped in a new encoded string so
            // callers always get a displayable name when a sheet is known.
            return new CVEncodedUnicodeString(sheet.getName(), null, -1, 2);
        } else {
            return null;
        }
    }
    @Override
    public final byte getType(){
        return 0;
    }
    @Override
    public final void setType(byte type) {
        this.type = type;
    }
    @Override
    public final void refresh(Book book) throws PivotCacheException {
        if (sheet == null) {
            checkSheet(book);
        }
        // An external reference that resolved needs no further check, since its sheet does not
        // live in the given book.
        if (sheet != null && stFile != null && stFile.getEncoding() != 2) {
            return;
        }
        if (sheet != null) {
            // For a self reference or a directly given sheet, the sheet must still be one of the
            // book's sheets, compared by identity; a sheet that was deleted from the book fails
            // here.
            for (int i = 0; i < book.getSheetCount(); i++) {
                if (book.getSheet(i) == sheet) {
                    return;
                }
            }
        }
        PivotCacheException pivotCacheException = new PivotCacheException((byte) 1);
        pivotCacheException.setFileName(getEncodedFileName().getText());
        throw pivotCacheException;
    }
    
    private void checkSheet(Book book) throws PivotCacheException {
        // Encoding 2 selects a sheet lookup by name in the caller's book; a missing name leaves
        // sheet null, and the caller then throws.
        boolean isSelfRef = stFile.getEncoding() == 2;
        if (isSelfRef) {
            sheet = book.getSheet(stFile.getText());
        } else {
            String path = stFile.getText();
            
            // Character 0x03 stands for a path separator in the stored text and is turned into a
            // backslash before parsing.
            if (path.indexOf(0x03) != -1) {
                path = path.replace((char)0x03, '\\');
            }
            // Splits the text on the first brackets, e.g. "C:\dir[Sales.xls]Data" gives prePath
            // "C:\dir", bookPath "Sales.xls" and sheet name "Data", which become
            // "C:\dir\Sales.xls" below.
            int openBracketIdx = path.indexOf("[");
            int closeBracketIdx = path.indexOf("]");
            String prePath = null;
            String bookPath = null;
            String preSheetName = null;
            String sheetName = null;
                
            if (openBracketIdx != -1) {
                prePath = path.substring(0, openBracketIdx);
            }
            if (openBracketIdx != -1 && closeBracketIdx != -1) {
                bookPath = path.substring(openBracketIdx + 1, closeBracketIdx);
            }
            if (closeBracketIdx != -1) {
                preSheetName = path.substring(closeBracketIdx + 1);
            } else {
                preSheetName = prePath;
            }
                
            if (prePath != null) {
                bookPath = prePath + "\\" + bookPath;
            }
            
            sheetName = preSheetName;
           
            // A workbook that is already open is preferred over reading the file again from disk.
            ABook sourceBook = CVSupBookMgr.getBookInMemory(bookPath);
            
            if (sourceBook == null) {
                if (new File(bookPath).exists()) {
                    DocumentSession session = DocumentSession.create(bookPath);
                    try {
                        // An IOException is only printed; sourceBook stays null and the reference
                        // is then reported as not found below.
                        sourceBook = CVBaseFilterUtility.getExternBook(bookPath, session);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            if (sourceBook != null) {
                // The workbook was found but has no sheet with this name, which is reported the
                // same way as a missing workbook.
                int sheetIdx = sourceBook.getSheetIndex(sheetName);
                if (sheetIdx == -1) {
                    PivotCacheException pivotCacheException = new PivotCacheException((byte) 1);
                    pivotCacheException.setFileName(stFile.getText());
                    throw pivotCacheException;
                } else {
                    sheet = (CVSheet)sourceBook.getSheet(sheetIdx);
                }
            } else {
                PivotCacheException pivotCacheException = new PivotCacheException((byte) 1);
                pivotCacheException.setFileName(stFile.getText());
                throw pivotCacheException;
            }
        }
    }
}

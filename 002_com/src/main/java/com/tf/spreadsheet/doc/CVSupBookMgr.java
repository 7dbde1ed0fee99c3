/*
 * Manages the workbook's supporting-book entries and loads the data that external references point
 * at. loadExternBook turns a supbook index into a file path, first looks for a workbook already
 * open in the application by comparing paths with isSamePath, and otherwise asks the filter layer
 * to read the file. loadExternalSheet then copies the referenced cell rectangle from that workbook
 * into a cache sheet held by the CVSupBook. Paths that failed to load are remembered in
 * breakedLinkList so later loads skip them until clearBreakedLinkList is called.
 */
package com.tf.spreadsheet.doc;

import com.tf.common.framework.context.DocumentContext;
import com.tf.spreadsheet.doc.util.CcObjMgr;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;

import java.util.ArrayList;
import java.util.List;

public final class CVSupBookMgr extends CcObjMgr {
    /**
     * Cached index of the internal supbook entry; -1 means it has not been found yet.
     */
    private int iSupbook;

    /**
     * File paths whose load threw; transient, so the list is left out when the manager is
     * serialized.
     */
    private transient ArrayList<String> breakedLinkList;
    ABook book;

    public CVSupBookMgr(ABook book) {
        this.book = book;
        this.iSupbook = -1;
        this.breakedLinkList = new ArrayList<String>();
    }

    public final void clearBreakedLinkList() {
        breakedLinkList.clear();
    }

    public final int size(){
        return getCount();
    }
    
    /**
     * Finds the internal entry by looking up a probe entry that has the internal flag and no file
     * name. Any result other than -1 is kept, so later calls skip the lookup; a -1 result means
     * the next call looks again.
     */
    public final int getInternalSupbookIndex(){
        if( iSupbook == -1){
            CVSupBook supbook = new CVSupBook(book);
            supbook.setInternalReference(true);
            iSupbook = getIndexOf(supbook);
            
        }
        return iSupbook;
    }

    public static ABook getBookInMemory(String fullFileName){
        ABook extern_book = null;
        // Only the first open path that isSamePath accepts is tried; its book is then found by
        // exact path equality among the contexts, and null is returned when no context has it or
        // no path matches.
        List<String> tf_books_full_file_name = getApplicationPaths();
        
        scan_open_books:
        for(int i = 0; i < tf_books_full_file_name.size(); i++) {
            String tf_doc_full_file_name = tf_books_full_file_name.get(i);
            if(isSamePath(tf_doc_full_file_name, fullFileName)) {
                CVApplication a = CVApplication.getInstance();
                for(int j = 0; j < a.getContextCount(); j++) {
                    CVContext context = a.getContext(j);
                    DocumentContext dc = DocumentContext.getContext(context.getBookInfo().getBook());
                    
                    if (dc.getFilePath().equals(tf_doc_full_file_name)) {
                        extern_book = context.getBookInfo().getBook();
                        break scan_open_books;
                    } 
                }
                // only the first matching path is searched
                break scan_open_books;
            }
        }
        
        return extern_book;
    }
    
    private static List<String> getApplicationPaths() {
        // One path per open context, in context order.
        List<String> paths = new ArrayList<String>(3);
        CVApplication a = CVApplication.getInstance();
        for (int i = 0; i < a.getContextCount(); i++) {
            CVContext context = a.getContext(i);
            DocumentContext dc = DocumentContext.getContext(context.getBookInfo().getBook());
            paths.add(dc.getFilePath());
        }

        return paths;
    }

    public static boolean isSamePath(String tf_doc_full_file_name, String fullFileName){
        //ex) tf_doc_full_file_name = c:\auto\TestData\EXCEL2000\001\Book1.gcf
        //    fullFileName = auto\TestData\EXCEL2000\001\Book1.gcf

        if (tf_doc_full_file_name == null) {
        	return false;
        }
        
        // A name without a dot is taken as a bare name in the default directory, so that directory
        // and a backslash are put in front before comparing.
        if (tf_doc_full_file_name.indexOf('.') == -1) {
        	tf_doc_full_file_name = CVApplication.getInstance().getDefaultDirectory() + "\\" + tf_doc_full_file_name;
        }
                
        // A relative path that has a directory but no leading backslash and no drive prefix is
        // matched as a suffix of the open path, as in the example above.
        if (fullFileName.charAt(0) != '\\'                      // [path] of the case, any path is not specified => fullFileName = [file name]
            && (fullFileName.indexOf(":\\") < 0)                // is not resolved into an absolute path.
            && (fullFileName.indexOf('\\')) != -1) {
            return tf_doc_full_file_name.endsWith(fullFileName);
        }
                
        // Other forms also match when the open path ends with them; failing that, a bracketed form
        // is tried.
        if(!tf_doc_full_file_name.endsWith(fullFileName)){
            // the name may be written as dir\[file]; compare it with the brackets removed
            if(fullFileName.indexOf('[') != -1){
                int startBracket = fullFileName.indexOf('[');
                int endBracket = fullFileName.indexOf(']');
                
                // Example: "c:\dir\[Book1.gcf]" becomes "c:\dir\Book1.gcf" and must equal the open
                // path exactly; any text after the closing bracket is dropped.
                return tf_doc_full_file_name.equals(fullFileName.substring(0, startBracket)
                        + fullFileName.substring(startBracket + 1, endBracket));
            }
            return false;
        }

        return true;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String getSheetName(String fileName){
        return fileName;
    }

    public static String getPathInMemory(String filePath) {
        List<String> paths = getApplicationPaths();

        for (int i = 0; i < paths.size(); i++) {
            String string = paths.get(i);
            if (isSamePath(string, filePath)) {
                // A matching open path with no backslash yields an empty string; null means no
                // open workbook matched.
                return string.indexOf('\\') == -1? "": string;
            }
        }

        return null;
    }

    public final ABook loadExternBook(CVSupBook supBook, int iSupbook, boolean bOnlyInMemory) {
        // 1 get the filename
        String fullFileName = book.m_xtiMgr.xtiUnparser.getFilePath(iSupbook);

        // A path that failed before returns null at once, so a broken link is not retried until
        // clearBreakedLinkList runs.
        if(breakedLinkList.size() > 0){
            int index = breakedLinkList.indexOf(fullFileName);
            if(index >= 0){
                return null;
            }
        }
        
        ABook extern_book = getBookInMemory(fullFileName);

        // Reading from disk is skipped when bOnlyInMemory is true, so the result is then null
        // unless the workbook is already open.
        if (extern_book == null && bOnlyInMemory == false) {
            try {
                extern_book = CVBaseFilterUtility.getExternBook(book.getBookInfo(), supBook);
            } catch (Throwable th) {
                th.printStackTrace();

                // Any Throwable from the filter marks the path as broken, and the method returns
                // null.
                breakedLinkList.add(fullFileName);
            }
        }

        return extern_book;
    }

    /**
     * @param arr_crn 참조의 row, column 영역 정보
     **/
    public final void loadExternalSheet(CVSupBook supBook, ABook externBook,
            int iFirstSheetIndex, int iLastSheetIndex, CVRange arr_crn) {
        // The range is inclusive; each returned sheet is dropped, since the copies are kept in
        // supBook's cache.
        for(int i=iFirstSheetIndex; i<=iLastSheetIndex; i++) {
            loadExternalSheet(supBook, externBook, i, arr_crn);
        }
    }

    public final ASheet loadExternalSheet(CVSupBook supBook, ABook externBook, int iTabIdx, CVRange arr_crn) {
        // -1 means the tab is not known, so nothing is loaded.
        if ( iTabIdx == -1 ) {
            return null;
        }
        // For an internal entry this is the sheet of externBook itself, returned without copying
        // any cells.
        ASheet sheet_in_book = supBook.getSheet(iTabIdx, externBook);
        // Cells are copied only for an external entry whose workbook loaded and has a sheet at
        // that index; otherwise the cached sheet, possibly null, is returned as it is.
        if (!supBook.isInternalReference() && externBook != null && iTabIdx < externBook.getSheetCount()) {
            if (sheet_in_book == null) {  
                // The cache sheet belongs to this manager's book, not to the external one, and is
                // created once per tab index.
                sheet_in_book = new ASheet(book, iTabIdx);
                supBook.setSheet(iTabIdx, sheet_in_book);
            }
            
            ASheet externSheet = externBook.getSheet(iTabIdx);
            // Walks only the cells inside the rectangle of arr_crn; each copy overwrites any value
            // cached earlier at that position.
            for (RowBlockContainer.CellSelector cellSelector = externSheet.getCellSelector((byte) 126, arr_crn.row1, arr_crn.col1, arr_crn.row2, arr_crn.col2);
                 cellSelector.hasNext(); ) {
                ICell cell = cellSelector.rowCellSelector.next();
                int r  = cellSelector.getRow();
                short c = (short) cellSelector.rowCellSelector.pos;
                // Only logical, numeric, text and error cells are copied; a cell of any other type
                // is left out.
                if (cell.isLogicalCell()) {
                    sheet_in_book.setCellData(r, c, cell.getCellLogicalData(), (short) 0);
                } else if (cell.isNumericCell()) {
                    sheet_in_book.setCellData(r, c, cell.getCellDoubleData(), (short) 0);
                } else if (cell.isTextCell()) {
                    // Text is read through the external book and then looked up in this book's
                    // shared string table, so the stored index refers to this book's strings.
                    String textData = cell.getCellTextData(externBook);
                    int sstIndex = book.getSSTIndex(textData);
                    sheet_in_book.setCellData(r, c, sstIndex, (short) 0);
                } else if (cell.isErrorCell()) {
                    sheet_in_book.setCellData(r, c, cell.getCellErrorData(), (short) 0);
                }
            }
        }
        return sheet_in_book;
    }

    /**
     * @param arr_crn 참조의 row, column 영역 정보
     * @param bOnlyInMemory memory에 있는 Excel 파일만 검색할 것인가 아닌가의 표시자
     **/
    public final ASheet loadExternalSheet(CVSupBook supBook, int iSupbook, int iTabIdx, CVRange arr_crn,
            boolean bOnlyInMemory) {
        ASheet ret_sheet = null;
        
        // A null externBook, from a broken link or a missed in-memory lookup, makes the next call
        // return the cached sheet or null.
        ABook externBook = loadExternBook(supBook, iSupbook, bOnlyInMemory);
        ret_sheet = loadExternalSheet(supBook, externBook, iTabIdx, arr_crn);
        
        return ret_sheet;
    }
}

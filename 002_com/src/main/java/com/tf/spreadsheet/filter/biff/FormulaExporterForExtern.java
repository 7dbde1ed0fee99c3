/*
 * Formula exporter that always writes the BIFF7 layout and renumbers external references against
 * its own lists instead of the workbook's. Each XTI found in a 3D reference or external name is
 * added once to xtiList and written as its one-based position there. External names are collected
 * by text into add-in, VBA or sheet-name lists that are kept sorted. These public lists persist
 * across getExcelParsedFormat calls, so the indices written for later formulas build on the
 * entries from earlier ones.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class retrieves more specific informations at XTI writing in PtgRef3d,
 * PtgArea3d and PtgNameX expression.
 */
public final class FormulaExporterForExtern extends FormulaExporter {

    /**
     * The BIFF7 flag is fixed to true, so inherited cell writes put the flags in the row word and
     * use a one-byte column.
     */
    public FormulaExporterForExtern(ABook book) {
        super(true, book);
    }

    /**
     * These lists grow over every formula this exporter converts, and the written indices are
     * positions in them.
     */
    public ArrayList addinList = new ArrayList();
    
    public ArrayList vbaList = new ArrayList();
    
    public ArrayList tabNameList = new ArrayList();
    
    public ArrayList xtiList = new ArrayList();
    
    protected final void writeNameX() throws Exception {
        int xtiIndex = readShort();
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        // XTIs are matched with equals, and indexOf matches the same way, so a repeated XTI maps
        // to its first entry; positions start at 1, so the first distinct XTI writes 1.
        boolean contained = false;
        
        // 이미 있는 XTI이면 기존의 것을 쓴다.
        for(int i = 0; i < xtiList.size(); i++){
            if(xtiList.get(i).equals(xti)){
                contained = true;
                break;
            }
        }
        if(!contained){
            xtiList.add(xti);
        }
        int xtiIdx = xtiList.indexOf(xti)+1;
        
        int idx = readShort();
        CVSupBook supBook = (CVSupBook) getBook().m_SupBookMgr.get(xti.getIndexSupBook());
        
        CVExternName externName;
        ArrayList idxList; 
        
        // The supporting book's kind picks where the name is looked up and which list numbers it;
        // for the sheet-name case the XTI position goes up by one more, so the first XTI writes 2.
        if(supBook.isAddInFunction()){
            externName = (CVExternName) book.m_AddinMgr.get(idx);
            idxList = addinList;
        }else if(supBook.isVbaFunction()){
            externName = (CVExternName) book.m_VbaMgr.get(idx);
            idxList = vbaList;
        }else{// CntTab
            externName = (CVExternName) supBook.getExternTabMgr().get(idx);
            idxList = tabNameList;
            xtiIdx++;
        }
        
        // 중복 제거
        String func = externName.getName();
        contained = false;
        for(int i = 0; i < idxList.size(); i++){
            if(idxList.get(i).equals(func)){
                contained = true;
                break;
            }
        }
        if(!contained){
            idxList.add(func);
            // Each new name re-sorts the list, and the name's position in the sorted list plus 1
            // is written.
            Collections.sort(idxList);
        }
        // The output is the XTI position, two write(0) calls, the name position, then three
        // write(0) calls.
        idx = idxList.indexOf(func);
        idx++;
        
        // write iSupBook
        write((short) xtiIdx);
        
        // reserved
        write(0);
        write(0);
        
        // XName
        write((short) idx);
        
        // reserved
        write(0);
        write(0);
        write(0);
    }
    
    protected final void writePtgRef3d() throws Exception {
        int xtiIndex = readShort();
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        int tabBegin = xti.getIndexTabFirst();
        int tabEnd = xti.getIndexTabLast();
        
        int rw = readInt();
        int col = readInt();
        boolean rwRelative = isRelative(rw);
        boolean colRelative = isRelative(col);
        
        boolean contained = false;
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(xti.getIndexSupBook());
        
        for(int i = 0; i < xtiList.size(); i++){
            if(xtiList.get(i).equals(xti)){
                contained = true;
                break;
            }
        }
        if(!contained){
            xtiList.add(xti);
        }
        xtiIndex = xtiList.indexOf(xti)+1;
        
        // An XTI whose supporting book is an internal reference is written as its negated
        // position, so the second distinct XTI becomes -2.
        if(supBook.isInternalReference()) {    // InternalReference
            xtiIndex = xtiIndex * -1;
        }
        
        write((short) xtiIndex);
        
        // reserved
        write(0);
        write(0);
        
        // An internal reference is followed by its sheet range; any other gets a zero short and
        // the positive position.
        if(supBook.isInternalReference()) { // InternalReference
            write((short) tabBegin);
            write((short) tabEnd);
        } else {
            write((short) 0);
            write((short) xtiIndex);
        }
        
        // The cell uses the inherited BIFF7 packing: flags in the row word and a one-byte column.
        write(rw, col, rwRelative, colRelative);
    }
        
    protected final void writePtgArea3d() throws Exception {
        int xtiIndex = readShort();
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        int tabBegin = xti.getIndexTabFirst();
        int tabEnd = xti.getIndexTabLast();
        
        int rw1 = readInt();
        int rw2 = readInt();
        int col1 = readInt();
        int col2 = readInt();
        
        boolean rw1Relative = isRelative(rw1);
        boolean col1Relative = isRelative(col1);
        boolean rw2Relative = isRelative(rw2);
        boolean col2Relative = isRelative(col2);
        boolean contained = false;
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(xti.getIndexSupBook());
        
        for(int i = 0; i < xtiList.size(); i++){
            if(xtiList.get(i).equals(xti)){
                contained = true;
                break;
            }
        }
        if(!contained){
            xtiList.add(xti);
        }
        xtiIndex = xtiList.indexOf(xti)+1;
        // This is negated as in the ref form, but here the first and last sheet indices are
        // written whatever the book kind.
        if(supBook.isInternalReference()) {    // InternalReference
            xtiIndex = xtiIndex * -1;
        }
        
        // iSupBook, reserved, iTabFirst, iTabLast, then the area
        
        write((short) xtiIndex);
        write(0);
        write(0);
        write((short) tabBegin);
        write((short) tabEnd);
        
        write(rw1, rw2, rw1Relative, rw2Relative, col1, col2, col1Relative, col2Relative);
    }
}

/*
 * Holds one supporting-book entry for formula references: its encoded file name, three flags that
 * mark it as internal, add-in or VBA, the tab names it lists, and caches of per-tab Crn arrays and
 * copied sheets. CVSupBookMgr reads the internal flag through getSheet to choose between the
 * owning book's own sheets and the sheets cached here, and fills that cache through setSheet. Tab
 * lookups fall back to the owning book's sheets only for an internal entry that has no tab names.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CcObj;

import java.util.HashMap;

public final class CVSupBook extends CcObj {

    private CVEncodedUnicodeString m_EncodedFileName;

    /**
     * Package-private, so code in this package can set it directly as well as through
     * setInternalReference; it decides where getSheet, getTabName and getTabIndex look.
     */
    boolean m_bInternalReference = false;

    private boolean m_bAddInFunction = false;
    
    private boolean m_bVbaFunction = false;

    /**
     * Keyed by tab index; setCrns replaces any array already stored for the same index.
     */
    private HashMap m_crnMap = new HashMap();
    /**
     * Copies of external sheets keyed by tab index, filled by CVSupBookMgr.loadExternalSheet;
     * getSheet does not read it for an internal entry.
     */
    private HashMap<Integer, ASheet> m_sheetMap = new HashMap<Integer, ASheet>();

    public CVSupBook(ABook book) {
        m_book = book;
        // Without tab names the count starts at 3; addTabName and setTabNames later reset it to
        // the real length.
        m_nTabCount = 3;
        // Every constructor builds its own CVXTIMgr over the owning book's supbook manager, so the
        // book must already have m_SupBookMgr set.
        xtiMgr = new CVXTIMgr(book.m_SupBookMgr);
    }

    public CVSupBook(ABook book, int nTabCount){
        m_book = book;
        m_nTabCount = nTabCount;
        xtiMgr = new CVXTIMgr(book.m_SupBookMgr);
    }

    public CVSupBook(ABook book, int nTabCount, String strFileName) {
        this(book, nTabCount);
        m_EncodedFileName = new CVEncodedUnicodeString(strFileName, null, -1, -1);
    }

    public CVSupBook(ABook book, int nTabCount, CVEncodedUnicodeString strEncodeFileName) {
        this(book, nTabCount);
        m_EncodedFileName = strEncodeFileName;
    }

    public final void setTabCount(int nTabCount) {
        m_nTabCount = nTabCount;
    }

    public final int getTabCount() {
        return m_nTabCount;
    }

    /**
     * Returns the index of the name, appending it only when no equal name exists, so duplicates
     * are never stored. Example: with tabs {"A","B"}, adding "B" returns 1 and leaves the count at
     * 2, while adding "C" grows the array to 3, sets the count to 3 and returns 2.
     */
    public final int addTabName(String strTabName) {
        if(m_strTabNames != null) {
            int i;
            int nLen = m_strTabNames.length;
            for(i=0; i<nLen; i++) {
                if(m_strTabNames[i].equals(strTabName)) {
                    return i;
                }

            }

            // The loop ran to the end without a match, so i equals nLen here and the new name goes
            // into the last slot.
            String[] strTemp = new String[i + 1];
            System.arraycopy(m_strTabNames, 0, strTemp, 0, i);

            strTemp[i] = strTabName;
            m_strTabNames = strTemp;
            m_nTabCount = nLen + 1;

        } else {

            // The first name sets the count to 1, replacing whatever count the constructor set.
            m_strTabNames = new String[1];
            m_strTabNames[0] = strTabName;
            m_nTabCount = 1;

        }

        return m_nTabCount - 1;
    }

    private String getFileName() {
        if(m_EncodedFileName != null) {
            return m_EncodedFileName.getText();
        }
        return null;
    }

    public final CVEncodedUnicodeString getEncodedFileName() {
        return m_EncodedFileName;
    }

    public final void setEncodedFileName(CVEncodedUnicodeString strEncodeFileName) {
        m_EncodedFileName = strEncodeFileName;
    }

    public final boolean isInternalReference() {
        return m_bInternalReference;
    }

    public final void setInternalReference(boolean bInternalReference) {
        m_bInternalReference = bInternalReference;
    }

    public final boolean isAddInFunction() {
        return m_bAddInFunction;
    }

    public final void setAddInFunction(boolean bAddInFunction) {
        m_bAddInFunction = bAddInFunction;
    }
    
    public final boolean isVbaFunction() {
    	return m_bVbaFunction;
    }
    
    /**
     * True only when none of the three flags is set.
     */
    public final boolean isExternBookRef() {
        return !m_bAddInFunction && !m_bInternalReference && !m_bVbaFunction;
    }
    
    public final void setVbaFunction(boolean bVbaFunction) {
    	this.m_bVbaFunction = bVbaFunction;
    }

    public final String getTabName(int nPosition) {
        // An internal entry with no tab names takes names from the owning book, so positions
        // follow that book's sheet order.
        if (m_strTabNames == null && m_bInternalReference) {
            return m_book.getSheet(nPosition).getName();
        } else {
            return m_strTabNames[nPosition];
        }
    }
    
    public final String[] getTabNames() {
        return m_strTabNames;
    }

    public final int getTabIndex(String tabName) {
        if (m_strTabNames == null && m_bInternalReference) {
            return m_book.getSheetIndex(tabName);
        } else {
            if(m_strTabNames != null) {
                for(int i=0; i<m_strTabNames.length; i++) {
                    if(m_strTabNames[i].equals(tabName)) {
                        return i;
                    }
                }
            }

            // Gives -1 when the name is not listed or, for a non-internal entry, when no names
            // were set.
            return -1;
        }
    }

    public final void setTabNames(String[] strTabNames) {
        // A null array sets the count to 0.
        m_nTabCount = strTabNames != null ? strTabNames.length:0;
        m_strTabNames = strTabNames;
    }

    public final CVExternNameMgr getExternTabMgr() {
        // Created on first request and then reused.
        if(externTabMgr==null) {
            externTabMgr = new CVExternNameMgr();
        }

        return externTabMgr;
    }

    public final void setCrns(Crn[] crn, int iTabIdx) {
        m_crnMap.put(new Integer(iTabIdx), crn);      
        
    }

    public final HashMap getCrnMap() {
        return m_crnMap;
    }
    
    public final void setSheet(int sheetIdx, ASheet sheet) {
        m_sheetMap.put(new Integer(sheetIdx), sheet);
    }
    
    public final HashMap<Integer, ASheet> getSheetMap() {
        return m_sheetMap;
    }
    
    public final ASheet getSheet(int sheetIdx, ABook bookContainsSheet) {
        
        ASheet sheet = null;
        
        // For an internal entry the sheet comes from the book passed in, not from the cache;
        // otherwise it is the cached copy, or null if none was stored for that index.
        if (m_bInternalReference) {
            sheet = bookContainsSheet.getSheet(sheetIdx);
        
        } else if (m_sheetMap != null) {
            sheet = m_sheetMap.get(new Integer(sheetIdx)); 
        }
        
        return sheet;
    }

    @Override
    public final Object clone() {

        // The copy shares the book and the file name object and starts with all flags false, no
        // tab names and empty maps.
        CVSupBook supbook = new CVSupBook(m_book, m_nTabCount, m_EncodedFileName);

        return supbook;

    }

    @Override
    public final boolean equals(Object obj) {
        CVSupBook sup2 = (CVSupBook) obj;
        // Two entries match when both have no file name, both are VBA entries, or their file name
        // texts are equal, and in every case all three flags agree. Example: two internal entries
        // with no file name compare equal.
        boolean bEqual = (((sup2.m_EncodedFileName==null && m_EncodedFileName==null)
                ||(sup2.m_bVbaFunction && m_bVbaFunction)
                || (sup2.m_EncodedFileName!=null && m_EncodedFileName!=null
                    && sup2.getFileName().equals(getFileName()))
              )
            && (sup2.m_bAddInFunction == m_bAddInFunction)
            && (sup2.m_bVbaFunction == m_bVbaFunction)
            && (sup2.m_bInternalReference == m_bInternalReference));

        return bEqual;
    }

    private ABook m_book;

    private String[] m_strTabNames;

    private int m_nTabCount;

    private CVExternNameMgr externTabMgr;
	private CVXTIMgr xtiMgr;

}

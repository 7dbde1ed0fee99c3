/*
 * Parses a BIFF7 sheet reference into a new CVSupBook and stores the resolved sheet index in
 * exSheetIndex. The parser reads a leading short that sets the add-in or internal flag, then a
 * length-prefixed encoded name, which it splits as "[file]sheet". For an external workbook it
 * loads that book's sheet list to find the sheet. For an internal one, only when m_where is 1, it
 * searches this book's sheets.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.CVXTIMgr;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;

public final class ExternSheetRecord extends Record 
{
    public int m_nXTI = 0;   
    
    public CVXTI[] m_XTI;

	public CVSupBook supbook;

    private int m_where;

	public int exSheetIndex;

    public ExternSheetRecord(IBiffRecordReader reader, int where) 
    {
        super(reader);
        m_where = where;
    }
    
    public void parseForBiff7(IBiffRecordReader reader) {
    	int pos = reader.readShort(reader.getPos());
    	supbook = new CVSupBook(reader.getBook());
    	// Only 0x3a01 sets addin and only 0x0401 sets interRef. A name without ']' also forces
    	// interRef true.
    	boolean addin = (pos == 0x3a01) ? true : false;
    	boolean interRef = (pos == 0x0401) ? true : false;
    	int l = reader.readByte();
    	CVEncodedUnicodeString unichar = reader.readEncodedUnicode(l);
    	String fileName = unichar.getText();
    	String sheetName = null;
    	
		// "[file]sheet" names an external workbook; a bare name is an internal sheet
		if (fileName.indexOf("]") != -1) {
			// For "[Book1.xls]Sheet1" the text becomes "Book1.xls" and sheetName becomes "Sheet1".
			// The split uses the last ']', and substring(1, ...) drops the first character.
			unichar.setText(fileName.substring(1, fileName.lastIndexOf(']')));
			sheetName = fileName.substring(fileName.lastIndexOf(']') + 1);
		} else {
			sheetName = fileName;
			interRef = true;
		}
		
		// Tests the unsplit name, so "[Analysis..." fails the test because it starts with '['.
		boolean vbafunc = (fileName != null && fileName.length() > 8 && fileName.substring(0, 8).equals("Analysis")) ? true:false;
    	
        supbook.setAddInFunction(addin);
        supbook.setInternalReference(interRef);
        supbook.setVbaFunction(vbafunc);
        
        // The position returned here is the fallback sheet index when no sheet name matches.
        int index = supbook.addTabName(sheetName);
    	CVXTIMgr xtiMgr = reader.getBook().m_xtiMgr;
    	int startIndex = -1, endIndex = -1;
    	
    	if (!interRef) {
    		supbook.setEncodedFileName(unichar);
    		try {
				String[] sheetNames = CVBaseFilterUtility.getExternBook(reader.getBook().getBookInfo(), supbook)
						.getSheetNameList();
				
				supbook.setTabNames(sheetNames);
				supbook.setTabCount(sheetNames.length);
				startIndex = -1;
				endIndex = -1;
				
				// The loop does not break, so the last matching name wins. With no match both
				// indexes stay -1.
				for(int i = 0; i < sheetNames.length; ++i) {
					if(sheetNames[i].equals(sheetName)) {
						startIndex = i;
						endIndex = i;
					}
				}
			} catch (Exception e) {
					// If loading the external book throws, the tab index from addTabName is used
					// instead.
					startIndex = index;
					endIndex = index;
		    }
    		exSheetIndex = xtiMgr.getIndexOf(reader.getBook().m_SupBookMgr.getIndexOf(supbook), startIndex, endIndex);
    	}
    	else {
    		// For any other m_where, exSheetIndex keeps its earlier value.
    		if (m_where == 1) {
    			String[] sheetNames = reader.getBook().getSheetNameList();
    			
    			startIndex = -1;
    			for (int i = 0; i < sheetNames.length; i++) {
    				if(sheetNames[i].equals(sheetName)) {
    					startIndex = i;
    					break;
    				}
    			}
    			
    			if (startIndex == -1) startIndex = index;
    			
    			
    			exSheetIndex = reader.getBook().findExternSheetIndex(startIndex, startIndex);
    		}
    	}
	}
    
    public final String toString() {
    	StringBuffer buf = new StringBuffer();
        
    	buf.append("[EXTERNSHEET]\n");
    	buf.append("    Count of XTI : ").append(m_nXTI).append('\n');
    	
    	if (m_XTI != null) {
    	    for (int i = 0; i < m_XTI.length; ++i) {
    	        buf.append("    ").append(m_XTI[i].toString()).append('\n');
    	    }
    	}
    	
    	buf.append("[/EXTERNSHEET]\n");
    	
    	return buf.toString();
    }
}

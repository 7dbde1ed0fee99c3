package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ANameMgr;
import com.tf.spreadsheet.doc.CVName;

public class CVNameMgr extends ANameMgr {
    
    /**
	 * @param book
	 */
	public CVNameMgr(CVBook book) {
		super(book);
	}

	/**
     * This method should be called before edit.
     * 
     * @param cvname
     */
    @Override
    public void beforeEdit(CVName cvname) {
        
        // Name이 globalName이 아니고, 대응되는 Sheet가 있을 때에만 설정.
        if (!cvname.globalName) {
            // Only sheet-level names whose sheet still exists clear the old title name.
            if (((CVBook)super.getBook()).getSheet(cvname.getSheetIndex()) != null) {
                // Title이면, 기존에 세팅되어 있던 Title에 Name을 지워줌.
                CVSheet.clearTitleName(cvname, cvname.getRegion());
            }
        }
    }

    /**
     * This method should be called after edit.
     * 
     * @param index
     * @param cvname
     */
    @Override
    public void afterEdit(int index, CVName cvname) {
        // The base update runs first; the sheet title is then set for sheet-level names whose
        // sheet exists.
        super.afterEdit(index, cvname);
        
        // Name이 globalName이 아닐 때에만 설정.
        if (!cvname.globalName) {
            CVSheet sheet = ((CVBook)super.getBook()).getSheet(cvname.getSheetIndex());
            if (sheet != null) {
                // Title이면, 새롭게 사용될 Title로 설정해 줌. 
                sheet.setTitleName(cvname, cvname.getRegion());
            }
        }
    }
}

/*
 * Imports a chart sheet part by reusing the regular sheet importer's parsing as it is, and only
 * tags the sheet it fills as a chart sheet.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.DocumentSession;

public class CVChartSheetImporter extends CVSheetImporter {

    public CVChartSheetImporter(XMLPartImporter parent, CachedZipFile cachedZipFile, String path, DocumentSession session) throws PartNotFoundException {
        super(parent, cachedZipFile, path, session);
    }

    @Override
    public final boolean doImport() {
        return super.doImport();
    }

    @Override
    protected final TagAction createTagAction(String tagName) {
        return super.createTagAction(tagName);
    }
    
    @Override
    protected final void initTagActions() {
        super.initTagActions();
    }
    
    /**
     * Stores the sheet directly instead of calling the superclass version, then sets sheet type 2
     * on it.
     */
    @Override
    protected final void setSheet(ASheet sheet){
    	this.sheet = sheet;
    	// mark the sheet as a chart sheet
    	this.sheet.setSheetType((byte) 2);
    }
}

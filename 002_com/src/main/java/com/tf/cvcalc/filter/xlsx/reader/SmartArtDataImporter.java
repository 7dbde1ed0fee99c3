/*
 * Reads a SmartArt data part only to report it as unsupported. When the dataModel element starts,
 * CALC_EXCEL_2007_WORKBOOK is recorded. fillUnsupportedList forwards every report to the parent
 * importer, so the item lands in the parent's list.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SmartArtDataImporter extends XMLPartImporter {
    
    public SmartArtDataImporter(XMLPartImporter parent, CachedZipFile ctx, String smartArtDataName, DocumentSession session) throws PartNotFoundException {
        super(parent, ctx, smartArtDataName, session);
    }


    @Override
    protected final TagAction createTagAction(String name) {
        return null;
    }

    @Override
    protected final void initTagActions() {
        actions.put("dataModel",new TagDataModelAction());
    }
    
    
    @Override
    public final void fillUnsupportedList(UnSupportedData data) {
        parent.fillUnsupportedList(data);
    }
    
    private final class TagDataModelAction extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            fillUnsupportedList(UnSupportedData.CALC_EXCEL_2007_WORKBOOK);
        }
    }

}

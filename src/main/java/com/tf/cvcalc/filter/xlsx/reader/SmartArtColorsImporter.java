package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the SmartArt colors (the diagramColors part). SmartArt is not supported: its root element is reported to the
 * owning document as unsupported, and nothing else of the part is kept.
 */
public final class SmartArtColorsImporter extends XMLPartImporter {

    public SmartArtColorsImporter(XMLPartImporter parent, CachedZipFile ctx, String partName, DocumentSession session)
            throws PartNotFoundException {
        super(parent, ctx, partName, session);
    }

    @Override
    protected final TagAction createTagAction(String name) {
        // Only the root element registered below has an action. No other element of the part is
        // given one.
        return null;
    }

    @Override
    protected final void initTagActions() {
        // Only the diagramColors root is acted on, since nothing else of the part is kept.
        actions.put("colorsDef", new TagRootAction());
    }

    /** Sends the entry to the parent's list, so it shows up on the owning document. */
    @Override
    public final void fillUnsupportedList(UnSupportedData data) {
        // The entry is not kept here but passed up to the parent.
        parent.fillUnsupportedList(data);
    }

    private final class TagRootAction extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            // Reported when the root starts, so the part is flagged even though none of it is
            // read.
            fillUnsupportedList(UnSupportedData.CALC_EXCEL_2007_WORKBOOK);
        }
    }
}

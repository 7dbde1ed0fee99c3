/*
 * Turns a header or footer story element into an RtfHeaderFooter attached to the writer's current
 * section. convertElement switches the writer to area 1, creates the element, maps the story's
 * kind to an RTF type number and adds the element to the section. The element stays in hdrftr
 * until initForNext clears it. convertProperties only checks that an element exists and returns
 * the inherited rtfProps; convertOneAttribute accepts every attribute without writing anything.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfHeaderFooter;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.Properties;

public class RtfHdrFtrConverter extends RtfConverter {
    private RtfHeaderFooter hdrftr;

    public RtfHdrFtrConverter(RtfWriter converter) {
        super(converter);
    }

    public RtfElement convertElement(Story.Element docElement) {
        this.rtfWriter.setArea(1);
        hdrftr = new RtfHeaderFooter(this.rtfWriter.getWriter());

        // The kind stays 0 when the story is not a HdrFtrStory, which falls to the logged default
        // in both type mappings.
        int type = 0;

        if (docElement.getStory() instanceof HdrFtrStory) {
            HdrFtrStory hdrFtrStory = (HdrFtrStory) docElement.getStory();
            type = hdrFtrStory.type;
        }

        // 1: header, 2: footer
        if (docElement.getTag() == XML.Tag.w_hdr) {
            setHdrFtrType(1, type);
        } else if (docElement.getTag() == XML.Tag.w_ftr) {
            setHdrFtrType(2, type);
        }

        rtfWriter.getCurrentSection().addHeaderOrFooter(hdrftr);

        return hdrftr;
    }

    public RtfProperties convertProperties(Properties properties) {
        // Returns null when called before convertElement or after initForNext.
        if (hdrftr == null) {
            TFLog.debug(TFLog.Category.WRITE, "header or footer\uac00 \uc0dd\uc131\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");

            return null;
        } else {
            TFLog.debug(TFLog.Category.WRITE, "begin header or footer properties convert.");

            return rtfProps;
        }
    }

    public boolean convertOneAttribute(int propId, Object value) {
        // Returns true for every property id and stores nothing.
        return true;
    }

    /**
     * Returns false only for an element type other than 1 or 2; an unknown kind inside the mapping
     * still returns true.
     */
    public boolean setHdrFtrType(int elemType, Object value) {
        boolean ret = true;

        if (elemType == 1) {
            setHeaderType(value);
        } else if (elemType == 2) {
            setFooterType(value);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Clears the current header or footer before the next element.
     */
    public void initForNext() {
        hdrftr = null;
    }

    private void setHeaderType(Object type){
        // The kind arrives boxed as an Integer. Header kinds map 1 to 3, 2 to 2 and 4 to 4; any
        // other kind is logged and leaves the type unset.
        int headerType = ((Integer)type).intValue();

        switch (headerType) {
        case 1:
            hdrftr.setType(3);

            break;
        case 2:
            hdrftr.setType(2);

            break;
        case 4:
            hdrftr.setType(4);

            break;
        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid header type : " + headerType);
        }
    }

    private void setFooterType(Object type){
        // Footer kinds map 1 to 6, 2 to 5 and 4 to 7; any other kind is logged and leaves the type
        // unset.
        int headerType = ((Integer)type).intValue();

        switch (headerType) {
        case 1:
            hdrftr.setType(6);

            break;
        case 2:
            hdrftr.setType(5);

            break;
        case 4:
            hdrftr.setType(7);

            break;
        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid header type : " + headerType);
        }
    }
}

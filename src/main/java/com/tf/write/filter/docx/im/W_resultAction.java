/*
 * Stores the selected index of a drop-down form field. When w:result starts inside w:ddList, its
 * val attribute is converted with ST_DecimalNumber and written as the result of the DDList held by
 * the handler's current form field data.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The selected entry of a drop-down form field (w:result in w:ddList), kept as its index.
 */
final class W_resultAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_resultAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // These are the parent element names this action expects; ffdata must also hold a DDList
        // at that point.
        super(new String[] { "ddList" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The element is skipped when no form field is being read or when the field is not a
        // drop-down, such as a text or check box field.
        if (h.ffdata == null || !(h.ffdata.fieldTypeObject instanceof FormFieldData.DDList)) {
            return;
        }
        String val = attrs.getValue(W, "val");
        // A missing val leaves any earlier result in place.
        if (val != null) {
            ((FormFieldData.DDList) h.ffdata.fieldTypeObject).result = Integer.valueOf(ST_DecimalNumber.toWriteValue(val));
        }
    }
}

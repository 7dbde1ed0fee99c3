/*
 * Copies the attributes of w:activeWritingStyle into the document settings held in the handler's
 * docPr, with one setter per attribute. Each attribute is looked up by local name in the
 * WordprocessingML namespace, and an absent attribute leaves its setting as it was.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The grammar checking settings last used (w:activeWritingStyle): language, vendor, engine
 * version, natural language check, style check and application name, each where present.
 */
final class W_activeWritingStyleAction extends SettingsTagAction {

    /**
     * Namespace URI in which every attribute of the element is looked up; an attribute written in
     * another namespace reads as null and is skipped.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_activeWritingStyleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // docPr is used without a null check, so it must already exist when the settings part is
        // read.
        DocPr docPr = wordprocessingMLHandler.docPr;
        String value = attrs.getValue(W, "lang");
        if (value != null) {
            docPr.setActiveWritingStyleLang(value);
        }
        value = attrs.getValue(W, "vendorID");
        if (value != null) {
            docPr.setActiveWritingStyleVendorID(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "dllVersion");
        if (value != null) {
            docPr.setActiveWritingStyleDLLVersion(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "nlCheck");
        if (value != null) {
            docPr.setActiveWritingStyleNlCheck(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "checkStyle");
        if (value != null) {
            docPr.setActiveWritingStyleCheckStyle(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "appName");
        if (value != null) {
            docPr.setActiveWritingStyleAppName(value);
        }
    }
}

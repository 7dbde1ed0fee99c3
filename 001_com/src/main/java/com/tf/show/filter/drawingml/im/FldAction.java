/*
 * Reads a text field inside a paragraph. Start resets the shared character buffer and maps the
 * type attribute to field data. End appends either the generated field text or the collected
 * characters to the current show text, then applies the run properties to that text. The character
 * buffer and the run properties are cleared afterwards, so each field uses them only once.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.base.TFLog;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.xml.type.TextFieldType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:fld<br>
 * CT_TextField<br>
 * <pre>
 * parents: 
 *     a:p
 * </pre>
 */
final class FldAction extends ShowDrawingMLAction {
    /**
     * Reset in each start, so a field whose type is missing or unrecognised falls back to its
     * literal characters.
     */
    private FieldData fieldData = null;

    public FldAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        getDrawingMLContext().characters = new StringBuilder();
        fieldData = null;
        if (attrs.getValue("type") != null) {
            String value = attrs.getValue("type");
            if (value.equals(TextFieldType.SLIDE_NUMBER.value())) {
                fieldData = new FieldData(4056, -1);
            } else if (value.equals(TextFieldType.DATETIME_FIGURE_OUT.value())) {
                fieldData = new FieldData(4088, 0);
            } else {
                // Other type values go through the field type lookup; a failure is logged and
                // leaves fieldData null, and a negative code is ignored too.
                try {
                    int type = TextFieldType.fromValue(value).intValue();
                    if (type >= 0) {
                    	fieldData = new FieldData(4087, type);
                    }
                } catch (Throwable e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public final void end(String name) throws SAXException {
        DefaultStyledDocument doc = dHandler.presentationHandler.getCurrentShowText();
        SimpleAttributeSet attrs2 = getDrawingMLContext().runProperties;
        // The text is appended at the document's current end, and the same offset and length are
        // used so the run attributes cover exactly the inserted text.
        int offset = doc.getLength();
        String characters;
        if (fieldData != null) {
            ShowStyleConstants.setFieldData(attrs2, fieldData);
            characters = TextDocumentUtilities.getFieldText(doc, attrs2);
        } else {
            characters = getDrawingMLContext().characters.toString();
        }
        TextDocumentUtilities.insertDocumentText2(doc, offset, characters);
        doc.setCharacterAttributes2(offset, characters.length(), attrs2, false);        

        getDrawingMLContext().characters = null;
        getDrawingMLContext().runProperties = null;
    }
}

/*
 * Builds the help text of the current form field from a helpText tag, converting its type
 * attribute and keeping at most 256 characters of its value.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_InfoTextType;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_helpTextAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_helpTextAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] {
                "ffData"
        });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attributes) throws SAXException {
        // The type string is mapped through ST_InfoTextType to the model's numeric value.
        final int type = ST_InfoTextType.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).toWriteValue();
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // A missing val attribute is read as empty help text.
        if (value == null) {
            value = "";
        }
        int valueLength = value.length();
        // Longer text is logged and cut: a 300-character value keeps its first 256 characters.
        if(valueLength > 256){
            TFLog.debug(TFLog.Category.WRITE, "Docx Importer, exceed FormField Help Text max length." + valueLength + ">256(max)");
            value = value.substring(0, 256);
        }
        FormFieldData.HelpText helpText = new FormFieldData.HelpText();
        helpText.type = type;
        helpText.helpTextValue = value;
        // Replaces any help text set earlier on the same form field data.
        wordprocessingMLHandler.ffdata.helpText = helpText;
    }
}

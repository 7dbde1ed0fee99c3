/*
 * Handles a name element by reading its val attribute and storing it on the object that its
 * nearest enclosing element owns: the current style, the current abstract numbering definition, or
 * the current form field data.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_nameAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_nameAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[]{"style", "abstractNum", "ffData"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        // The parent decides the target, and any parent other than these three leaves all three
        // targets untouched.
        if (nearestParent.equals("style")) {
            wordprocessingMLHandler.style.setName(CT_String.getVal(attributes));
        } else if (nearestParent.equals("abstractNum")) {
            wordprocessingMLHandler.listDef.setName(CT_String.getVal(attributes));
        } else if (nearestParent.equals("ffData")) {
            wordprocessingMLHandler.ffdata.name = CT_String.getVal(attributes);
            // Form field names are truncated to 65 characters
            if (wordprocessingMLHandler.ffdata.name.length() > 65) {
                TFLog.debug(TFLog.Category.WRITE, "Docx Importer, exceed FormField Name max length." + wordprocessingMLHandler.ffdata.name.length() + ">65(max)");
                // For example, a 70-character name is logged with "70>65(max)" and then kept as
                // characters 0 through 64. A name of exactly 65 characters passes unchanged.
                wordprocessingMLHandler.ffdata.name = wordprocessingMLHandler.ffdata.name.substring(0, 65);
            }
        }
    }
}

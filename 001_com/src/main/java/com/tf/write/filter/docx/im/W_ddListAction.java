/*
 * Installs a new DDList as the current form field's type object when a ddList element opens.
 * W_defaultAction later recognizes it by its type to set the default item.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:ddList&gt;
 * <p>tag's parent tag : &lt;ffData&gt;
 */
final class W_ddListAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_ddListAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "ffData" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        FormFieldData.DDList ddlist = new FormFieldData.DDList();
        // Any type object set before on the same form field data is replaced.
        wordprocessingMLHandler.ffdata.fieldTypeObject = ddlist;
    }
}

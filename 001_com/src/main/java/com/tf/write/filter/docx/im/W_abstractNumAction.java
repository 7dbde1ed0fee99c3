/*
 * Starts a numbering list definition. A new ListDef becomes the handler's current listDef and is
 * added to the pool's lists at once. Its ID is then set from w:abstractNumId, parsed as a decimal
 * number.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.ListDef;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_abstractNumAction extends NumberingTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    /**
     * constructor of W_abstractNumAction
     * @param wordprocessingMLHandler WordprocessingMLHandler
     */
    W_abstractNumAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String name,Attributes atts) throws SAXException {
        // The handler holds one current listDef, so each new element replaces the previous one,
        // which stays registered in the pool.
        wordprocessingMLHandler.listDef = new ListDef();
        
        WordprocessingMLHandler context = wordprocessingMLHandler;
        
        context.propsPool.getLists().addListDef(wordprocessingMLHandler.listDef);
        ListDef lst = context.listDef;
        // w:abstractNumId
        // w:abstractNumId="0"
        String aNumId = atts.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                "abstractNumId");
        Integer ndValue = ST_DecimalNumber.toWriteValue(aNumId);
        lst.setListDefID(ndValue.intValue());
    }
   
}

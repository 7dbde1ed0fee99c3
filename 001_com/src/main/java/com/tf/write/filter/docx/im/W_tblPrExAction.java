/*
 * Collects a row's table property exceptions. Start pushes fresh TableProperties onto tblPrExStack
 * for child tags such as W_tblLookAction to fill. End pops them and, under w:tr, pools them as the
 * current row's attributes.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblPrExAction extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblPrExAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[]{"tr","tblPrExChange"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    /**
     * new the tblPrEx
     */
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        TableProperties tblProp = new TableProperties();
        
        wordprocessingMLHandler.tblPrExStack.push(tblProp);
    }
    
    /**
     * pop the tblPrEx and apply it to the current table row.
     */
    public final void end(String name) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);

        // Popped before the parent check, so every start is matched whatever the parent.
        TableProperties tblProp = wordprocessingMLHandler.tblPrExStack.pop();
        
        // Under tblPrExChange, or any other parent, the popped properties are dropped.
        if(nearestParent.equals("tr")){
            int attr = wordprocessingMLHandler.propsPool.addTableProperties(tblProp);
            Story.Element tr = wordprocessingMLHandler.trElementStack.peek();
            tr.setAttributes(attr);
        } else if(nearestParent.equals("tblPrExChange")){

        }
        
    }
}

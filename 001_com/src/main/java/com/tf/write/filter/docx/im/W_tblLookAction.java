/*
 * Reads the w:tblLook value as a short hex number and stores it as the look of the table
 * properties being filled. The nearest parent tag decides whether these are a table's own
 * properties or a row's exception properties, and any other parent leaves both untouched.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_ShortHexNumber;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblLookAction extends TblPrExTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblLookAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        Integer val = ST_ShortHexNumber.toWriteValue(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        
        // The tblPr branch writes the top of tblPrStack; the tblPrEx branch writes the top of
        // tblPrExStack, which W_tblPrExAction.start pushed.
        if(nearestParent.equals("tblPr")){
            TableProperties tblProp = wordprocessingMLHandler.tblPrStack.peek();
            tblProp.setLook( val );
        } else if(nearestParent.equals("tblPrEx")){
            TableProperties tblProp = wordprocessingMLHandler.tblPrExStack.peek();
            tblProp.setLook( val );
        }
        
       
    }

}

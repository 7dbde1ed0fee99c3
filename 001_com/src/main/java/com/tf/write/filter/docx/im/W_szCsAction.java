/*
 * Stores a w:szCs value, read as a half-point measure through CT_HpsMeasure, as the complex-script
 * size of the run properties being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_HpsMeasure;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_szCsAction extends RPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_szCsAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        //********************************************************************
        //						SIZE CS
        //********************************************************************  
        int value = CT_HpsMeasure.getVal(atts);
        // Writes into the top of runPrStack, so that stack must already hold the run properties of
        // the enclosing run-properties element.
        RunProperties runProp = wordprocessingMLHandler.runPrStack.peek();
        runProp.setSizeCS(value);
    }
}

/*
 * Resolves a table's w:tblStyle reference to a document style id and stores it on the table
 * properties being read.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblStyleAction extends TblPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblStyleAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        String val = CT_String.getVal(atts);
        // Looked up as type 2, the type table styles carry; an id of -1 leaves the table's style
        // unset.
        int id = wordprocessingMLHandler.changeW_styleIdToDocumentStyleId(val, 2, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);
        
        if(id != -1){
            Style dst = wordprocessingMLHandler.propsPool.getStyle(id);
            
            if(dst != null) {
            	// A found style of another type is ignored, so the table keeps whatever style it
            	// already had.
            	if(dst.getType() == 2) {
            		// Written into the top of tblPrStack.
            		TableProperties tblProp= wordprocessingMLHandler.tblPrStack.peek();
            		tblProp.setStyle(id);	
            	}
            }
            // 없으면 기본 테이블 스타일 id 세팅
            else{
            	int nsId = wordprocessingMLHandler.propsPool.defaultTable;
            	TableProperties tblProp= wordprocessingMLHandler.tblPrStack.peek();
            	tblProp.setStyle(nsId);
            }        	
        }

    }
}

/*
 * Reads a row height element into a RowHeight and sets it on the row properties at the top of
 * trPrStack. The rule (hRule) and the height (val) are both optional, and one RowHeight is created
 * lazily for whichever of them is present first. When neither attribute is present, the row
 * properties are left unchanged.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_HeightRule;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.struct.RowHeight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_trHeightAction extends TrPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_trHeightAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        boolean hasHRule = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule") != null;
        // Stays null until an attribute is found. For example, an element with only val="360"
        // creates the object in the second branch and fills only its height.
        RowHeight rule = null;
        if (hasHRule)
        {
        	rule = new RowHeight();
        	rule.rule = ST_HeightRule.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule")).toWriteValue();
        }

        boolean hasValue = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null;
        if (hasValue)
        {
	        if( rule  == null){
	        	rule = new RowHeight();
	        }
	        rule.height = ST_TwipsMeasure.toWriteValue(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        }
        
        if( rule != null )
        {
        	// The trPrStack entry is the one pushed by W_trPrAction.start for the enclosing trPr.
        	wordprocessingMLHandler.trPrStack.peek().setHeight(rule);
        }
        
    }

}

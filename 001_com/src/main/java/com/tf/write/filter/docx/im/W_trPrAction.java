/*
 * Collects table row properties. start pushes a fresh TableRowProperties onto trPrStack, and
 * nested actions such as the row height action fill the entry on top of it. end pops the object
 * and sends it according to the nearest parent. Under a row it is pooled and the index is set on
 * the row at the top of trElementStack. Under a table style or a conditional style override it is
 * pooled and recorded there. Under trPrChange it becomes the original properties of the pending
 * change annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_trPrAction extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_trPrAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[] { "tr", "style", "tblStylePr", "trPrChange" });

        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(final String name, final Attributes atts) throws SAXException 
    {
        // A trPr nested in trPrChange gets its own object, and the outer row's properties stay
        // beneath it.
        wordprocessingMLHandler.trPrStack.push(new TableRowProperties());
    }


    @Override
    public final void end(final String name) throws SAXException
    {
    	String nearestParentTag = getNearestParent(wordprocessingMLHandler.tagContext);
        // Popping before the branch keeps the stack balanced for every parent, including ones that
        // match no case, where the object is dropped.
        final TableRowProperties trProp = wordprocessingMLHandler.trPrStack.pop();
        if (nearestParentTag.equals("tr"))
        {
        	final int index = wordprocessingMLHandler.propsPool.addTableRowProperties(trProp);
        	wordprocessingMLHandler.trElementStack.peek().setAttributes(index);
        }
        else if (nearestParentTag.equals("style"))
        {
        	// only table styles (type 2) may carry row properties
        	if (wordprocessingMLHandler.style != null && wordprocessingMLHandler.style.getType() == Style.TYPETABLE) 
        	{
        		final int index = wordprocessingMLHandler.propsPool.addTableRowProperties(trProp);
        		wordprocessingMLHandler.style.put(TableStyle.TABLE_ROW_PROPERTIES, index);
        	} 
        	else 
        	{
        		// Row properties inside a style that is not a table style stop the parse with an
        		// exception.
        		throw new SAXException();
        	}
        }
        else if (nearestParentTag.equals("tblStylePr")) 
        {
        	final int index = wordprocessingMLHandler.propsPool.addTableRowProperties(trProp);
        	wordprocessingMLHandler.tblStyleOverride.setTableRowProperties(index);
        } 
        else if (nearestParentTag.equals("trPrChange")) 
        {
        	// Not pooled; the object is attached to the annotation at the top of annoPropsStack as
        	// its original properties.
        	wordprocessingMLHandler.annoPropsStack.peek().setOriginal(trProp);
        }

    }
}

/*
 * Collects table cell properties. start pushes a fresh TableCellProperties onto tcPrStack, and
 * nested actions fill the entry on top of that stack. end pops the object and sends it according
 * to the nearest parent. Under a cell it is pooled and the index is set on the cell at the top of
 * tcElementStack. Under a table style or a conditional style override it is pooled and recorded
 * there. Under tcPrChange it becomes the original properties of the pending change annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tcPrAction extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcPrAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[] { "tc", "style", "tblStylePr", "tcPrChange" });

        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

@Override
public final void start(final String name, final Attributes atts) throws SAXException 
{
    // A tcPr nested inside tcPrChange gets its own object, and the outer cell's properties stay
    // beneath it on the stack.
    wordprocessingMLHandler.tcPrStack.push(new TableCellProperties());
}


@Override
public final void end(final String name) throws SAXException
{
	String nearestParentTag = getNearestParent(this.wordprocessingMLHandler.tagContext);
	// The pop comes before the branch, so the stack stays balanced even under a parent that
	// matches none of the cases, where the object is dropped.
	TableCellProperties tcProp = wordprocessingMLHandler.tcPrStack.pop();
	if (nearestParentTag.equals("tc"))
	{
		final int index = wordprocessingMLHandler.propsPool.addTableCellProperties(tcProp);
		Story.Element tcElement = wordprocessingMLHandler.tcElementStack.peek();
		tcElement.setAttributes(index);
	}
	else if (nearestParentTag.equals("style"))
	{
		// only table styles (type 2) may carry cell properties
		if (wordprocessingMLHandler.style != null && wordprocessingMLHandler.style.getType() == Style.TYPETABLE) 
		{
			final int index = wordprocessingMLHandler.propsPool.addTableCellProperties(tcProp);
			wordprocessingMLHandler.style.put(TableStyle.TABLE_CELL_PROPERTIES, index);
		} 
		else
		{
			// Cell properties inside a style that is not a table style stop the parse with an
			// exception.
			throw new SAXException();
		}
	}
	else if (nearestParentTag.equals("tblStylePr")) 
	{
		final int index = wordprocessingMLHandler.propsPool.addTableCellProperties(tcProp);
		wordprocessingMLHandler.tblStyleOverride.setTableCellProperties(index);
	}
	else if (nearestParentTag.equals("tcPrChange")) 
	{
		// This case is not pooled; the object is attached directly to the annotation at the top of
		// annoPropsStack.
		wordprocessingMLHandler.annoPropsStack.peek().setOriginal(tcProp);
	}
}
}

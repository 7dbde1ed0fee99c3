/*
 * Builds the row branch elements of the story tree. start creates a w_tr element under the table
 * at the top of tblElementStack and pushes it onto trElementStack, where cell and row-property
 * actions find it. end pops the row and appends one more cell marked as a row break. That cell
 * holds a paragraph with a newline run. Both methods use the same nearest-parent test, so every
 * push is paired with a pop.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_trAction extends TagAction
{
	private final WordprocessingMLHandler wordprocessingMLHandler;
	
    W_trAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[] { "tbl", "customXml", "sdtContent" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException 
    {
        // Rows under customXml or sdtContent push nothing, and end pops nothing for them.
        if (getNearestParent(wordprocessingMLHandler.tagContext).equals("tbl")) 
        {
        	Story.Element tblElem = wordprocessingMLHandler.tblElementStack.peek();
        	Story.BranchElement trElem = tblElem.getStory().createBranchElement(XML.Tag.w_tr, tblElem);
        	tblElem.add(trElem);
        	wordprocessingMLHandler.trElementStack.push(trElem);        	
        }
    }


    @Override
    public final void end(final String name) throws SAXException
    {
        if (!getNearestParent(wordprocessingMLHandler.tagContext).equals("tbl"))
        {
        	return;
        }
        // end runs after all of the row's real cells have been added, so the row-break cell comes
        // last in the row.
        Story.Element trElem = wordprocessingMLHandler.trElementStack.pop();
        Story story = trElem.getStory();
        // every row ends with a row-break cell
        Story.BranchElement tcElem = story.createBranchElement(XML.Tag.w_tc, trElem);
        
        // The row-break flag is carried in the cell properties; a new pool entry is added for each
        // row.
        TableCellProperties tcPr = new TableCellProperties();
        tcPr.setRowBreak(true);
        
        final int index = wordprocessingMLHandler.propsPool.addTableCellProperties(tcPr);
        tcElem.setAttributes(index);

        // The break cell is given the same paragraph-and-newline structure that W_tcAction gives
        // an empty cell.
        Story.BranchElement pElem = story.createBranchElement(XML.Tag.w_p, tcElem);
        tcElem.add(pElem);
        
        Story.LeafElement runElement = story.createLeafElement(XML.Tag.w_r, pElem);
        runElement.setAttributes(wordprocessingMLHandler.EMPTY_PARABREAK_RUNPROPERTIES_INDEX);
        wordprocessingMLHandler.addRun(pElem, runElement, IDelimiterSymbols.NEW_LINE_STRING);
        
        // The cell is attached to the row only after its paragraph and run have been built.
        trElem.add(tcElem);

    }
    
}

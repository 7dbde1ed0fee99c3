/*
 * Builds the cell branch elements of the story tree. start creates a w_tc element under the row at
 * the top of trElementStack and pushes it onto tcElementStack, and end pops it again. Both methods
 * apply the same nearest-parent test, so every push has a matching pop. On end, a cell that
 * received no children is given a paragraph holding a newline run.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tcAction extends TagAction
{
	private final WordprocessingMLHandler wordprocessingMLHandler;
	
    W_tcAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        // Parents under which this action runs; the cell element itself is built only when the
        // direct parent is tr.
        super(new String[] { "tr", "customXml", "sdtContent" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException 
    {
    	// A tc reached through customXml or sdtContent pushes no element here, so end pops
    	// nothing for it either.
    	if (getNearestParent(wordprocessingMLHandler.tagContext).equals("tr")) 
    	{
    		Story.Element trElem = wordprocessingMLHandler.trElementStack.peek();
    		Story.BranchElement tcElem = trElem.getStory()
    				.createBranchElement(XML.Tag.w_tc, trElem);
    		trElem.add(tcElem);
    		wordprocessingMLHandler.tcElementStack.push(tcElem);
    	}
    	
    }


    @Override
    public final void end(final String name) throws SAXException
    {
    	if (!getNearestParent(wordprocessingMLHandler.tagContext).equals("tr"))
    		return;
    	// By this point the children have been added, so the element count shows whether the cell
    	// has content.
    	Story.Element tcElem = wordprocessingMLHandler.tcElementStack.pop();
    	if (tcElem.getElementCount() == 0) 
    	{
    		// an empty cell still needs a paragraph with a paragraph break run
    		Story story = tcElem.getStory();
    		Story.BranchElement pElem = story.createBranchElement(XML.Tag.w_p, tcElem); 
    		tcElem.add(pElem);
    		
    		Story.LeafElement runElement = story.createLeafElement(XML.Tag.w_r, pElem);
    		// The run uses the handler's shared empty paragraph-break run properties index, so no
    		// new pool entry is created.
    		runElement.setAttributes(wordprocessingMLHandler.EMPTY_PARABREAK_RUNPROPERTIES_INDEX );
    		wordprocessingMLHandler.addRun(pElem, runElement, IDelimiterSymbols.NEW_LINE_STRING); 
    	}
    }
}

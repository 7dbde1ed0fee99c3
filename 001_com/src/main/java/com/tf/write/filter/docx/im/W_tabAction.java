/*
 * Handles w:tab in two roles, chosen by its nearest parent tag. Inside a run it emits a tab
 * character run; inside a tabs list it builds a tab stop and adds it to the paragraph properties
 * being read. Any other parent makes it do nothing. Both roles read shared handler stacks, so the
 * enclosing run or paragraph-properties element must already have pushed its entry.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.Debug;
import com.tf.write.filter.docx.types.CT_TabStop;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.Tab;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tabAction extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tabAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        // These are the parent tag names getNearestParent can report for this action.
        super(new String[]{"r","tabs"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);

        if(nearestParent.equals("r")) {
            //w:r 하위에서 w:tab가 나오는 경우..
            
            ArrayStack<RunProperties> rpStack = wordprocessingMLHandler.runPrStack;
            RunProperties currRp = null;
            if(!rpStack.isEmpty()) {
                RunProperties top = rpStack.peek();
                // Cloned so that the run type and field settings below stay off the stack entry,
                // which later runs still copy.
                currRp = top.clone();
            }
            else{
                currRp = new RunProperties();
            }
    
            // Run type 3 marks a tab run, and its text is TAB_STRING.
            currRp.setRunType(3);
    
            // Inside a field result the tab is marked as visible result text.
            if(wordprocessingMLHandler.onResultField) {
                FieldProperties fp = new FieldProperties();
                fp.setType("result");
                fp.setVisible(true);
                currRp.setFieldProperties(fp);
            }
            
            if(!wordprocessingMLHandler.annoPropsStack.isEmpty()){
                currRp.setAnnotationProperties(wordprocessingMLHandler.annoPropsStack.peek());
            }
    
            Story.Element parent = wordprocessingMLHandler.paraElementStack.peek();
    
            Story.LeafElement runElement = parent.getStory().createLeafElement(XML.Tag.w_r ,parent);
    
            // The pool returns an int id, which becomes the run element's attributes.
            int runElementAttributes = wordprocessingMLHandler.propsPool.addRunProperties(currRp);
    
            runElement.setAttributes(runElementAttributes);
    
            wordprocessingMLHandler.addRun(parent, runElement, IDelimiterSymbols.TAB_STRING);
        } else if (nearestParent.equals("tabs")) {
	        // A new stop keeps Tab's own defaults for any value the switches below do not set.
	        Tab newTabstop = new Tab();
	
	        //align
	        //********************************************************************
	        //	[tabstop.align] :: Bar Type <CT_TabJc> 
	        //********************************************************************        
	        switch (CT_TabStop.getVal(atts)) {
	            // Alignment values 0 through 6 pass through unchanged; any other value keeps the
	            // default alignment and only asserts in debug builds.
	            case 0 :       newTabstop.setAlignment(0); break;
	            case 1 :       newTabstop.setAlignment(1); break;
	            case 2 :       newTabstop.setAlignment(2); break;
	            case 3 :       newTabstop.setAlignment(3); break;
	            case 4 :       newTabstop.setAlignment(4); break;
	            case 5 :       newTabstop.setAlignment(5); break;
	            case 6 :       newTabstop.setAlignment(6); break;
	            default: if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab align Value=" + CT_TabStop.getVal(atts));
	        }
	
	        //leader    
	        //********************************************************************
	        //	[tabstop.leader] :: Tab Tlc Type <ST_TabTlc>  
	        //********************************************************************
	        boolean hasLeader = (atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader") != null);
	
	        if (hasLeader)
	        {
	            switch (CT_TabStop.getLeader(atts))
	            {
	                // Leader values map unchanged except 4, which becomes 6; for example, a leader
	                // of 4 is stored as 6, while 5 stays 5. Out-of-range values keep the default
	                // leader and assert in debug builds.
	                case 0 :   newTabstop.setLeader(0); break;
	                case 1 :   newTabstop.setLeader(1); break;
	                case 2 :   newTabstop.setLeader(2); break;
	                case 3 :   newTabstop.setLeader(3); break;
	                case 4 :   newTabstop.setLeader(6); break;
	                case 5 :   newTabstop.setLeader(5); break;
	                default : if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab leader Value=" + CT_TabStop.getLeader(atts));
	            }
	        }
	
	        //********************************************************************
	        //		[tabstop.pos] :: POSITION    Signed Twips Measure <ST_SignedTwipsMeasure>
	        //********************************************************************
	        boolean hasPOS = (atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos") != null);
	
	        // The position is required: without pos the parse stops with a SAXException before the
	        // stop is added, so no stop without a position reaches the paragraph.
	        if (hasPOS)
	        {       
	            newTabstop.setPosition(ST_SignedTwipsMeasure.toWriteValue(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos")));
	        }   
	        else
	        {
	            throw new SAXException("w:tab requires w:pos attribute");
	        }   
	        
	        //		add the tab stop to the current paragraph properties
	        //********************************************************************
	        wordprocessingMLHandler.paraPrStack.peek().getTabs().addTab(newTabstop);
        }
    }
}

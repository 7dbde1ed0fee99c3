/*
 * Expands a simple field into the same marker run sequence used by complex fields. When the
 * nearest listed parent is p or hyperlink, start appends a begin marker run, a run holding the
 * field instruction text and a separate marker run. It then sets onResultField so the element's
 * child runs become the field result, and end appends the end marker run and clears the flag. Run
 * properties come from pool indexes held on the handler, cloned into new pool entries when a
 * fldLock attribute or an open annotation must be added. Under the other listed parents neither
 * method adds runs or touches onResultField.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_SimpleField;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_fldSimpleAction extends TagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_fldSimpleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // The listed names are the parents getNearestParent chooses among; only p and hyperlink
        // lead to output.
        super(new String[] { "p", "hyperlink", "fldSimple", "sdtContent", "smartTag", "customXml" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    //------------------------------------------------------------------
    // Implementation of TagAction
    //------------------------------------------------------------------
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes attributes) throws SAXException {
        
        // Called first, before the handler's begin, instr, separate and end run-property indexes
        // are read.
        wordprocessingMLHandler.setDefaultFieldRunPr();
        
        final String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        if (nearestParent.equals("p") || nearestParent.equals("hyperlink")) {
            Story.Element parentElement = wordprocessingMLHandler.paraElementStack.peek();
            Story story = parentElement.getStory();
            // A local copy, so a locked variant below replaces the index only for this field and
            // leaves the handler's shared index as it was.
            int beginFldRunPrIndex = wordprocessingMLHandler.beginFldRunPrIndex;
            boolean isFldLockDefined = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock") != null;
            if (isFldLockDefined) {
            	// Both the run properties and their field properties are cloned, so the pooled
            	// begin entry keeps its original lock setting; the locked copy is pooled as a new
            	// entry.
            	RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(beginFldRunPrIndex);
            	runProps = runProps.clone();
            	FieldProperties fieldProps = runProps.getFieldProperties().clone();
            	String lockType = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");
            	
            	// The on/off value maps to lock-on or lock-off, as in W_fldCharAction.
            	ST_OnOff onOff = ST_OnOff.constant(lockType);
            	boolean isLock = onOff.toWriteValue();
            	
            	if (isLock) {
            		fieldProps.setLock("lock-on");
            	} else {
            		fieldProps.setLock("lock-off");
            	}
            	runProps.setFieldProperties(fieldProps);
            	beginFldRunPrIndex = wordprocessingMLHandler.propsPool.addRunProperties(runProps);
            }
            
            // With no open annotation the pooled indexes are shared as they are, and each run is
            // one leaf in the current paragraph.
            if (wordprocessingMLHandler.annoPropsStack.isEmpty()) {
                Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                leaf.setAttributes(beginFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);

                leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                leaf.setAttributes(wordprocessingMLHandler.instrFldRunPrIndex);
                // The instruction string from the instr attribute becomes the text of the middle
                // run.
                wordprocessingMLHandler.addRun(parentElement, leaf, CT_SimpleField.getInstr(attributes));

                leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                leaf.setAttributes(wordprocessingMLHandler.separateFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);
            } else {
                // With an open annotation, each of the three runs gets a clone of its pooled
                // properties with the innermost annotation set, pooled again; the begin clone
                // starts from the possibly locked index.
                AnnotationProperties parentAnnoProps = wordprocessingMLHandler.annoPropsStack.peek();
                
                Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(beginFldRunPrIndex);
                runProps = runProps.clone();
                runProps.setAnnotationProperties(parentAnnoProps);
                leaf.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);

                leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.instrFldRunPrIndex);
                runProps = runProps.clone();
                runProps.setAnnotationProperties(parentAnnoProps);
                leaf.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                
                wordprocessingMLHandler.addRun(parentElement, leaf, CT_SimpleField.getInstr(attributes));

                leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.separateFldRunPrIndex);
                runProps = runProps.clone();
                runProps.setAnnotationProperties(parentAnnoProps);
                leaf.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }
            
            // Child runs read until end are treated as the field result.
            wordprocessingMLHandler.onResultField = true;
        }
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(String name) throws SAXException {
        
        // Uses the same parent test as start, so an end marker is added only where start opened
        // the field.
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        if (nearestParent.equals("p") || nearestParent.equals("hyperlink")) {
            Story.Element parentElement = wordprocessingMLHandler.paraElementStack.peek();
            Story story = parentElement.getStory();
            
            // Mirrors start: the shared end index when no annotation is open, otherwise an
            // annotated clone pooled as a new entry.
            if (wordprocessingMLHandler.annoPropsStack.isEmpty()) {
                Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                leaf.setAttributes(wordprocessingMLHandler.endFldRunPrIndex);
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);
            } else {
                Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parentElement);
                
                AnnotationProperties parentAnnoProps = wordprocessingMLHandler.annoPropsStack.peek();
                RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.endFldRunPrIndex);
                runProps = runProps.clone();
                runProps.setAnnotationProperties(parentAnnoProps);
                leaf.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
                
                wordprocessingMLHandler.addRun(parentElement, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }
            
            // Closes the result region opened in start.
            wordprocessingMLHandler.onResultField = false;
        }
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}

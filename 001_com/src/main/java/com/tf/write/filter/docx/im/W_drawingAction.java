/*
 * Turns a drawing element into a single shape run in the current paragraph. start pushes an empty
 * W_pict onto the handler's picts stack so nested elements can fill its content, and end pops that
 * same entry, so the two calls must pair up. When the popped content is a VML model, end copies
 * the enclosing run properties and tags them with the shape ID, an optional text box story and
 * annotation properties. It then pools them and appends one run whose text is the special
 * delimiter string. Any other content, or none, adds nothing.
 */
package com.tf.write.filter.docx.im;

import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_drawingAction extends RTagAction
{
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_drawingAction(WordprocessingMLHandler wordprocessingMLHandler) {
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
    public final void start(String name, final Attributes attributes) throws SAXException {
        // Nested drawing content is expected to land in this object before end pops it, so a
        // drawing whose children leave its content unset produces no run.
        wordprocessingMLHandler.picts.push(new W_pict());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(String name) throws SAXException {
        final W_pict pict = wordprocessingMLHandler.picts.pop();
        final IPictContent content = pict.__content;

        if (content != null && content instanceof IVmlModel) 
        {
            final IShape shape = ((IVmlModel)content).getShape();
            
            // Starts from a blank set and, below, from a clone of the innermost run properties
            // when one is open, so the shape run inherits the surrounding formatting without
            // altering the stack entry.
            RunProperties runProps = new RunProperties();
            
            if (!wordprocessingMLHandler.runPrStack.isEmpty()) { 
                runProps = wordprocessingMLHandler.runPrStack.peek().clone();
            }
            
            runProps.setShape(shape.getShapeID());
            // Marks the run with type code 2 alongside the shape ID set just above.
            runProps.setRunType(2);
            
            IClientTextbox clientTextbox = shape.getClientTextbox(); 
            
            if (clientTextbox != null) {
                // The cast requires the shape's client text box to be a DrawingClientTextBox; its
                // story ID lets the run reach the text inside the shape.
                runProps.setStoryID(((DrawingClientTextBox) clientTextbox).getTextBoxStory());
            }
            
            if (!wordprocessingMLHandler.annoPropsStack.isEmpty()) {
                // Set before the paragraph check below, because that step makes this value the
                // parent of the paragraph-level annotation.
                runProps.setAnnotationProperties(wordprocessingMLHandler.annoPropsStack.peek());
            }
            
            if (!wordprocessingMLHandler.paraPrStack.isEmpty()) {
                // 주석이 포함된 도형인 경우 주석이 적용된 레이블(RunProperties)을 찾아 조합한다
                ParagraphProperties pProps = wordprocessingMLHandler.paraPrStack.peek();
                RunProperties paraRProp = wordprocessingMLHandler.propsPool.getRunProperties(pProps.getRunProperties());
                if (paraRProp != null) {
                    AnnotationProperties annoProps = paraRProp.getAnnotationProperties();
                    if (annoProps != null) {
                    	// Chains annotations: the run-level value taken from the stack, or null,
                    	// becomes the parent of the annotation found on the paragraph's pooled run
                    	// properties, and that paragraph annotation then replaces the run's own.
                    	annoProps.setParentProp(runProps.getAnnotationProperties());
                        runProps.setAnnotationProperties(annoProps);
                    }
                }
            }
            
            Story.Element parent = wordprocessingMLHandler.paraElementStack.peek();
            Story story = parent.getStory();
            Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parent);
            // The pool returns an index, and the leaf stores that index instead of the properties
            // object.
            int props = wordprocessingMLHandler.propsPool.addRunProperties(runProps);
            leaf.setAttributes(props);
            // Appends the shape as one run of the special delimiter text to the innermost
            // paragraph element.
            wordprocessingMLHandler.addRun(parent, leaf, IDelimiterSymbols.SPECIAL_STRING);
        }
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}

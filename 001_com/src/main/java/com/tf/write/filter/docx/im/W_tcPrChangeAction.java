/*
 * Records a tracked formatting change on table cell properties when the change element sits
 * directly inside tcPr. start builds an annotation of type "Word.Formatting" and lets
 * handleNewAnnotation process it together with the element's attributes. The annotation is then
 * set on the cell properties at the top of tcPrStack. end pops annoPropsStack under the same
 * parent test. The nested tcPr reads the top of that stack to store the original properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tcPrChangeAction extends TblPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcPrChangeAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (parent.equals("tcPr"))
        {
        	final TableCellProperties tcPr = wordprocessingMLHandler.tcPrStack.peek();
            
        	final AnnotationProperties annoProps = new AnnotationProperties();
        	
            annoProps.setType("Word.Formatting");
            wordprocessingMLHandler.handleNewAnnotation(annoProps,atts);
            
            // If the cell properties already carry an annotation, it is kept as the parent of the
            // new one rather than being replaced outright.
            AnnotationProperties parentProps = tcPr.getAnnotationProperties();
            
            if (parentProps != null) 
            {
            	annoProps.setParentProp(parentProps);
            }
                       
            tcPr.setAnnotationProperties(annoProps);
            
        }
    }


    @Override
    public final void end(final String name) throws SAXException
    {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (parent.equals("tcPr"))
        {
        	wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}

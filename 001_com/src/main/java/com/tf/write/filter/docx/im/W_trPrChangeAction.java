/*
 * Records a tracked formatting change on table row properties when the change element sits
 * directly inside trPr. start builds a "Word.Formatting" annotation and lets handleNewAnnotation
 * process it together with the element's attributes. The annotation is then set on the row
 * properties at the top of trPrStack. end pops annoPropsStack under the same parent test. The
 * nested trPr reads the top of that stack to store the original row properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_trPrChangeAction extends TrPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_trPrChangeAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (parent.equals("trPr"))
        {
        	final TableRowProperties trPr = wordprocessingMLHandler.trPrStack.peek();
            
        	final AnnotationProperties annoProps = new AnnotationProperties();
            
            annoProps.setType("Word.Formatting");
            wordprocessingMLHandler.handleNewAnnotation(annoProps,atts);
            
            // An annotation already present on the row properties becomes the parent of the new
            // one, so the earlier change is chained rather than lost.
            AnnotationProperties parentProps = trPr.getAnnotationProperties();
            
            if (parentProps != null) 
            {
            	annoProps.setParentProp(parentProps);
            }
                       
            trPr.setAnnotationProperties(annoProps);
            
        }
    }


    @Override
    public final void end(final String name) throws SAXException
    {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (parent.equals("trPr"))
        {
        	wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}

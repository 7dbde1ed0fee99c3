/*
 * Marks a table cell as deleted. Under tcPr, a Word.Deletion annotation is attached to the cell
 * properties on top of tcPrStack and handed to the handler. end pops the annotation stack when the
 * element closes.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_cellDelAction extends CompatTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_cellDelAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        
        WordprocessingMLHandler context = wordprocessingMLHandler;
        String nearestParent = getNearestParent(context.tagContext);
        
        // w:cellDel under w:tcPr.
        if (nearestParent.equals("tcPr")) {
            //find proper cell properties and add cell deletion annotation property.
            TableCellProperties tcPr = context.tcPrStack.peek();
            AnnotationProperties anProp = tcPr.getAnnotationProperties();

            AnnotationProperties parAnProps = new AnnotationProperties();
            parAnProps.setType("Word.Deletion");

            // If the cell already has an annotation, the deletion is chained to it as its parent
            // and the cell keeps its existing annotation; otherwise the deletion becomes the
            // cell's annotation.
            if (anProp != null) {
                parAnProps.setParentProp(anProp);
            } else {
                tcPr.setAnnotationProperties(parAnProps);
            }

            // add recording to pending stack
            context.handleNewAnnotation(parAnProps, atts);

        }
        
    }

    @Override
    public final void end(String uri) throws SAXException {
    	wordprocessingMLHandler.annoPropsStack.pop();
    }

}

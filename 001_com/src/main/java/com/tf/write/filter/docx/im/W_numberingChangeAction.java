/*
 * Records a tracked change to a paragraph's numbering. When the element sits inside numPr, start
 * builds a formatting annotation, registers it through handleNewAnnotation and attaches it to the
 * list properties of the paragraph properties on top of paraPrStack. end pops annoPropsStack only
 * under the same numPr test, so start and end must see the same parent.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_numberingChangeAction extends CompatTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numberingChangeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (nearestParent.equals("numPr")) {
            AnnotationProperties annotationProperties = new AnnotationProperties();
            annotationProperties.setType("Word.Formatting");
            wordprocessingMLHandler.handleNewAnnotation(annotationProperties, attributes);
            // The list properties belong to the object that the enclosing pPr pushed, so the
            // annotation is pooled along with them.
            ParagraphProperties paragraphProperties = wordprocessingMLHandler.paraPrStack.peek();
            ListProperties listPr = paragraphProperties.getListPr();
            AnnotationProperties previousAnnotation = listPr.getAnnotationProperties();
            // The earlier annotation becomes the parent because the next call replaces it on the
            // list properties. Repeated changes therefore form a chain instead of being lost.
            if (previousAnnotation != null) {
                annotationProperties.setParentProp(previousAnnotation);
            }
            listPr.setAnnotationProperties(annotationProperties);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (getNearestParent(wordprocessingMLHandler.tagContext).equals("numPr")) {
            wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}

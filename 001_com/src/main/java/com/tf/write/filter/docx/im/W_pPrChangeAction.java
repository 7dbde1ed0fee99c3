/*
 * Marks a tracked paragraph formatting change. Inside pPr, start creates a formatting annotation,
 * registers it through handleNewAnnotation and sets it on the paragraph properties on top of
 * paraPrStack, chaining any annotation already there as its parent. end pops annoPropsStack under
 * the same pPr test. The nested pPr is handled by W_pPrAction, which stores the original
 * properties on that annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_pPrChangeAction extends CompatTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pPrChangeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (nearestParent.equals("pPr")) {
            AnnotationProperties annotationProperties = new AnnotationProperties();
            annotationProperties.setType("Word.Formatting");
            wordprocessingMLHandler.handleNewAnnotation(annotationProperties, attributes);
            // This is the object the enclosing W_pPrAction pushed, so the annotation travels with
            // it into the pool when that pPr ends.
            ParagraphProperties paraProperties = wordprocessingMLHandler.paraPrStack.peek();
            AnnotationProperties previousAnnotation = paraProperties.getAnnotationProperties();
            if (previousAnnotation != null) {
                annotationProperties.setParentProp(previousAnnotation);
            }
            paraProperties.setAnnotationProperties(annotationProperties);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (getNearestParent(wordprocessingMLHandler.tagContext).equals("pPr")) {
            wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}

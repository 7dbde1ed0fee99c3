package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tracked content (w:moveFrom) moved away from here; the model keeps it as a deletion ("Word.Deletion"). Under run properties the annotation is set on
 * them, chaining any earlier one as its parent; the annotation stays open on annoPropsStack for
 * the runs inside until the element closes.
 */
final class W_moveFromAction extends CompatTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_moveFromAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        AnnotationProperties anno = new AnnotationProperties();
        anno.setType("Word.Deletion");
        // Inside rPr the annotation replaces the one on the top run properties. The earlier
        // annotation is kept as its parent so that revision is not lost.
        if ("rPr".equals(getNearestParent(h.tagContext))) {
            RunProperties rPr = h.runPrStack.peek();
            AnnotationProperties parent = rPr.getAnnotationProperties();
            if (parent != null) {
                anno.setParentProp(parent);
            }
            rPr.setAnnotationProperties(anno);
        } else if (!h.annoPropsStack.isEmpty()) {
            anno.setParentProp(h.annoPropsStack.peek());
        }
        h.handleNewAnnotation(anno, attrs);
    }

    @Override
    public final void end(String localName) throws SAXException {
        // Balances the entry left open for this element, so every start must be matched by exactly
        // one end or later parents go wrong.
        wordprocessingMLHandler.annoPropsStack.pop();
    }
}

package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A tracked change of run formatting (w:rPrChange): a formatting annotation is set on the run
 * properties being read; the nested rPr becomes its original properties.
 */
final class W_rPrChangeAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rPrChangeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        AnnotationProperties anno = new AnnotationProperties();
        anno.setType("Word.Formatting");
        // The run properties being read are on top. The nested rPr later pushes its own entry, so
        // this one is not overwritten.
        RunProperties rPr = h.runPrStack.peek();
        AnnotationProperties parent = rPr.getAnnotationProperties();
        // An annotation already on these properties becomes the parent of the new one, so the
        // changes nest.
        if (parent != null) {
            anno.setParentProp(parent);
        }
        rPr.setAnnotationProperties(anno);
        h.handleNewAnnotation(anno, attrs);
    }

    @Override
    public final void end(String localName) throws SAXException {
        // By now the nested rPr has closed and stored its original on the annotation on top, which
        // this pops.
        wordprocessingMLHandler.annoPropsStack.pop();
    }
}

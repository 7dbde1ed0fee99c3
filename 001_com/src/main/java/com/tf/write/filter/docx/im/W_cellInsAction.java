package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:cellIns&gt;
 * <p>tag's parent tag : &lt;tcPr&gt;
 */
final class W_cellInsAction extends CompatTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_cellInsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    /**
     * Only acts when the nearest parent is tcPr; under any other parent no annotation is pushed,
     * yet end still pops the annotation stack.
     */
    public final void start(String qName, Attributes attrs) throws SAXException {
        String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);
        if (parentTag.equals("tcPr")) {
            TableCellProperties cellProps = wordprocessingMLHandler.tcPrStack.peek();
            AnnotationProperties parentAnno = cellProps.getAnnotationProperties();
            AnnotationProperties anno = new AnnotationProperties();
            anno.setType("Word.Insertion");

            // An existing cell annotation becomes the parent of this insertion; the cell keeps its
            // own annotation and is set only when it had none.
            if (parentAnno != null) {
                anno.setParentProp(parentAnno);
            } else {
                cellProps.setAnnotationProperties(anno);
            }

            wordprocessingMLHandler.handleNewAnnotation(anno, attrs);
        }
    }

    /**
     * Pops the annotation that handleNewAnnotation pushed in start, so every start must push
     * exactly once.
     */
    public final void end(String qName) throws SAXException {
        wordprocessingMLHandler.annoPropsStack.pop();
    }
}

/*
 * Marks a deletion revision on the properties of the element that encloses the del tag: the
 * current run properties, table row properties, or list properties. The new Word.Deletion
 * annotation replaces the owner's annotation and takes the previous one as its parent.
 * handleNewAnnotation then processes the attributes, and end pops the annotation stack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:del&gt;
 * <p>tag's parent tag : &lt;rPr|numPr|trPr&gt;
 */
final class W_delAction extends CompatTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_delAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        AnnotationProperties anno = new AnnotationProperties();
        anno.setType("Word.Deletion");
        AnnotationProperties parentAnno = null;

        // For any other parent tag, the annotation gets no owner but is still handled and later
        // popped.
        String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);

        if (parentTag.equals("rPr")) {
            RunProperties runProps = wordprocessingMLHandler.runPrStack.peek();
            parentAnno = runProps.getAnnotationProperties();
            runProps.setAnnotationProperties(anno);
        } else if (parentTag.equals("trPr")) {
            TableRowProperties trProps = wordprocessingMLHandler.trPrStack.peek();
            parentAnno = wordprocessingMLHandler.trPrStack.peek().getAnnotationProperties();
            trProps.setAnnotationProperties(anno);
        } else if (parentTag.equals("numPr")) {
            parentAnno = wordprocessingMLHandler.listPr.getAnnotationProperties();
            wordprocessingMLHandler.listPr.setAnnotationProperties(anno);
        }

        // Chaining keeps an earlier annotation reachable: a run whose rPr already carried
        // annotation A ends up with the deletion, and A becomes the deletion's parent.
        if (parentAnno != null) {
            anno.setParentProp(parentAnno);
        }

        wordprocessingMLHandler.handleNewAnnotation(anno, attrs);
    }

    /**
     * Runs for every del element, whatever its parent, and removes the top annotation so that
     * later runs are not tagged with it.
     */
    public final void end(String qName) throws SAXException {
        wordprocessingMLHandler.annoPropsStack.pop();
    }
}

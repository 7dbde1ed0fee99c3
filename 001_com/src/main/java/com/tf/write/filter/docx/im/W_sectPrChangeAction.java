/*
 * Turns a section-property change inside sectPr into a Word.Formatting annotation. Start registers
 * the annotation with the handler and attaches it to the sectPr on top of sectPrStack, and end
 * pops annoPropsStack under the same sectPr-parent test. Between the two, a nested sectPr reads
 * this annotation from annoPropsStack to store the original properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_sectPrChangeAction extends CompatTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_sectPrChangeAction( final WordprocessingMLHandler handler ) {
        super();
        wordprocessingMLHandler = handler;
    }


    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start( final String qName, 
                             final Attributes attrs) throws SAXException {
        final String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);
        if ( parentTag.equals( "sectPr" ) ) {            
            AnnotationProperties annoProps = new AnnotationProperties();
            annoProps.setType("Word.Formatting");
            wordprocessingMLHandler.handleNewAnnotation(annoProps, attrs);
            
            SectionProperties sectPrProps = 
                wordprocessingMLHandler.sectPrStack.peek();
            // If the section already carries an annotation, the new one is chained to it as its
            // parent rather than replacing it outright.
            AnnotationProperties oldAnnoProps = sectPrProps.getAnnotationProperties();
            if (oldAnnoProps != null) {
                annoProps.setParentProp(oldAnnoProps);
            }
            
            sectPrProps.setAnnotationProperties(annoProps);
        }
    }
    
    /**
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(final String qName) throws SAXException {
        final String parentTag = getNearestParent(wordprocessingMLHandler.tagContext);
        if ( parentTag.equals( "sectPr" ) ) {
            wordprocessingMLHandler.annoPropsStack.pop();
        }
    }
}

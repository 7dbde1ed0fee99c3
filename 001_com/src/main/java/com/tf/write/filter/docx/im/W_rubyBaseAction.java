/*
 * Marks the ruby base text. Start sets isRubyText, and end adds a run holding a closing
 * parenthesis with the instruction-field properties, then clears the flag. The base text runs in
 * between therefore fall inside the field instruction opened by the rt action. The ruby action's
 * end run then closes the field after this parenthesis.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents the tag &lt;rubyBase&gt;.
 * 
 */
final class W_rubyBaseAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rubyBaseAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "ruby" } );
        wordprocessingMLHandler = handler;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {
        wordprocessingMLHandler.isRubyText = true;
    }

    /**
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end( final String qName ) {
        final Story.Element paraElem = wordprocessingMLHandler.paraElementStack
                .peek();
        final Story.LeafElement run = paraElem.getStory().createLeafElement(
                XML.Tag.w_r, paraElem );
        
        // With an annotation, the pooled instruction properties are cloned so the annotation does
        // not land on the shared entry; otherwise the index is reused as is.
        if ( !wordprocessingMLHandler.annoPropsStack.isEmpty() ) {
            final RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(
            		wordprocessingMLHandler.instrFldRunPrIndex ).clone();
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack
                    .peek();
            runProps.setAnnotationProperties( anno );
            run.setAttributes( wordprocessingMLHandler.propsPool
                    .addRunProperties( runProps ) );
        } else {
            run.setAttributes( wordprocessingMLHandler.instrFldRunPrIndex );
        }
        wordprocessingMLHandler.addRun( paraElem, run, ")");
        
        wordprocessingMLHandler.isRubyText = false;
    }
}

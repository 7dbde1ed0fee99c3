/*
 * Opens and closes a ruby as a field. Start adds a hidden field-start run, and end adds a
 * field-end run, each with IDelimiterSymbols.SPECIAL_STRING as its text, to the paragraph on top
 * of paraElementStack. The start run's properties come from the open rPr when there is one, and
 * otherwise from beginFldRunPrIndex; the end run always uses endFldRunPrIndex. Both carry the
 * innermost annotation when annoPropsStack is not empty. The rt and rubyBase actions add the
 * instruction runs that sit between these two runs.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents the tag &lt;ruby&gt;.
 * 
 */
final class W_rubyAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rubyAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "r" } );
        wordprocessingMLHandler = handler;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {
        // Called before beginFldRunPrIndex is read here and before the rt and rubyBase actions
        // read instrFldRunPrIndex.
        wordprocessingMLHandler.setDefaultFieldRunPr();
        
        final Story.Element paraElem = wordprocessingMLHandler.paraElementStack
                .peek();
        final Story.LeafElement run = paraElem.getStory().createLeafElement(
                XML.Tag.w_r, paraElem );

        ArrayStack<RunProperties> runPrStack = wordprocessingMLHandler.runPrStack;
        RunProperties runProps = null;
        if ( !runPrStack.isEmpty() ) {
            // Unlike in the rt action, the top rPr is cloned here, so marking it as a hidden
            // start-field run leaves the stack entry unchanged.
            runProps = runPrStack.peek().clone();
            FieldProperties fieldProps = new FieldProperties();
            fieldProps.setType( "start" );
            fieldProps.setVisible( false );
            runProps.setFieldProperties( fieldProps );
        }

        if ( !wordprocessingMLHandler.annoPropsStack.isEmpty() ) {
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack
                    .peek();
            // Without an open rPr, the pooled begin-field properties are cloned so that adding the
            // annotation does not alter the pooled entry.
            if ( runProps == null ) {
                runProps = wordprocessingMLHandler.propsPool.getRunProperties(
                        wordprocessingMLHandler.beginFldRunPrIndex ).clone();
            }
            runProps.setAnnotationProperties( anno );
            run.setAttributes( wordprocessingMLHandler.propsPool
                    .addRunProperties( runProps ) );
        } else {
            // With neither an rPr nor an annotation, the pooled index is reused directly and no
            // new properties are added to the pool.
            if ( runProps == null ) {
                run.setAttributes( wordprocessingMLHandler.beginFldRunPrIndex );
            } else {
                run.setAttributes( wordprocessingMLHandler.propsPool
                        .addRunProperties( runProps ) );
            }
        }

        wordprocessingMLHandler.addRun( paraElem, run, IDelimiterSymbols.SPECIAL_STRING );
    }

    /**
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end( final String qName ) throws SAXException {
        final Story.Element paraElem = wordprocessingMLHandler.paraElementStack
                .peek();
        final Story.LeafElement run = paraElem.getStory().createLeafElement(
                XML.Tag.w_r, paraElem );

        // The end run ignores any open rPr and starts from endFldRunPrIndex in both branches.
        if ( !wordprocessingMLHandler.annoPropsStack.isEmpty() ) {
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack.peek();
            RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(wordprocessingMLHandler.endFldRunPrIndex).clone();
            runProps.setAnnotationProperties( anno );
            run.setAttributes( wordprocessingMLHandler.propsPool.
                addRunProperties( runProps ));
        } else {
            run.setAttributes( wordprocessingMLHandler.endFldRunPrIndex );
        }
        
        wordprocessingMLHandler.addRun( paraElem, run, IDelimiterSymbols.SPECIAL_STRING );
    }
}

/*
 * Start pushes an empty SectionProperties for child actions to fill, and end pops it and places it
 * according to the nearest parent tag. Under body or pPr, any properties the target element
 * already holds are cloned and put into the new object before it is added to the pool. Under any
 * parent other than body, pPr or sectPrChange, such as docPartBody, the popped object is simply
 * dropped.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Action for the &lt;sectPr&gt; tag.<p>
 * The &lt;sectPr&gt; is converted to an <code>SectionProperties</code>, which is collected on the <code>sectPrStack</code>
 * and, at the end of the tag, attached to the body, the current section element or the enclosing change annotation.
 * 
 */
final class W_sectPrAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_sectPrAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "body", "pPr", "sectPrChange", "docPartBody" } );
        wordprocessingMLHandler = handler;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {
        // The pushed object stays on top while child tags and a nested sectPrChange read it with
        // peek.
        wordprocessingMLHandler.sectPrStack.push( new SectionProperties() );
    }

    /**
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end( final String qName ) throws SAXException {
        final String parentTag = getNearestParent( wordprocessingMLHandler.tagContext );
        SectionProperties sectProp = wordprocessingMLHandler.sectPrStack.pop();
        
        if ( parentTag.equals( "body" ) ) {
            // section props for this end section.
            final Story story = wordprocessingMLHandler.stories.peek();
            // An index of -1 means the content root has no section properties yet. Otherwise a
            // clone of the existing ones is put into the new object so that their values carry
            // over.
            int secIndex = story.getContentRootElement().getAttributes();
            if ( secIndex != -1 ) {
                SectionProperties sec = wordprocessingMLHandler.propsPool.getSectionProperties( secIndex );
                sec = (SectionProperties) sec.clone();
                sectProp.put( sec );
            }
            // The index the pool returns replaces the content root's earlier index.
            secIndex = wordprocessingMLHandler.propsPool.addSectionProperties( sectProp );
            story.getContentRootElement().setAttributes( secIndex );
            // A section carrying a change annotation also registers the content root as an
            // annotated element.
            if (sectProp != null && sectProp.getAnnotationProperties() != null) {
                story.document.addAnnotationElement(story.getContentRootElement(), false);
            }

        } else if ( parentTag.equals( "pPr" ) ) {
            // Per-section props.
            wordprocessingMLHandler.sectionBreakParaElement = wordprocessingMLHandler.paraElementStack
                    .peek();
            final Story story = wordprocessingMLHandler.stories.peek();
            final int index = wordprocessingMLHandler.currentSectElementIndex;
            // currentSectElementIndex picks which child of the story root this paragraph-level
            // sectPr describes.
            int secIndex = story.rootElement.getElement( index ).getAttributes();
            if ( secIndex != -1 ) {
                // inherit existing stuff.
                SectionProperties sec = wordprocessingMLHandler.propsPool
                        .getSectionProperties( secIndex );
                sec = (SectionProperties) sec.clone();
                sectProp.put( sec );
            }
            secIndex = wordprocessingMLHandler.propsPool.addSectionProperties( sectProp );
            Story.Element sectElem = story.rootElement.getElement( index );
            sectElem.setAttributes( secIndex );
            
            if (sectProp != null && sectProp.getAnnotationProperties() != null) {
                story.document.addAnnotationElement(sectElem, false);
            }
            // Advances the index so the next paragraph-level sectPr fills the next section
            // element.
            wordprocessingMLHandler.currentSectElementIndex++;
            
        } else if ( parentTag.equals( "sectPrChange" ) ) {            
            // This sectPr is the one nested inside sectPrChange. It ends before the change tag
            // does, so the change annotation is still on top of annoPropsStack and receives these
            // values as its original properties.
            final AnnotationProperties annoProps 
                = wordprocessingMLHandler.annoPropsStack.peek();
            annoProps.setOriginal( sectProp );
        }
    }
}

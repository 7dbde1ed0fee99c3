/*
 * Gathers the text of an RTF annotation into a new HParaContent that is attached to the given
 * comment. Finished paragraphs and tables from the inherited paragraph handling are moved into
 * that content. The date and reference subgroups are handed to their own destinations, which share
 * the same comment. On close, the comment gets an id if none was set.
 */
package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ParaAddableDst;
import com.tf.write.filter.xmlmodel.aml.HParaContent;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;

public final class Dst_ANNOTATION extends ParaAddableDst {
    
    /** The HRunContentComment. */
    private HRunContentComment comment;
    
    /** content of the comment. */
    private HParaContent content;
    
    /**
     * Constructor.
     * @param reader RTF Reader 
     * @param comment the HRunContentComment
     */
    public Dst_ANNOTATION(RTFReader reader, HRunContentComment comment) {
        super(reader);

        this.comment = comment;
        content = new HParaContent();
        // The content is linked to the comment here, so paragraphs added to it later show up in
        // the comment.
        this.comment.content = content;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean handleControlWord(ControlWord cword) {
        boolean processed = true;
        
        // The superclass gets the first chance at each control word; only words it rejects are
        // checked for keys 78 and 82.
        if (!super.handleControlWord(cword)) {
            switch(cword.getKey()) {
                // annotation date
                case 78:
                    reader.changeDestination(new Dst_ATNDATE(reader, comment));
                    break;
                    
                // annotation reference
                case 82:
                    reader.changeDestination(new Dst_ATNREF(reader, comment));
                    break;
                    
                default:
                    processed = false;
            }
        }
        
        return processed;
    }


    @Override
    public final void addParagraph() {
        content.addParaLevelElement(par.getPARA());
        // The paragraph now belongs to content, so par drops its reference before the next
        // paragraph starts.
        par.setPARA(null);
    }


    /**
     * Initializes the HParagraph information.
     */
    @Override
    public final void initParagraph() {
        /* unclosed pBdrGroup - it sometimes happens. So close it.*/
        if (this.content.isBdrGroupBegun()) {
            HParaContent content = this.content;
            if (Debug.DEBUG) {
                Debug.ASSERT(content.isBdrGroupBegun(), "No pBdrGroup is opened", true);
            }
            if (content.isBdrGroupBegun()) {
                // An open border group is discarded by nulling it, not closed.
                content._pBdrGroup = null;
            }
        }
    }

    @Override
    public final void addTable() {
        content.addParaLevelElement(par.get_table());
        par.set_table(null);
    }
    

    @Override
    public final boolean isHdrFtr() {
        return false;
    }


    @Override
    public final void close() {
        super.close();
        
        // An id is generated only when Dst_ATNREF did not set one, for example when no matching
        // start annotation was found.
        if (comment._id == null) {
            comment._id = reader.generateAnnotationId(); 
        }
    }
}

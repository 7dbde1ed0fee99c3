package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.aml.HRunStartComment;

/**
 * "\*\atrfstart An annotation reference starting delimiter : This
 * is the delimiter mark used for the start of a range block of
 * text marked for annotation. The text of this group is the key
 * under which the comment start is registered with the reader.
 *
 *
 * Group escape depth: \atrfstart -> 0 \*\atrfstart -> 1
 */
public final class Dst_ATRFSTART extends Destination {

    public HRunStartComment commentStart; 
    
    /**
     * Constructor.
     * @param reader the RTF Reader
     */
    public Dst_ATRFSTART(RTFReader reader) {
        super(reader);
        commentStart = new HRunStartComment();
        // The id is fixed here so ends and references that look this start up all share it.
        commentStart._id = reader.generateAnnotationId();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleText(String s) {
        // Every text piece is registered as its own key; a key split across pieces registers each
        // fragment.
        reader.addAnnotation(s, commentStart);
    }
}

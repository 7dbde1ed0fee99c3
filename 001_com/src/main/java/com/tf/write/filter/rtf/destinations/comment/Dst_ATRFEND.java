package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunEndComment;

/**
 * "\*\atrfend An annotation reference ending delimiter : This is
 * the delimiter mark used for the end of a range block of text
 * marked for annotation. In a sequentially numbered document,
 * the number should match the number appearing in the
 * \*\atrfstart immediately preceding this annotation text block.
 *
 * Group escape depth: \atrfend -> 0 \*\atrfend -> 1
 *
 */
public final class Dst_ATRFEND extends Destination {
    
    public HRunEndComment commentEnd;
    
    /**
     * Constructor.
     * @param reader the RTF Reader
     */
    public Dst_ATRFEND(RTFReader reader) {
        super(reader);  
        commentEnd = new HRunEndComment();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleText(String s) {
        // 해당하는 start Comment를 reader에서 찾는다.
        AML_annotation commentStart = reader.getAnnotation(s); 
        if (commentStart != null) {
            // Each text piece is looked up on its own, so a key split over several pieces will not
            // match.
            commentEnd._id = commentStart._id;
        } else {
            // Without a matching start the end keeps a null id.
            Debug.ASSERT(false, "대응하는 comment start annotation이 존재하지 않습니다.!", true);
        }
    }
}

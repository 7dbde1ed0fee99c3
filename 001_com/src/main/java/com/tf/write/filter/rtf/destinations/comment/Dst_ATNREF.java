package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;

/**
 * "\*\atnref nn"  : The annotation reference number. This is a string
 * format number matching a sequential set of annotation number.
 * In a sequentially numbered document, the same number should
 * appear in the *\atrfstart group preceding the annotation text
 * and in the matching \atnref annotation in the document body.
 *
 * Group escape depth: \atnref  -> 0
 *                     \*\atnref -> 1
 */
public final class Dst_ATNREF extends Destination {
    
    /** The HRunContentComment. */    
    private HRunContentComment comment;
    
    /**
     * Constructor.
     * @param reader the RTF reader 
     * @param comment the HRunContentComment
     */
    public Dst_ATNREF(RTFReader reader, HRunContentComment comment) {
        super(reader);
        this.comment = comment;
    }
    
    @Override
    public final void handleText(String text) {
        // 해당하는 start Comment를 reader에서 찾는다.
        AML_annotation commentStart = reader.getAnnotation(text); 
        if (commentStart != null) {
            // Setting the id here keeps the comment from getting a generated one when the
            // annotation closes.
            comment._id = commentStart._id;
        } else {
            Debug.ASSERT(!Debug.DEBUG, "해당하는 comment start annotation 이 없다!", true);
        }
    }
}

package com.tf.write.filter.rtf.destinations.bookmark;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunEndBookmark;

/**
 * "\*\bkmkend n" : Bookmark End. The text of this destination names the
 * bookmark start whose id and column range are given to the bookmark end.
 *
 *
 * Group escape depth: \bkmkend -> 0 \*\bkmkend -> 1
 */
public final class Dst_BKMKEND extends Destination {

    /** The bookmark end Aml. */
    public HRunEndBookmark bkmkEnd;
    
    /**
     * Constructor.
     * @param reader the RTF reader.
     */
    public Dst_BKMKEND(RTFReader reader) {
        super(reader);
        bkmkEnd = new HRunEndBookmark();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleText(String s) {

        appendText(s);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void close(){
        // 해당하는 start bookmark를 reader에서 찾는다.
        String userString = _CharBuffer.toString().trim();
        // The trimmed text is the lookup key, so it must match the name the start bookmark
        // registered under in its own close.
        AML_annotation bkmkStart = reader.getAnnotation(userString);
        if (bkmkStart == null) {
            // With no matching start the end keeps its default id and columns; the assertion only
            // fires when debugging is off is false, so release builds pass silently.
            Debug.ASSERT(!Debug.DEBUG, "대응하는 start bookmark "
                            + "annotation 이 없다.", true);
        } else {
            bkmkEnd._id = bkmkStart._id;
            /* start 의 colFirst, colLast 중 음수가 아닌 값만 복사한다. */
            if (bkmkStart.colFirst >= 0) {
                bkmkEnd.colFirst = bkmkStart.colFirst;
            }
            if (bkmkStart.colLast >= 0) {
                bkmkEnd.colLast = bkmkStart.colLast;
            }
        }
    }
}

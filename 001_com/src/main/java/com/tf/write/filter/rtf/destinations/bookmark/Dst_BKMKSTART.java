package com.tf.write.filter.rtf.destinations.bookmark;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunStartBookmark;

/**
 * "\*\bkmkstart n" : Bookmark start. This destination is the sequence
 * of characters that defines the value of the bookmark. The control
 * words \colFirst n and \colLast n specify ranges in a table.
 *
 *
 * Group escape depth: \bkmkstart -> 0 \*\bkmkstart -> 1
 */
public final class Dst_BKMKSTART extends Destination {

    public HRunStartBookmark bkmkStart;

    /**
     * Constructor.
     * @param reader the RTF reader.
     */
    public Dst_BKMKSTART(RTFReader reader) {
        super(reader);
        bkmkStart = new HRunStartBookmark();
        // The id is taken at construction, before the name is known, so every start gets a fresh
        // id even if its name repeats.
        bkmkStart._id = reader.generateAnnotationId();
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
    public final boolean handleControlWord(ControlWord cword, int parValue) {

        boolean processed = true;
        switch (cword.getKey()) {
            /***
             * 여기서 colFirst를 분석한다.
             */
            case 112:
                // Negative columns are rejected here so the end copy in Dst_BKMKEND can treat a
                // negative value as unset.
                if (parValue >= 0) {
                    bkmkStart.colFirst = parValue;
                } else {
                    Debug.ASSERT(false, "table bookmark 의 colFirst 가 음수가 될 수 없다.");
                }
                break;
            /***
             * 여기서 colLast를 분석한다.
             */
            case 113:
                // colFirst 가 없으면 colFirst, colLast 를 0 으로 둔다.
                if (bkmkStart.colFirst < 0) {
                    bkmkStart.colFirst = 0;
                    bkmkStart.colLast = 0;
                    break;
                }

                // colLast 를 colFirst 기반으로 계산
                if (parValue >= 0) {
                    // colLast is stored as a width relative to colFirst, not an absolute column:
                    // colFirst 2 with colLast 5 stores 3; a colLast below colFirst stores 0.
                    if (parValue >= bkmkStart.colFirst) {
                        bkmkStart.colLast = parValue - bkmkStart.colFirst;
                    } else {
                        bkmkStart.colLast = 0;
                    }
                } else {
                    // A negative colLast leaves the previous value in place.
                    Debug.ASSERT(false,
                            "table bookmark 의 colFirst 가 음수가 될 수 없다.");
                }
                break;

            default:
                processed = false;
        }

        // Returning false lets the caller handle any control word this destination does not own.
        return processed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void close(){
        
        String userName = _CharBuffer.toString().trim();
        bkmkStart._name = userName;
        // Registration happens only on close, so an end bookmark can find this start only after
        // the start group has closed.
        reader.addAnnotation(bkmkStart);
    }
}

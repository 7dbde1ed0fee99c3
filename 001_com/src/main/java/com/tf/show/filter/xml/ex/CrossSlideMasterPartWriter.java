/*
 * Writes each slide master of the document in list order, loading masters that are still empty,
 * and reports progress through the owning PptPartWriter.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

import java.io.IOException;
import java.util.ArrayList;

public final class CrossSlideMasterPartWriter extends SlideMasterPartWriter {

    public CrossSlideMasterPartWriter(ShowPackageWriter packageWriter, PptPartWriter partWriter, ShowDoc showDoc) {
        super(packageWriter, partWriter, showDoc);
    }


    /**
     * layout part 를 작성할 writer 를 생성한다.
     */
    protected final SlideLayoutPartWriter createLayoutPartWriter() {
        return new CrossSlideLayoutPartWriter(packageWriter, pptPartWriter, showDoc);
    }


    /**
     * master part 중 target 에 쓰일 master part 를 생성한다.
     */
    public final void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {

        ArrayList masterList = showDoc.getMasterList();
        int layoutCnt = 0;
        int slideCnt = showDoc.getSlideCount();
        int mstCnt = showDoc.getMasterCount();
        int LoopMax = slideCnt + showDoc.getLayoutCount() + mstCnt;

        for (int i = 0; i < masterList.size(); i++) {

            Master master = (Master) masterList.get(i);
            if (((Slide) master).empty) {
                master.load();
            }

            writeMaster(master);
            // Progress positions leave room for layouts: master i reports i + 1 plus the layouts
            // of earlier masters. With three layouts under the first master, the second master
            // reports 5, while CrossSlideLayoutPartWriter fills positions 2 to 4.
            pptPartWriter.fireFilterEvent(i + layoutCnt + 1, LoopMax);

            // Added after the event so the current master's own layouts count only toward later
            // masters.
            layoutCnt += showDoc.getLayoutIdList(master).size();
        }
    }
}

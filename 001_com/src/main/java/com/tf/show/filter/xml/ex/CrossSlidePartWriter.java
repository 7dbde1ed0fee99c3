/*
 * Writes every slide part in document order and links each slide to its layout part by the
 * layout's 1-based position in the document-wide layout list.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URI;

public final class CrossSlidePartWriter extends SlidePartWriter {

    public CrossSlidePartWriter(ShowPackageWriter packageWriter, PptPartWriter partWriter, ShowDoc showDoc) {
        super(packageWriter, partWriter, showDoc);
    }


    /**
     * slide part 를 생성한다.
     */
    public final void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {

        int mstCnt = showDoc.getMasterCount();
        int mstLayoutCnt = showDoc.getLayoutCount();
        int slideCnt = showDoc.getSlideCount();
        int LoopMax = slideCnt + mstLayoutCnt + mstCnt;

        Slide slide;
        for (int i = 0; i < showDoc.getSlideCount(); i++) {
            slide = showDoc.getSlide(i);
            boolean wasEmptySlide = false;

            // Only slides that were not loaded are loaded here, and only those are unloaded after
            // writing, so slides that were already loaded keep their state.
            if (slide.empty) {
                slide.load();
                wasEmptySlide = true;
            }

            writeSlide(slide, i);
            // Slides take the last progress positions, after all masters and layouts: with 2
            // masters, 5 layouts and 3 slides, LoopMax is 10 and the slides report 8, 9 and 10.
            pptPartWriter.fireFilterEvent(showDoc.getMasterCount() + showDoc.getLayoutCount() + (i			) + 1, LoopMax);

            // 여기서 로드한 slide 는 작성 후 다시 내린다.
            if (wasEmptySlide) {
                slide.unload();
            }
        }
    }


    /**
     * slide 가 속한 layout part 와의 relationship 을 추가시킨다.
     * @param slide
     */
    protected final void generateSlideLayoutRels(Slide slide) throws DuplicatedRelationshipIdException {

        Layout layout = showDoc.getLayout(slide);
        // This is the same 1-based index that CrossSlideLayoutPartWriter passes to writeLayout, so
        // layout 0 in the list becomes slideLayout1.
        URI partURI = URISet.getPartURI("ppt/slideLayouts", "slideLayout" + (showDoc.getLayoutList().indexOf(layout) + 1));
        currentSlideRels.addInternalRelationship(PptxConstants.TYPE_SLIDELAYOUT, partURI);
    }
}

package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartRelationships;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes layouts one master at a time, with progress counted across masters, layouts and slides.
 */
public final class CrossSlideLayoutPartWriter extends SlideLayoutPartWriter {

    public CrossSlideLayoutPartWriter(ShowPackageWriter writer, PptPartWriter partWriter, ShowDoc showDoc) {
        super(writer, partWriter, showDoc);
    }


    /**
     * layout part 는 master 별로 writeSlidePart(Master, PartRelationships, URI) 에서 생성하므로 여기서는 아무것도 하지 않는다.
     */
    public final void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
    }


    /**
     * 특정 master 에 속한 slide layout part xml을 생성한다. 
     * 
     * @param master 현재 master 객체
     * @param relationships target 에서 쓰일 relationship
     * @param targetPartURI target part 의 URI
     * @throws IOException
     * @throws DuplicatedPartException
     * @throws DuplicatedRelationshipIdException 
     */
    public final void writeSlidePart(Master master, PartRelationships relationships, URI targetPartURI)
            throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {

        ArrayList idList = (ArrayList)showDoc.getLayoutIdList(master);
        int mstCnt = showDoc.getMasterCount();
        int curMasterLayoutCnt = showDoc.getLayoutCount();
        // Total progress steps cover masters, layouts and slides together; the slide writer uses
        // the same total.
        int layoutLoopMax = mstCnt + curMasterLayoutCnt + showDoc.getSlideCount();
        int masterListIdx = showDoc.getMasterList().indexOf(master) + 1;

        for (Iterator iter = idList.iterator(); iter.hasNext();) {
            Integer id = (Integer) iter.next();

            Layout layout = showDoc.findLayout(id);
            // layout 도 master 처럼 로드 작업을 한다.
            if (((Slide) layout).empty) {
                layout.load();
                Layout tmp = showDoc.findLayout(id);
                if (layout != tmp) {
                    layout = tmp;
                }
            }
            // Layout part numbers are 1-based positions in the document-wide layout list, not
            // within the master.
            int layoutListIdx = showDoc.getLayoutList().indexOf(layout) + 1;

            writeLayout(layout, relationships, targetPartURI, layoutListIdx);

            int idx = showDoc.getLayoutList().indexOf(layout);
            // The progress step is the layout index plus the master's 1-based position plus one.
            pptPartWriter.fireFilterEvent(idx + masterListIdx + 1, layoutLoopMax);
        }
    }
}

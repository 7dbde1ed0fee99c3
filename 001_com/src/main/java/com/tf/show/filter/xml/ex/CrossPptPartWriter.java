package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.xml.PptXWriter;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects presentation relationships and numbers slide-master ones first.
 */
public final class CrossPptPartWriter extends PptPartWriter {

    /** master part 가 가진 relationship 리스트 */
    private List<CT_Relationship> masterRelsList;

    /** master part 를 제외한, presentaion part 가 가진 relationship 리스트 */
    private List<CT_Relationship> othersRelsList;



    public CrossPptPartWriter(PptXWriter.ProgressNotifier progressNotifier, ShowPackageWriter writer, ShowDoc showdoc) {
        super(progressNotifier, writer, showdoc);
        masterRelsList = new ArrayList<CT_Relationship>();
        othersRelsList = new ArrayList<CT_Relationship>();
    }


    /**
     * slide part 와 master part 를 생성한다.
     */
    protected final void writeCoreData() throws DuplicatedRelationshipIdException, IOException, DuplicatedPartException {
        // Slides are written before masters, so their relationships are collected first;
        // writeRelationship still places masters first.
        new CrossSlidePartWriter(packageWriter, this, showDoc).writeSlidePart();
        new CrossSlideMasterPartWriter(packageWriter, this, showDoc).writeSlidePart();
    }


    /**
     * 생성한 part 에서 쓰일 relationship 을 갖는다.
     * @param internalPartURI
     * @param relationType
     * @throws DuplicatedRelationshipIdException
     */
    public final void addPartRelationship(URI internalPartURI, String relationType) throws DuplicatedRelationshipIdException {

        // Drops the first four characters of the path, so "/ppt/slides/slide1.xml" becomes
        // "slides/slide1.xml", relative to the presentation part.
        String relationTarget = internalPartURI.getPath().substring(4);
        try {

            // The id is left empty here and assigned in writeRelationship.
            CT_Relationship rel = new CT_Relationship("", relationType, relationTarget, null);
            if (PptxConstants.TYPE_SLIDEMASTER.toString().equals(relationType)) {
                masterRelsList.add(rel);
            } else {
                othersRelsList.add(rel);
            }
        } catch (URISyntaxException e) {
            //with valid uri this won't happen
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }


    /**
     * Relationships 을 작성한다.<p>
     * master part 의 relationship 을 먼저, 나머지 relationship 을 그 다음에 두고
     * rId1 부터 차례로 id 를 부여한다.
     */
    final void writeRelationship() throws IOException {

        try {
            // With 2 masters and 3 other parts, masters get rId1 and rId2 and the others get rId3
            // to rId5.
            int id = 1;
            for (int i = 0, len = masterRelsList.size(); i < len; i++) {

                CT_Relationship rel = masterRelsList.get(i);
                rel.id = "rId" + id++;
                pptPartRels.add(rel);
            }
            for (int i = 0, len = othersRelsList.size(); i < len; i++) {

                CT_Relationship rel = othersRelsList.get(i);
                rel.id = "rId" + id++;
                pptPartRels.add(rel);
            }

        } catch (DuplicatedRelationshipIdException e) {
            // An id clash is reported to callers as an I/O failure.
            throw new IOException(e);
        }

        packageWriter.writePartRelationship(pptPartRels);
    }
}
